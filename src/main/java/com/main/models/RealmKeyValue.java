/*
 * Stores one string key and value as a Realm object, together with a dbKey built from a
 * caller-supplied prefix.
 */
package com.main.models;

import io.realm.RealmObject;

public class RealmKeyValue extends RealmObject {

    private String dbKey;

    public String key;

    public String value;

    public RealmKeyValue() {
    }

    public RealmKeyValue(String key, String value) {
        setKey(key);
        setValue(value);
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getDbKey() {
        return this.dbKey;
    }

    public final void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    /**
     * Builds dbKey as the prefix, an underscore and the key, so prefix "user" with key "name"
     * gives "user_name"; the key must be set first.
     */
    public final void setKeys(String prefix) {
        setDbKey(prefix + "_" + getKey());
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
