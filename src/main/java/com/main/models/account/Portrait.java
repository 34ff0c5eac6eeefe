/*
 * Realm model for an account's portrait image: remote URLs in three sizes, pixel dimensions, a
 * review flag, a deletion mark and an optional pending ImageUpload. Every public getter and setter
 * goes through the realmGet$/realmSet$ accessors, which a Realm proxy subclass can override so a
 * managed instance reads and writes the database rather than these fields. The URL getters turn
 * null into an empty string, and getPath picks what to display: nothing once marked for deletion,
 * else the upload's local path, else the remote url. cascadeDelete removes the attached upload
 * together with the portrait.
 */
package com.main.models.account;

import com.main.interfaces.CascadingRealmObject;
import com.main.models.ImageUpload;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public class Portrait extends RealmObject implements CascadingRealmObject {

    private long account_id;
    private String url;
    private String url_thumb;
    private String url_card;
    /**
     * Set separately from the URLs; nothing in this class derives it from them.
     */
    private boolean has;
    private Integer width;
    private Integer height;
    private Boolean in_review;
    private ImageUpload imageUpload;
    /**
     * When true, getPath returns null even if a url or upload is present.
     */
    private boolean shouldBeDeleted;

    @Override
    public void cascadeDelete() {
        // The upload reference is read before this object is deleted, because a deleted managed
        // Realm object can no longer be read.
        RealmObject imageUploadRealm = realmGet$imageUpload();
        if (imageUploadRealm != null) {
            imageUploadRealm.deleteFromRealm();
        }
        deleteFromRealm();
    }

    public final long getAccount_id() {
        return realmGet$account_id();
    }

    public final void setAccount_id(long account_id) {
        realmSet$account_id(account_id);
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setUrl(String url) {
        realmSet$url(url);
    }

    public final String getUrl_thumb() {
        return realmGet$url_thumb();
    }

    public final void setUrl_thumb(String url_thumb) {
        realmSet$url_thumb(url_thumb);
    }

    public final String getUrl_card() {
        return realmGet$url_card();
    }

    public final void setUrl_card(String url_card) {
        realmSet$url_card(url_card);
    }

    public final boolean getHas() {
        return realmGet$has();
    }

    public final void setHas(boolean has) {
        realmSet$has(has);
    }

    public final Integer getWidth() {
        return realmGet$width();
    }

    public final void setWidth(Integer width) {
        realmSet$width(width);
    }

    public final Integer getHeight() {
        return realmGet$height();
    }

    public final void setHeight(Integer height) {
        realmSet$height(height);
    }

    public final Boolean getIn_review() {
        return realmGet$in_review();
    }

    public final void setIn_review(Boolean in_review) {
        realmSet$in_review(in_review);
    }

    /**
     * Unlike getUrl_thumb, this never returns null: a missing thumbnail becomes "".
     */
    public final String getUrlThumb() {
        String res = realmGet$url_thumb();
        if (res == null) {
            res = "";
        }
        return res;
    }

    public final String getUrlFull() {
        String res = realmGet$url();
        if (res == null) {
            res = "";
        }
        return res;
    }

    // Falls back to the full image when no card image is set
    public final String getUrlCard() {
        String res = realmGet$url_card();
        if (res == null) {
            // getUrlFull maps a null url to "", so this getter never returns null.
            res = getUrlFull();
        }
        return res;
    }

    public final ImageUpload getImageUpload() {
        return realmGet$imageUpload();
    }

    public final void setImageUpload(ImageUpload imageUpload) {
        realmSet$imageUpload(imageUpload);
    }

    // Prefers a pending upload over the remote url; local paths get a file:// prefix
    public final String getPath() {
        String result;
        // The deletion mark wins over both sources, so a portrait queued for removal shows
        // nothing.
        if (realmGet$shouldBeDeleted()) {
            result = null;
        }
        else if (realmGet$imageUpload() != null) {
            ImageUpload imageUpload = realmGet$imageUpload();
            result = (imageUpload != null) ? imageUpload.getImgPath() : null;
        }
        else if (realmGet$url() != null) {
            result = realmGet$url();
        }
        else {
            result = null;
        }

        if (result != null && !StringsKt.isBlank(result) && !StringsKt.startsWith(result, "http", false)) {
            result = "file://" + result;
        }
        return result;
    }

    /**
     * Checks only the remote url; an upload alone gives false, and an empty url string still gives
     * true.
     */
    public final boolean hasURL() {
        return realmGet$url() != null;
    }

    public final boolean getShouldBeDeleted() {
        return realmGet$shouldBeDeleted();
    }

    public final void setShouldBeDeleted(boolean shouldBeDeleted) {
        realmSet$shouldBeDeleted(shouldBeDeleted);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares every stored field except url_card, so two portraits differing only in card URL
        // are equal.
        if (!(o instanceof Portrait)) return false;

        Portrait portrait = (Portrait) o;

        if (realmGet$account_id() != portrait.realmGet$account_id()) return false;
        if (realmGet$has() != portrait.realmGet$has()) return false;
        if (!Intrinsics.areEqual(realmGet$url(), portrait.realmGet$url())) return false;
        if (!Intrinsics.areEqual(realmGet$url_thumb(), portrait.realmGet$url_thumb())) return false;
        if (!Intrinsics.areEqual(realmGet$width(), portrait.realmGet$width())) return false;
        if (!Intrinsics.areEqual(realmGet$height(), portrait.realmGet$height())) return false;
        if (!Intrinsics.areEqual(realmGet$in_review(), portrait.realmGet$in_review())) return false;
        if (!Intrinsics.areEqual(realmGet$imageUpload(), portrait.realmGet$imageUpload())) return false;
        return realmGet$shouldBeDeleted() == portrait.realmGet$shouldBeDeleted();

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does; the fields that follow
        // are the same ones equals compares, so equal objects hash alike.
        int result = (int) (realmGet$account_id() ^ (realmGet$account_id() >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = 31 * result + (realmGet$has() ? 1231 : 1237);
        result = 31 * result + (realmGet$url() != null ? realmGet$url().hashCode() : 0);
        result = 31 * result + (realmGet$url_thumb() != null ? realmGet$url_thumb().hashCode() : 0);
        // The boxed width is unboxed and added as its own int value; null adds 0.
        result = 31 * result + (realmGet$width() != null ? realmGet$width() : 0);
        result = 31 * result + (realmGet$height() != null ? realmGet$height() : 0);
        result = 31 * result + (realmGet$in_review() != null ? realmGet$in_review().hashCode() : 0);
        result = 31 * result + (realmGet$imageUpload() != null ? realmGet$imageUpload().hashCode() : 0);
        result = 31 * result + (realmGet$shouldBeDeleted() ? 1231 : 1237);
        return result;
    }

    public Portrait() {
        // A Realm proxy needs its object context attached before any accessor below is called,
        // including the setter on the next line.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Only in_review gets a default; width, height and the URL fields start out null.
        realmSet$in_review(false);
    }

    /**
     * Raw field accessors: on an unmanaged instance they touch the plain fields, while a managed
     * proxy replaces them, which is why the public methods above call these rather than the
     * fields.
     */
    public long realmGet$account_id() {
        return account_id;
    }

    public boolean realmGet$has() {
        return has;
    }

    public Integer realmGet$height() {
        return height;
    }

    public ImageUpload realmGet$imageUpload() {
        return imageUpload;
    }

    public Boolean realmGet$in_review() {
        return in_review;
    }

    public boolean realmGet$shouldBeDeleted() {
        return shouldBeDeleted;
    }

    public String realmGet$url() {
        return url;
    }

    public String realmGet$url_card() {
        return url_card;
    }

    public String realmGet$url_thumb() {
        return url_thumb;
    }

    public Integer realmGet$width() {
        return width;
    }

    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    public void realmSet$has(boolean has) {
        this.has = has;
    }

    public void realmSet$height(Integer height) {
        this.height = height;
    }

    public void realmSet$imageUpload(ImageUpload imageUpload) {
        this.imageUpload = imageUpload;
    }

    public void realmSet$in_review(Boolean in_review) {
        this.in_review = in_review;
    }

    public void realmSet$shouldBeDeleted(boolean shouldBeDeleted) {
        this.shouldBeDeleted = shouldBeDeleted;
    }

    public void realmSet$url(String url) {
        this.url = url;
    }

    public void realmSet$url_card(String url_card) {
        this.url_card = url_card;
    }

    public void realmSet$url_thumb(String url_thumb) {
        this.url_thumb = url_thumb;
    }

    public void realmSet$width(Integer width) {
        this.width = width;
    }
}
