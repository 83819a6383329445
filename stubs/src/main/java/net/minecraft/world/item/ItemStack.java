// Stand-in for the game's item stack: an item, a count and the stack's components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private DataComponentMap components = DataComponentMap.EMPTY;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Copying an empty stack gives a new stack here, where the game returns EMPTY.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components = components;
        return copy;
    }

    /** The name is kept as the stack's custom_name component. */
    public void setCustomName(Component name) {
        components = components.with(DataComponents.CUSTOM_NAME, name);
    }

    public Component getHoverName() {
        Component customName = (Component) components.get(DataComponents.CUSTOM_NAME);
        return customName != null ? customName : item.getName();
    }

    public int getDamageValue() {
        Integer damage = (Integer) components.get(DataComponents.DAMAGE);
        return damage != null ? damage : 0;
    }

    /**
     * Stored unclamped here; the game clamps damage between 0 and the item's maximum damage.
     */
    public void setDamageValue(int damage) {
        components = components.with(DataComponents.DAMAGE, damage);
    }

    public void remove(String id) {
        components = components.without(id);
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return count + " " + (item == null ? "air" : BuiltInRegistries.ITEM.getKey(item)) + components;
    }
}
