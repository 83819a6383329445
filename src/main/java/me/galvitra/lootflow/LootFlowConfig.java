/*
 * Keeps the mod's settings as static fields that the renderer reads each frame and the settings
 * screen writes. It moves them to and from lootflow.json in the config folder through Gson. load
 * copies a parsed ConfigData into the fields, and save builds a ConfigData from the fields and
 * overwrites the file. The blacklist holds registry ids as strings, and adding or removing an
 * entry through the Item methods saves at once.
 */
package me.galvitra.lootflow;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public class LootFlowConfig {

    public enum Position {
        BOTTOM_RIGHT, BOTTOM_LEFT
    }

    public enum ColorPreset {
        CLASSIC, PASTEL, NEON
    }

    public static Position position = Position.BOTTOM_RIGHT;
    /**
     * Fraction applied as the HUD scale; the settings slider shows it as a percent from 50 to 150.
     */
    public static float scale = 0.95f;
    /**
     * Distance in GUI pixels from the bottom of the screen to the lowest row.
     */
    public static float yOffset = 25.0f;
    
    // coloredBorders = true -> Рамки ЦВЕТНЫЕ
    // coloredBorders = false -> Рамки СЕРЫЕ
    public static boolean coloredBorders = true; 

    public static ColorPreset colorPreset = ColorPreset.CLASSIC;
    
    // Чёрный список предметов (сохраняем через item ID)
    public static Set<String> blacklist = new HashSet<>();

    private static final File CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("lootflow.json").toFile();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson builds ConfigData through its no-arg constructor, so keys missing from the
                // file keep the values the fields had before load. An empty file yields null here,
                // and the resulting exception lands in the catch, leaving the settings unchanged.
                ConfigData data = GSON.fromJson(reader, ConfigData.class);
                LootFlowConfig.position = data.position;
                LootFlowConfig.scale = data.scale;
                LootFlowConfig.yOffset = data.yOffset;
                LootFlowConfig.coloredBorders = data.coloredBorders;
                // An explicit null in the JSON would otherwise replace the preset, so only
                // non-null values are taken.
                if (data.colorPreset != null) {
                    LootFlowConfig.colorPreset = data.colorPreset;
                }
                if (data.blacklist != null) {
                    // The loaded set replaces the current blacklist rather than merging with it.
                    LootFlowConfig.blacklist = new HashSet<>(data.blacklist);
                }
            } catch (Exception e) {
                // Any failure, including malformed JSON, only prints a stack trace; fields copied
                // before the failure keep their new values.
                e.printStackTrace();
            }
        }
    }

    public static void save() {
        // FileWriter truncates the file, so each save rewrites every setting.
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            ConfigData data = new ConfigData();
            data.position = position;
            data.scale = scale;
            data.yOffset = yOffset;
            data.coloredBorders = coloredBorders;
            data.colorPreset = colorPreset;
            data.blacklist = new HashSet<>(blacklist);
            GSON.toJson(data, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Проверяет, находится ли предмет в чёрном списке
     */
    public static boolean isBlacklisted(Item item) {
        if (item == null) return false;
        // Ids take the form namespace:path, e.g. minecraft:stone, the same form
        // isBlacklisted(String) expects.
        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
        return blacklist.contains(itemId);
    }
    
    /**
     * Проверяет, находится ли предмет (по его ID) в чёрном списке
     */
    public static boolean isBlacklisted(String itemId) {
        // Callers must pass the full id with its namespace; a bare path does not match.
        return blacklist.contains(itemId);
    }
    
    /**
     * Добавляет предмет в чёрный список
     */
    public static void addToBlacklist(Item item) {
        if (item == null) return;
        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
        blacklist.add(itemId);
        save();
    }
    
    /**
     * Удаляет предмет из чёрного списка
     */
    public static void removeFromBlacklist(Item item) {
        if (item == null) return;
        String itemId = BuiltInRegistries.ITEM.getKey(item).toString();
        blacklist.remove(itemId);
        save();
    }
    
    /**
     * Получает копию чёрного списка
     */
    public static Set<String> getBlacklist() {
        // A copy, so callers editing it do not change the live set.
        return new HashSet<>(blacklist);
    }

    /**
     * The field initializers snapshot the current static values whenever an instance is created.
     */
    private static class ConfigData {
        Position position = LootFlowConfig.position;
        float scale = LootFlowConfig.scale;
        float yOffset = LootFlowConfig.yOffset;
        boolean coloredBorders = LootFlowConfig.coloredBorders;
        ColorPreset colorPreset = LootFlowConfig.colorPreset;
        Set<String> blacklist = LootFlowConfig.blacklist;
    }
}
