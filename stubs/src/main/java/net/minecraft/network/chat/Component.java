// Stand-in for the game's text component: a literal or translated text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class Component {
    /** The literal text, or the translation key. */
    private final String text;
    private final boolean translatable;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public static Component empty() {
        return literal("");
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Component withStyle(UnaryOperator<Style> change) {
        return setStyle(change.apply(style));
    }

    /**
     * Only the colour is kept here; the game's withStyle also applies bold, italic and the other
     * formats.
     */
    public Component withStyle(ChatFormatting format) {
        return setStyle(style.withColor(format.getColor()));
    }

    public Style getStyle() {
        return style;
    }

    public Component copy() {
        Component copy = new Component(text, translatable);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public String getString() {
        StringBuilder string = new StringBuilder(translatable ? Language.getOrDefault(text) : text);
        for (Component sibling : siblings) {
            string.append(sibling.getString());
        }
        return string.toString();
    }

    @Override
    public String toString() {
        return (translatable ? "translation" : "literal") + "{" + text + ", " + style + ", " + siblings + "}";
    }
}
