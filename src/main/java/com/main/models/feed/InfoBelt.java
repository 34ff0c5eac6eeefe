/*
 * Stores one info belt entry, made of an id, text content and an image link, as a Realm-persisted
 * object that can also be Java-serialized. Its getters and setters reach the fields only through
 * realmGet$/realmSet$ methods, and the constructor injects object context only when the instance
 * is a RealmObjectProxy.
 */
package com.main.models.feed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class InfoBelt extends RealmObject implements Serializable {

    public InfoBelt() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private long id;
    private String content;
    private String image_url;

    public final String getContent() {
        return this.realmGet$content();
    }

    public final void setContent(String content) {
        this.realmSet$content(content);
    }

    public final long getId() {
        return this.realmGet$id();
    }

    public final void setId(long id) {
        this.realmSet$id(id);
    }

    public final String getImage_url() {
        return this.realmGet$image_url();
    }

    public final void setImage_url(String imageUrl) {
        this.realmSet$image_url(imageUrl);
    }

    /**
     * On a plain instance these read and write the fields directly. Nothing is checked, so content
     * and image_url may be null, and id starts at 0.
     */
    public String realmGet$content() {
        return this.content;
    }

    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$image_url() {
        return this.image_url;
    }

    public void realmSet$content(String content) {
        this.content = content;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }
}
