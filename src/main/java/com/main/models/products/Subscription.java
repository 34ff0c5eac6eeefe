/*
 * Holds one subscription record as a Realm object that also implements CascadingRealmObject and
 * Serializable. It links to the Product it covers and keeps a status, payment method label, cancel
 * details, a key and a timestamp. Every field carries @Expose, so a Gson instance set to honor
 * that annotation handles all of them, including the nested product. cascadeDelete removes the
 * linked product before the subscription itself. isExpired checks the timestamp through Cache with
 * the subscription time-to-live, and the constructor fills id, method_label and status with "" so
 * a fresh object does not return null for them.
 */
package com.main.models.products;

import com.google.gson.annotations.Expose;
import com.main.devutilities.cache.Cache;
import com.main.devutilities.cache.TimeToLive;
import com.main.interfaces.CascadingRealmObject;

import io.realm.RealmObject;
import io.realm.com_main_models_products_SubscriptionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import pb.e_2;
import pb.k;

public class Subscription extends RealmObject implements CascadingRealmObject, Serializable, com_main_models_products_SubscriptionRealmProxyInterface {

    /**
     * Java serialization accepts a stored Subscription only while this value stays the same.
     */
    private static final long serialVersionUID = 5119190319427038753L;

    @Expose
    private String cancel_link;

    @Expose
    private Boolean cancel_server;

    @Expose
    private String id;

    @Expose
    private int key;

    @Expose
    private String method_label;

    /**
     * Deleted together with this object by cascadeDelete.
     */
    @Expose
    private Product product;

    @Expose
    private String status;

    @Expose
    private String timestamp;
    public static final Companion Companion = new Companion(null);

    /**
     * Has no members; the public constructor ignores its marker argument.
     */
    public static final class Companion {

        public Companion(e_2 marker) {
            this();
        }

        private Companion() {
        }
    }

    /**
     * Reads the product link before deleting itself, because a deleted Realm object's fields can
     * no longer be read. A null product is skipped and only the subscription is removed. Any other
     * object that references the same Product loses it too.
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

    public final String getCancel_link() {
        return realmGet$cancel_link();
    }

    public final Boolean getCancel_server() {
        return realmGet$cancel_server();
    }

    public final String getTimestamp() {
        return realmGet$timestamp();
    }

    public final String getStatus() {
        return realmGet$status();
    }

    /**
     * True whenever Cache.INSTANCE.validate returns false for the stored timestamp and the
     * subscription entry of TimeToLive; a null timestamp is passed to validate as is.
     */
    public final boolean isExpired() {
        return !Cache.INSTANCE.validate(realmGet$timestamp(), TimeToLive.INSTANCE.getSubscription());
    }

    public final boolean isActive() {
        // Result of k.a on the stored status and the literal "active"; no other status value is
        // checked here.
        return k.a(realmGet$status(), "active");
    }

    /**
     * setId, setMethod_label and setStatus pass the value to k.f, matching the three fields the
     * constructor fills with ""; the other setters accept null.
     */
    public final void setId(String value) {
        k.f("<set-?>", value);
        realmSet$id(value);
    }

    public final void setKey(int value) {
        realmSet$key(value);
    }

    public final void setMethod_label(String value) {
        k.f("<set-?>", value);
        realmSet$method_label(value);
    }

    public final void setProduct(Product value) {
        realmSet$product(value);
    }

    public final void setCancel_link(String value) {
        realmSet$cancel_link(value);
    }

    public final void setCancel_server(Boolean value) {
        realmSet$cancel_server(value);
    }

    public final void setTimestamp(String value) {
        realmSet$timestamp(value);
    }

    public final void setStatus(String value) {
        k.f("<set-?>", value);
        realmSet$status(value);
    }

    @Override
    public Product realmGet$product() {
        return this.product;
    }

    @Override
    public String realmGet$cancel_link() {
        return this.cancel_link;
    }

    @Override
    public Boolean realmGet$cancel_server() {
        return this.cancel_server;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public int realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$method_label() {
        return this.method_label;
    }

    @Override
    public String realmGet$status() {
        return this.status;
    }

    @Override
    public String realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public void realmSet$cancel_link(String str) {
        this.cancel_link = str;
    }

    @Override
    public void realmSet$cancel_server(Boolean bool) {
        this.cancel_server = bool;
    }

    @Override
    public void realmSet$id(String str) {
        this.id = str;
    }

    @Override
    public void realmSet$key(int i) {
        this.key = i;
    }

    @Override
    public void realmSet$method_label(String str) {
        this.method_label = str;
    }

    @Override
    public void realmSet$product(Product product) {
        this.product = product;
    }

    @Override
    public void realmSet$status(String str) {
        this.status = str;
    }

    @Override
    public void realmSet$timestamp(String str) {
        this.timestamp = str;
    }

    /**
     * cancel_server starts as Boolean.FALSE rather than null, while cancel_link, timestamp and
     * product stay null and key stays 0 until set.
     */
    public Subscription() {
        super(0);
        RealmObjectProxy realmObjectProxy;
        if (this instanceof RealmObjectProxy) {
            realmObjectProxy = (RealmObjectProxy) this;
        } else {
            realmObjectProxy = null;
        }
        // b() runs on a proxy before the default values are written through the realmSet$
        // accessors.
        if (realmObjectProxy != null) {
            realmObjectProxy.b();
        }
        realmSet$id("");
        realmSet$method_label("");
        realmSet$status("");
        realmSet$cancel_server(Boolean.FALSE);
    }
}
