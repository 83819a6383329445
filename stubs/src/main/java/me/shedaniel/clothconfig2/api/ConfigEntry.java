// Stand-in for Cloth Config's entries and their builders: one entry's name, the value being edited, and what saving does with it.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntry<T> {
    public final Component name;
    private T value;
    private final Function<String, T> parser;
    private Function<Enum<?>, Component> enumNameProvider;
    private Component[] tooltip = {};
    private Consumer<T> saveConsumer = value -> { };

    ConfigEntry(Component name, T value, Function<String, T> parser) {
        this.name = name;
        this.value = value;
        this.parser = parser;
    }

    /** The stand-in game has no reset button to use it. */
    public ConfigEntry<T> setDefaultValue(T defaultValue) {
        return this;
    }

    public ConfigEntry<T> setEnumNameProvider(Function<Enum<?>, Component> enumNameProvider) {
        this.enumNameProvider = enumNameProvider;
        return this;
    }

    public ConfigEntry<T> setTooltip(Component... tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public ConfigEntry<T> build() {
        return this;
    }

    public T getValue() {
        return value;
    }

    /** The value as the widget shows it: an enum constant through the name provider. */
    public String getShownValue() {
        return enumNameProvider != null ? enumNameProvider.apply((Enum<?>) value).getString() : String.valueOf(value);
    }

    public Component[] getTooltip() {
        return tooltip;
    }

    public void setValue(String text) {
        value = parser.apply(text.trim());
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
