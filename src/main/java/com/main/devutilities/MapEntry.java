package com.main.devutilities;

import java.util.AbstractMap;

/** A key/value pair for choice inputs; the key may be null (nothing chosen). */
public class MapEntry<K, V> extends AbstractMap.SimpleImmutableEntry<K, V> {
    public MapEntry(K key, V value) {
        super(key, value);
    }
}
