/*
 * Checks the mod's client start and its blacklist key. Start must read the config file written
 * before launch, bind the key to B in the mod's own category and add the HUD element last. Each
 * press of B then toggles the held item's id in the blacklist, rewrites the config file and tells
 * the player over the hotbar. Each test clicks the key, then runs one tick so the queued press
 * gets handled.
 */
package me.galvitra.lootflow;

import static net.minecraft.client.main.Main.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LootFlowClientTest extends GameTest {
    @Test
    void startLoadsTheConfigAndRegistersTheKeyTheListenersAndTheHud() {
        // startGame wrote 40 to the file before the game started, while the per-test default is
        // 25, so this value proves the start read the file.
        assertEquals(40.0f, yOffsetAtStart);
        KeyMapping key = KeyMapping.REGISTERED.stream().filter(mapping -> mapping.name.equals("key.lootflow.blacklist")).findFirst().orElseThrow();
        assertEquals(GLFW.GLFW_KEY_B, key.key);
        assertEquals("lootflow:main", key.category.id().toString());
        List<Identifier> hud = new ArrayList<>(HudElementRegistry.ELEMENTS.keySet());
        // The mod's element must be the last in the registry's insertion order, so it draws after
        // every other element.
        assertEquals("lootflow:hud", hud.get(hud.size() - 1).toString());
        // The key handler runs before the tracker, so an item blacklisted in the tick it comes in shows no row.
        give(0, "minecraft:dirt", 1);
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick(1);
        assertTrue(LootFlowConfig.isBlacklisted("minecraft:dirt"));
        assertEquals(List.of(), rows());
    }

    @Test
    void keyBlacklistsTheHeldItemAndWritesTheFile() throws IOException {
        give(3, "minecraft:diamond", 1);
        // The hand follows the selected slot, so the diamond in slot 3 is the held item.
        player.getInventory().selected = 3;
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick(1);
        assertEquals(Set.of("minecraft:diamond"), LootFlowConfig.blacklist);
        assertTrue(Files.readString(configFile).contains("minecraft:diamond"));
        // §a is the green formatting code, and the message names the item by its display name.
        assertTrue(player.overlayMessage.getString().contains("Diamond §aдобавлен в чёрный список"));
    }

    @Test
    void keyTakesTheItemOffAgainAndAsksForAnItemWithAnEmptyHand() throws IOException {
        give(0, "minecraft:diamond", 1);
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick(1);
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick(1);
        assertEquals(Set.of(), LootFlowConfig.blacklist);
        // Removal must rewrite the file too, not only the set in memory.
        assertFalse(Files.readString(configFile).contains("minecraft:diamond"));
        assertTrue(player.overlayMessage.getString().contains("Diamond §cудалён из чёрного списка"));
        // Only slot 0 was filled and the per-test reset emptied the rest, so slot 1 leaves the
        // hand empty.
        player.getInventory().selected = 1;
        KeyMapping.click(GLFW.GLFW_KEY_B);
        tick(1);
        assertTrue(player.overlayMessage.getString().contains("Держите предмет в руке"));
    }
}
