// Stand-in for the game's registry: values by id, each made on its first look-up.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();
    private final Function<Identifier, T> factory;

    public Registry(Function<Identifier, T> factory) {
        this.factory = factory;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    /**
     * Unknown ids make new values here; the game's registries are fixed after loading.
     */
    public T getValue(Identifier id) {
        T value = values.get(id);
        if (value == null) {
            value = factory.apply(id);
            values.put(id, value);
            keys.put(value, id);
        }
        return value;
    }
}
