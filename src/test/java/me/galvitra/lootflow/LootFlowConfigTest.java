/*
 * Checks that save writes every setting as indented JSON in a fixed key order and that load reads
 * it back. Load must keep the current value of any setting the file lacks, any file that is empty,
 * and any enum value that is not one of the constants.
 */
package me.galvitra.lootflow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class LootFlowConfigTest extends GameTest {
    @Test
    void fileHoldsEverySettingAsPrettyJsonAndLoadsBack() throws IOException {
        LootFlowConfig.position = LootFlowConfig.Position.BOTTOM_LEFT;
        LootFlowConfig.scale = 1.2f;
        LootFlowConfig.yOffset = 60.0f;
        LootFlowConfig.coloredBorders = false;
        LootFlowConfig.colorPreset = LootFlowConfig.ColorPreset.PASTEL;
        LootFlowConfig.blacklist = new HashSet<>(Set.of("minecraft:dirt"));
        LootFlowConfig.save();
        String saved = Files.readString(configFile);
        assertEquals("""
                {
                  "position": "BOTTOM_LEFT",
                  "scale": 1.2,
                  "yOffset": 60.0,
                  "coloredBorders": false,
                  "colorPreset": "PASTEL",
                  "blacklist": [
                    "minecraft:dirt"
                  ]
                }""", saved);
        // Resetting first means the reload can only get these values from the file, and a second
        // save must give the same text character for character.
        defaultConfig();
        LootFlowConfig.load();
        LootFlowConfig.save();
        assertEquals(saved, Files.readString(configFile));
    }

    @Test
    void loadKeepsWhatTheFileDoesNotGive() throws IOException {
        // These are set in memory only, so they must survive loading a file that names just scale.
        LootFlowConfig.position = LootFlowConfig.Position.BOTTOM_LEFT;
        LootFlowConfig.colorPreset = LootFlowConfig.ColorPreset.NEON;
        Files.writeString(configFile, "{\"scale\": 1.3}");
        LootFlowConfig.load();
        assertEquals(1.3f, LootFlowConfig.scale);
        assertEquals(LootFlowConfig.Position.BOTTOM_LEFT, LootFlowConfig.position);
        assertEquals(LootFlowConfig.ColorPreset.NEON, LootFlowConfig.colorPreset);
        // An empty file must change nothing and must not throw.
        Files.writeString(configFile, "");
        LootFlowConfig.load();
        assertEquals(1.3f, LootFlowConfig.scale);
        assertEquals(LootFlowConfig.Position.BOTTOM_LEFT, LootFlowConfig.position);
        // RAINBOW is no preset, so colorPreset stays NEON, while the valid yOffset in the same
        // file still applies and the whole number 10 reads as 10.0f.
        Files.writeString(configFile, "{\"colorPreset\": \"RAINBOW\", \"yOffset\": 10}");
        LootFlowConfig.load();
        assertEquals(LootFlowConfig.ColorPreset.NEON, LootFlowConfig.colorPreset);
        assertEquals(10.0f, LootFlowConfig.yOffset);
    }
}
