/*
 * Converts a JSON object into a RealmMap of string key-value pairs for Gson, and yields an empty
 * RealmMap for any other JSON input.
 */
package com.main.apis.parsers;

import collections.CollectionSizes;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.main.models.RealmKeyValue;
import com.main.models.RealmMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class RealmMapConverter implements JsonDeserializer<RealmMap> {
    @Override
    public RealmMap deserialize(JsonElement json,Type typeOfT,JsonDeserializationContext context)
    {
        // The map is created before the type check so that arrays, primitives and JSON null still
        // return a map, just an empty one.
        RealmMap realmMap = new RealmMap(null, 1, null);
        if (json.isJsonObject()) {
            Set<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet();

            int defaultSize = 10;
            ArrayList<RealmKeyValue> keyValues;
            keyValues = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, defaultSize));

            for (Map.Entry<String, JsonElement> entry : entries) {
                String key = entry.getKey();

                // Values must be primitives: Gson's getAsString throws for a nested object or
                // null, and for an array unless it holds exactly one element. Numbers become text,
                // so {"a":"x","b":2} yields ("a","x") and ("b","2").
                String value = entry.getValue().getAsString();

                RealmKeyValue rkvObject = new RealmKeyValue(key, value);
                keyValues.add(rkvObject);
            }

            for (RealmKeyValue rkv : keyValues) {
                realmMap.getData().add(rkv);
            }
        }
        return realmMap;
    }
}
