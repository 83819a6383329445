// Stand-in for the game's item: a kind of thing a stack holds, named from its id.
package net.minecraft.world.item;

import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Item {
    private static final Pattern WORD_START = Pattern.compile("(^|_)(.)");

    private final Component name;

    /** The name comes from the id's path: diamond_sword is Diamond Sword. */
    public Item(Identifier id) {
        this.name = Component.literal(WORD_START.matcher(id.path())
                .replaceAll(m -> (m.start() == 0 ? "" : " ") + m.group(2).toUpperCase()));
    }

    public Component getName() {
        return name;
    }
}
