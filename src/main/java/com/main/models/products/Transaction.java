/*
 * Holds one transaction record as a Realm object: an id, key, payment method label, the linked
 * Product and a timestamp. Unlike Subscription, only key carries @Expose, so a Gson instance
 * honoring that annotation handles key alone. cascadeDelete removes the product before the
 * transaction. isExpired checks the timestamp through Cache with the transaction entry of
 * TimeToLive.
 */
package com.main.models.products;

import com.google.gson.annotations.Expose;
import com.main.devutilities.cache.Cache;
import com.main.devutilities.cache.TimeToLive;
import com.main.interfaces.CascadingRealmObject;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import pb.k;

public class Transaction extends RealmObject implements CascadingRealmObject, Serializable {

    private String id;

    @Expose
    private int key;

    private String method_label;
    private Product product;
    private String timestamp;

    /**
     * Reads the product link before deleting itself, because a deleted Realm object's fields can
     * no longer be read; a null product is skipped.
     */
    @Override
    public void cascadeDelete() {
        RealmObject realmObject = realmGet$product();
        if (realmObject != null) {
            realmObject.deleteFromRealm();
        }
        deleteFromRealm();
    }

    public final String getId() {
        return realmGet$id();
    }

    public final int getKey() {
        return realmGet$key();
    }

    public final String getMethod_label() {
        return realmGet$method_label();
    }

    public final Product getProduct() {
        return realmGet$product();
    }

    public final String getTimestamp() {
        return realmGet$timestamp();
    }

    /**
     * Only setId passes its value to k.f; method label, product and timestamp accept null.
     */
    public final void setId(String value) {
        k.f("<set-?>", value);
        realmSet$id(value);
    }

    public final void setKey(int value) {
        realmSet$key(value);
    }

    public final void setMethod_label(String value) {
        realmSet$method_label(value);
    }

    public final void setProduct(Product value) {
        realmSet$product(value);
    }

    public final void setTimestamp(String value) {
        realmSet$timestamp(value);
    }

    public Product realmGet$product() {
        return this.product;
    }

    public String realmGet$id() {
        return this.id;
    }

    public int realmGet$key() {
        return this.key;
    }

    public String realmGet$method_label() {
        return this.method_label;
    }

    public String realmGet$timestamp() {
        return this.timestamp;
    }

    public void realmSet$id(String str) {
        this.id = str;
    }

    public void realmSet$key(int i) {
        this.key = i;
    }

    public void realmSet$method_label(String str) {
        this.method_label = str;
    }

    public void realmSet$product(Product product) {
        this.product = product;
    }

    public void realmSet$timestamp(String str) {
        this.timestamp = str;
    }

    /**
     * b() is called on a proxy before the id write, and id starts as "" so getId is not null on a
     * new instance; the other fields stay null or 0.
     */
    public Transaction() {
        super(0);
        RealmObjectProxy realmObjectProxy;
        if (this instanceof RealmObjectProxy) {
            realmObjectProxy = (RealmObjectProxy) this;
        } else {
            realmObjectProxy = null;
        }
        if (realmObjectProxy != null) {
            realmObjectProxy.b();
        }
        realmSet$id("");
    }

    /**
     * Same rule as Subscription.isExpired, but it reads the transaction entry of TimeToLive
     * instead.
     */
    public final boolean isExpired() {
        return !Cache.INSTANCE.validate(realmGet$timestamp(), TimeToLive.INSTANCE.getTransaction());
    }
}
