package com.main.models.account;

import com.main.devutilities.BaseLog;
import com.main.devutilities.tracking.BaseTracker;
import com.main.interfaces.CascadingRealmObject;
import com.main.models.ImageUpload;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.com_main_models_account_ImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class Image extends RealmObject implements CascadingRealmObject, com_main_models_account_ImageRealmProxyInterface {
    public static final Companion Companion = new Companion(null);

    private long account_id;
    private int height;
    private long id;
    /**
     * Optional local upload owned by this image; updateWith deletes it from the Realm when it is
     * replaced, and cascadeDelete deletes it when the image goes.
     */
    private ImageUpload imageUpload;
    private Boolean in_review;
    private String url;
    private int width;
    /**
     * Nullable mark; updateWith copies it over, null included.
     */
    private Boolean shouldBeDeleted;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns one below the current largest id when that id is negative, and -1 otherwise. For
         * example, ids {-1, -2} give a max of -1 and a result of -2, while an empty table, a max
         * of 0 or any positive max gives -1.
         */
        public final long getOfflineId(Realm realm) {
            Number maxId;
            Intrinsics.checkNotNullParameter(realm, "realm");
            try {
                maxId = realm.where(Image.class).max("id");
            } catch (ArrayIndexOutOfBoundsException e) {
                BaseLog.INSTANCE.e("Image", "Image model failed get offline id for realm " + realm + " (IndexOutOfBounds: " + e + ')');
                BaseTracker.INSTANCE.trackCaughtException(e);
                e.printStackTrace();
                maxId = null;
            }
            if ((maxId != null) && maxId.longValue() < 0) {
                return maxId.longValue() - 1;
            }
            return -1;
        }
    }

    public Image() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // url starts as an empty string, so getPath returns "" rather than null when there is no
        // upload path.
        realmSet$url("");
    }

    public final long getAccount_id() {
        return realmGet$account_id();
    }

    public final void setAccount_id(long account_id) {
        realmSet$account_id(account_id);
    }

    public final long getId() {
        return realmGet$id();
    }

    public final void setId(long id) {
        realmSet$id(id);
    }

    public final String getUrl() {
        return realmGet$url();
    }

    public final void setUrl(String url) {
        realmSet$url(url);
    }

    public final ImageUpload getImageUpload() {
        return realmGet$imageUpload();
    }

    public final void setImageUpload(ImageUpload imageUpload) {
        realmSet$imageUpload(imageUpload);
    }

    public final Boolean getIn_review() {
        return realmGet$in_review();
    }

    public final void setIn_review(Boolean in_review) {
        realmSet$in_review(in_review);
    }

    public final Boolean getShouldBeDeleted() {
        return realmGet$shouldBeDeleted();
    }

    public final void setShouldBeDeleted(Boolean shouldBeDeleted) {
        this.realmSet$shouldBeDeleted(shouldBeDeleted);
    }

    public final int getHeight() {
        return realmGet$height();
    }

    public final void setHeight(int height) {
        realmSet$height(height);
    }

    public final int getWidth() {
        return realmGet$width();
    }

    public final void setWidth(int width) {
        realmSet$width(width);
    }

    /**
     * The upload is read and deleted before the image itself, because the fields of a deleted
     * Realm object can no longer be read.
     */
    @Override // com.main.interfaces.CascadingRealmObject
    public void cascadeDelete() {
        ImageUpload it = realmGet$imageUpload();
        if (it != null) {
            it.deleteFromRealm();
        }
        deleteFromRealm();
    }

    public final String getPath() {
        ImageUpload imageUpload = realmGet$imageUpload();
        if (imageUpload != null) {
            String imgPath = imageUpload.getImgPath();
            if (imgPath != null) {
                String filePath = "file://".concat(imgPath);
                if (filePath != null) {
                    return filePath;
                }
            }
        }
        return realmGet$url();
    }

    /**
     * Copies url, upload, width, height, in_review and shouldBeDeleted from image, null values
     * included, while id and account_id stay unchanged. A null argument changes nothing.
     */
    public final void updateWith(Image image) {
        if (image != null) {
            realmSet$url(image.realmGet$url());
            // The current upload is deleted from the Realm before the link is replaced, so it is
            // not left behind unlinked.
            ImageUpload currentUpload = realmGet$imageUpload();
            if (currentUpload != null) {
                currentUpload.deleteFromRealm();
            }
            realmSet$imageUpload(image.realmGet$imageUpload());
            realmSet$width(image.realmGet$width());
            realmSet$height(image.realmGet$height());
            realmSet$in_review(image.realmGet$in_review());
            setShouldBeDeleted(image.realmGet$shouldBeDeleted());
        }
    }

    /**
     * Raw field accessors from the proxy interface, which a Realm proxy subclass overrides to
     * reach the database.
     */
    @Override
    public long realmGet$account_id() {
        return this.account_id;
    }

    @Override
    public int realmGet$height() {
        return this.height;
    }

    @Override
    public long realmGet$id() {
        return this.id;
    }

    @Override
    public ImageUpload realmGet$imageUpload() {
        return this.imageUpload;
    }

    @Override
    public Boolean realmGet$in_review() {
        return this.in_review;
    }

    @Override
    public Boolean realmGet$shouldBeDeleted() {
        return this.shouldBeDeleted;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public int realmGet$width() {
        return this.width;
    }

    @Override
    public void realmSet$account_id(long account_id) {
        this.account_id = account_id;
    }

    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageUpload(ImageUpload imageUpload) {
        this.imageUpload = imageUpload;
    }

    @Override
    public void realmSet$in_review(Boolean in_review) {
        this.in_review = in_review;
    }

    @Override
    public void realmSet$shouldBeDeleted(Boolean shouldBeDeleted) {
        this.shouldBeDeleted = shouldBeDeleted;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
}
