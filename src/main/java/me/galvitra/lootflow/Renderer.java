/*
 * Draws the loot feed as a HUD layer: one rounded card per tracked entry, stacked upward from the
 * bottom corner chosen in the settings. For each entry it reads the fade curve, eases the card
 * toward its row height through currentY, picks colors from the preset and measures the text to
 * size the card. As the curve falls, the card slides off the screen edge. Settings are read fresh
 * each frame, so changes saved from the settings screen apply right away.
 */
package me.galvitra.lootflow;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Renderer {
    private static final int COLOR_GRAY = 0x888888;

    public static void register() {
        // addLast places this layer after the HUD layers already registered, so the cards draw on
        // top of them.
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("lootflow", "hud"), Renderer::onHudRender);
    }

    private static void onHudRender(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();
        // Nothing is drawn without a player or while the HUD is hidden.
        if (client.player == null || client.options.hideGui) return;

        List<LootEntry> entries = Tracker.entries;
        if (entries.isEmpty()) return;

        float scale = LootFlowConfig.scale;
        boolean isLeft = LootFlowConfig.position == LootFlowConfig.Position.BOTTOM_LEFT;
        float bottomOffset = LootFlowConfig.yOffset;
        boolean coloredBorders = LootFlowConfig.coloredBorders;

        Font font = client.font;
        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        // Fraction of the current tick already elapsed, used to smooth motion between ticks.
        float tickDelta = tickCounter.getGameTimeDeltaPartialTick(true);

        float startY = screenHeight - bottomOffset;
        // E.g. scale 0.95 gives 22.8, cut down to 22 pixels.
        int rowHeight = (int) (24 * scale);

        var matrices = context.pose();

        for (int i = 0; i < entries.size(); i++) {
            LootEntry entry = entries.get(i);
            // Получаем анимацию с точным временем тика
            float animProgress = entry.getAnimationProgress(tickDelta);

            // Cards at the very start and end of their life are skipped, so a nearly invisible
            // card does not flicker.
            if (animProgress <= 0.01f) continue; // Убираем мелкие мерцания

            // Index 0 sits lowest and each later entry one row higher, e.g. with screen height
            // 480, yOffset 25 and rows of 22, entry 2 sits at 455 − 44 = 411.
            float targetYPos = startY - (i * rowHeight);
            // A zero currentY marks a new row, which starts at its target instead of gliding in
            // from the top.
            if (entry.currentY == 0) entry.currentY = targetYPos;
            
            // Плавная интерполяция позиций
            entry.currentY = lerp(entry.currentY, targetYPos, 0.2f * tickDelta);

            // --- ЦВЕТА ---
            int bgColor;
            int baseAccentColor;

            // Each preset fixes a background and accents: experience has its own accent, and items
            // use one accent for gains and another for losses.
            switch (LootFlowConfig.colorPreset) {
                case NEON -> {
                    bgColor = 0x000000; 
                    if (entry.type == LootEntry.LootType.EXPERIENCE) baseAccentColor = 0x0FF0FC;
                    else baseAccentColor = entry.isPickup ? 0x39FF14 : 0xFF003C;
                }
                case PASTEL -> {
                    bgColor = 0x2D2D2D; 
                    if (entry.type == LootEntry.LootType.EXPERIENCE) baseAccentColor = 0xFFD3B6;
                    else baseAccentColor = entry.isPickup ? 0xA8E6CF : 0xFF8B94;
                }
                default -> {
                    bgColor = 0x1A1A1A; 
                    if (entry.type == LootEntry.LootType.EXPERIENCE) baseAccentColor = 0x44FF44;
                    else baseAccentColor = entry.isPickup ? 0x75D880 : 0xE67070;
                }
            }

            int currentBorderColor;

            // Если coloredBorders == true, то рамка цветная. Иначе - серая.
            if (coloredBorders) {
                currentBorderColor = baseAccentColor;
            } else {
                currentBorderColor = COLOR_GRAY;
            }

            ItemStack iconStack;
            Component mainText;
            Component subText;

            if (entry.type == LootEntry.LootType.EXPERIENCE) {
                iconStack = new ItemStack(Items.EXPERIENCE_BOTTLE);
                String prefix = entry.isPickup ? "+" : "-";
                mainText = Component.literal(prefix + entry.getDisplayCount() + " XP")
                        .withStyle(s -> s.withColor(baseAccentColor));
                // With an empty subtitle, the width code below gives it no space and no gap.
                subText = Component.empty();
            } else {
                iconStack = entry.itemStack;
                String prefix = entry.isPickup ? "+" : "-";
                mainText = Component.literal(prefix + entry.getDisplayCount())
                        .withStyle(s -> s.withColor(baseAccentColor));
                subText = entry.getDisplayName().copy().withStyle(ChatFormatting.WHITE);
            }

            int wMain = font.width(mainText);
            // With mainText 12 wide and a 30-wide name, the width below is 4 + 16 + 6 + 12 + 5 +
            // 30 + 5 = 78.
            int wSub = subText.getString().isEmpty() ? 0 : font.width(subText);
            // Отступ, иконка, зазор, текст и правый отступ
            int contentWidth = 4 + 16 + 6 + wMain + (wSub > 0 ? 5 : 0) + wSub + 5;
            int contentHeight = 19;

            // Widths are in unscaled units, while the slide and the right-side placement need
            // screen pixels, e.g. 78 × 0.95 = 74.1.
            float scaledWidth = contentWidth * scale;
            // Анимация выезда за экран
            float slideOffset = (1.0f - animProgress) * (scaledWidth + 10);

            int xPos;
            if (isLeft) {
                xPos = (int) (5 - slideOffset);
            } else {
                // At progress 0.5 the slide is 0.5 × (74.1 + 10) ≈ 42 pixels; at 0 the card is
                // fully off screen with a 5-pixel margin. Progress above 1 during the overshoot
                // gives a negative slide, pulling the card slightly inward.
                xPos = (int) (screenWidth - scaledWidth - 5 + slideOffset);
            }
            int yPos = (int) entry.currentY;

            // The translate and scale apply only to this card; popMatrix below restores the pose,
            // and without it the transforms would pile up across cards.
            matrices.pushMatrix();
            // Translating before scaling keeps the card's origin at its unscaled screen position,
            // with everything inside scaled around that point.
            matrices.translate(xPos, yPos);
            matrices.scale(scale, scale);

            // Ограничиваем alpha, если прогресс анимации > 1.0 или < 0.0
            float safeAlpha = Math.max(0.0f, Math.min(1.0f, animProgress));
            
            // The background peaks at 200 of 255 opacity, so the card stays slightly see-through
            // while the border becomes fully opaque.
            int bgAlpha = (int) (200 * safeAlpha);
            int borderAlpha = (int) (255 * safeAlpha);
            
            // Alpha goes in the top byte of an ARGB int; the clamp above keeps it within 0 to 255
            // during the overshoot.
            int finalBgColor = (bgAlpha << 24) | bgColor;
            int finalBorderColor = (borderAlpha << 24) | currentBorderColor;

            drawRoundedRect(context, contentWidth, contentHeight, finalBgColor, finalBorderColor, isLeft);

            if (isLeft) {
                // Left-side cards put the icon first and the text after it.
                context.item(iconStack, 4 + 2, 1);
                int textStart = 4 + 16 + 6;
                context.text(font, mainText, textStart, 6, 0xFFFFFFFF);
                if (wSub > 0) context.text(font, subText, textStart + wMain + 5, 6, 0xFFFFFFFF);
            } else {
                // Right-side cards put the text first and the icon at the right end, near the
                // screen edge, 2 + 4 + 16 in from the card's width.
                int iconX = contentWidth - 2 - 4 - 16;
                context.item(iconStack, iconX, 1);
                int textX = 5;
                context.text(font, mainText, textX, 6, 0xFFFFFFFF);
                if (wSub > 0) context.text(font, subText, textX + wMain + 5, 6, 0xFFFFFFFF);
            }

            matrices.popMatrix();
        }
    }

    /**
     * Fills the card with one-pixel cut corners, then draws a two-pixel accent strip on the side
     * facing the screen edge, with its ends stepped to follow the corners. Coordinates are in the
     * card's own units, before scaling.
     */
    private static void drawRoundedRect(GuiGraphicsExtractor context, int w, int h, int bgColor, int borderColor, boolean isLeft) {
        context.fill(1, 1, w - 1, h - 1, bgColor);
        context.fill(2, 0, w - 2, 1, bgColor);
        context.fill(2, h - 1, w - 2, h, bgColor);
        context.fill(0, 2, 1, h - 2, bgColor);
        context.fill(w - 1, 2, w, h - 2, bgColor);
        context.fill(1, 1, 2, 2, bgColor);
        context.fill(w - 2, 1, w - 1, 2, bgColor);
        context.fill(1, h - 2, 2, h - 1, bgColor);
        context.fill(w - 2, h - 2, w - 1, h - 1, bgColor);

        if (isLeft) {
            context.fill(0, 2, 2, h - 2, borderColor);
            context.fill(1, 1, 2, 2, borderColor);
            context.fill(1, h - 2, 2, h - 1, borderColor);
            context.fill(2, 0, 3, 1, borderColor);
            context.fill(2, h - 1, 3, h, borderColor);
        } else {
            context.fill(w - 2, 2, w, h - 2, borderColor);
            context.fill(w - 2, 1, w - 1, 2, borderColor);
            context.fill(w - 2, h - 2, w - 1, h - 1, borderColor);
            context.fill(w - 3, 0, w - 2, 1, borderColor);
            context.fill(w - 3, h - 1, w - 2, h, borderColor);
        }
    }

    /**
     * Moves start toward end by the fraction delta; with 0.2 × tickDelta each frame, a card closes
     * on its row gradually instead of jumping when the rows shift.
     */
    private static float lerp(float start, float end, float delta) {
        return start + (end - start) * delta;
    }
}
