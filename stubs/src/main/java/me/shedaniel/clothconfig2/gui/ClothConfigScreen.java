// Stand-in for Cloth Config's settings screen: its categories of entries, and what its Save button does.
package me.shedaniel.clothconfig2.gui;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    /** Every entry of every category, in screen order. */
    public List<ConfigEntry<?>> entries() {
        List<ConfigEntry<?>> entries = new ArrayList<>();
        for (ConfigCategory category : categories) {
            entries.addAll(category.entries);
        }
        return entries;
    }

    /** Each entry hands its value to its save consumer, then the saving runnable runs. */
    public void save() {
        for (ConfigEntry<?> entry : entries()) {
            entry.save();
        }
        savingRunnable.run();
    }
}
