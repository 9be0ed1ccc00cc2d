// Stand-in for NeoForge's ModConfigSpec, which the loader provides: a mod's config values and their comments,
// loaded from a TOML file through NightConfig.
package net.neoforged.neoforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedConfig values;

    /** Reads the file, puts the default in place of each missing or invalid value, and saves it if that changed it. */
    public void load(Path file) {
        CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        config.load();
        comments.forEach(config::setComment);
        if (spec.correct(config) > 0) {
            config.save();
        }
        values = config;
    }

    public static class Builder {

        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment(List.copyOf(path));
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /** TOML reads a whole number as an Integer or a Long. */
        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return new LongValue(spec, define(name, defaultValue, min, max, value -> value instanceof Integer || value instanceof Long));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, define(name, defaultValue, min, max, value -> value instanceof Number));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private List<String> define(String name, Object defaultValue, double min, double max, Predicate<Object> kind) {
            List<String> valuePath = new ArrayList<>(path);
            valuePath.add(name);
            // A value that fails this check is replaced by its default when the file is corrected.
            // Real NeoForge instead clamps an out-of-range number to the nearer bound, so 60001
            // would become 60000 rather than 0.
            spec.spec.define(valuePath, defaultValue, value -> kind.test(value)
                    && ((Number) value).doubleValue() >= min && ((Number) value).doubleValue() <= max);
            takeComment(valuePath);
            return valuePath;
        }

        private void takeComment(List<String> at) {
            if (comment != null) {
                spec.comments.put(at, comment);
                comment = null;
            }
        }
    }

    public static class ConfigValue<T> {

        private final ModConfigSpec spec;
        private final List<String> path;
        private final Function<Number, T> convert;

        ConfigValue(ModConfigSpec spec, List<String> path, Function<Number, T> convert) {
            this.spec = spec;
            this.path = path;
            this.convert = convert;
        }

        public T get() {
            return convert.apply(spec.values.get(path));
        }
    }

    public static class LongValue extends ConfigValue<Long> {

        LongValue(ModConfigSpec spec, List<String> path) {
            super(spec, path, Number::longValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {

        DoubleValue(ModConfigSpec spec, List<String> path) {
            super(spec, path, Number::doubleValue);
        }
    }
}
