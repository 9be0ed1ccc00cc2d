// Stand-in for FML's ModConfig, which the loader provides: the config types a mod registers.
package net.neoforged.fml.config;

public class ModConfig {

    public enum Type { CLIENT }
}
