/*
 * Holds one purchasable product as a Realm object: ids, group, price and currency, type, quantity
 * and unit, an availability flag, provider ids, and an optional store price and currency. The
 * Companion's three queries start from realm.P(Product.class) and pass "available" with true to e.
 * The membership and boost queries then call b.c() and pass "group" with their own literal to f,
 * so they differ only in that string. Every getter, setter and constructor reads and writes
 * through the realmGet$/realmSet$ accessors rather than the fields, so a proxy subclass's
 * overrides take effect everywhere. Every constructor ends in the twelve-argument one, and
 * getDisplayName builds text from group and quantity.
 */
package com.main.models.products;

import android.content.Context;

import com.main.devutilities.extensions.IntKt;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.com_main_models_products_ProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import pb.e_2;
import pb.k;

/**
 * Instances may be plain objects or Realm proxies; the instanceof RealmObjectProxy checks in the
 * constructors handle both.
 */
public class Product extends RealmObject implements com_main_models_products_ProductRealmProxyInterface {

    public static final Companion Companion = new Companion(null);
    private String currency;
    private String group;
    private String id;
    private float price;
    private String provider_id;
    private String provider_plan_id;
    private int quantity;
    /**
     * Nullable, unlike the float price; together with storeCurrency it decides getHasStoreDetails.
     */
    private Long storePrice;
    private String storeCurrency;
    private String type;
    private String unit;
    /**
     * The field name every Companion query passes to e together with true.
     */
    private boolean available;

    public static final class Companion {

        /**
         * The marker argument is ignored; the static Companion field is built by passing null.
         */
        public Companion(e_2 marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The only one of the three queries with no "group" call, so it covers products of any
         * group.
         */
        public final RealmResults getActiveProducts(Realm realm) {
            k.f("realm", realm);
            RealmQuery query = realm.P(Product.class);
            query.e("available", Boolean.valueOf(true));
            return query.g();
        }

        public final RealmResults getActiveMemberships(Realm realm) {
            k.f("realm", realm);
            RealmQuery query = realm.P(Product.class);
            query.e("available", Boolean.valueOf(true));
            // b.c() runs between the "available" and "group" calls, in the same order in both
            // group queries.
            query.b.c();
            query.f("group", "membership");
            return query.g();
        }

        public final RealmResults getActiveBoosts(Realm realm) {
            k.f("realm", realm);
            RealmQuery query = realm.P(Product.class);
            query.e("available", Boolean.valueOf(true));
            query.b.c();
            query.f("group", "boost");
            return query.g();
        }
    }

    public Product() {
        // 4095 is 0xFFF, with bits 0 to 11 all set, so all twelve arguments take their defaults:
        // "" for id, group, currency and type, 0 for price and quantity, false for available, and
        // null for the rest.
        this(null, null, 0.0f, null, null, 0, null, false, null, null, null, null, 4095, null);
        // Both delegated constructors have already called b() on a proxy; this call repeats it
        // after they return.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    public final String getId() {
        return realmGet$id();
    }

    public final String getGroup() {
        return realmGet$group();
    }

    public final float getPrice() {
        return realmGet$price();
    }

    public final String getCurrency() {
        return realmGet$currency();
    }

    public final String getType() {
        return realmGet$type();
    }

    public final int getQuantity() {
        return realmGet$quantity();
    }

    public final String getUnit() {
        return realmGet$unit();
    }

    public final boolean getAvailable() {
        return realmGet$available();
    }

    public final String getProvider_id() {
        return realmGet$provider_id();
    }

    public final String getProvider_plan_id() {
        return realmGet$provider_plan_id();
    }

    public final boolean isTypeSubscription() {
        return k.a(realmGet$type(), "subscription");
    }

    public final boolean isTypeConsumable() {
        return k.a(realmGet$type(), "consumable");
    }

    public final boolean isUnitMonth() {
        return k.a(realmGet$unit(), "month");
    }

    public final Long getStorePrice() {
        return realmGet$storePrice();
    }

    public final String getStoreCurrency() {
        return realmGet$storeCurrency();
    }

    /**
     * True only when both storePrice and storeCurrency are non-null; if either is missing the
     * result is false, whatever price and currency hold.
     */
    public final boolean getHasStoreDetails() {
        return (realmGet$storePrice() == null || realmGet$storeCurrency() == null) ? false : true;
    }

    public final void setId(String value) {
        // Only setId, setGroup, setCurrency and setType pass the value to k.f; the other setters
        // store what they get, null included.
        k.f("<set-?>", value);
        realmSet$id(value);
    }

    public final void setGroup(String value) {
        k.f("<set-?>", value);
        realmSet$group(value);
    }

    public final void setPrice(float value) {
        realmSet$price(value);
    }

    public final void setCurrency(String value) {
        k.f("<set-?>", value);
        realmSet$currency(value);
    }

    public final void setType(String value) {
        k.f("<set-?>", value);
        realmSet$type(value);
    }

    public final void setQuantity(int value) {
        realmSet$quantity(value);
    }

    public final void setUnit(String value) {
        realmSet$unit(value);
    }

    public final void setAvailable(boolean value) {
        realmSet$available(value);
    }

    public final void setProvider_id(String value) {
        realmSet$provider_id(value);
    }

    public final void setProvider_plan_id(String value) {
        realmSet$provider_plan_id(value);
    }

