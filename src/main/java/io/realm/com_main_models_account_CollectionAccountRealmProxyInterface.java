// Stand-in for the accessor interface that Realm's annotation processor generates for CollectionAccount;
// written from the model's own realmGet$/realmSet$ methods, which it implements.
package io.realm;

public interface com_main_models_account_CollectionAccountRealmProxyInterface {
    RealmList realmGet$accounts();
    String realmGet$cursor_next();
    RealmList realmGet$filter();
    String realmGet$key();
    String realmGet$timestamp();
    Integer realmGet$total_count();
    void realmSet$accounts(RealmList accounts);
    void realmSet$cursor_next(String cursor_next);
    void realmSet$filter(RealmList filter);
    void realmSet$key(String key);
    void realmSet$timestamp(String timestamp);
    void realmSet$total_count(Integer total_count);
}
