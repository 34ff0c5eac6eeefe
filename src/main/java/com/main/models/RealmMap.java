/*
 * Keeps an ordered list of RealmKeyValue entries under one key as a Realm object and converts it
 * to a plain Java map. setKeys stamps the map and each entry with a shared prefix. toHashMap reads
 * the entries back in list order.
 */
package com.main.models;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class RealmMap extends RealmObject {

    private String key;

    private RealmList<RealmKeyValue> data;

    /**
     * New instances start with an empty list, so getData returns a list until setData replaces it.
     */
    public RealmMap() {
        this(new RealmList<>());
    }

    public RealmMap(RealmList<RealmKeyValue> data) {
        this.data = data;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final RealmList<RealmKeyValue> getData() {
        return this.data;
    }

    public final void setData(RealmList<RealmKeyValue> data) {
        this.data = data;
    }

    /**
     * Only entries present at call time get a dbKey; entries added later need another call.
     */
    public final void setKeys(String prefix) {
        setKey(prefix);
        Iterator<RealmKeyValue> it = getData().iterator();
        while (it.hasNext()) {
            it.next().setKeys(prefix);
        }
    }

    public final LinkedHashMap<String, String> toHashMap() {
        List<RealmKeyValue> data = getData();
        // The list is presized to the entry count. For duplicate keys, Kotlin's toMap keeps the
        // last value, and an empty list yields an empty map.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (RealmKeyValue realmKeyValue : data) {
            arrayList.add(new Pair(realmKeyValue.getKey(), realmKeyValue.getValue()));
        }
        return new LinkedHashMap<>(MapsKt.toMap(arrayList));
    }
}
