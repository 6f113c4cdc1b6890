// Stand-in for Create's SimpleRegistry: a plain map from a key object (a block) to a value.
package com.simibubi.create.api.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SimpleRegistry<K, V> {
    private final Map<K, V> entries = new ConcurrentHashMap<>();

    public void register(K key, V value) {
        if (entries.putIfAbsent(key, value) != null) throw new IllegalArgumentException("Already registered: " + key);
    }

    public V get(K key) {
        return entries.get(key);
    }
}
