/*
 * Supplies Mod Menu with a Cloth Config settings screen for the mod. Each time the screen opens,
 * the factory builds it anew from the current LootFlowConfig fields, in three categories:
 * positioning, visuals and blacklist. Each entry's save consumer writes its value back into a
 * static field, and the saving runnable then writes all fields to disk, so nothing changes until
 * the user saves.
 */
package me.galvitra.lootflow;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Integration with ModMenu for the config GUI.
 */
public class ModMenuIntegration implements ModMenuApi {

    /**
     * Returns a factory for the config screen.
     */
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // parent is the screen to return to when this one closes.
        return parent -> {
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.translatable("text.lootflow.config.title"));

            builder.setDefaultBackgroundTexture(Identifier.fromNamespaceAndPath("minecraft", "textures/block/polished_blackstone.png"));

            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            ConfigCategory positioning = builder.getOrCreateCategory(Component.translatable("text.lootflow.config.category.positioning"));
            // Option labels come from translation keys built from the enum constant's name, e.g.
            // text.lootflow.config.position.BOTTOM_LEFT.
            positioning.addEntry(entryBuilder.startEnumSelector(Component.translatable("text.lootflow.config.position"), LootFlowConfig.Position.class, LootFlowConfig.position)
                    .setDefaultValue(LootFlowConfig.Position.BOTTOM_RIGHT)
                    .setEnumNameProvider(value -> Component.translatable("text.lootflow.config.position." + value.name()))
                    .setTooltip(Component.translatable("text.lootflow.config.position.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.position = newValue)
                    .build());

            // The slider works in whole percents: scale 0.95 shows as 95 and a saved 120 becomes
            // 1.2. The cast drops any fraction, so 0.955 would also show as 95.
            positioning.addEntry(entryBuilder.startIntSlider(Component.translatable("text.lootflow.config.scale"), (int) (LootFlowConfig.scale * 100), 50, 150)
                    .setDefaultValue(95)
                    .setTooltip(Component.translatable("text.lootflow.config.scale.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.scale = newValue / 100.0f)
                    .build());

            // yOffset is cut down to a whole pixel for the slider, which only offers 0 to 200.
            positioning.addEntry(entryBuilder.startIntSlider(Component.translatable("text.lootflow.config.y_offset"), (int) LootFlowConfig.yOffset, 0, 200)
                    .setDefaultValue(25)
                    .setTooltip(Component.translatable("text.lootflow.config.y_offset.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.yOffset = newValue)
                    .build());

            ConfigCategory visuals = builder.getOrCreateCategory(Component.translatable("text.lootflow.config.category.visuals"));

            // Preset labels follow the same key pattern, e.g. text.lootflow.config.preset.NEON.
            visuals.addEntry(entryBuilder.startEnumSelector(Component.translatable("text.lootflow.config.preset"), LootFlowConfig.ColorPreset.class, LootFlowConfig.colorPreset)
                    .setDefaultValue(LootFlowConfig.ColorPreset.CLASSIC)
                    .setEnumNameProvider(value -> Component.translatable("text.lootflow.config.preset." + value.name()))
                    .setTooltip(Component.translatable("text.lootflow.config.preset.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.colorPreset = newValue)
                    .build());

            visuals.addEntry(entryBuilder.startBooleanToggle(Component.translatable("text.lootflow.config.colored_borders"), LootFlowConfig.coloredBorders)
                    .setDefaultValue(true)
                    .setTooltip(Component.translatable("text.lootflow.config.colored_borders.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.coloredBorders = newValue)
                    .build());

            // Категория чёрного списка
            ConfigCategory blacklistCategory = builder.getOrCreateCategory(Component.translatable("text.lootflow.config.category.blacklist"));
            // Built from a copy, so edits in the screen touch only this list until saved. Its
            // order comes from the HashSet and is not sorted.
            List<String> blacklistItems = new ArrayList<>(LootFlowConfig.getBlacklist());
            // Strings are not checked against the item registry and only match when written
            // exactly as namespace:path. Saving replaces the whole blacklist with the edited list,
            // and duplicates collapse in the set.
            blacklistCategory.addEntry(entryBuilder.startStrList(Component.translatable("text.lootflow.config.blacklist.items"), blacklistItems)
                    .setDefaultValue(new ArrayList<>())
                    .setTooltip(Component.translatable("text.lootflow.config.blacklist.items.tooltip"))
                    .setSaveConsumer(newValue -> LootFlowConfig.blacklist = new HashSet<>(newValue))
                    .build());

            // Runs after the entries' save consumers, writing their new values to lootflow.json.
            builder.setSavingRunnable(LootFlowConfig::save);

            return builder.build();
        };
    }
}
