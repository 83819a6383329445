// Stand-in for the game's player on this client: experience, age, inventory and the overlay message.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    public int totalExperience;
    public int tickCount;
    /** The message shown above the hotbar: the last one sent. */
    public Component overlayMessage;
    private final Inventory inventory = new Inventory();

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessage = message;
    }
}
