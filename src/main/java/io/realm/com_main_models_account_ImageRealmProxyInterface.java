// Stand-in for the accessor interface that Realm's annotation processor generates for Image;
// written from the model's own realmGet$/realmSet$ methods, which it implements.
package io.realm;

public interface com_main_models_account_ImageRealmProxyInterface {
    long realmGet$account_id();
    int realmGet$height();
    long realmGet$id();
    com.main.models.ImageUpload realmGet$imageUpload();
    Boolean realmGet$in_review();
    Boolean realmGet$shouldBeDeleted();
    String realmGet$url();
    int realmGet$width();
    void realmSet$account_id(long account_id);
    void realmSet$height(int height);
    void realmSet$id(long id);
    void realmSet$imageUpload(com.main.models.ImageUpload imageUpload);
    void realmSet$in_review(Boolean in_review);
    void realmSet$shouldBeDeleted(Boolean shouldBeDeleted);
    void realmSet$url(String url);
    void realmSet$width(int width);
}
