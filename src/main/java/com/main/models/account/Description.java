/*
 * Keeps in Realm a pair of profile texts for one account: self and other, both starting empty,
 * plus review and edit-permission state (in_review, disallow_edit, allow_edit_on). The public
 * getters and setters go through realmGet$ and realmSet$ accessors so that a Realm proxy can back
 * the fields. equals and hashCode compare by value over all six fields rather than by identity.
 */
package com.main.models.account;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public class Description extends RealmObject {

    /**
     * Owning account's id; being a primitive, equals compares it with == and hashCode folds its
     * two 32-bit halves.
     */
    private long account_id;
    /**
     * Nullable state; equals treats null as a distinct value, so null and FALSE are not equal.
     */
    private Boolean in_review;
    private Boolean disallow_edit;
    private Date allow_edit_on;
    private String self;
    private String other;

    /**
     * Starts self and other as empty strings rather than null, while the nullable review fields
     * stay null.
     */
    public Description() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$self("");
        realmSet$other("");
    }

    public final long getAccount_id() {
        return realmGet$account_id();
    }

    public final void setAccount_id(long account_id) {
        realmSet$account_id(account_id);
    }

    public final Boolean getIn_review() {
        return realmGet$in_review();
    }

    public final void setIn_review(Boolean in_review) {
        realmSet$in_review(in_review);
    }

    public final Boolean getDisallow_edit() {
        return realmGet$disallow_edit();
    }

    public final void setDisallow_edit(Boolean disallow_edit) {
        realmSet$disallow_edit(disallow_edit);
    }

    public final Date getAllow_edit_on() {
        return realmGet$allow_edit_on();
    }

    public final void setAllow_edit_on(Date allow_edit_on) {
        realmSet$allow_edit_on(allow_edit_on);
    }

    public final String getSelf() {
        return realmGet$self();
    }

    public final void setSelf(String self) {
        realmSet$self(self);
    }

    public final String getOther() {
        return realmGet$other();
    }

    public final void setOther(String other) {
        realmSet$other(other);
    }

    /**
     * Value equality over account_id, self, other, in_review, disallow_edit and allow_edit_on,
     * where Intrinsics.areEqual treats two nulls as equal. A Realm proxy subclass passes the
     * instanceof test, so a managed copy and an unmanaged copy with the same values compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Description)) {
            return false;
        }
        if (realmGet$account_id() != ((Description) obj).realmGet$account_id()) {
            return false;
        }
        if (!Intrinsics.areEqual(realmGet$self(), ((Description) obj).realmGet$self()) || !Intrinsics.areEqual(realmGet$other(), ((Description) obj).realmGet$other()) || !Intrinsics.areEqual(realmGet$in_review(), ((Description) obj).realmGet$in_review()) || !Intrinsics.areEqual(realmGet$disallow_edit(), ((Description) obj).realmGet$disallow_edit()) || !Intrinsics.areEqual(realmGet$allow_edit_on(), ((Description) obj).realmGet$allow_edit_on())) {
            return false;
        }
        return true;
    }

    /**
     * Combines the same six fields as equals in a 31-multiplier chain, using 0 for each null, so
     * equal objects hash alike. The long id is folded as id ^ (id >>> 32): 1 gives 1, and 2^32
     * also gives 1.
     */
    @Override
    public int hashCode() {
        int inReviewHash;
        long accountId = realmGet$account_id();
        int selfHash = realmGet$self() != null ? realmGet$self().hashCode() : 0;
        int otherHash = realmGet$other() != null ? realmGet$other().hashCode() : 0;
        if (realmGet$in_review() != null) {
            inReviewHash = realmGet$in_review().hashCode();
        } else {
            inReviewHash = 0;
        }
        int disallowEditHash = realmGet$disallow_edit() != null ? realmGet$disallow_edit().hashCode() : 0;
        return (((((((int) (accountId ^ (accountId >>> 32))) * 31 + selfHash) * 31 + otherHash) * 31 + inReviewHash) * 31 + disallowEditHash) * 31) + (realmGet$allow_edit_on() != null ? realmGet$allow_edit_on().hashCode() : 0);
    }

    /**
     * Raw field accessors that a Realm proxy subclass can override to reach the database.
     */
    public long realmGet$account_id() {
        return this.account_id;
    }

    public Date realmGet$allow_edit_on() {
        return this.allow_edit_on;
    }

    public Boolean realmGet$disallow_edit() {
        return this.disallow_edit;
    }

    public Boolean realmGet$in_review() {
        return this.in_review;
    }

    public String realmGet$other() {
        return this.other;
    }

    public String realmGet$self() {
        return this.self;
    }

    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    public void realmSet$allow_edit_on(Date allow_edit_on) {
        this.allow_edit_on = allow_edit_on;
    }

    public void realmSet$disallow_edit(Boolean disallow_edit) {
        this.disallow_edit = disallow_edit;
    }

    public void realmSet$in_review(Boolean in_review) {
        this.in_review = in_review;
    }

    public void realmSet$other(String other) {
        this.other = other;
    }

    public void realmSet$self(String self) {
        this.self = self;
    }
}
