// Stand-in for the game's component types: the ids of the components that the mod and the stand-in game use.
package net.minecraft.core.component;

public class DataComponents {
    public static final String CUSTOM_NAME = "minecraft:custom_name";
    /** A tool's wear: the uses taken so far. */
    public static final String DAMAGE = "minecraft:damage";
}
