/*
 * Holds one row of the loot feed: an item stack or an experience amount, whether it was gained or
 * lost, and its own lifetime. tick advances the age by one and eases the shown count toward the
 * real one. getAnimationProgress turns the age plus the partial tick into a visibility curve, and
 * isDead reports when the 120-tick life is over. stack adds to an existing row, so repeated gains
 * can merge into one entry keyed by getUniqueId. currentY is left for the renderer to smooth the
 * row's height.
 */
package me.galvitra.lootflow;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class LootEntry {
    // Константы таймингов (в тиках)
    private static final int LIFE_TIME = 120; // 6 секунд
    private static final int FADE_IN_TIME = 10; // 0.5 секунды
    /**
     * Fade-out covers the last 20 ticks of life, so it begins once age passes 100.
     */
    private static final int FADE_OUT_TIME = 20; // 1 секунда

    public final Item item;
    /**
     * A copy taken at construction, so later changes to the caller's stack do not alter the shown
     * icon or name.
     */
    public final ItemStack itemStack;
    public final LootType type;
    public int count;
    public boolean isPickup;

    private int age = 0;
    private float displayCount;
    /**
     * The real total that displayCount eases toward; stack moves it together with count.
     */
    private int targetCount;

    public final Component customName;
    public final String stackKey;

    public float currentY = 0;

    public enum LootType {
        ITEM,
        EXPERIENCE
    }

    public LootEntry(ItemStack stack, int count, boolean isPickup) {
        this.item = stack.getItem();
        this.itemStack = stack.copy();
        this.type = LootType.ITEM;
        this.count = count;
        this.targetCount = count;
        this.displayCount = count;
        this.isPickup = isPickup;
        this.customName = null;
        this.stackKey = createStackKey(stack);
    }

    public LootEntry(Item item, int count, boolean isPickup) {
        this(new ItemStack(item, count), count, isPickup);
    }

    public LootEntry(int count, boolean isPickup) {
        this.item = null;
        this.itemStack = ItemStack.EMPTY;
        this.type = LootType.EXPERIENCE;
        this.count = count;
        this.targetCount = count;
        this.displayCount = count;
        this.isPickup = isPickup;
        this.customName = null;
        // Experience rows never use stackKey; getUniqueId builds their key from the direction
        // instead.
        this.stackKey = "";
    }

    private static String createStackKey(ItemStack stack) {
        String base = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        String stackStr = stack.toString();
        // The key joins the registry id with the hash of the stack's text form, so stacks of the
        // same item that print differently get separate keys.
        return base + "_" + stackStr.hashCode();
    }

    public void tick() {
        age++;
        if (displayCount != targetCount) {
            float diff = targetCount - displayCount;
            // Each tick closes 30% of the gap, e.g. 10 toward 20 gives 13, then 15.9, then 18.13.
            displayCount += diff * 0.3f;
            // Without this snap the shown value would only approach the target and never reach it
            // exactly.
            if (Math.abs(targetCount - displayCount) < 0.1f) {
                displayCount = targetCount;
            }
        }
    }

    public boolean isDead() {
        return age >= LIFE_TIME;
    }

    public boolean isFading() {
        return age > (LIFE_TIME - FADE_OUT_TIME);
    }

    public void stack(int amount) {
        this.count += amount;
        // Only the target moves here; the shown number then counts up over the following ticks.
        this.targetCount = this.count;
    }

    public int getDisplayCount() {
        return Math.round(displayCount);
    }

    public Component getDisplayName() {
        if (itemStack != null && !itemStack.isEmpty()) {
            // getHoverName() возвращает кастомное имя предмета, если оно есть.
            return itemStack.getHoverName();
        }
        return Component.literal("Unknown");
    }

    public String getUniqueId() {
        // All experience rows of one direction share a key, so every XP gain merges into one row
        // and every loss into another.
        if (type == LootType.EXPERIENCE) {
            return "experience:" + (isPickup ? "pickup" : "drop");
        }
        return stackKey;
    }

    /**
     * Расчет анимации с учетом точного времени кадра для бесперебойной отрисовки
     */
    public float getAnimationProgress(float tickDelta) {
        float time = age + tickDelta;
        
        // Появление
        if (time < FADE_IN_TIME) {
            float t = time / FADE_IN_TIME;
            // easeOutBack (с небольшим отскоком)
            float c1 = 1.70158f;
            float c3 = c1 + 1.0f;
            // easeOutBack gives 0 at t = 0, about 1.088 at t = 0.5 and exactly 1 at t = 1, so the
            // row briefly overshoots full size before settling.
            return 1.0f + c3 * (float)Math.pow(t - 1.0f, 3.0) + c1 * (float)Math.pow(t - 1.0f, 2.0);
        }

        // Исчезновение
        if (time > (LIFE_TIME - FADE_OUT_TIME)) {
            // Linear fade: at time 110, t = (120 − 110) / 20 = 0.5; the clamp holds values past
            // 120 at 0.
            float t = (LIFE_TIME - time) / FADE_OUT_TIME;
            return Mth.clamp(t, 0.0f, 1.0f);
        }

        return 1.0f; // Полное отображение
    }
}
