/*
 * Runs ticks, takes the frame's recorded draw calls and looks them up by kind and text or by fill
 * colour. It checks where the rows land, which colours the text and border strips get for the
 * chosen preset and border setting, and that a hidden GUI draws nothing.
 */
package me.galvitra.lootflow;

import static net.minecraft.client.main.Main.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;

import org.junit.jupiter.api.Test;

class RendererTest extends GameTest {
    @Test
    void rowsAreDrawnNewestAtTheBottomRightInThePresetsColours() {
        LootFlowConfig.colorPreset = LootFlowConfig.ColorPreset.NEON;
        give(0, "minecraft:diamond", 3);
        tick(1);
        player.totalExperience = 5;
        // Only the frame after 30 more ticks is inspected, and by then the rows must read exactly
        // "+3" and "+5 XP".
        GuiGraphicsExtractor frame = tick(30);
        Drawn diamonds = find(frame, "text", "+3");
        Drawn experience = find(frame, "text", "+5 XP");
        // Under NEON, diamonds get 0xFF39FF14 and experience gets 0xFF0FF0FC, and the XP row's
        // border strips use that same colour.
        assertEquals(0xFF39FF14, diamonds.color());
        assertEquals(0xFF0FF0FC, experience.color());
        // This only checks that the name is drawn as a text call of its own, and find throws if it
        // is not.
        find(frame, "text", "Diamond");
        // Screen height 240 less yOffset 25, and the text's 6 at scale 0.95.
        assertEquals(221, experience.y1());
        // The diamond row is older, so it sits one 22-unit row above the newest row at 221.
        assertEquals(221 - 22, diamonds.y1());
        Drawn bottle = find(frame, "item", "minecraft:experience_bottle");
        List<Drawn> border = fills(frame, 0xFF0FF0FC);
        assertFalse(border.isEmpty());
        // Every strip must lie right of the bottle icon and end at least 5 short of x 427.
        assertTrue(border.stream().allMatch(fill -> fill.x1() >= bottle.x2() && fill.x2() <= 427 - 5));
    }

    @Test
    void leftPlacementGreyBordersAndHiddenGui() {
        LootFlowConfig.position = LootFlowConfig.Position.BOTTOM_LEFT;
        LootFlowConfig.coloredBorders = false;
        give(0, "minecraft:diamond", 1);
        GuiGraphicsExtractor frame = tick(20);
        Drawn icon = find(frame, "item", "minecraft:diamond");
        List<Drawn> border = fills(frame, 0xFF888888);
        assertFalse(border.isEmpty());
        // The strip starts 5 from the screen's left edge, left of the icon.
        assertEquals(5, border.get(0).x1());
        assertTrue(border.stream().allMatch(fill -> fill.x2() <= icon.x1()));
        // With coloredBorders false, no fill may use the colour 0xFF75D880.
        assertEquals(List.of(), fills(frame, 0xFF75D880));
        client.options.hideGui = true;
        // The next frame must hold no draw calls at all once hideGui is set.
        assertEquals(List.of(), tick(1).drawn);
    }

    /**
     * orElseThrow fails the test when no call matches both kind and text.
     */
    private static Drawn find(GuiGraphicsExtractor frame, String kind, String text) {
        return frame.drawn.stream().filter(call -> call.kind().equals(kind) && call.text().equals(text)).findFirst().orElseThrow();
    }

    private static List<Drawn> fills(GuiGraphicsExtractor frame, int color) {
        return frame.drawn.stream().filter(call -> call.kind().equals("fill") && call.color() == color).toList();
    }
}
