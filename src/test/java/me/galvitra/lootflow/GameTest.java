package me.galvitra.lootflow;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in game with the mod once for all tests, as the README's run command does, and
 * puts the player into a fresh world before each test.
 */
abstract class GameTest {
    static Minecraft client;
    static LocalPlayer player;
    static Path configFile;
    /** The start read this from the config file. */
    static float yOffsetAtStart;

    @BeforeAll
    static void startGame() throws IOException {
        if (client != null) return;
        configFile = FabricLoader.getInstance().getConfigDir().resolve("lootflow.json");
        Files.writeString(configFile, "{\"yOffset\": 40.0}");
        Main.start();
        client = Minecraft.getInstance();
        player = client.player;
        yOffsetAtStart = LootFlowConfig.yOffset;
    }

    @BeforeEach
    void freshWorld() {
        defaultConfig();
        client.options.hideGui = false;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) player.getInventory().setItem(i, ItemStack.EMPTY);
        player.getInventory().selected = 0;
        player.totalExperience = 0;
        // Out of the world and back: the tracker drops its rows and takes a new baseline.
        client.player = null;
        Main.tick();
        Main.join();
        // The next tick is even, so it compares the inventory.
        if (player.tickCount % 2 == 0) Main.tick();
    }

    static void defaultConfig() {
        LootFlowConfig.position = LootFlowConfig.Position.BOTTOM_RIGHT;
        LootFlowConfig.scale = 0.95f;
        LootFlowConfig.yOffset = 25.0f;
        LootFlowConfig.coloredBorders = true;
        LootFlowConfig.colorPreset = LootFlowConfig.ColorPreset.CLASSIC;
        LootFlowConfig.blacklist = new HashSet<>();
    }

    static ItemStack give(int slot, String id, int count) {
        ItemStack stack = new ItemStack(Main.item(id), count);
        player.getInventory().setItem(slot, stack);
        return stack;
    }

    /** Tracker's rows as the player reads them, newest first. */
    static List<String> rows() {
        return Tracker.entries.stream()
                .map(entry -> (entry.isPickup ? "+" : "-") + entry.count + " "
                        + (entry.type == LootEntry.LootType.EXPERIENCE ? "XP" : entry.getDisplayName().getString()))
                .toList();
    }
}
