// Stand-in for the game's start: loads the mods as Fabric Loader and the game do, then plays the player's part from typed lines.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

import com.terraformersmc.modmenu.api.ModMenuApi;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Unlike the game's Main, which opens a window and runs the real client loop, this one loads each
 * mod's lang file and client entrypoints, then reads typed commands and acts them out on one
 * player. Static fields hold the client, the player, the last settings screen and the last overlay
 * printed, so set and save only work after config.
 */
public class Main {
    private static final String HELP = "commands: give <item id> [count] [custom name], take <item id> [count], xp <amount>, "
            + "select <slot 0-8>, mine, press <letter>, tick [n], f1, leave, join, config, set <n> <value>, save";
    /** Each frame is drawn as a tick ends. */
    private static final DeltaTracker TICK_END = runsNormally -> 1.0f;

    private static Minecraft client;
    private static LocalPlayer player;
    private static ClothConfigScreen screen;
    private static Component shownOverlay;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                run(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage() + "; " + HELP);
            }
        }
    }

    /** Fills the language table from each mod's lang file, starts each client entrypoint, and puts a player in a world. */
    public static void start() throws IOException {
        for (String id : FabricLoader.getInstance().getModIds()) {
            InputStream lang = Main.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (lang == null) continue;
            try (Reader reader = new InputStreamReader(lang, StandardCharsets.UTF_8)) {
                Language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        client = new Minecraft(new Window(427, 240));
        player = new LocalPlayer();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        join();
    }

    /** The player enters the world, which runs its first two ticks before the player can act. */
    public static void join() {
        client.player = player;
        tick(2);
    }

    /** One pass of the game loop: the player ages, the END_CLIENT_TICK listeners run, then one HUD frame is drawn. */
    public static GuiGraphicsExtractor tick() {
        if (client.player != null) client.player.tickCount++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        // The game draws the HUD on every rendered frame with a partial tick that varies; here one
        // frame is recorded after each tick, always with a partial tick of 1.
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.render(frame, TICK_END);
        }
        return frame;
    }

    /** Runs game ticks and returns the last HUD frame, null for none. */
    public static GuiGraphicsExtractor tick(int ticks) {
        GuiGraphicsExtractor frame = null;
        for (int i = 0; i < ticks; i++) frame = tick();
        return frame;
    }

    private static void run(String[] words) {
        Inventory inventory = player.getInventory();
        switch (words[0]) {
            case "give" -> {
                ItemStack stack = new ItemStack(item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                if (words.length > 3) stack.setCustomName(Component.literal(String.join(" ", Arrays.copyOfRange(words, 3, words.length))));
                int slot = firstSlot(inventory, held -> ItemStack.isSameItemSameComponents(held, stack));
                if (slot < 0) slot = firstSlot(inventory, ItemStack::isEmpty);
                if (slot < 0) throw new IllegalStateException("the inventory is full");
                // Unlike the game's give, the whole count goes into one slot with no stack size
                // limit.
                ItemStack held = inventory.getItem(slot);
                if (held.isEmpty()) inventory.setItem(slot, stack);
                else held.setCount(held.getCount() + stack.getCount());
            }
            case "take" -> {
                Item item = item(words[1]);
                int left = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                for (int i = 0; i < inventory.getContainerSize() && left > 0; i++) {
                    ItemStack held = inventory.getItem(i);
                    if (held.getItem() != item) continue;
                    int taken = Math.min(left, held.getCount());
                    held.setCount(held.getCount() - taken);
                    left -= taken;
                }
            }
            case "xp" -> player.totalExperience += Integer.parseInt(words[1]);
            case "select" -> {
                int slot = Integer.parseInt(words[1]);
                if (slot < 0 || slot > 8) throw new IllegalArgumentException("the hotbar slots are 0 to 8");
                inventory.selected = slot;
            }
            // Mining a block wears the held tool by one use.
            case "mine" -> {
                ItemStack held = inventory.getItem(inventory.selected);
                if (!String.valueOf(BuiltInRegistries.ITEM.getKey(held.getItem())).matches(".*_(pickaxe|axe|shovel|hoe|sword)")) {
                    throw new IllegalStateException("hold a tool to mine");
                }
                // Damage grows without limit here, whereas in the game a tool breaks once it
                // reaches its maximum damage.
                held.setDamageValue(held.getDamageValue() + 1);
            }
            // GLFW's key code for a letter is its upper-case character.
            case "press" -> KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
            case "tick" -> {
                GuiGraphicsExtractor frame = tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                if (frame != null) print(frame);
            }
            case "f1" -> System.out.println("GUI " + ((client.options.hideGui = !client.options.hideGui) ? "hidden" : "shown"));
            case "leave" -> client.player = null;
            case "join" -> join();
            case "config" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    screen = (ClothConfigScreen) api.getModConfigScreenFactory().create(null);
                    System.out.println(screen.getTitle().getString());
                    int n = 0;
                    for (ConfigCategory category : screen.categories) {
                        System.out.println("  " + category.name.getString());
                        for (ConfigEntry<?> entry : category.entries) {
                            System.out.println("    " + ++n + ". " + entry.name.getString() + ": " + entry.getShownValue()
                                    + "  (" + entry.getTooltip()[0].getString() + ")");
                        }
                    }
                }
            }
            case "set" -> {
                if (screen == null) throw new IllegalStateException("no settings screen is open");
                ConfigEntry<?> entry = screen.entries().get(Integer.parseInt(words[1]) - 1);
                entry.setValue(String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
                System.out.println(entry.name.getString() + ": " + entry.getShownValue());
            }
            case "save" -> {
                if (screen == null) throw new IllegalStateException("no settings screen is open");
                screen.save();
                System.out.println("saved");
            }
            default -> System.out.println(HELP);
        }
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
    }

    private static int firstSlot(Inventory inventory, Predicate<ItemStack> test) {
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (test.test(inventory.getItem(i))) return i;
        }
        return -1;
    }

    /** What the player sees: the HUD's texts and icons, then the overlay message if a new one came. */
    private static void print(GuiGraphicsExtractor frame) {
        System.out.println(client.player == null ? "HUD: no player in a world" : "HUD at player tick " + client.player.tickCount + ":");
        for (GuiGraphicsExtractor.Drawn call : frame.drawn) {
            if (call.kind().equals("item")) System.out.printf("  item %s at %d,%d%n", call.text(), call.x1(), call.y1());
            if (call.kind().equals("text")) System.out.printf("  text \"%s\" at %d,%d color #%08X%n", call.text(), call.x1(), call.y1(), call.color());
        }
        if (player.overlayMessage != shownOverlay) {
            shownOverlay = player.overlayMessage;
            // Formatting codes are shown as colours in the game; here they are left out.
            System.out.println("overlay: " + shownOverlay.getString().replaceAll("§.", ""));
        }
    }
}
