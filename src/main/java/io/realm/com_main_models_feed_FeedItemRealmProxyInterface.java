// Stand-in for the accessor interface that Realm's annotation processor generates for FeedItem;
// written from the model's own realmGet$/realmSet$ methods, which it implements.
package io.realm;

/**
 * Eleven persisted fields, each with a realmGet$ reader and a realmSet$ writer of the same name
 * and type.
 */
public interface com_main_models_feed_FeedItemRealmProxyInterface {
    com.main.models.account.Account realmGet$account();
    /**
     * RealmList is used without a type argument here, so nothing in this interface checks the
     * element type at compile time.
     */
    RealmList realmGet$accounts();
    com.main.models.feed.Article realmGet$article();
    String realmGet$benefitType();
    com.main.models.feed.InfoBelt realmGet$infobelt();
    /**
     * key is a boxed Integer rather than int, so a caller of the getter must allow for null.
     */
    Integer realmGet$key();
    com.main.models.RealmMap realmGet$search_filters();
    String realmGet$search_sort();
    com.main.models.feed.Article realmGet$story();
    String realmGet$subtype();
    String realmGet$type();
    void realmSet$account(com.main.models.account.Account account);
    /**
     * The setter takes the same raw RealmList as the getter returns, so any list element type
     * compiles.
     */
    void realmSet$accounts(RealmList accounts);
    void realmSet$article(com.main.models.feed.Article article);
    void realmSet$benefitType(String benefitType);
    void realmSet$infobelt(com.main.models.feed.InfoBelt infobelt);
    void realmSet$key(Integer key);
    void realmSet$search_filters(com.main.models.RealmMap search_filters);
    void realmSet$search_sort(String search_sort);
    void realmSet$story(com.main.models.feed.Article story);
    void realmSet$subtype(String subtype);
    void realmSet$type(String type);
}
