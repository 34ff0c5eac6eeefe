/*
 * Holds one feed article's id, title, language, tag and tag label, snippet, image link and web
 * link as a Realm-persisted object. Each public getter and setter reads or writes through a
 * matching realmGet$ or realmSet$ method instead of the field itself, so a subclass that overrides
 * those methods decides where the values live, while a plain instance just uses its own fields. No
 * value is checked or given a default beyond Java's field defaults: id starts at 0 and each string
 * at null.
 */
package com.main.models.feed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Article extends RealmObject {

    /**
     * Only an instance that is also a RealmObjectProxy gets its object context injected; a plain
     * new Article skips this and stays an ordinary in-memory object.
     */
    public Article () {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private long id;
    private String title;
    private String lang;
    private String tag_label;
    private String tag;
    private String snippet;
    private String image_url;
    private String web_url;

    /**
     * The final getters and setters delegate to the realmGet$/realmSet$ pair below; changing how a
     * field is stored means changing that pair, since these wrappers cannot be overridden.
     */
    public final long getId() {
        return this.realmGet$id();
    }

    public final void setId(long id) {
        this.realmSet$id(id);
    }

    public final String getTitle() {
        return this.realmGet$title();
    }

    public final void setTitle(String title) {
        this.realmSet$title(title);
    }

    public final String getLang() {
        return this.realmGet$lang();
    }

    public final void setLang(String lang) {
        this.realmSet$lang(lang);
    }

    public final String getTag_label() {
        return this.realmGet$tag_label();
    }

    public final void setTag_label(String tagLabel) {
        this.realmSet$tag_label(tagLabel);
    }

    public final String getTag() {
        return this.realmGet$tag();
    }

    public final void setTag(String tag) {
        this.realmSet$tag(tag);
    }

    public final String getSnippet() {
        return this.realmGet$snippet();
    }

    public final void setSnippet(String snippet) {
        this.realmSet$snippet(snippet);
    }

    public final String getImage_url() {
        return this.realmGet$image_url();
    }

    public final void setImage_url(String imageUrl) {
        this.realmSet$image_url(imageUrl);
    }

    public final String getWeb_url() {
        return this.realmGet$web_url();
    }

    public final void setWeb_url(String webUrl) {
        this.realmSet$web_url(webUrl);
    }

    /**
     * These accessors are the only code that touches the private fields directly.
     */
    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$title() {
        return this.title;
    }

    public String realmGet$lang() {
        return this.lang;
    }

    public String realmGet$tag_label() {
        return this.tag_label;
    }

    public String realmGet$tag() {
        return this.tag;
    }

    public String realmGet$snippet() {
        return this.snippet;
    }

    public String realmGet$image_url() {
        return this.image_url;
    }

    public String realmGet$web_url() {
        return this.web_url;
    }

    public void realmSet$id(long id) {
        this.id = id;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public void realmSet$lang(String lang) {
        this.lang = lang;
    }

    public void realmSet$tag_label(String tag_label) {
        this.tag_label = tag_label;
    }

    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    public void realmSet$snippet(String snippet) {
        this.snippet = snippet;
    }

    public void realmSet$image_url(String image_url) {
        this.image_url = image_url;
    }

    public void realmSet$web_url(String web_url) {
        this.web_url = web_url;
    }
}
