// Stand-in for the accessor interface that Realm's annotation processor generates for Message;
// written from the model's own realmGet$/realmSet$ methods, which it implements.
package io.realm;

/**
 * The accessors Realm uses for the Message model: one get and one set method per field, fifteen of
 * each, named realmGet$ or realmSet$ followed by the field name.
 */
public interface com_main_models_account_message_MessageRealmProxyInterface {
    int realmGet$account_rx_id();
    int realmGet$account_tx_id();
    String realmGet$content();
    java.util.Date realmGet$created_on();
    String realmGet$direction();
    /**
     * Boxed Boolean and Date fields can hold null, while the int and long ones cannot.
     */
    Boolean realmGet$group_created_start();
    Boolean realmGet$group_with_next();
    Boolean realmGet$group_with_previous();
    long realmGet$id();
    int realmGet$isLocal();
    Boolean realmGet$is_new();
    Boolean realmGet$is_seen();
    RealmResults realmGet$messageAccountParents();
    RealmResults realmGet$messageConversationParents();
    String realmGet$syncIsNew();
    void realmSet$account_rx_id(int account_rx_id);
    void realmSet$account_tx_id(int account_tx_id);
    void realmSet$content(String content);
    void realmSet$created_on(java.util.Date created_on);
    void realmSet$direction(String direction);
    void realmSet$group_created_start(Boolean group_created_start);
    void realmSet$group_with_next(Boolean group_with_next);
    void realmSet$group_with_previous(Boolean group_with_previous);
    void realmSet$id(long id);
    void realmSet$isLocal(int isLocal);
    void realmSet$is_new(Boolean is_new);
    void realmSet$is_seen(Boolean is_seen);
    void realmSet$messageAccountParents(RealmResults messageAccountParents);
    void realmSet$messageConversationParents(RealmResults messageConversationParents);
    void realmSet$syncIsNew(String syncIsNew);
}