    public final void setStorePrice(Long value) {
        realmSet$storePrice(value);
    }

    public final void setStoreCurrency(String value) {
        realmSet$storeCurrency(value);
    }

    /**
     * Returns null for any group other than "membership" or "boost", so callers must handle a
     * missing name.
     */
    public final String getDisplayName(Context context) {
        String group = realmGet$group();
        if (k.a(group, "membership")) {
            // The membership text is two resource strings joined by a single space, and the second
            // is resolved with the quantity as an extra argument; for example, quantity 3 is
            // passed as 3.
            String resToString = IntKt.resToString(2131952745, context);
            return resToString + " " + IntKt.resToString(2131820554, context, realmGet$quantity());
        }
        if (k.a(group, "boost")) {
            // String.valueOf turns a null from resToString into the text "null" instead of
            // returning null.
            return String.valueOf(IntKt.resToString(2131952744, context));
        }
        return null;
    }

    // Each set bit of mask selects the default value for the matching argument.
    public Product(String str, String str2, float f, String str3, String str4, int i, String str5, boolean z, String str6, String str7, Long l, String str8, int mask, e_2 marker) {
        // Bit 0x40 selects unit and 0x80 selects available. For example, mask 0x5 replaces only id
        // and price, giving "" and 0.0f, and passes every other argument through unchanged.
        this((mask & 1) != 0 ? "" : str, (mask & 2) != 0 ? "" : str2, (mask & 4) != 0 ? 0.0f : f, (mask & 8) != 0 ? "" : str3,
                (mask & 0x10) != 0 ? "" : str4, (mask & 0x20) != 0 ? 0 : i, (mask & 0x40) != 0 ? null : str5,
                (mask & 0x80) != 0 ? false : z, (mask & 0x100) != 0 ? null : str6, (mask & 0x200) != 0 ? null : str7,
                (mask & 0x400) != 0 ? null : l, (mask & 0x800) != 0 ? null : str8);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).b();
        }
    }

    /**
     * Argument order is id, group, price, currency, type, quantity, unit, available, provider_id,
     * provider_plan_id, storePrice, storeCurrency; the mask constructor relies on the same order.
     */
    public Product(String str, String str2, float f, String str3, String str4, int i, String str5, boolean z, String str6, String str7, Long l, String str8) {
        super(0);
        RealmObjectProxy realmObjectProxy;
        // Only id, group, currency and type go through k.f; unit, both provider ids and the store
        // fields may be null.
        k.f("id", str);
        k.f("group", str2);
        k.f("currency", str3);
        k.f("type", str4);
        if (this instanceof RealmObjectProxy) {
            realmObjectProxy = (RealmObjectProxy) this;
        } else {
            realmObjectProxy = null;
        }
        // On a proxy, b() runs before any realmSet$ call, and the writes below dispatch to the
        // proxy's overrides.
        if (realmObjectProxy != null) {
            realmObjectProxy.b();
        }
        realmSet$id(str);
        realmSet$group(str2);
        realmSet$price(f);
        realmSet$currency(str3);
        realmSet$type(str4);
        realmSet$quantity(i);
        realmSet$unit(str5);
        realmSet$available(z);
        realmSet$provider_id(str6);
        realmSet$provider_plan_id(str7);
        realmSet$storePrice(l);
        realmSet$storeCurrency(str8);
    }

    /**
     * Plain field accessors. A proxy subclass overrides each realmGet$/realmSet$ pair, which is
     * why the rest of the class never touches the fields directly.
     */
    @Override
    public boolean realmGet$available() {
        return this.available;
    }

    @Override
    public String realmGet$currency() {
        return this.currency;
    }

    @Override
    public String realmGet$group() {
        return this.group;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public float realmGet$price() {
        return this.price;
    }

    @Override
    public String realmGet$provider_id() {
        return this.provider_id;
    }

    @Override
    public String realmGet$provider_plan_id() {
        return this.provider_plan_id;
    }

    @Override
    public int realmGet$quantity() {
        return this.quantity;
    }

    @Override
    public String realmGet$storeCurrency() {
        return this.storeCurrency;
    }

    @Override
    public Long realmGet$storePrice() {
        return this.storePrice;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public String realmGet$unit() {
        return this.unit;
    }

    /**
     * Setter counterparts store the value with no k.f call; that call appears only in the four
     * public setters and the twelve-argument constructor.
     */
    @Override
    public void realmSet$available(boolean z) {
        this.available = z;
    }

    @Override
    public void realmSet$currency(String str) {
        this.currency = str;
    }

    @Override
    public void realmSet$group(String str) {
        this.group = str;
    }

    @Override
    public void realmSet$id(String str) {
        this.id = str;
    }

    @Override
    public void realmSet$price(float f) {
        this.price = f;
    }

    @Override
    public void realmSet$provider_id(String str) {
        this.provider_id = str;
    }

    @Override
    public void realmSet$provider_plan_id(String str) {
        this.provider_plan_id = str;
    }

    @Override
    public void realmSet$quantity(int i) {
        this.quantity = i;
    }

    @Override
    public void realmSet$storeCurrency(String str) {
        this.storeCurrency = str;
    }

    @Override
    public void realmSet$storePrice(Long l) {
        this.storePrice = l;
    }

    @Override
    public void realmSet$type(String str) {
        this.type = str;
    }

    @Override
    public void realmSet$unit(String str) {
        this.unit = str;
    }
}
