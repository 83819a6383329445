/*
 * Client entry point: it loads saved settings, registers a B key that toggles the main-hand item
 * in the blacklist, and hooks the key handler, the tracker tick and the HUD renderer. Settings
 * load before any hook is registered, so the first frame and the first key press already see the
 * saved values. Both tick handlers run at the end of each client tick, and each blacklist toggle
 * is reported to the player as an action-bar message.
 */
package me.galvitra.lootflow;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class LootFlowClient implements ClientModInitializer {
    /**
     * Set once in onInitializeClient and null until then, which the key handler checks.
     */
    private static KeyMapping blacklistKeyBinding;

    @Override
    public void onInitializeClient() {
        LootFlowConfig.load();
        
        // Регистрация клавиши 'B' для добавления предмета в чёрный список
        blacklistKeyBinding = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.lootflow.blacklist",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_B,
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("lootflow", "main"))
        ));
        
        // Регистрация обработчика клавиш
        ClientTickEvents.END_CLIENT_TICK.register(LootFlowClient::handleKeyBindings);
        
        // Registered after the key handler on the same end-of-tick event.
        ClientTickEvents.END_CLIENT_TICK.register(Tracker::tick);
        Renderer.register();
    }
    
    private static void handleKeyBindings(Minecraft client) {
        // consumeClick runs before the player check, so a press made with no player present is
        // used up and ignored rather than kept for later. Each tick handles at most one queued
        // press.
        if (blacklistKeyBinding != null && blacklistKeyBinding.consumeClick() && client.player != null) {
            // Получаем предмет из основной руки
            ItemStack itemStack = client.player.getMainHandItem();
            
            if (!itemStack.isEmpty()) {
                Item item = itemStack.getItem();
                // Taken before the toggle, so the message shows the stack's custom name if it has
                // one.
                String itemName = itemStack.getHoverName().getString();
                
                // Проверяем, находится ли предмет в чёрном списке
                boolean isBlacklisted = LootFlowConfig.isBlacklisted(item);
                
                // Добавляем или удаляем из чёрного списка
                if (isBlacklisted) {
                    // The config methods write the file immediately, so each toggle persists
                    // without opening the settings screen.
                    LootFlowConfig.removeFromBlacklist(item);
                    client.player.sendOverlayMessage(
                        Component.literal("§c✖ §7LootFlow §8│ §f")
                            .append(Component.literal(itemName).setStyle(Style.EMPTY.withColor(0xFF5555)))
                            .append(Component.literal(" §cудалён из чёрного списка"))
                    );
                } else {
                    LootFlowConfig.addToBlacklist(item);
                    client.player.sendOverlayMessage(
                        Component.literal("§a✔ §7LootFlow §8│ §f")
                            .append(Component.literal(itemName).setStyle(Style.EMPTY.withColor(0x55FF55)))
                            .append(Component.literal(" §aдобавлен в чёрный список"))
                    );
                }
            } else {
                // Если в руке ничего нет
                client.player.sendOverlayMessage(
                    Component.literal("§c! §7LootFlow §8│ §fДержите предмет в руке для добавления в чёрный список")
                );
            }
        }
    }
}
