// Stand-in for the game's GUI drawing: each call is recorded at its screen position instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    /** One call: kind fill, item (text is its id) or text, with its screen corners and ARGB colour. */
    public record Drawn(String kind, String text, int x1, int y1, int x2, int y2, int color) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", x1, y1, x2, y2, color);
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y, x + 16, y + 16, 0xFFFFFFFF);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        // A colour in the text's style replaces the given one, keeping its alpha.
        Integer styleColor = text.getStyle().color();
        int shown = styleColor == null ? color : (color & 0xFF000000) | styleColor;
        record("text", text.getString(), x, y, x + font.width(text), y + 9, shown);
    }

    private void record(String kind, String text, int x1, int y1, int x2, int y2, int color) {
        Vector2f from = pose.transformPosition(x1, y1, new Vector2f());
        Vector2f to = pose.transformPosition(x2, y2, new Vector2f());
        drawn.add(new Drawn(kind, text, Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), color));
    }
}
