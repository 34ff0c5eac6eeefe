/*
 * Holds the stored state of one image upload as a Realm object: its source path, whether it came
 * from Facebook, its upload status and progress, and the last error with a retry flag.
 * setErrorState maps a failure to one of four fixed error names plus a retry decision. It passes
 * that change to RealmKt.executeSafeTransaction through the private static helpers. equals and
 * hashCode compare every stored field, so two distinct objects with identical content count as
 * equal.
 */
package com.main.models;

import kotlin.Unit;

import com.main.apis.client.BackendException;
import com.main.devutilities.extensions.RealmKt;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Objects;

import org.chromium.net.NetworkException;

public class ImageUpload extends RealmObject {

    private String key;

    private String imgPath;
    private boolean isFromFacebook;


    private String errorName;
    /**
     * Starts as true, so a fresh upload stays retryable until an error handler changes it; only
     * the 403 and other 4xx branches set it to false.
     */
    private Boolean shouldRetry = true;
    private Integer uploadStatus;


    /**
     * Progress starts at zero for records built with the no-argument constructor.
     */
    private Float uploadProgress = 0.0f;

    public ImageUpload() {
    }

    /**
     * Leaves key unset and isFromFacebook false, while shouldRetry keeps its default of true.
     */
    public ImageUpload(String imgPath, String errorName, Integer uploadStatus, Float uploadProgress) {
        this.imgPath = imgPath;
        this.errorName = errorName;
        this.uploadStatus = uploadStatus;
        this.uploadProgress = uploadProgress;
    }

    public final String getImgPath() {
        return imgPath;
    }

    public final void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public final boolean isFromFacebook() {
        return isFromFacebook;
    }

    public final void setFromFacebook(boolean fromFacebook) {
        isFromFacebook = fromFacebook;
    }

    public final String getErrorName() {
        return errorName;
    }

    /**
     * Each helper writes an error name and retry flag to the given record and returns
     * Unit.INSTANCE, so it can serve as the Kotlin lambda body passed to executeSafeTransaction.
     */
    private static Unit setLimitErrorState(ImageUpload imageUpload, Realm it) {
        imageUpload.setErrorName("upload_error_limit");
        imageUpload.setShouldRetry(false);
        return Unit.INSTANCE;
    }

    private static Unit setImageErrorState(ImageUpload imageUpload, Realm it) {
        imageUpload.setErrorName("upload_error_image");
        imageUpload.setShouldRetry(false);
        return Unit.INSTANCE;
    }

    private static Unit setServerErrorState(ImageUpload imageUpload, Realm it) {
        imageUpload.setErrorName("upload_error_server");
        imageUpload.setShouldRetry(true);
        return Unit.INSTANCE;
    }

    private static Unit setNetworkErrorState(ImageUpload imageUpload, Realm it) {
        imageUpload.setErrorName("upload_error_network");
        imageUpload.setShouldRetry(true);
        return Unit.INSTANCE;
    }

    // Stores the error kind and whether the upload may be retried; other errors are ignored.
    public final void setErrorState(Realm realm, Throwable error) {
        if (error instanceof BackendException) {
            int statusCode = ((BackendException) error).getStatusCode();
            // The 403 test must come before the 4xx range check, or 403 would land in the
            // image-error branch. For example, 404 gives upload_error_image with no retry, and 503
            // gives upload_error_server with retry. A BackendException with a code below 400 or at
            // 600 or above changes nothing.
            if (statusCode == 403) {
                RealmKt.executeSafeTransaction(realm, transactionRealm -> setLimitErrorState(this, transactionRealm));
            } else if (400 <= statusCode && statusCode < 500) {
                RealmKt.executeSafeTransaction(realm, transactionRealm -> setImageErrorState(this, transactionRealm));
            } else if (500 <= statusCode && statusCode < 600) {
                RealmKt.executeSafeTransaction(realm, transactionRealm -> setServerErrorState(this, transactionRealm));
            }
        } else if (error instanceof NetworkException) {
            // Network failures are treated as transient, so the record stays retryable.
            RealmKt.executeSafeTransaction(realm, transactionRealm -> setNetworkErrorState(this, transactionRealm));
        }
    }

    public final void setErrorName(String errorName) {
        this.errorName = errorName;
    }

    public final Boolean getShouldRetry() {
        return this.shouldRetry;
    }

    public final void setShouldRetry(Boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    /**
     * Upload status is reached only through this accessor pair, which equals and hashCode also
     * read.
     */
    public Integer realmGet$uploadStatus() {
        return this.uploadStatus;
    }

    public void realmSet$uploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    @Override
    public int hashCode() {
        // Folds the fields in a fixed order: key, path, error name, retry flag, status, progress
        // and Facebook flag. Each field's hash is added and the sum multiplied by 31 before the
        // next, with null counted as 0. If every field is null except progress 0.0f, and
        // isFromFacebook is false, every part stays 0 and the result is 1237.
        int facebookHash;
        String key = getKey();
        int progressHash = 0;
        int keyPart = 31 * (key != null ? key.hashCode() : 0);
        String imgPath = getImgPath();
        int imgPathPart = (keyPart + (imgPath != null ? imgPath.hashCode() : 0)) * 31;
        String errorName = getErrorName();
        int errorNamePart = (imgPathPart + (errorName != null ? errorName.hashCode() : 0)) * 31;
        Boolean shouldRetry = getShouldRetry();
        int shouldRetryPart = (errorNamePart + (shouldRetry != null ? shouldRetry.hashCode() : 0)) * 31;
        Integer uploadStatus = realmGet$uploadStatus();
        int uploadStatusPart = (shouldRetryPart + (uploadStatus != null ? uploadStatus.intValue() : 0)) * 31;
        Float progress = getUploadProgress();
        if (progress != null) {
            progressHash = progress.hashCode();
        }
        int progressPart = (uploadStatusPart + progressHash) * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        if (isFromFacebook()) {
            facebookHash = 1231;
        } else {
            facebookHash = 1237;
        }
        return progressPart + facebookHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageUpload)) {
            return false;
        }
        String key = getKey();
        ImageUpload other = (ImageUpload) obj;
        // The first differing field returns false; Objects.equals treats two nulls as equal.
        if (!Objects.equals(key, other.getKey()) || !Objects.equals(getImgPath(), other.getImgPath()) || !Objects.equals(getErrorName(), other.getErrorName()) || !Objects.equals(getShouldRetry(), other.getShouldRetry()) || !Objects.equals(realmGet$uploadStatus(), other.realmGet$uploadStatus())) {
            return false;
        }
        Float progress = getUploadProgress();
        Float otherProgress = other.getUploadProgress();
        // Progress matches when both values are null or both hold the same float value; only then
        // does the Facebook flag decide the result.
        if (progress == null ? otherProgress == null : otherProgress != null && progress.floatValue() == otherProgress.floatValue()) {
            return isFromFacebook() == other.isFromFacebook();
        }
        return false;
    }

    public final Float getUploadProgress() {
        return this.uploadProgress;
    }

    public final void setUploadProgress(Float uploadProgress) {
        this.uploadProgress = uploadProgress;
    }
}
