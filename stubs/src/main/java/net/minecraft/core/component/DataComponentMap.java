// Stand-in for the game's component map: a stack's extra data by component id, never changed in place.
package net.minecraft.core.component;

import java.util.Map;
import java.util.TreeMap;

public final class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(new TreeMap<>());

    private final TreeMap<String, Object> values;

    private DataComponentMap(TreeMap<String, Object> values) {
        this.values = values;
    }

    public DataComponentMap with(String id, Object value) {
        TreeMap<String, Object> changed = new TreeMap<>(values);
        changed.put(id, value);
        return new DataComponentMap(changed);
    }

    public DataComponentMap without(String id) {
        TreeMap<String, Object> changed = new TreeMap<>(values);
        changed.remove(id);
        return new DataComponentMap(changed);
    }

    public Object get(String id) {
        return values.get(id);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataComponentMap map && values.equals(map.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /** Sorted by id, so equal components give equal strings. */
    @Override
    public String toString() {
        return isEmpty() ? "" : values.toString();
    }
}
