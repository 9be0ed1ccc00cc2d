// Stand-in for FML's client setup event, which the loader posts on the mod bus.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
