/*
 * Opens the settings screen through the mod's modmenu entrypoint, the way Mod Menu would, and
 * checks its title, its three categories and its first two entries. It then types a value into
 * each of the six entries in screen order and presses Save. Every setting in LootFlowConfig must
 * change, and so must the config file.
 */
package me.galvitra.lootflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import me.shedaniel.clothconfig2.api.ConfigEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ModMenuIntegrationTest extends GameTest {
    @Test
    void screenShowsTheSettingsAndSaveStoresThemAll() throws IOException {
        // This is set before the screen is built, and the typed list must then replace the
        // blacklist entirely, so diamond must be gone afterwards.
        LootFlowConfig.blacklist.add("minecraft:diamond");
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        assertEquals("LootFlow Settings", screen.getTitle().getString());
        assertEquals(List.of("Positioning", "Visuals", "Blacklist"), screen.categories.stream().map(category -> category.name.getString()).toList());
        List<ConfigEntry<?>> entries = screen.entries();
        // The position entry shows the readable name from its name provider, not the constant's
        // name.
        assertEquals("Position: Bottom right", entries.get(0).name.getString() + ": " + entries.get(0).getShownValue());
        // The scale slider works in percent: the default 0.95 shows as 95, and the typed 120 must
        // save as 1.2.
        assertEquals(95, entries.get(1).getValue());
        // The order is position, scale, yOffset, preset, borders and blacklist, and the blacklist
        // is typed as one comma-separated string.
        String[] typed = {"BOTTOM_LEFT", "120", "60", "NEON", "false", "minecraft:stone, minecraft:dirt"};
        for (int i = 0; i < typed.length; i++) entries.get(i).setValue(typed[i]);
        screen.save();
        assertEquals(LootFlowConfig.Position.BOTTOM_LEFT, LootFlowConfig.position);
        assertEquals(1.2f, LootFlowConfig.scale);
        assertEquals(60.0f, LootFlowConfig.yOffset);
        assertEquals(LootFlowConfig.ColorPreset.NEON, LootFlowConfig.colorPreset);
        assertEquals(false, LootFlowConfig.coloredBorders);
        assertEquals(Set.of("minecraft:stone", "minecraft:dirt"), LootFlowConfig.blacklist);
        assertTrue(Files.readString(configFile).contains("\"colorPreset\": \"NEON\""));
    }
}
