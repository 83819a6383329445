// Stand-in for Cloth Config's entry builder: each kind of entry reads its value from typed text as its widget would set it.
package me.shedaniel.clothconfig2.api;

import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    /** Typed text is a constant's name. */
    public <E extends Enum<?>> ConfigEntry<E> startEnumSelector(Component name, Class<E> type, E value) {
        return new ConfigEntry<>(name, value, text -> Arrays.stream(type.getEnumConstants())
                .filter(constant -> constant.name().equals(text))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("not one of " + Arrays.toString(type.getEnumConstants()))));
    }

    /** Typed text is a whole number, kept within min..max as the slider keeps it. */
    public ConfigEntry<Integer> startIntSlider(Component name, int value, int min, int max) {
        return new ConfigEntry<>(name, value, text -> Math.max(min, Math.min(max, Integer.parseInt(text))));
    }

    /** Typed text is true or false. */
    public ConfigEntry<Boolean> startBooleanToggle(Component name, boolean value) {
        return new ConfigEntry<>(name, value, text -> {
            if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException("not true or false");
            return text.equals("true");
        });
    }

    /** Typed text is the whole list, comma-separated. */
    public ConfigEntry<List<String>> startStrList(Component name, List<String> value) {
        return new ConfigEntry<>(name, value, text -> Arrays.stream(text.split(","))
                .map(String::trim)
                .filter(item -> !item.isEmpty())
                .toList());
    }
}
