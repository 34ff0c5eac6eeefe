/*
 * Records, for one account id, a has flag, an optional outdated flag and the date of the last
 * update, as a Realm-persisted object. All access goes through realmGet$/realmSet$ methods, and
 * each constructor injects object context only for a RealmObjectProxy instance. The Boolean
 * is_outdated can be null, unlike the primitive has.
 */
package com.main.models.location;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Location extends RealmObject {
    private long account_id;
    private boolean has;
    private Boolean is_outdated;
    private Date updated_on;

    public Location() {
        // Mask 15 is binary 1111, so all four arguments take their defaults: account_id 0, has
        // false, is_outdated Boolean.FALSE and updated_on null.
        this(0L, false, null, null, 15, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Location(long accountId, boolean has, Boolean isOutdated, Date updatedOn) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$account_id(accountId);
        this.realmSet$has(has);
        this.realmSet$is_outdated(isOutdated);
        this.realmSet$updated_on(updatedOn);
    }

    public Location(long accountId, boolean has, Boolean isOutdated, Date updatedOn, int mask, DefaultConstructorMarker marker) {
        // A set bit swaps in the default. The defaulted outdated flag is Boolean.FALSE, not null,
        // so it is null only when a caller passes null explicitly with bit 4 clear. For example,
        // mask 8 keeps the first three arguments and sets updatedOn to null.
        this((mask & 1) != 0 ? 0L : accountId, (mask & 2) != 0 ? false : has, (mask & 4) != 0 ? Boolean.FALSE : isOutdated, (mask & 8) != 0 ? null : updatedOn);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final long getAccount_id() {
        return this.realmGet$account_id();
    }

    public final boolean getHas() {
        return this.realmGet$has();
    }

    public final Date getUpdated_on() {
        return this.realmGet$updated_on();
    }

    /**
     * This getter is named is_outdated and its setter set_outdated, instead of following the
     * getX/setX names of the other fields.
     */
    public final Boolean is_outdated() {
        return this.realmGet$is_outdated();
    }

    public final void setAccount_id(long accountId) {
        this.realmSet$account_id(accountId);
    }

    public final void setHas(boolean has) {
        this.realmSet$has(has);
    }

    public final void setUpdated_on(Date updatedOn) {
        this.realmSet$updated_on(updatedOn);
    }

    public final void set_outdated(Boolean isOutdated) {
        this.realmSet$is_outdated(isOutdated);
    }

    public long realmGet$account_id() {
        return this.account_id;
    }

    public boolean realmGet$has() {
        return this.has;
    }

    public Boolean realmGet$is_outdated() {
        return this.is_outdated;
    }

    public Date realmGet$updated_on() {
        return this.updated_on;
    }

    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    public void realmSet$has(boolean has) {
        this.has = has;
    }

    public void realmSet$is_outdated(Boolean is_outdated) {
        this.is_outdated = is_outdated;
    }

    public void realmSet$updated_on(Date updated_on) {
        this.updated_on = updated_on;
    }
}
