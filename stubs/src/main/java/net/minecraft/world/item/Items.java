// Stand-in for the game's item list: only the items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item EXPERIENCE_BOTTLE = BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("minecraft", "experience_bottle"));
}
