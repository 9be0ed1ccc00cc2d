// Stand-in for the game client, which can't run here: it does the loader's part, with the working directory as the
// game folder. Arguments: the mod class, then optionally the seconds to run.
package standin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class StandInClient {

    public static void main(String[] args) throws Exception {
        start(Class.forName(args[0]));
        long ticks = args.length > 1 ? Long.parseLong(args[1]) * 20 : Long.MAX_VALUE;
        for (long tick = 0; tick < ticks; tick++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            Thread.sleep(50);
        }
    }

    /** Constructs the mod as the loader does, loads each config it registered, and posts client setup. */
    public static void start(Class<?> modClass) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        Path configDir = Files.createDirectories(Path.of("config"));
        container.configs.forEach((type, spec) -> spec.load(
                configDir.resolve(container.modId + "-" + type.name().toLowerCase() + ".toml")));
        modBus.post(new FMLClientSetupEvent());
    }
}
