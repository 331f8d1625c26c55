// Stand-in for Minecraft 1.21.11 (not the real game): a registry of ids to values, in registration order (Registry).
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2378<T> implements Iterable<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> byValue = new LinkedHashMap<>();

    public T register(class_2960 id, T value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) {
        return byValue.get(value);
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public T method_63535(class_2960 id) {
        return byId.get(id);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
