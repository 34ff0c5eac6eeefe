/*
 * Routes each Realm persistence operation for thirty model classes to code written for that class.
 * The operations are copying an object into a realm with optional update by primary key, building
 * column tables, making unmanaged detached copies, importing JSON, mapping classes to and from
 * names, and constructing proxies. Every method tests the class against the same list in the same
 * order and throws the library's missing-proxy exception when nothing matches. Six classes are
 * handled inline; the rest go to static methods on their proxy classes. A thread-local
 * RealmObjectContext is filled just before each proxy is built and cleared after, and a caller's
 * HashMap records objects already handled so shared or circular references resolve to one result.
 */
package io.realm;

import com.main.devutilities.cache.KeyValueObject;
import com.main.models.ImageUpload;
import com.main.models.PreferredFilters;
import com.main.models.RealmKeyValue;
import com.main.models.RealmMap;
import com.main.models.account.Account;
import com.main.models.account.Area;
import com.main.models.account.CollectionAccount;
import com.main.models.account.Description;
import com.main.models.account.Image;
import com.main.models.account.Portrait;
import com.main.models.account.Profile;
import com.main.models.account.ProfileMatch;
import com.main.models.account.Relation;
import com.main.models.account.Restriction;
import com.main.models.account.message.Message;
import com.main.models.appSettings.AppSettings;
import com.main.models.area.AreaSearch;
import com.main.models.area.AreaSearchResult;
import com.main.models.area.SubStringMatch;
import com.main.models.conversation.Conversation;
import com.main.models.feed.Article;
import com.main.models.feed.FeedItem;
import com.main.models.feed.InfoBelt;
import com.main.models.location.Location;
import com.main.models.products.Product;
import com.main.models.products.Subscription;
import com.main.models.products.Transaction;
import com.main.models.test.DebugMenuData;
import com.main.modelsapi.FeedDataApi;

import io.realm.BaseRealm.RealmObjectContext;
import io.realm.annotations.RealmModule;
import io.realm.com_main_devutilities_cache_KeyValueObjectRealmProxy.KeyValueObjectColumnInfo;
import io.realm.com_main_models_ImageUploadRealmProxy.ImageUploadColumnInfo;
import io.realm.com_main_models_PreferredFiltersRealmProxy.PreferredFiltersColumnInfo;
import io.realm.com_main_models_RealmKeyValueRealmProxy.RealmKeyValueColumnInfo;
import io.realm.com_main_models_RealmMapRealmProxy.RealmMapColumnInfo;
import io.realm.com_main_models_account_AccountRealmProxy.AccountColumnInfo;
import io.realm.com_main_models_account_AreaRealmProxy.AreaColumnInfo;
import io.realm.com_main_models_account_CollectionAccountRealmProxy.CollectionAccountColumnInfo;
import io.realm.com_main_models_account_DescriptionRealmProxy.DescriptionColumnInfo;
import io.realm.com_main_models_account_ImageRealmProxy.ImageColumnInfo;
import io.realm.com_main_models_account_PortraitRealmProxy.PortraitColumnInfo;
import io.realm.com_main_models_account_ProfileMatchRealmProxy.ProfileMatchColumnInfo;
import io.realm.com_main_models_account_ProfileRealmProxy.ProfileColumnInfo;
import io.realm.com_main_models_account_RelationRealmProxy.RelationColumnInfo;
import io.realm.com_main_models_account_RestrictionRealmProxy.RestrictionColumnInfo;
import io.realm.com_main_models_account_message_MessageRealmProxy.MessageColumnInfo;
import io.realm.com_main_models_appSettings_AppSettingsRealmProxy.AppSettingsColumnInfo;
import io.realm.com_main_models_area_AreaSearchRealmProxy.AreaSearchColumnInfo;
import io.realm.com_main_models_area_AreaSearchResultRealmProxy.AreaSearchResultColumnInfo;
import io.realm.com_main_models_area_SubStringMatchRealmProxy.SubStringMatchColumnInfo;
import io.realm.com_main_models_conversation_ConversationRealmProxy.ConversationColumnInfo;
import io.realm.com_main_models_feed_ArticleRealmProxy.ArticleColumnInfo;
import io.realm.com_main_models_feed_FeedItemRealmProxy.FeedItemColumnInfo;
import io.realm.com_main_models_feed_InfoBeltRealmProxy.InfoBeltColumnInfo;
import io.realm.com_main_models_location_LocationRealmProxy.LocationColumnInfo;
import io.realm.com_main_models_products_ProductRealmProxy.ProductColumnInfo;
import io.realm.com_main_models_products_SubscriptionRealmProxy.SubscriptionColumnInfo;
import io.realm.com_main_models_products_TransactionRealmProxy.TransactionColumnInfo;
import io.realm.com_main_models_test_DebugMenuDataRealmProxy.DebugMenuDataColumnInfo;
import io.realm.com_main_modelsapi_FeedDataApiRealmProxy.FeedDataApiColumnInfo;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import json.JsonDates;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no per-instance state; its only field is the static class set. Every dispatching
 * method below tests the same thirty classes, and each must list the same ones as MODEL_CLASSES,
 * the schema map and the two name mappings. A class present in one list but absent from another is
 * accepted by some methods and fails with the missing-proxy exception only when a method that
 * lacks it is reached, so additions have to touch every method.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {
    /**
     * Read-only set of the thirty persisted model classes. It is filled once in the static block
     * and handed out unchanged by getModelClasses, so callers share this one instance and cannot
     * add or remove members. Its contents match, one for one, the classes tested in copyOrUpdate,
     * createColumnInfo, createDetachedCopy, the JSON import, the name mappings, newInstance and
     * updateEmbeddedObject.
     */
    public static final Set MODEL_CLASSES;

    static {
        // The capacity of 30 equals the number of add calls that follow. A HashSet keeps no order,
        // so the order of the adds has no effect on the published set; only the final wrap
        // controls what callers may do with it.
        HashSet set = new HashSet<>(30);
        set.add(FeedDataApi.class);
        set.add(DebugMenuData.class);
        set.add(Transaction.class);
        set.add(Subscription.class);
        set.add(Product.class);
        set.add(Location.class);
        set.add(InfoBelt.class);
        set.add(FeedItem.class);
        set.add(Article.class);
        set.add(Conversation.class);
        set.add(SubStringMatch.class);
        set.add(AreaSearchResult.class);
        set.add(AreaSearch.class);
        set.add(AppSettings.class);
        set.add(Message.class);
        set.add(Restriction.class);
        set.add(Relation.class);
        set.add(ProfileMatch.class);
        set.add(Profile.class);
        set.add(Portrait.class);
        set.add(Image.class);
        set.add(Description.class);
        set.add(CollectionAccount.class);
        set.add(Area.class);
        set.add(Account.class);
        set.add(RealmMap.class);
        set.add(RealmKeyValue.class);
        set.add(PreferredFilters.class);
        set.add(ImageUpload.class);
        set.add(KeyValueObject.class);
        // Wrapping in unmodifiableSet makes any add or remove through MODEL_CLASSES throw
        // UnsupportedOperationException, while lookups and iteration work as usual.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * No-argument constructor; the mediator carries no fields of its own, so any instance behaves
     * the same as any other.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Returns a managed object for model in realm. A live proxy already on this thread and an
     * equal configuration comes back unchanged. Otherwise, with update set and a stored row
     * holding the same primary key, that row is overwritten column by column; in every other case
     * a new row is created. cache maps each source to its managed result for one call tree, so an
     * object reached twice or through a cycle yields one row. flags goes unchanged to every
     * OsObjectBuilder and to the nested copy calls.
     */
    @Override
    public final RealmModel copyOrUpdate(Realm realm, RealmModel model, boolean update, HashMap cache, Set flags) {
        // Proxies subclass their model class, so for a proxy the superclass is the class used for
        // dispatch, while an unmanaged object uses its own class. For example a managed
        // Transaction proxy and a plain new Transaction both dispatch as Transaction.class, and
        // the final clazz.cast returns the result under that type.
        Class clazz = model instanceof RealmObjectProxy ? model.getClass().getSuperclass() : model.getClass();
        // FeedDataApi is copied inline together with its feed_items list of FeedItem links. Its
        // primary key is the "id" column, which createColumnInfo stores in columnInfo.g; the other
        // scalar columns are total_count, cursor_next and timestamp.
        if (clazz.equals(FeedDataApi.class)) {
            FeedDataApiColumnInfo columnInfo = (FeedDataApiColumnInfo) realm.schema.getColumnInfo(FeedDataApi.class);
            FeedDataApi feedData = (FeedDataApi) model;
            OsObjectSchemaInfo schemaInfo = com_main_modelsapi_FeedDataApiRealmProxy.B;
            // Only a live proxy can be handed back unchanged. Frozen objects and unmanaged objects
            // skip these checks and continue to the copy steps, so a frozen object always produces
            // a managed copy or update in this realm.
            if (feedData instanceof RealmObjectProxy && !RealmObject.isFrozen(feedData)) {
                RealmObjectProxy proxy = (RealmObjectProxy) feedData;
                // A proxy whose state yields no BaseRealm is treated like an unmanaged object and
                // copied below.
                if (proxy.realmGet$proxyState().f != null) {
                    BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                    // A proxy from a realm opened on another thread is refused with an exception
                    // rather than copied, so a caller must first obtain the object on the writing
                    // thread before passing it here.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Already managed by this Realm file
                    if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                        return (RealmModel) clazz.cast(feedData);
                    }
                }
            }
            // This thread's context object; the update path binds a proxy to the found row through
            // it, and the insert path reads it again for the new row.
            ThreadLocal objectContext = BaseRealm.objectContext;
            RealmObjectContext context = (RealmObjectContext) objectContext.get();
            // A hit means the same source object was already copied earlier in this call tree, for
            // example when two entries of a list point to one object. The earlier managed result
            // is reused and no second row is written.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(feedData);
            if (cached != null) {
                feedData = (FeedDataApi) cached;
            } else {
                RealmSchema schema = realm.schema;
                com_main_modelsapi_FeedDataApiRealmProxyInterface source;
                boolean canUpdate;
                com_main_modelsapi_FeedDataApiRealmProxy realmObject;
                if (update) {
                    // Look for an existing row with the same primary key
                    Table table = schema.getTable(FeedDataApi.class);
                    // columnInfo.g is the column registered for "id" in createColumnInfo.
                    // nativeFindFirstInt returns -1 when no row holds the value; for example, id
                    // 42 in a table without that id gives -1 and the branch below falls back to
                    // inserting.
                    long pkColumn = columnInfo.g;
                    long pkValue = feedData.realmGet$id();
                    long rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
                    if (rowIndex != -1L) {
                        // The proxy is constructed while the context points at the found row, and
                        // the context is cleared in finally even if construction throws. It is put
                        // into cache before any field is written, so a nested FeedItem whose copy
                        // reaches this same source again gets this proxy instead of starting
                        // another copy.
                        try {
                            UncheckedRow row = table.getUncheckedRow(rowIndex);
                            List excludeFields = Collections.EMPTY_LIST;
                            source = feedData;
                            context.set(realm, row, columnInfo, false, excludeFields);
                            realmObject = new com_main_modelsapi_FeedDataApiRealmProxy();
                            cache.put(source, realmObject);
                        } finally {
                            context.clear();
                        }
                        // Writes go through the builder only when a matching row was found, so
                        // canUpdate is true exactly in that case.
                        canUpdate = update;
                    } else {
                        source = feedData;
                        canUpdate = false;
                        realmObject = null;
                    }
                } else {
                    source = feedData;
                    canUpdate = update;
                    realmObject = null;
                }
                // Update path: every column is written again from source, the primary key included
                // with its unchanged value. Values that are null on the source are written too, so
                // they replace what was stored rather than being skipped.
                if (canUpdate) {
                    Table table = schema.getTable(FeedDataApi.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.e, source.realmGet$total_count());
                    builder.addString(columnInfo.f, source.realmGet$cursor_next());
                    builder.addInteger(columnInfo.g, source.realmGet$id());
                    builder.addString(columnInfo.h, source.realmGet$timestamp());
                    // The stored list is replaced as a whole. A null list on the source is written
                    // as an empty list, which clears the stored feed_items; a non-null list is
                    // rebuilt in source order, so an element present twice in the source appears
                    // twice.
                    RealmList items = source.realmGet$feed_items();
                    if (items != null) {
                        RealmList managedItems = new RealmList<>();
                        for (int i = 0; i < items.size(); i++) {
                            FeedItem item = (FeedItem) items.get(i);
                            // Each element becomes a managed FeedItem: the cached result if this
                            // item was already copied in the call tree, otherwise the value
                            // returned by the FeedItem proxy's static c. On this path c receives
                            // true where the insert path below passes update through.
                            FeedItem cachedItem = (FeedItem) cache.get(item);
                            if (cachedItem != null) {
                                managedItems.add(cachedItem);
                            } else {
                                managedItems.add(com_main_models_feed_FeedItemRealmProxy.c(realm, (FeedItemColumnInfo) schema.getColumnInfo(FeedItem.class), item, true, cache, flags));
                            }
                        }
                        // addObjectList receives the fully built managedItems list, so every
                        // element is managed before the row is touched.
                        builder.addObjectList(columnInfo.i, managedItems);
                    } else {
                        builder.addObjectList(columnInfo.i, new RealmList<>());
                    }
                    // Commits the collected values to the row found by the primary-key search;
                    // realmObject is the proxy already bound to that row, so it becomes the
                    // result.
                    builder.updateExistingTopLevelObject();
                    feedData = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(source);
                    if (cachedCopy != null) {
                        feedData = (FeedDataApi) cachedCopy;
                    } else {
                        // Insert path: only the four scalar columns go into the builder. The
                        // feed_items list is filled after the row exists, through the new proxy's
                        // managed list, and the proxy is cached before that so cycles through the
                        // list resolve.
                        Table table = schema.getTable(FeedDataApi.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.e, source.realmGet$total_count());
                        builder.addString(columnInfo.f, source.realmGet$cursor_next());
                        builder.addInteger(columnInfo.g, source.realmGet$id());
                        builder.addString(columnInfo.h, source.realmGet$timestamp());
                        // createNewObject creates the row with the collected values and returns it
                        // for binding.
                        UncheckedRow row = builder.createNewObject();
                        // Binds a fresh proxy to the new row through the same thread-local context
                        // and clears it right after construction, so a later construction on this
                        // thread does not pick up this row.
                        RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(FeedDataApi.class), false, Collections.EMPTY_LIST);
                        com_main_modelsapi_FeedDataApiRealmProxy proxyObject = new com_main_modelsapi_FeedDataApiRealmProxy();
                        newObjectContext.clear();
                        // Cached before any FeedItem is copied, so a FeedItem copy that reaches
                        // this FeedDataApi again resolves to this proxy instead of inserting a
                        // second row with the same id.
                        cache.put(source, proxyObject);
                        RealmList items = source.realmGet$feed_items();
                        if (items != null) {
                            RealmList managedItems = proxyObject.realmGet$feed_items();
                            // Cleared first so that the appended items are the only entries, in
                            // the order they appear in the source list.
                            managedItems.clear();
                            for (int i = 0; i < items.size(); i++) {
                                FeedItem item = (FeedItem) items.get(i);
                                FeedItem cachedItem = (FeedItem) cache.get(item);
                                if (cachedItem != null) {
                                    managedItems.add(cachedItem);
                                } else {
                                    // Here update is passed through as received, unlike the update
                                    // path above where true is passed; elements already in cache
                                    // are added directly without another call.
                                    managedItems.add(com_main_models_feed_FeedItemRealmProxy.c(realm, (FeedItemColumnInfo) schema.getColumnInfo(FeedItem.class), item, update, cache, flags));
                                }
                            }
                        }
                        feedData = proxyObject;
                    }
                }
            }
            // clazz.cast returns the managed proxy under the model type, which the proxy
            // subclasses, so callers receive a FeedDataApi.
            return (RealmModel) clazz.cast(feedData);
        }
        // DebugMenuData is copied inline. It has an integer primary key registered as "key"
        // (columnInfo.e) and 42 further string columns, and no links, so no child copies are made
        // and the cache only records this object itself.
        if (clazz.equals(DebugMenuData.class)) {
            DebugMenuDataColumnInfo columnInfo = (DebugMenuDataColumnInfo) realm.schema.getColumnInfo(DebugMenuData.class);
            DebugMenuData data = (DebugMenuData) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_test_DebugMenuDataRealmProxy.A;
            // Same ownership checks as the FeedDataApi branch: a proxy from another thread throws,
            // and a live proxy whose realm matches this one on the compared configuration value is
            // returned untouched.
            if (data instanceof RealmObjectProxy && !RealmObject.isFrozen(data)) {
                RealmObjectProxy proxy = (RealmObjectProxy) data;
                if (proxy.realmGet$proxyState().f != null) {
                    BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                        return (RealmModel) clazz.cast(data);
                    }
                }
            }
            ThreadLocal objectContext = BaseRealm.objectContext;
            RealmObjectContext context = (RealmObjectContext) objectContext.get();
            // A cached result from earlier in the call tree is reused as is; nothing is written
            // for it a second time.
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(data);
            if (cached != null) {
                data = (DebugMenuData) cached;
            } else {
                RealmSchema schema = realm.schema;
                DebugMenuData realmObject;
                if (update) {
                    Table table = schema.getTable(DebugMenuData.class);
                    // columnInfo.e is the "key" column; the value read from the source is searched
                    // with nativeFindFirstInt, which returns -1 when absent.
                    long pkColumn = columnInfo.e;
                    long pkValue = data.realmGet$key();
                    long rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
                    // Here the update flag itself is cleared when no row has the key, so the
                    // single test below chooses the insert path; FeedDataApi made the same choice
                    // with a separate canUpdate variable.
                    if (rowIndex == -1L) {
                        realmObject = null;
                        update = false;
                    } else {
                        // Builds the proxy for the existing row and caches it under the source
                        // before any write, clearing the context in finally.
                        try {
                            context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                            realmObject = new com_main_models_test_DebugMenuDataRealmProxy();
                            cache.put(data, realmObject);
                        } finally {
                            context.clear();
                        }
                    }
                } else {
                    realmObject = null;
                }
                if (update) {
                    // Overwrites all 43 columns of the found row with the source's values. Null
                    // strings are written as null, and the key column is written again with its
                    // own unchanged value.
                    Table table = schema.getTable(DebugMenuData.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.e, data.realmGet$key());
                    builder.addString(columnInfo.f, data.realmGet$mode_preset());
                    builder.addString(columnInfo.g, data.realmGet$mode_prefer_gender_disallow());
                    builder.addString(columnInfo.h, data.realmGet$mode_origin_required());
                    builder.addString(columnInfo.i, data.realmGet$mode_portrait_required());
                    builder.addString(columnInfo.j, data.realmGet$mode_membership_restrict_relation_rx());
                    builder.addString(columnInfo.k, data.realmGet$mode_restrict_interest());
                    builder.addString(columnInfo.l, data.realmGet$mode_membership_restrict_message());
                    builder.addString(columnInfo.m, data.realmGet$mode_membership_restrict_image());
                    builder.addString(columnInfo.n, data.realmGet$simulate_slow());
                    builder.addString(columnInfo.o, data.realmGet$simulate_profile_meta_change());
                    builder.addString(columnInfo.p, data.realmGet$simulate_empty_list());
                    builder.addString(columnInfo.q, data.realmGet$simulate_image_error());
                    builder.addString(columnInfo.r, data.realmGet$account_reactivate());
                    builder.addString(columnInfo.s, data.realmGet$account_delete());
                    builder.addString(columnInfo.t, data.realmGet$account_email_status());
                    builder.addString(columnInfo.u, data.realmGet$account_risk());
                    builder.addString(columnInfo.v, data.realmGet$account_prompt());
                    builder.addString(columnInfo.w, data.realmGet$account_app_rater());
                    builder.addString(columnInfo.x, data.realmGet$account_image_delete());
                    builder.addString(columnInfo.y, data.realmGet$account_relation_set_new());
                    builder.addString(columnInfo.z, data.realmGet$account_relation_create());
                    builder.addString(columnInfo.A, data.realmGet$account_relation_delete());
                    builder.addString(columnInfo.B, data.realmGet$account_name_restrict());
                    builder.addString(columnInfo.C, data.realmGet$account_description_restrict());
                    builder.addString(columnInfo.D, data.realmGet$account_interest_left());
                    builder.addString(columnInfo.E, data.realmGet$account_message_left());
                    builder.addString(columnInfo.F, data.realmGet$account_in_review());
                    builder.addString(columnInfo.G, data.realmGet$account_name_in_review());
                    builder.addString(columnInfo.H, data.realmGet$account_description_in_review());
                    builder.addString(columnInfo.I, data.realmGet$account_portrait_in_review());
                    builder.addString(columnInfo.J, data.realmGet$account_image_in_review());
                    builder.addString(columnInfo.K, data.realmGet$location_set());
                    builder.addString(columnInfo.L, data.realmGet$location_updated());
                    builder.addString(columnInfo.M, data.realmGet$membership_limited());
                    builder.addString(columnInfo.N, data.realmGet$membership_expire());
                    builder.addString(columnInfo.O, data.realmGet$boost_enable());
                    builder.addString(columnInfo.P, data.realmGet$boost_left());
                    builder.addString(columnInfo.Q, data.realmGet$boost_end_at());
                    builder.addString(columnInfo.R, data.realmGet$membership_subscription_check());
                    builder.addString(columnInfo.S, data.realmGet$membership_subscription_cancel());
                    builder.addString(columnInfo.T, data.realmGet$membership_delete_history());
                    builder.addString(columnInfo.U, data.realmGet$advanced_websocket_close());
                    // Flushes every collected value into the row found by key; data then refers to
                    // the proxy bound to that row.
                    builder.updateExistingTopLevelObject();
                    data = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(data);
                    if (cachedCopy != null) {
                        data = (DebugMenuData) cachedCopy;
                    } else {
                        // Insert path: writes the same 43 columns as the update path and then
                        // creates the row in one call, since no list or link needs to be filled
                        // afterwards.
                        Table table = schema.getTable(DebugMenuData.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.e, data.realmGet$key());
                        builder.addString(columnInfo.f, data.realmGet$mode_preset());
                        builder.addString(columnInfo.g, data.realmGet$mode_prefer_gender_disallow());
                        builder.addString(columnInfo.h, data.realmGet$mode_origin_required());
                        builder.addString(columnInfo.i, data.realmGet$mode_portrait_required());
                        builder.addString(columnInfo.j, data.realmGet$mode_membership_restrict_relation_rx());
                        builder.addString(columnInfo.k, data.realmGet$mode_restrict_interest());
                        builder.addString(columnInfo.l, data.realmGet$mode_membership_restrict_message());
                        builder.addString(columnInfo.m, data.realmGet$mode_membership_restrict_image());
                        builder.addString(columnInfo.n, data.realmGet$simulate_slow());
                        builder.addString(columnInfo.o, data.realmGet$simulate_profile_meta_change());
                        builder.addString(columnInfo.p, data.realmGet$simulate_empty_list());
                        builder.addString(columnInfo.q, data.realmGet$simulate_image_error());
                        builder.addString(columnInfo.r, data.realmGet$account_reactivate());
                        builder.addString(columnInfo.s, data.realmGet$account_delete());
                        builder.addString(columnInfo.t, data.realmGet$account_email_status());
                        builder.addString(columnInfo.u, data.realmGet$account_risk());
                        builder.addString(columnInfo.v, data.realmGet$account_prompt());
                        builder.addString(columnInfo.w, data.realmGet$account_app_rater());
                        builder.addString(columnInfo.x, data.realmGet$account_image_delete());
                        builder.addString(columnInfo.y, data.realmGet$account_relation_set_new());
                        builder.addString(columnInfo.z, data.realmGet$account_relation_create());
                        builder.addString(columnInfo.A, data.realmGet$account_relation_delete());
                        builder.addString(columnInfo.B, data.realmGet$account_name_restrict());
                        builder.addString(columnInfo.C, data.realmGet$account_description_restrict());
                        builder.addString(columnInfo.D, data.realmGet$account_interest_left());
                        builder.addString(columnInfo.E, data.realmGet$account_message_left());
                        builder.addString(columnInfo.F, data.realmGet$account_in_review());
                        builder.addString(columnInfo.G, data.realmGet$account_name_in_review());
                        builder.addString(columnInfo.H, data.realmGet$account_description_in_review());
                        builder.addString(columnInfo.I, data.realmGet$account_portrait_in_review());
                        builder.addString(columnInfo.J, data.realmGet$account_image_in_review());
                        builder.addString(columnInfo.K, data.realmGet$location_set());
                        builder.addString(columnInfo.L, data.realmGet$location_updated());
                        builder.addString(columnInfo.M, data.realmGet$membership_limited());
                        builder.addString(columnInfo.N, data.realmGet$membership_expire());
                        builder.addString(columnInfo.O, data.realmGet$boost_enable());
                        builder.addString(columnInfo.P, data.realmGet$boost_left());
                        builder.addString(columnInfo.Q, data.realmGet$boost_end_at());
                        builder.addString(columnInfo.R, data.realmGet$membership_subscription_check());
                        builder.addString(columnInfo.S, data.realmGet$membership_subscription_cancel());
                        builder.addString(columnInfo.T, data.realmGet$membership_delete_history());
                        builder.addString(columnInfo.U, data.realmGet$advanced_websocket_close());
                        // The new row holds all values at once. The proxy bound to it is cached
                        // under the source, so a repeat of the same object later in the call tree
                        // maps to this row.
                        UncheckedRow row = builder.createNewObject();
                        RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(DebugMenuData.class), false, Collections.EMPTY_LIST);
                        DebugMenuData proxyObject = new com_main_models_test_DebugMenuDataRealmProxy();
                        newObjectContext.clear();
                        cache.put(data, proxyObject);
                        data = proxyObject;
                    }
                }
            }
            return (RealmModel) clazz.cast(data);
        }
        // Transaction is copied inline. Its primary key is the int "key" column (columnInfo.e),
        // and "product" (columnInfo.h) is a single link to Product that is copied through the
        // Product proxy class.
        if (clazz.equals(Transaction.class)) {
            TransactionColumnInfo columnInfo = (TransactionColumnInfo) realm.schema.getColumnInfo(Transaction.class);
            Transaction transaction = (Transaction) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_products_TransactionRealmProxy.A;
            if (transaction instanceof RealmObjectProxy && !RealmObject.isFrozen(transaction)) {
                RealmObjectProxy proxy = (RealmObjectProxy) transaction;
                if (proxy.realmGet$proxyState().f != null) {
                    BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                        return (RealmModel) clazz.cast(transaction);
                    }
                }
            }
            ThreadLocal objectContext = BaseRealm.objectContext;
            RealmObjectContext context = (RealmObjectContext) objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(transaction);
            if (cached != null) {
                transaction = (Transaction) cached;
            } else {
                RealmSchema schema = realm.schema;
                boolean canUpdate;
                Transaction realmObject;
                if (update) {
                    Table table = schema.getTable(Transaction.class);
                    long pkColumn = columnInfo.e;
                    // The int key widens to long for the search; for example key 7 is looked up as
                    // 7L in the "key" column.
                    int pkValue = transaction.realmGet$key();
                    long rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
                    // A row with this key exists: the proxy bound to it is cached first and the
                    // context cleared in finally, then canUpdate becomes true.
                    if (rowIndex != -1L) {
                        try {
                            context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                            realmObject = new com_main_models_products_TransactionRealmProxy();
                            cache.put(transaction, realmObject);
                        } finally {
                            context.clear();
                        }
                        canUpdate = update;
                    } else {
                        canUpdate = false;
                        realmObject = null;
                    }
                } else {
                    canUpdate = update;
                    realmObject = null;
                }
                if (canUpdate) {
                    Table table = schema.getTable(Transaction.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.e, transaction.realmGet$key());
                    builder.addString(columnInfo.f, transaction.realmGet$id());
                    builder.addString(columnInfo.g, transaction.realmGet$method_label());
                    Product product = transaction.realmGet$product();
                    // A missing product is stored as a null link rather than skipped, so updating
                    // a Transaction whose product is null clears a previously stored link.
                    if (product == null) {
                        builder.addNull(columnInfo.h);
                    } else {
                        // An already-copied product is linked directly. Otherwise the Product
                        // proxy's static c is called with true as its update argument, and the
                        // value it returns is linked.
                        Product cachedProduct = (Product) cache.get(product);
                        if (cachedProduct != null) {
                            builder.addObject(columnInfo.h, cachedProduct);
                        } else {
                            builder.addObject(columnInfo.h, com_main_models_products_ProductRealmProxy.c(realm, (ProductColumnInfo) schema.getColumnInfo(Product.class), product, true, cache, flags));
                        }
                    }
                    // timestamp is written after the product link; every column of the row is
                    // covered before the commit.
                    builder.addString(columnInfo.i, transaction.realmGet$timestamp());
                    builder.updateExistingTopLevelObject();
                    transaction = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(transaction);
                    if (cachedCopy != null) {
                        transaction = (Transaction) cachedCopy;
                    } else {
                        // Insert path: key, id, method_label and timestamp go into the new row,
                        // while the product link is set through the new proxy after the row exists
                        // and after the proxy is cached.
                        Table table = schema.getTable(Transaction.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.e, transaction.realmGet$key());
                        builder.addString(columnInfo.f, transaction.realmGet$id());
                        builder.addString(columnInfo.g, transaction.realmGet$method_label());
                        builder.addString(columnInfo.i, transaction.realmGet$timestamp());
                        UncheckedRow row = builder.createNewObject();
                        RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(Transaction.class), false, Collections.EMPTY_LIST);
                        com_main_models_products_TransactionRealmProxy proxyObject = new com_main_models_products_TransactionRealmProxy();
                        newObjectContext.clear();
                        // Caching happens before the product is copied, so a copy that reaches
                        // this Transaction again finds the proxy in cache.
                        cache.put(transaction, proxyObject);
                        Product product = transaction.realmGet$product();
                        if (product == null) {
                            // A null product leaves the new row with a null link.
                            proxyObject.realmSet$product(null);
                        } else {
                            Product cachedProduct = (Product) cache.get(product);
                            if (cachedProduct != null) {
                                proxyObject.realmSet$product(cachedProduct);
                            } else {
                                // On the insert path update is passed through as received, unlike
                                // the true used on the update path; a cached product is linked
                                // without calling c.
                                proxyObject.realmSet$product(com_main_models_products_ProductRealmProxy.c(realm, (ProductColumnInfo) schema.getColumnInfo(Product.class), product, update, cache, flags));
                            }
                        }
                        transaction = proxyObject;
                    }
                }
            }
            return (RealmModel) clazz.cast(transaction);
        }
        // Subscription follows the Transaction pattern. Its primary key is the int "key" column
        // (columnInfo.e), it has a Product link at columnInfo.i and a nullable boolean
        // cancel_server at columnInfo.j next to its string columns.
        if (clazz.equals(Subscription.class)) {
            SubscriptionColumnInfo columnInfo = (SubscriptionColumnInfo) realm.schema.getColumnInfo(Subscription.class);
            Subscription subscription = (Subscription) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_products_SubscriptionRealmProxy.A;
            if (subscription instanceof RealmObjectProxy && !RealmObject.isFrozen(subscription)) {
                RealmObjectProxy proxy = (RealmObjectProxy) subscription;
                if (proxy.realmGet$proxyState().f != null) {
                    BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                        return (RealmModel) clazz.cast(subscription);
                    }
                }
            }
            ThreadLocal objectContext = BaseRealm.objectContext;
            RealmObjectContext context = (RealmObjectContext) objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(subscription);
            if (cached != null) {
                subscription = (Subscription) cached;
            } else {
                RealmSchema schema = realm.schema;
                com_main_models_products_SubscriptionRealmProxy realmObject;
                boolean canUpdate;
                if (update) {
                    Table table = schema.getTable(Subscription.class);
                    long pkColumn = columnInfo.e;
                    int pkValue = subscription.realmGet$key();
                    long rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
                    // No stored row has this key: realmObject stays null and canUpdate false, so
                    // the insert path runs instead of an update.
                    if (rowIndex == -1L) {
                        realmObject = null;
                        canUpdate = false;
                    } else {
                        // The proxy for the existing row is cached under the source before any
                        // write, and the context is cleared in finally.
                        try {
                            context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                            realmObject = new com_main_models_products_SubscriptionRealmProxy();
                            cache.put(subscription, realmObject);
                        } finally {
                            context.clear();
                        }
                        canUpdate = update;
                    }
                } else {
                    canUpdate = update;
                    realmObject = null;
                }
                if (canUpdate) {
                    Table table = schema.getTable(Subscription.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.e, subscription.realmGet$key());
                    builder.addString(columnInfo.f, subscription.realmGet$id());
                    builder.addString(columnInfo.g, subscription.realmGet$method_label());
                    builder.addString(columnInfo.h, subscription.realmGet$status());
                    Product product = subscription.realmGet$product();
                    // A null product becomes a null link, clearing any stored link on update.
                    if (product == null) {
                        builder.addNull(columnInfo.i);
                    } else {
                        // A product already copied in this call tree is linked directly; otherwise
                        // the Product proxy's static c is called with true as the update argument.
                        Product cachedProduct = (Product) cache.get(product);
                        if (cachedProduct != null) {
                            builder.addObject(columnInfo.i, cachedProduct);
                        } else {
                            builder.addObject(columnInfo.i, com_main_models_products_ProductRealmProxy.c(realm, (ProductColumnInfo) schema.getColumnInfo(Product.class), product, true, cache, flags));
                        }
                    }
                    // cancel_server holds null as well as true or false, since the JSON import
                    // below sets it to null; the value is passed to addBoolean as read from the
                    // source.
                    builder.addBoolean(columnInfo.j, subscription.realmGet$cancel_server());
                    builder.addString(columnInfo.k, subscription.realmGet$cancel_link());
                    builder.addString(columnInfo.l, subscription.realmGet$timestamp());
                    builder.updateExistingTopLevelObject();
                    subscription = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(subscription);
                    if (cachedCopy != null) {
                        subscription = (Subscription) cachedCopy;
                    } else {
                        // Insert path: all scalar columns including cancel_server go into the
                        // builder; the product link is set through the proxy after the row exists.
                        Table table = schema.getTable(Subscription.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.e, subscription.realmGet$key());
                        builder.addString(columnInfo.f, subscription.realmGet$id());
                        builder.addString(columnInfo.g, subscription.realmGet$method_label());
                        builder.addString(columnInfo.h, subscription.realmGet$status());
                        builder.addBoolean(columnInfo.j, subscription.realmGet$cancel_server());
                        builder.addString(columnInfo.k, subscription.realmGet$cancel_link());
                        builder.addString(columnInfo.l, subscription.realmGet$timestamp());
                        UncheckedRow row = builder.createNewObject();
                        RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(Subscription.class), false, Collections.EMPTY_LIST);
                        com_main_models_products_SubscriptionRealmProxy proxyObject = new com_main_models_products_SubscriptionRealmProxy();
                        newObjectContext.clear();
                        // Cached before the product is copied, so a copy reaching this
                        // Subscription again finds it.
                        cache.put(subscription, proxyObject);
                        Product product = subscription.realmGet$product();
                        if (product == null) {
                            proxyObject.realmSet$product(null);
                        } else {
                            Product cachedProduct = (Product) cache.get(product);
                            if (cachedProduct != null) {
                                proxyObject.realmSet$product(cachedProduct);
                            } else {
                                // update is passed through as received on the insert path.
                                proxyObject.realmSet$product(com_main_models_products_ProductRealmProxy.c(realm, (ProductColumnInfo) schema.getColumnInfo(Product.class), product, update, cache, flags));
                            }
                        }
                        subscription = proxyObject;
                    }
                }
            }
            return (RealmModel) clazz.cast(subscription);
        }
        // Product, and every class handled after it except Location and KeyValueObject, is passed
        // to a static method on its proxy class together with that class's column info and the
        // same model, update, cache and flags. Only FeedDataApi, DebugMenuData, Transaction,
        // Subscription, Location and KeyValueObject are copied inline here.
        if (clazz.equals(Product.class)) {
            return (RealmModel) clazz.cast(com_main_models_products_ProductRealmProxy.c(realm, (ProductColumnInfo) realm.schema.getColumnInfo(Product.class), (Product) model, update, cache, flags));
        }
        // Location is copied inline. Its primary key is the long "account_id" column
        // (columnInfo.e); the other columns are the booleans "has" and "is_outdated" and the Date
        // "updated_on", with no links.
        if (clazz.equals(Location.class)) {
            LocationColumnInfo columnInfo = (LocationColumnInfo) realm.schema.getColumnInfo(Location.class);
            Location location = (Location) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_location_LocationRealmProxy.A;
            if (location instanceof RealmObjectProxy && !RealmObject.isFrozen(location)) {
                RealmObjectProxy proxy = (RealmObjectProxy) location;
                if (proxy.realmGet$proxyState().f != null) {
                    BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                        return (RealmModel) clazz.cast(location);
                    }
                }
            }
            ThreadLocal objectContext = BaseRealm.objectContext;
            RealmObjectContext context = (RealmObjectContext) objectContext.get();
            RealmObjectProxy cached = (RealmObjectProxy) cache.get(location);
            if (cached != null) {
                location = (Location) cached;
            } else {
                RealmSchema schema = realm.schema;
                Location realmObject;
                if (update) {
                    Table table = schema.getTable(Location.class);
                    long pkColumn = columnInfo.e;
                    // Because account_id is the primary key, at most one Location row exists per
                    // account_id; copying a second Location with the same account_id and update
                    // set overwrites that row.
                    long pkValue = location.realmGet$account_id();
                    long rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
                    // No row with this account_id: update is cleared so the insert path runs.
                    if (rowIndex == -1L) {
                        realmObject = null;
                        update = false;
                    } else {
                        try {
                            context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                            realmObject = new com_main_models_location_LocationRealmProxy();
                            cache.put(location, realmObject);
                        } finally {
                            context.clear();
                        }
                    }
                } else {
                    realmObject = null;
                }
                if (update) {
                    Table table = schema.getTable(Location.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.addInteger(columnInfo.e, location.realmGet$account_id());
                    builder.addBoolean(columnInfo.f, location.realmGet$has());
                    builder.addBoolean(columnInfo.g, location.realmGet$is_outdated());
                    // updated_on goes through addDate; a null Date from the source is written as
                    // null.
                    builder.addDate(columnInfo.h, location.realmGet$updated_on());
                    builder.updateExistingTopLevelObject();
                    location = realmObject;
                } else {
                    RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(location);
                    if (cachedCopy != null) {
                        location = (Location) cachedCopy;
                    } else {
                        // Insert path: the same four columns are written and the row created in
                        // one call.
                        Table table = schema.getTable(Location.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.addInteger(columnInfo.e, location.realmGet$account_id());
                        builder.addBoolean(columnInfo.f, location.realmGet$has());
                        builder.addBoolean(columnInfo.g, location.realmGet$is_outdated());
                        builder.addDate(columnInfo.h, location.realmGet$updated_on());
                        UncheckedRow row = builder.createNewObject();
                        RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                        newObjectContext.set(realm, row, schema.getColumnInfo(Location.class), false, Collections.EMPTY_LIST);
                        Location proxyObject = new com_main_models_location_LocationRealmProxy();
                        newObjectContext.clear();
                        // The proxy is cached under the source so repeats in the same call tree
                        // return this row.
                        cache.put(location, proxyObject);
                        location = proxyObject;
                    }
                }
            }
            return (RealmModel) clazz.cast(location);
        }
        if (clazz.equals(InfoBelt.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_InfoBeltRealmProxy.c(realm, (InfoBeltColumnInfo) realm.schema.getColumnInfo(InfoBelt.class), (InfoBelt) model, update, cache, flags));
        }
        if (clazz.equals(FeedItem.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_FeedItemRealmProxy.c(realm, (FeedItemColumnInfo) realm.schema.getColumnInfo(FeedItem.class), (FeedItem) model, update, cache, flags));
        }
        if (clazz.equals(Article.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_ArticleRealmProxy.c(realm, (ArticleColumnInfo) realm.schema.getColumnInfo(Article.class), (Article) model, update, cache, flags));
        }
        if (clazz.equals(Conversation.class)) {
            return (RealmModel) clazz.cast(com_main_models_conversation_ConversationRealmProxy.c(realm, (ConversationColumnInfo) realm.schema.getColumnInfo(Conversation.class), (Conversation) model, update, cache, flags));
        }
        if (clazz.equals(SubStringMatch.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_SubStringMatchRealmProxy.c(realm, (SubStringMatchColumnInfo) realm.schema.getColumnInfo(SubStringMatch.class),
                    (SubStringMatch) model, update, cache, flags));
        }
        if (clazz.equals(AreaSearchResult.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_AreaSearchResultRealmProxy.c(realm,
                    (AreaSearchResultColumnInfo) realm.schema.getColumnInfo(AreaSearchResult.class), (AreaSearchResult) model, update, cache, flags));
        }
        if (clazz.equals(AreaSearch.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_AreaSearchRealmProxy.c(realm, (AreaSearchColumnInfo) realm.schema.getColumnInfo(AreaSearch.class),
                    (AreaSearch) model, update, cache, flags));
        }
        if (clazz.equals(AppSettings.class)) {
            return (RealmModel) clazz.cast(com_main_models_appSettings_AppSettingsRealmProxy.c(realm, (AppSettingsColumnInfo) realm.schema.getColumnInfo(AppSettings.class), (AppSettings) model, update, cache, flags));
        }
        if (clazz.equals(Message.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_message_MessageRealmProxy.c(realm, (MessageColumnInfo) realm.schema.getColumnInfo(Message.class), (Message) model, update, cache, flags));
        }
        if (clazz.equals(Restriction.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_RestrictionRealmProxy.c(realm, (RestrictionColumnInfo) realm.schema.getColumnInfo(Restriction.class), (Restriction) model, update, cache, flags));
        }
        if (clazz.equals(Relation.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_RelationRealmProxy.c(realm, (RelationColumnInfo) realm.schema.getColumnInfo(Relation.class), (Relation) model, update, cache, flags));
        }
        if (clazz.equals(ProfileMatch.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ProfileMatchRealmProxy.c(realm, (ProfileMatchColumnInfo) realm.schema.getColumnInfo(ProfileMatch.class), (ProfileMatch) model, update, cache, flags));
        }
        if (clazz.equals(Profile.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ProfileRealmProxy.c(realm, (ProfileColumnInfo) realm.schema.getColumnInfo(Profile.class),
                    (Profile) model, update, cache, flags));
        }
        if (clazz.equals(Portrait.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_PortraitRealmProxy.c(realm, (PortraitColumnInfo) realm.schema.getColumnInfo(Portrait.class), (Portrait) model, update, cache, flags));
        }
        if (clazz.equals(Image.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ImageRealmProxy.c(realm, (ImageColumnInfo) realm.schema.getColumnInfo(Image.class), (Image) model, update, cache, flags));
        }
        if (clazz.equals(Description.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_DescriptionRealmProxy.c(realm, (DescriptionColumnInfo) realm.schema.getColumnInfo(Description.class), (Description) model, update, cache, flags));
        }
        if (clazz.equals(CollectionAccount.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_CollectionAccountRealmProxy.c(realm, (CollectionAccountColumnInfo) realm.schema.getColumnInfo(CollectionAccount.class), (CollectionAccount) model, update, cache, flags));
        }
        if (clazz.equals(Area.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_AreaRealmProxy.c(realm, (AreaColumnInfo) realm.schema.getColumnInfo(Area.class), (Area) model, update,
                    cache, flags));
        }
        if (clazz.equals(Account.class)) {
            // Account is the one class in this chain whose copy method on its proxy is the static
            // z rather than c.
            return (RealmModel) clazz.cast(com_main_models_account_AccountRealmProxy.z(realm, (AccountColumnInfo) realm.schema.getColumnInfo(Account.class),
                    (Account) model, update, cache, flags));
        }
        if (clazz.equals(RealmMap.class)) {
            return (RealmModel) clazz.cast(com_main_models_RealmMapRealmProxy.c(realm, (RealmMapColumnInfo) realm.schema.getColumnInfo(RealmMap.class), (RealmMap) model, update, cache, flags));
        }
        if (clazz.equals(RealmKeyValue.class)) {
            return (RealmModel) clazz.cast(com_main_models_RealmKeyValueRealmProxy.c(realm, (RealmKeyValueColumnInfo) realm.schema.getColumnInfo(RealmKeyValue.class), (RealmKeyValue) model, update, cache, flags));
        }
        if (clazz.equals(PreferredFilters.class)) {
            return (RealmModel) clazz.cast(com_main_models_PreferredFiltersRealmProxy.c(realm, (PreferredFiltersColumnInfo) realm.schema.getColumnInfo(PreferredFilters.class), (PreferredFilters) model, update, cache, flags));
        }
        if (clazz.equals(ImageUpload.class)) {
            // ImageUpload uses its proxy's static g for the copy.
            return (RealmModel) clazz.cast(com_main_models_ImageUploadRealmProxy.g(realm, (ImageUploadColumnInfo) realm.schema.getColumnInfo(ImageUpload.class), (ImageUpload) model, update, cache, flags));
        }
        // Any class not matched above and not KeyValueObject throws the library's missing-proxy
        // exception; KeyValueObject falls through to the inline code below.
        if (!clazz.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // KeyValueObject is copied inline with a String primary key "key" (columnInfo.e) and a
        // String "value" column (columnInfo.f).
        KeyValueObjectColumnInfo columnInfo = (KeyValueObjectColumnInfo) realm.schema.getColumnInfo(KeyValueObject.class);
        KeyValueObject keyValueObject = (KeyValueObject) model;
        OsObjectSchemaInfo schemaInfo = com_main_devutilities_cache_KeyValueObjectRealmProxy.A;
        // Same ownership checks as the other inline classes: a proxy from another thread throws, a
        // live proxy on a matching realm is returned unchanged.
        if (keyValueObject instanceof RealmObjectProxy && !RealmObject.isFrozen(keyValueObject)) {
            RealmObjectProxy proxy = (RealmObjectProxy) keyValueObject;
            if (proxy.realmGet$proxyState().f != null) {
                BaseRealm otherRealm = (BaseRealm) proxy.realmGet$proxyState().f;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.c.equals(realm.configuration.c)) {
                    return (RealmModel) clazz.cast(keyValueObject);
                }
            }
        }
        ThreadLocal objectContext = BaseRealm.objectContext;
        RealmObjectContext context = (RealmObjectContext) objectContext.get();
        RealmObjectProxy cached = (RealmObjectProxy) cache.get(keyValueObject);
        if (cached != null) {
            keyValueObject = (KeyValueObject) cached;
        } else {
            RealmSchema schema = realm.schema;
            KeyValueObject realmObject;
            if (update) {
                Table table = schema.getTable(KeyValueObject.class);
                long pkColumn = columnInfo.e;
                String pkValue = keyValueObject.realmGet$key();
                long rowIndex;
                // A null String key is looked up with nativeFindFirstNull, so an object whose key
                // is null updates the single row stored with a null key, if any. Any other key is
                // searched with findFirstString.
                if (pkValue == null) {
                    rowIndex = Table.nativeFindFirstNull(table.nativeTableRefPtr, pkColumn);
                } else {
                    rowIndex = table.findFirstString(pkColumn, pkValue);
                }
                // No row holds the key, so update is cleared and a new row is inserted.
                if (rowIndex == -1L) {
                    realmObject = null;
                    update = false;
                } else {
                    // The proxy for the found row is cached under the source before writing, with
                    // the context cleared in finally.
                    try {
                        context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                        realmObject = new com_main_devutilities_cache_KeyValueObjectRealmProxy();
                        cache.put(keyValueObject, realmObject);
                    } finally {
                        context.clear();
                    }
                }
            } else {
                realmObject = null;
            }
            if (update) {
                Table table = schema.getTable(KeyValueObject.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                // Both columns are written, the key unchanged and value replaced, possibly with
                // null.
                builder.addString(columnInfo.e, keyValueObject.realmGet$key());
                builder.addString(columnInfo.f, keyValueObject.realmGet$value());
                builder.updateExistingTopLevelObject();
                keyValueObject = realmObject;
            } else {
                RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(keyValueObject);
                if (cachedCopy != null) {
                    keyValueObject = (KeyValueObject) cachedCopy;
                } else {
                    Table table = schema.getTable(KeyValueObject.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Insert path: key and value form the new row, created in one call.
                    builder.addString(columnInfo.e, keyValueObject.realmGet$key());
                    builder.addString(columnInfo.f, keyValueObject.realmGet$value());
                    UncheckedRow row = builder.createNewObject();
                    RealmObjectContext newObjectContext = (RealmObjectContext) objectContext.get();
                    newObjectContext.set(realm, row, realm.schema.getColumnInfo(KeyValueObject.class), false, Collections.EMPTY_LIST);
                    KeyValueObject proxyObject = new com_main_devutilities_cache_KeyValueObjectRealmProxy();
                    newObjectContext.clear();
                    // Cached so a repeat of this source in the call tree returns the same proxy.
                    cache.put(keyValueObject, proxyObject);
                    keyValueObject = proxyObject;
                }
            }
        }
        return (RealmModel) clazz.cast(keyValueObject);
    }

    /**
     * Builds the column table for one model class from the schema read from the realm. Each branch
     * creates that class's ColumnInfo subclass, fetches the class's object schema by its simple
     * name (the same string getSimpleClassNameImpl returns), and registers each persisted field
     * under identical Java and column names, keeping the returned value in a letter-named field.
     * Those fields are what copyOrUpdate and the JSON import pass to builders and searches. A
     * class outside the thirty throws the missing-proxy exception.
     */
    @Override
    public final ColumnInfo createColumnInfo(Class clazz, OsSchemaInfo schemaInfo) {
        // Checked first because every branch calls clazz.equals, which on null would fail without
        // this message.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (clazz.equals(FeedDataApi.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_modelsapi_FeedDataApiRealmProxy.B;
            // In every branch the first constructor argument equals the number of addColumnDetails
            // calls in that branch, backlinks not counted. FeedDataApi registers five columns, so
            // it passes 5; adding or removing a column means changing both the call list and this
            // count.
            FeedDataApiColumnInfo columnInfo = new FeedDataApiColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FeedDataApi");
            columnInfo.e = columnInfo.addColumnDetails("total_count", "total_count", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("cursor_next", "cursor_next", objectSchemaInfo);
            // "id" lands in g, the field copyOrUpdate and the JSON import read as FeedDataApi's
            // primary-key column.
            columnInfo.g = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            // feed_items is registered like the scalar columns even though copyOrUpdate writes it
            // as a list of FeedItem links.
            columnInfo.i = columnInfo.addColumnDetails("feed_items", "feed_items", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(DebugMenuData.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_test_DebugMenuDataRealmProxy.A;
            // 43 columns: the fields e through z make 22 and A through U make 21, and 22 + 21 =
            // 43.
            DebugMenuDataColumnInfo columnInfo = new DebugMenuDataColumnInfo(43, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DebugMenuData");
            // "key" lands in e, the column used for DebugMenuData primary-key searches.
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("mode_preset", "mode_preset", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("mode_prefer_gender_disallow", "mode_prefer_gender_disallow", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("mode_origin_required", "mode_origin_required", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("mode_portrait_required", "mode_portrait_required", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("mode_membership_restrict_relation_rx", "mode_membership_restrict_relation_rx", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("mode_restrict_interest", "mode_restrict_interest", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("mode_membership_restrict_message", "mode_membership_restrict_message", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("mode_membership_restrict_image", "mode_membership_restrict_image", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("simulate_slow", "simulate_slow", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("simulate_profile_meta_change", "simulate_profile_meta_change", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("simulate_empty_list", "simulate_empty_list", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("simulate_image_error", "simulate_image_error", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("account_reactivate", "account_reactivate", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("account_delete", "account_delete", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("account_email_status", "account_email_status", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("account_risk", "account_risk", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("account_prompt", "account_prompt", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("account_app_rater", "account_app_rater", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("account_image_delete", "account_image_delete", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("account_relation_set_new", "account_relation_set_new", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("account_relation_create", "account_relation_create", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("account_relation_delete", "account_relation_delete", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("account_name_restrict", "account_name_restrict", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("account_description_restrict", "account_description_restrict", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("account_interest_left", "account_interest_left", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("account_message_left", "account_message_left", objectSchemaInfo);
            columnInfo.F = columnInfo.addColumnDetails("account_in_review", "account_in_review", objectSchemaInfo);
            columnInfo.G = columnInfo.addColumnDetails("account_name_in_review", "account_name_in_review", objectSchemaInfo);
            columnInfo.H = columnInfo.addColumnDetails("account_description_in_review", "account_description_in_review", objectSchemaInfo);
            columnInfo.I = columnInfo.addColumnDetails("account_portrait_in_review", "account_portrait_in_review", objectSchemaInfo);
            columnInfo.J = columnInfo.addColumnDetails("account_image_in_review", "account_image_in_review", objectSchemaInfo);
            columnInfo.K = columnInfo.addColumnDetails("location_set", "location_set", objectSchemaInfo);
            columnInfo.L = columnInfo.addColumnDetails("location_updated", "location_updated", objectSchemaInfo);
            columnInfo.M = columnInfo.addColumnDetails("membership_limited", "membership_limited", objectSchemaInfo);
            columnInfo.N = columnInfo.addColumnDetails("membership_expire", "membership_expire", objectSchemaInfo);
            columnInfo.O = columnInfo.addColumnDetails("boost_enable", "boost_enable", objectSchemaInfo);
            columnInfo.P = columnInfo.addColumnDetails("boost_left", "boost_left", objectSchemaInfo);
            columnInfo.Q = columnInfo.addColumnDetails("boost_end_at", "boost_end_at", objectSchemaInfo);
            columnInfo.R = columnInfo.addColumnDetails("membership_subscription_check", "membership_subscription_check", objectSchemaInfo);
            columnInfo.S = columnInfo.addColumnDetails("membership_subscription_cancel", "membership_subscription_cancel", objectSchemaInfo);
            columnInfo.T = columnInfo.addColumnDetails("membership_delete_history", "membership_delete_history", objectSchemaInfo);
            columnInfo.U = columnInfo.addColumnDetails("advanced_websocket_close", "advanced_websocket_close", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Transaction.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_products_TransactionRealmProxy.A;
            // Transaction registers five columns, e through i.
            TransactionColumnInfo columnInfo = new TransactionColumnInfo(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Transaction");
            // "key" goes to e, the primary-key column used by copyOrUpdate and the JSON import.
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("method_label", "method_label", objectSchemaInfo);
            // "product" goes to h, the link column copyOrUpdate fills with addObject or clears
            // with addNull.
            columnInfo.h = columnInfo.addColumnDetails("product", "product", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Subscription.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_products_SubscriptionRealmProxy.A;
            // Subscription registers eight columns, e through l.
            SubscriptionColumnInfo columnInfo = new SubscriptionColumnInfo(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Subscription");
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("method_label", "method_label", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("status", "status", objectSchemaInfo);
            // "product" goes to i and "cancel_server" to j, the two columns written as link and
            // boolean in copyOrUpdate.
            columnInfo.i = columnInfo.addColumnDetails("product", "product", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("cancel_server", "cancel_server", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("cancel_link", "cancel_link", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Product.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_products_ProductRealmProxy.A;
            // Product registers twelve columns, e through p.
            ProductColumnInfo columnInfo = new ProductColumnInfo(12, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Product");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("group", "group", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("price", "price", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("currency", "currency", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("quantity", "quantity", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("unit", "unit", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("available", "available", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("provider_id", "provider_id", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("provider_plan_id", "provider_plan_id", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("storePrice", "storePrice", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("storeCurrency", "storeCurrency", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Location.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_location_LocationRealmProxy.A;
            // Location registers four columns; "account_id" in e is the primary-key column.
            LocationColumnInfo columnInfo = new LocationColumnInfo(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Location");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("has", "has", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("is_outdated", "is_outdated", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("updated_on", "updated_on", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(InfoBelt.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_feed_InfoBeltRealmProxy.A;
            // InfoBelt registers three columns, e through g.
            InfoBeltColumnInfo columnInfo = new InfoBeltColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("InfoBelt");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("image_url", "image_url", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("content", "content", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(FeedItem.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_feed_FeedItemRealmProxy.B;
            // FeedItem registers eleven columns, e through o.
            FeedItemColumnInfo columnInfo = new FeedItemColumnInfo(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FeedItem");
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("subtype", "subtype", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("infobelt", "infobelt", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("article", "article", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("story", "story", objectSchemaInfo);
            // "accounts" and "account" are the two FeedItem fields named by Account's backlinks,
            // so renaming either here requires the matching change in the Account branch.
            columnInfo.k = columnInfo.addColumnDetails("accounts", "accounts", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("account", "account", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("search_sort", "search_sort", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("search_filters", "search_filters", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("benefitType", "benefitType", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Article.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_feed_ArticleRealmProxy.A;
            // Article registers eight columns, e through l.
            ArticleColumnInfo columnInfo = new ArticleColumnInfo(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Article");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("title", "title", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("image_url", "image_url", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("snippet", "snippet", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("lang", "lang", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("web_url", "web_url", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("tag", "tag", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("tag_label", "tag_label", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Conversation.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_conversation_ConversationRealmProxy.B;
            // Conversation registers six columns, e through j.
            ConversationColumnInfo columnInfo = new ConversationColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Conversation");
            // "key" in e is the String primary key the JSON import searches with findFirstString.
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            // "messages" is the field named by Message's first backlink.
            columnInfo.g = columnInfo.addColumnDetails("messages", "messages", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("last_seen", "last_seen", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("cursor_previous", "cursor_previous", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("participant", "participant", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(SubStringMatch.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_area_SubStringMatchRealmProxy.A;
            // SubStringMatch registers three columns, e through g.
            SubStringMatchColumnInfo columnInfo = new SubStringMatchColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SubStringMatch");
            columnInfo.e = columnInfo.addColumnDetails("composite_key", "composite_key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("length", "length", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("offset", "offset", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(AreaSearchResult.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_area_AreaSearchResultRealmProxy.B;
            // AreaSearchResult registers three columns, e through g.
            AreaSearchResultColumnInfo columnInfo = new AreaSearchResultColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AreaSearchResult");
            columnInfo.e = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("query", "query", objectSchemaInfo);
            // "areas" is the field named by AreaSearch's backlink.
            columnInfo.g = columnInfo.addColumnDetails("areas", "areas", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(AreaSearch.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_area_AreaSearchRealmProxy.C;
            // AreaSearch registers seven columns, e through k, plus one backlink that the count
            // leaves out.
            AreaSearchColumnInfo columnInfo = new AreaSearchColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AreaSearch");
            columnInfo.e = columnInfo.addColumnDetails("composite_key", "composite_key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("area_id", "area_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("area_name", "area_name", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("country_code", "country_code", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("country_name", "country_name", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("search_description", "search_description", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("search_matched_substrings", "search_matched_substrings", objectSchemaInfo);
            // The backlink "areaSearchResultsParents" gathers the AreaSearchResult objects whose
            // "areas" field links to this AreaSearch. The class and field names given here must
            // equal a class name and a column registered in that class's branch.
            columnInfo.addBacklinkDetails(schemaInfo, "areaSearchResultsParents", "AreaSearchResult", "areas");
            return columnInfo;
        }
        if (clazz.equals(AppSettings.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_appSettings_AppSettingsRealmProxy.A;
            // AppSettings registers sixteen columns, e through t.
            AppSettingsColumnInfo columnInfo = new AppSettingsColumnInfo(16, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppSettings");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("notification_push_in_interest", "notification_push_in_interest", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("notification_push_in_message", "notification_push_in_message", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("notification_push_in_interest_mutual", "notification_push_in_interest_mutual", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("notification_push_in_message_mutual", "notification_push_in_message_mutual", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("notification_push_in_marketing", "notification_push_in_marketing", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("notification_push_out_interest", "notification_push_out_interest", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("notification_push_out_message", "notification_push_out_message", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("notification_push_out_interest_mutual", "notification_push_out_interest_mutual", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("notification_push_out_message_mutual", "notification_push_out_message_mutual", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("notification_push_out_marketing", "notification_push_out_marketing", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("notification_email_interest", "notification_email_interest", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("notification_email_message", "notification_email_message", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("notification_email_interest_mutual", "notification_email_interest_mutual", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("notification_email_message_mutual", "notification_email_message_mutual", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("notification_email_marketing", "notification_email_marketing", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Message.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_message_MessageRealmProxy.C;
            // Message registers thirteen columns, e through q, plus two backlinks outside that
            // count.
            MessageColumnInfo columnInfo = new MessageColumnInfo(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Message");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("account_tx_id", "account_tx_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("account_rx_id", "account_rx_id", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("created_on", "created_on", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("direction", "direction", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("is_seen", "is_seen", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("is_new", "is_new", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("content", "content", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("group_created_start", "group_created_start", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("group_with_previous", "group_with_previous", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("group_with_next", "group_with_next", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("isLocal", "isLocal", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("syncIsNew", "syncIsNew", objectSchemaInfo);
            // The two backlinks list the Conversation objects whose "messages" contain this
            // Message and the Account objects whose "messages_latest" do.
            columnInfo.addBacklinkDetails(schemaInfo, "messageConversationParents", "Conversation", "messages");
            columnInfo.addBacklinkDetails(schemaInfo, "messageAccountParents", "Account", "messages_latest");
            return columnInfo;
        }
        if (clazz.equals(Restriction.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_RestrictionRealmProxy.A;
            // Restriction registers fifteen columns, e through s.
            RestrictionColumnInfo columnInfo = new RestrictionColumnInfo(15, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Restriction");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name_in_review", "name_in_review", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("name_temp", "name_temp", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("name_disallow_edit", "name_disallow_edit", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("name_allow_edit_on", "name_allow_edit_on", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("portrait_required", "portrait_required", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("origin_disallow_edit", "origin_disallow_edit", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("interest_left", "interest_left", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("interest_new_at", "interest_new_at", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("interest_restrict_state", "interest_restrict_state", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("message_restrict_state", "message_restrict_state", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("message_left", "message_left", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("message_new_at", "message_new_at", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("images_restrict_from", "images_restrict_from", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("relation_rx_restrict", "relation_rx_restrict", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Relation.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_RelationRealmProxy.B;
            // Relation registers twenty-one columns, e through y, plus one backlink.
            RelationColumnInfo columnInfo = new RelationColumnInfo(21, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Relation");
            columnInfo.e = columnInfo.addColumnDetails("composite_key", "composite_key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("user_id", "user_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("tx_relation_type", "tx_relation_type", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("tx_block", "tx_block", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("tx_reject", "tx_reject", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("rx_new", "rx_new", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("rx_relation_type", "rx_relation_type", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("rx_block", "rx_block", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("tx_unmatch", "tx_unmatch", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("rx_boost", "rx_boost", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("list_type", "list_type", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("list_datetime", "list_datetime", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("tx_interest_datetime", "tx_interest_datetime", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("rx_interest_datetime", "rx_interest_datetime", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("api_tx_relation_type", "api_tx_relation_type", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("api_tx_block", "api_tx_block", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("api_tx_reject", "api_tx_reject", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("api_rx_new", "api_rx_new", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("reject", "reject", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("sync_required", "sync_required", objectSchemaInfo);
            // "relationsParents" lists the Account objects whose "relation" field links to this
            // Relation.
            columnInfo.addBacklinkDetails(schemaInfo, "relationsParents", "Account", "relation");
            return columnInfo;
        }
        if (clazz.equals(ProfileMatch.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_ProfileMatchRealmProxy.J;
            // 33 columns: 22 fields e through z plus 11 fields A through K.
            ProfileMatchColumnInfo columnInfo = new ProfileMatchColumnInfo(33, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ProfileMatch");
            columnInfo.e = columnInfo.addColumnDetails("composite_key", "composite_key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("distribution_positive", "distribution_positive", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("distribution_negative", "distribution_negative", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("distribution_unknown", "distribution_unknown", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("origin", "origin", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("seeking", "seeking", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("height", "height", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("height_numeric", "height_numeric", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("sector", "sector", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("education", "education", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("relationship", "relationship", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("have_kids", "have_kids", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("zodiac", "zodiac", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("languages", "languages", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("personality", "personality", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("dislike", "dislike", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("ask", "ask", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("family_values", "family_values", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("relocate", "relocate", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("polygamy_opinion", "polygamy_opinion", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("hijab", "hijab", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("smoking", "smoking", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("drinking", "drinking", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("eating_habits", "eating_habits", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("exercise_habits", "exercise_habits", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("pets", "pets", objectSchemaInfo);
            columnInfo.F = columnInfo.addColumnDetails("want_kids", "want_kids", objectSchemaInfo);
            columnInfo.G = columnInfo.addColumnDetails("hobby", "hobby", objectSchemaInfo);
            columnInfo.H = columnInfo.addColumnDetails("food", "food", objectSchemaInfo);
            columnInfo.I = columnInfo.addColumnDetails("music", "music", objectSchemaInfo);
            columnInfo.J = columnInfo.addColumnDetails("movies", "movies", objectSchemaInfo);
            columnInfo.K = columnInfo.addColumnDetails("sports", "sports", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Profile.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_ProfileRealmProxy.J;
            // 30 columns: 22 fields e through z plus 8 fields A through H.
            ProfileColumnInfo columnInfo = new ProfileColumnInfo(30, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Profile");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("age", "age", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("age_numeric", "age_numeric", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("seeking", "seeking", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("personality", "personality", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("dislike", "dislike", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("ask", "ask", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("relationship", "relationship", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("have_kids", "have_kids", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("height", "height", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("height_numeric", "height_numeric", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("sector", "sector", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("education", "education", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("zodiac", "zodiac", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("languages", "languages", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("family_values", "family_values", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("relocate", "relocate", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("polygamy_opinion", "polygamy_opinion", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("hijab", "hijab", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("smoking", "smoking", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("drinking", "drinking", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("eating_habits", "eating_habits", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("exercise_habits", "exercise_habits", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("pets", "pets", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("want_kids", "want_kids", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("hobby", "hobby", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("food", "food", objectSchemaInfo);
            columnInfo.F = columnInfo.addColumnDetails("music", "music", objectSchemaInfo);
            columnInfo.G = columnInfo.addColumnDetails("movies", "movies", objectSchemaInfo);
            columnInfo.H = columnInfo.addColumnDetails("sports", "sports", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Portrait.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_PortraitRealmProxy.A;
            // Portrait registers ten columns, e through n.
            PortraitColumnInfo columnInfo = new PortraitColumnInfo(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Portrait");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("has", "has", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("url_card", "url_card", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("url_thumb", "url_thumb", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("width", "width", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("height", "height", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("in_review", "in_review", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("imageUpload", "imageUpload", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("shouldBeDeleted", "shouldBeDeleted", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Image.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_ImageRealmProxy.A;
            // Image registers eight columns, e through l.
            ImageColumnInfo columnInfo = new ImageColumnInfo(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Image");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("url", "url", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("width", "width", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("height", "height", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("in_review", "in_review", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("imageUpload", "imageUpload", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("shouldBeDeleted", "shouldBeDeleted", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Description.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_DescriptionRealmProxy.A;
            // Description registers six columns, e through j.
            DescriptionColumnInfo columnInfo = new DescriptionColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Description");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("self", "self", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("other", "other", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("in_review", "in_review", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("disallow_edit", "disallow_edit", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("allow_edit_on", "allow_edit_on", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(CollectionAccount.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_CollectionAccountRealmProxy.C;
            // CollectionAccount registers six columns, e through j; "accounts" is the field named
            // by Account's first backlink.
            CollectionAccountColumnInfo columnInfo = new CollectionAccountColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CollectionAccount");
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("accounts", "accounts", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("filter", "filter", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("total_count", "total_count", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("cursor_next", "cursor_next", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Area.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_AreaRealmProxy.A;
            // Area registers six columns, e through j.
            AreaColumnInfo columnInfo = new AreaColumnInfo(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Area");
            columnInfo.e = columnInfo.addColumnDetails("composite_key", "composite_key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("area_id", "area_id", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("area_name", "area_name", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("country_code", "country_code", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("country_name", "country_name", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("nameTemp", "nameTemp", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(Account.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_account_AccountRealmProxy.F;
            // 27 columns: 22 fields e through z plus 5 fields A through E; three backlinks follow
            // and are not counted.
            AccountColumnInfo columnInfo = new AccountColumnInfo(27, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Account");
            columnInfo.e = columnInfo.addColumnDetails("id", "id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("relation_disallow", "relation_disallow", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("gender", "gender", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("flag_banned", "flag_banned", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("flag_inactive", "flag_inactive", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("home", "home", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("origin", "origin", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("in_review", "in_review", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("is_new", "is_new", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("online_state", "online_state", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("plus_member", "plus_member", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("match_score", "match_score", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("distance", "distance", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("notify_message", "notify_message", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("profile", "profile", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("profile_prefer_tx", "profile_prefer_tx", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("profile_prefer_rx", "profile_prefer_rx", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("profile_match", "profile_match", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("description", "description", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("portrait", "portrait", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("images_count", "images_count", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("images", "images", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("relation", "relation", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("messages_latest", "messages_latest", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("isNotificationDecremented", "isNotificationDecremented", objectSchemaInfo);
            // The three backlinks gather the CollectionAccount objects listing this Account in
            // "accounts", and the FeedItem objects holding it in "accounts" or in "account". Each
            // source name must match a column registered in the named class's branch.
            columnInfo.addBacklinkDetails(schemaInfo, "collectionAccountParents", "CollectionAccount", "accounts");
            columnInfo.addBacklinkDetails(schemaInfo, "feedAccountsParents", "FeedItem", "accounts");
            columnInfo.addBacklinkDetails(schemaInfo, "feedAccountParents", "FeedItem", "account");
            return columnInfo;
        }
        if (clazz.equals(RealmMap.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_RealmMapRealmProxy.B;
            // RealmMap registers two columns; "data" is registered first and so occupies e, with
            // "key" in f.
            RealmMapColumnInfo columnInfo = new RealmMapColumnInfo(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmMap");
            columnInfo.e = columnInfo.addColumnDetails("data", "data", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(RealmKeyValue.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_RealmKeyValueRealmProxy.A;
            // RealmKeyValue registers three columns: dbKey, key and value in e, f and g.
            RealmKeyValueColumnInfo columnInfo = new RealmKeyValueColumnInfo(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmKeyValue");
            columnInfo.e = columnInfo.addColumnDetails("dbKey", "dbKey", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(PreferredFilters.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_PreferredFiltersRealmProxy.Z;
            // 39 columns: 22 fields e through z plus 17 fields A through Q.
            PreferredFiltersColumnInfo columnInfo = new PreferredFiltersColumnInfo(39, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PreferredFilters");
            columnInfo.e = columnInfo.addColumnDetails("account_id", "account_id", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("options_max_count", "options_max_count", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("count_filled", "count_filled", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("count_min", "count_min", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("count_total", "count_total", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("gender_disallow_edit", "gender_disallow_edit", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("gender", "gender", objectSchemaInfo);
            columnInfo.l = columnInfo.addColumnDetails("home", "home", objectSchemaInfo);
            columnInfo.m = columnInfo.addColumnDetails("origin", "origin", objectSchemaInfo);
            columnInfo.n = columnInfo.addColumnDetails("distance_max", "distance_max", objectSchemaInfo);
            columnInfo.o = columnInfo.addColumnDetails("age_min", "age_min", objectSchemaInfo);
            columnInfo.p = columnInfo.addColumnDetails("age_max", "age_max", objectSchemaInfo);
            columnInfo.q = columnInfo.addColumnDetails("seeking", "seeking", objectSchemaInfo);
            columnInfo.r = columnInfo.addColumnDetails("personality", "personality", objectSchemaInfo);
            columnInfo.s = columnInfo.addColumnDetails("dislike", "dislike", objectSchemaInfo);
            columnInfo.t = columnInfo.addColumnDetails("ask", "ask", objectSchemaInfo);
            columnInfo.u = columnInfo.addColumnDetails("relationship", "relationship", objectSchemaInfo);
            columnInfo.v = columnInfo.addColumnDetails("have_kids", "have_kids", objectSchemaInfo);
            columnInfo.w = columnInfo.addColumnDetails("height_min", "height_min", objectSchemaInfo);
            columnInfo.x = columnInfo.addColumnDetails("height_max", "height_max", objectSchemaInfo);
            columnInfo.y = columnInfo.addColumnDetails("sector", "sector", objectSchemaInfo);
            columnInfo.z = columnInfo.addColumnDetails("education", "education", objectSchemaInfo);
            columnInfo.A = columnInfo.addColumnDetails("zodiac", "zodiac", objectSchemaInfo);
            columnInfo.B = columnInfo.addColumnDetails("languages", "languages", objectSchemaInfo);
            columnInfo.C = columnInfo.addColumnDetails("family_values", "family_values", objectSchemaInfo);
            columnInfo.D = columnInfo.addColumnDetails("relocate", "relocate", objectSchemaInfo);
            columnInfo.E = columnInfo.addColumnDetails("polygamy_opinion", "polygamy_opinion", objectSchemaInfo);
            columnInfo.F = columnInfo.addColumnDetails("hijab", "hijab", objectSchemaInfo);
            columnInfo.G = columnInfo.addColumnDetails("smoking", "smoking", objectSchemaInfo);
            columnInfo.H = columnInfo.addColumnDetails("drinking", "drinking", objectSchemaInfo);
            columnInfo.I = columnInfo.addColumnDetails("eating_habits", "eating_habits", objectSchemaInfo);
            columnInfo.J = columnInfo.addColumnDetails("exercise_habits", "exercise_habits", objectSchemaInfo);
            columnInfo.K = columnInfo.addColumnDetails("pets", "pets", objectSchemaInfo);
            columnInfo.L = columnInfo.addColumnDetails("want_kids", "want_kids", objectSchemaInfo);
            columnInfo.M = columnInfo.addColumnDetails("hobby", "hobby", objectSchemaInfo);
            columnInfo.N = columnInfo.addColumnDetails("food", "food", objectSchemaInfo);
            columnInfo.O = columnInfo.addColumnDetails("music", "music", objectSchemaInfo);
            columnInfo.P = columnInfo.addColumnDetails("movies", "movies", objectSchemaInfo);
            columnInfo.Q = columnInfo.addColumnDetails("sports", "sports", objectSchemaInfo);
            return columnInfo;
        }
        if (clazz.equals(ImageUpload.class)) {
            OsObjectSchemaInfo expectedInfo = com_main_models_ImageUploadRealmProxy.A;
            // ImageUpload registers seven columns, e through k.
            ImageUploadColumnInfo columnInfo = new ImageUploadColumnInfo(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ImageUpload");
            columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
            columnInfo.f = columnInfo.addColumnDetails("imgPath", "imgPath", objectSchemaInfo);
            columnInfo.g = columnInfo.addColumnDetails("errorName", "errorName", objectSchemaInfo);
            columnInfo.h = columnInfo.addColumnDetails("shouldRetry", "shouldRetry", objectSchemaInfo);
            columnInfo.i = columnInfo.addColumnDetails("uploadStatus", "uploadStatus", objectSchemaInfo);
            columnInfo.j = columnInfo.addColumnDetails("uploadProgress", "uploadProgress", objectSchemaInfo);
            columnInfo.k = columnInfo.addColumnDetails("isFromFacebook", "isFromFacebook", objectSchemaInfo);
            return columnInfo;
        }
        // Anything not matched by now and not KeyValueObject throws the missing-proxy exception.
        if (!clazz.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        OsObjectSchemaInfo expectedInfo = com_main_devutilities_cache_KeyValueObjectRealmProxy.A;
        // KeyValueObject registers its two columns, key then value, in e and f.
        KeyValueObjectColumnInfo columnInfo = new KeyValueObjectColumnInfo(2, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("KeyValueObject");
        columnInfo.e = columnInfo.addColumnDetails("key", "key", objectSchemaInfo);
        columnInfo.f = columnInfo.addColumnDetails("value", "value", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Returns an unmanaged copy of a managed object, read field by field through the proxy. cache
     * maps each source to a CacheData holding the copy and the smallest depth at which that source
     * was reached, so an object met several times is copied once and cycles end. Top-level calls
     * here work at depth 0, and linked or listed children are copied at depth 1 by static methods
     * on the child's proxy class. The model is expected to be a proxy, because dispatch goes by
     * its superclass.
     */
    @Override
    public final RealmModel createDetachedCopy(RealmModel model, HashMap cache) {
        // For a proxy the superclass is the model class; for example a managed Conversation proxy
        // dispatches as Conversation.class and the copy is a plain Conversation.
        Class superclass = model.getClass().getSuperclass();
        boolean isFeedData = superclass.equals(FeedDataApi.class);
        // index is declared once and starts at 0. Each branch uses it for at most one loop, so a
        // branch with two loops needs its own counter for the other, as CollectionAccount does
        // with i for its accounts.
        int index = 0;
        if (isFeedData) {
            com_main_modelsapi_FeedDataApiRealmProxyInterface source = (FeedDataApi) model;
            OsObjectSchemaInfo schemaInfo = com_main_modelsapi_FeedDataApiRealmProxy.B;
            CacheData cacheData = (CacheData) cache.get(source);
            FeedDataApi copy;
            // No entry yet: a new unmanaged object is created and recorded at depth 0 before any
            // field is read, so a cycle that leads back to this source returns this same object
            // instead of recursing forever.
            if (cacheData == null) {
                copy = new FeedDataApi();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                // An entry at depth 0 or less is already complete for a top-level copy and is
                // returned at once. An entry with a larger depth, for example 1 left by a nested
                // copy, is reused, lowered to 0 and refilled with every field below.
                if (minDepth <= 0) {
                    copy = (FeedDataApi) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (FeedDataApi) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$total_count(source.realmGet$total_count());
            copy.realmSet$cursor_next(source.realmGet$cursor_next());
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$timestamp(source.realmGet$timestamp());
            RealmList items = source.realmGet$feed_items();
            // A new RealmList is attached to the copy before filling, so the detached object never
            // holds the managed list itself. Each FeedItem is copied by its proxy's static d with
            // depth 1, in source order.
            RealmList copiedItems = new RealmList<>();
            copy.realmSet$feed_items(copiedItems);
            int size = items.size();
            for (; index < size; index++) {
                copiedItems.add(com_main_models_feed_FeedItemRealmProxy.d((FeedItem) items.get(index), 1, cache));
            }
            return (RealmModel) superclass.cast(copy);
        }
        // All 43 DebugMenuData values are scalars, so the copy is a field-by-field transfer with
        // no child copies and the cache holds only this object.
        if (superclass.equals(DebugMenuData.class)) {
            DebugMenuData source = (DebugMenuData) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_test_DebugMenuDataRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            DebugMenuData copy;
            if (cacheData == null) {
                copy = new DebugMenuData();
                // Recorded at depth 0 before the fields are read, like every branch here.
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (DebugMenuData) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (DebugMenuData) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$mode_preset(source.realmGet$mode_preset());
            copy.realmSet$mode_prefer_gender_disallow(source.realmGet$mode_prefer_gender_disallow());
            copy.realmSet$mode_origin_required(source.realmGet$mode_origin_required());
            copy.realmSet$mode_portrait_required(source.realmGet$mode_portrait_required());
            copy.realmSet$mode_membership_restrict_relation_rx(source.realmGet$mode_membership_restrict_relation_rx());
            copy.realmSet$mode_restrict_interest(source.realmGet$mode_restrict_interest());
            copy.realmSet$mode_membership_restrict_message(source.realmGet$mode_membership_restrict_message());
            copy.realmSet$mode_membership_restrict_image(source.realmGet$mode_membership_restrict_image());
            copy.realmSet$simulate_slow(source.realmGet$simulate_slow());
            copy.realmSet$simulate_profile_meta_change(source.realmGet$simulate_profile_meta_change());
            copy.realmSet$simulate_empty_list(source.realmGet$simulate_empty_list());
            copy.realmSet$simulate_image_error(source.realmGet$simulate_image_error());
            copy.realmSet$account_reactivate(source.realmGet$account_reactivate());
            copy.realmSet$account_delete(source.realmGet$account_delete());
            copy.realmSet$account_email_status(source.realmGet$account_email_status());
            copy.realmSet$account_risk(source.realmGet$account_risk());
            copy.realmSet$account_prompt(source.realmGet$account_prompt());
            copy.realmSet$account_app_rater(source.realmGet$account_app_rater());
            copy.realmSet$account_image_delete(source.realmGet$account_image_delete());
            copy.realmSet$account_relation_set_new(source.realmGet$account_relation_set_new());
            copy.realmSet$account_relation_create(source.realmGet$account_relation_create());
            copy.realmSet$account_relation_delete(source.realmGet$account_relation_delete());
            copy.realmSet$account_name_restrict(source.realmGet$account_name_restrict());
            copy.realmSet$account_description_restrict(source.realmGet$account_description_restrict());
            copy.realmSet$account_interest_left(source.realmGet$account_interest_left());
            copy.realmSet$account_message_left(source.realmGet$account_message_left());
            copy.realmSet$account_in_review(source.realmGet$account_in_review());
            copy.realmSet$account_name_in_review(source.realmGet$account_name_in_review());
            copy.realmSet$account_description_in_review(source.realmGet$account_description_in_review());
            copy.realmSet$account_portrait_in_review(source.realmGet$account_portrait_in_review());
            copy.realmSet$account_image_in_review(source.realmGet$account_image_in_review());
            copy.realmSet$location_set(source.realmGet$location_set());
            copy.realmSet$location_updated(source.realmGet$location_updated());
            copy.realmSet$membership_limited(source.realmGet$membership_limited());
            copy.realmSet$membership_expire(source.realmGet$membership_expire());
            copy.realmSet$boost_enable(source.realmGet$boost_enable());
            copy.realmSet$boost_left(source.realmGet$boost_left());
            copy.realmSet$boost_end_at(source.realmGet$boost_end_at());
            copy.realmSet$membership_subscription_check(source.realmGet$membership_subscription_check());
            copy.realmSet$membership_subscription_cancel(source.realmGet$membership_subscription_cancel());
            copy.realmSet$membership_delete_history(source.realmGet$membership_delete_history());
            copy.realmSet$advanced_websocket_close(source.realmGet$advanced_websocket_close());
            return (RealmModel) superclass.cast(copy);
        }
        // Transaction copies its four scalar fields directly and its product through the Product
        // proxy's static d with depth 1, sharing the same cache.
        if (superclass.equals(Transaction.class)) {
            Transaction source = (Transaction) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_products_TransactionRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            Transaction copy;
            if (cacheData == null) {
                copy = new Transaction();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (Transaction) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (Transaction) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$method_label(source.realmGet$method_label());
            // The product is passed as read from the source; whatever d returns is set on the
            // copy, and a product met earlier in the call tree comes through the shared cache.
            copy.realmSet$product(com_main_models_products_ProductRealmProxy.d(source.realmGet$product(), 1, cache));
            copy.realmSet$timestamp(source.realmGet$timestamp());
            return (RealmModel) superclass.cast(copy);
        }
        // Subscription copies its scalar fields directly and its product through the Product
        // proxy's static d with depth 1.
        if (superclass.equals(Subscription.class)) {
            com_main_models_products_SubscriptionRealmProxyInterface source = (Subscription) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_products_SubscriptionRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            Subscription copy;
            if (cacheData == null) {
                copy = new Subscription();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (Subscription) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (Subscription) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$id(source.realmGet$id());
            copy.realmSet$method_label(source.realmGet$method_label());
            copy.realmSet$status(source.realmGet$status());
            // The product copy shares cache with the rest of the call, so a Product linked from
            // several subscriptions in one call is looked up in the same map.
            copy.realmSet$product(com_main_models_products_ProductRealmProxy.d(source.realmGet$product(), 1, cache));
            copy.realmSet$cancel_server(source.realmGet$cancel_server());
            copy.realmSet$cancel_link(source.realmGet$cancel_link());
            copy.realmSet$timestamp(source.realmGet$timestamp());
            return (RealmModel) superclass.cast(copy);
        }
        // Classes not copied inline pass depth 0, the top-level depth, to a static method on their
        // proxy class; most use d, Account uses A and ImageUpload uses h.
        if (superclass.equals(Product.class)) {
            return (RealmModel) superclass.cast(com_main_models_products_ProductRealmProxy.d((Product) model, 0, cache));
        }
        // Location has four scalar fields and no links, so the copy is a plain transfer once the
        // cache check passes.
        if (superclass.equals(Location.class)) {
            Location source = (Location) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_location_LocationRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            Location copy;
            if (cacheData == null) {
                copy = new Location();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (Location) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (Location) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$account_id(source.realmGet$account_id());
            copy.realmSet$has(source.realmGet$has());
            copy.realmSet$is_outdated(source.realmGet$is_outdated());
            copy.realmSet$updated_on(source.realmGet$updated_on());
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(InfoBelt.class)) {
            return (RealmModel) superclass.cast(com_main_models_feed_InfoBeltRealmProxy.d((InfoBelt) model, 0, cache));
        }
        if (superclass.equals(FeedItem.class)) {
            return (RealmModel) superclass.cast(com_main_models_feed_FeedItemRealmProxy.d((FeedItem) model, 0, cache));
        }
        if (superclass.equals(Article.class)) {
            return (RealmModel) superclass.cast(com_main_models_feed_ArticleRealmProxy.d((Article) model, 0, cache));
        }
        // Conversation is copied inline: its messages list element by element at depth 1, and its
        // participant Account through the Account proxy's static A at depth 1.
        if (superclass.equals(Conversation.class)) {
            com_main_models_conversation_ConversationRealmProxyInterface source = (Conversation) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_conversation_ConversationRealmProxy.B;
            CacheData cacheData = (CacheData) cache.get(source);
            Conversation copy;
            if (cacheData == null) {
                copy = new Conversation();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (Conversation) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (Conversation) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$timestamp(source.realmGet$timestamp());
            // The messages list gets a fresh RealmList attached to the copy, filled in source
            // order through the Message proxy's static d.
            RealmList messages = source.realmGet$messages();
            RealmList copiedMessages = new RealmList<>();
            copy.realmSet$messages(copiedMessages);
            int size = messages.size();
            for (; index < size; index++) {
                copiedMessages.add(com_main_models_account_message_MessageRealmProxy.d((Message) messages.get(index), 1, cache));
            }
            copy.realmSet$last_seen(source.realmGet$last_seen());
            copy.realmSet$cursor_previous(source.realmGet$cursor_previous());
            // participant is passed to A as read, with the shared cache, so an Account also
            // reached through another path in this call resolves to one detached object.
            copy.realmSet$participant(com_main_models_account_AccountRealmProxy.A(source.realmGet$participant(), 1,
                    cache));
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(SubStringMatch.class)) {
            return (RealmModel) superclass.cast(com_main_models_area_SubStringMatchRealmProxy.d((SubStringMatch) model, 0, cache));
        }
        // AreaSearchResult copies timestamp and query, then rebuilds areas as a new list of
        // AreaSearch copies made at depth 1.
        if (superclass.equals(AreaSearchResult.class)) {
            com_main_models_area_AreaSearchResultRealmProxyInterface source = (AreaSearchResult) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_area_AreaSearchResultRealmProxy.B;
            CacheData cacheData = (CacheData) cache.get(source);
            AreaSearchResult copy;
            if (cacheData == null) {
                copy = new AreaSearchResult();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (AreaSearchResult) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (AreaSearchResult) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$timestamp(source.realmGet$timestamp());
            copy.realmSet$query(source.realmGet$query());
            RealmList areas = source.realmGet$areas();
            RealmList copiedAreas = new RealmList<>();
            copy.realmSet$areas(copiedAreas);
            int size = areas.size();
            for (; index < size; index++) {
                // Each area is copied through the AreaSearch proxy's static d, which receives the
                // shared cache.
                copiedAreas.add(com_main_models_area_AreaSearchRealmProxy.d((AreaSearch) areas.get(index), 1, cache));
            }
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(AreaSearch.class)) {
            return (RealmModel) superclass.cast(com_main_models_area_AreaSearchRealmProxy.d((AreaSearch) model, 0, cache));
        }
        // AppSettings has sixteen scalar fields and no links, so each value is set directly on the
        // copy.
        if (superclass.equals(AppSettings.class)) {
            com_main_models_appSettings_AppSettingsRealmProxyInterface source = (AppSettings) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_appSettings_AppSettingsRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            AppSettings copy;
            if (cacheData == null) {
                copy = new AppSettings();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (AppSettings) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (AppSettings) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$account_id(source.realmGet$account_id());
            copy.realmSet$notification_push_in_interest(source.realmGet$notification_push_in_interest());
            copy.realmSet$notification_push_in_message(source.realmGet$notification_push_in_message());
            copy.realmSet$notification_push_in_interest_mutual(source.realmGet$notification_push_in_interest_mutual());
            copy.realmSet$notification_push_in_message_mutual(source.realmGet$notification_push_in_message_mutual());
            copy.realmSet$notification_push_in_marketing(source.realmGet$notification_push_in_marketing());
            copy.realmSet$notification_push_out_interest(source.realmGet$notification_push_out_interest());
            copy.realmSet$notification_push_out_message(source.realmGet$notification_push_out_message());
            copy.realmSet$notification_push_out_interest_mutual(source.realmGet$notification_push_out_interest_mutual());
            copy.realmSet$notification_push_out_message_mutual(source.realmGet$notification_push_out_message_mutual());
            copy.realmSet$notification_push_out_marketing(source.realmGet$notification_push_out_marketing());
            copy.realmSet$notification_email_interest(source.realmGet$notification_email_interest());
            copy.realmSet$notification_email_message(source.realmGet$notification_email_message());
            copy.realmSet$notification_email_interest_mutual(source.realmGet$notification_email_interest_mutual());
            copy.realmSet$notification_email_message_mutual(source.realmGet$notification_email_message_mutual());
            copy.realmSet$notification_email_marketing(source.realmGet$notification_email_marketing());
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(Message.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_message_MessageRealmProxy.d((Message) model, 0, cache));
        }
        // Restriction has fifteen scalar fields and no links, copied one by one.
        if (superclass.equals(Restriction.class)) {
            com_main_models_account_RestrictionRealmProxyInterface source = (Restriction) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_account_RestrictionRealmProxy.A;
            CacheData cacheData = (CacheData) cache.get(source);
            Restriction copy;
            if (cacheData == null) {
                copy = new Restriction();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (Restriction) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (Restriction) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$account_id(source.realmGet$account_id());
            copy.realmSet$name_in_review(source.realmGet$name_in_review());
            copy.realmSet$name_temp(source.realmGet$name_temp());
            copy.realmSet$name_disallow_edit(source.realmGet$name_disallow_edit());
            copy.realmSet$name_allow_edit_on(source.realmGet$name_allow_edit_on());
            copy.realmSet$portrait_required(source.realmGet$portrait_required());
            copy.realmSet$origin_disallow_edit(source.realmGet$origin_disallow_edit());
            copy.realmSet$interest_left(source.realmGet$interest_left());
            copy.realmSet$interest_new_at(source.realmGet$interest_new_at());
            copy.realmSet$interest_restrict_state(source.realmGet$interest_restrict_state());
            copy.realmSet$message_restrict_state(source.realmGet$message_restrict_state());
            copy.realmSet$message_left(source.realmGet$message_left());
            copy.realmSet$message_new_at(source.realmGet$message_new_at());
            copy.realmSet$images_restrict_from(source.realmGet$images_restrict_from());
            copy.realmSet$relation_rx_restrict(source.realmGet$relation_rx_restrict());
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(Relation.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_RelationRealmProxy.d((Relation) model, 0, cache));
        }
        if (superclass.equals(ProfileMatch.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_ProfileMatchRealmProxy.d((ProfileMatch) model, 0, cache));
        }
        if (superclass.equals(Profile.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_ProfileRealmProxy.d((Profile) model, 0, cache));
        }
        if (superclass.equals(Portrait.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_PortraitRealmProxy.d((Portrait) model, 0, cache));
        }
        if (superclass.equals(Image.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_ImageRealmProxy.d((Image) model, 0, cache));
        }
        if (superclass.equals(Description.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_DescriptionRealmProxy.d((Description) model, 0, cache));
        }
        // CollectionAccount copies two lists. The accounts loop uses its own counter i, and the
        // filter loop uses the shared index, which is still 0 at that point because no earlier
        // loop in this branch touched it.
        if (superclass.equals(CollectionAccount.class)) {
            com_main_models_account_CollectionAccountRealmProxyInterface source = (CollectionAccount) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_account_CollectionAccountRealmProxy.C;
            CacheData cacheData = (CacheData) cache.get(source);
            CollectionAccount copy;
            if (cacheData == null) {
                copy = new CollectionAccount();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (CollectionAccount) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (CollectionAccount) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$timestamp(source.realmGet$timestamp());
            RealmList accounts = source.realmGet$accounts();
            RealmList copiedAccounts = new RealmList<>();
            copy.realmSet$accounts(copiedAccounts);
            int size = accounts.size();
            for (int i = 0; i < size; i++) {
                // Each Account is copied at depth 1 through the Account proxy's static A, in
                // source order.
                copiedAccounts.add(com_main_models_account_AccountRealmProxy.A((Account) accounts.get(i), 1, cache));
            }
            RealmList filters = source.realmGet$filter();
            RealmList copiedFilters = new RealmList<>();
            copy.realmSet$filter(copiedFilters);
            int filterCount = filters.size();
            for (; index < filterCount; index++) {
                // Each filter entry is a RealmKeyValue copied at depth 1 through its proxy's
                // static d.
                copiedFilters.add(com_main_models_RealmKeyValueRealmProxy.d((RealmKeyValue) filters.get(index), 1, cache));
            }
            copy.realmSet$total_count(source.realmGet$total_count());
            copy.realmSet$cursor_next(source.realmGet$cursor_next());
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(Area.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_AreaRealmProxy.d((Area) model, 0, cache));
        }
        if (superclass.equals(Account.class)) {
            return (RealmModel) superclass.cast(com_main_models_account_AccountRealmProxy.A((Account) model, 0, cache));
        }
        if (superclass.equals(RealmMap.class)) {
            return (RealmModel) superclass.cast(com_main_models_RealmMapRealmProxy.d((RealmMap) model, 0, cache));
        }
        if (superclass.equals(RealmKeyValue.class)) {
            return (RealmModel) superclass.cast(com_main_models_RealmKeyValueRealmProxy.d((RealmKeyValue) model, 0, cache));
        }
        // PreferredFilters is copied inline: scalar fields directly, home and origin through the
        // Area proxy's static d at depth 1, and each value list into a new list of its own.
        if (superclass.equals(PreferredFilters.class)) {
            com_main_models_PreferredFiltersRealmProxyInterface source = (PreferredFilters) model;
            OsObjectSchemaInfo schemaInfo = com_main_models_PreferredFiltersRealmProxy.Z;
            CacheData cacheData = (CacheData) cache.get(source);
            PreferredFilters copy;
            if (cacheData == null) {
                copy = new PreferredFilters();
                cache.put(source, new CacheData(0, copy));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModel cachedObject = cacheData.object;
                if (minDepth <= 0) {
                    copy = (PreferredFilters) cachedObject;
                    return (RealmModel) superclass.cast(copy);
                }
                copy = (PreferredFilters) cachedObject;
                cacheData.minDepth = 0;
            }
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$account_id(source.realmGet$account_id());
            copy.realmSet$options_max_count(source.realmGet$options_max_count());
            copy.realmSet$count_filled(source.realmGet$count_filled());
            copy.realmSet$count_min(source.realmGet$count_min());
            copy.realmSet$count_total(source.realmGet$count_total());
            copy.realmSet$gender_disallow_edit(source.realmGet$gender_disallow_edit());
            copy.realmSet$gender(source.realmGet$gender());
            // home and origin share the cache, so when both point to the same Area the copy links
            // one detached Area from both fields.
            copy.realmSet$home(com_main_models_account_AreaRealmProxy.d(source.realmGet$home(), 1, cache));
            copy.realmSet$origin(com_main_models_account_AreaRealmProxy.d(source.realmGet$origin(), 1, cache));
            copy.realmSet$distance_max(source.realmGet$distance_max());
            copy.realmSet$age_min(source.realmGet$age_min());
            copy.realmSet$age_max(source.realmGet$age_max());
            // Each value list first gets a new empty RealmList and then addAll of the managed
            // list's elements, so the detached copy owns separate lists and later changes to the
            // managed lists do not reach it.
            copy.realmSet$seeking(new RealmList<>());
            copy.realmGet$seeking().addAll(source.realmGet$seeking());
            copy.realmSet$personality(new RealmList<>());
            copy.realmGet$personality().addAll(source.realmGet$personality());
            copy.realmSet$dislike(new RealmList<>());
            copy.realmGet$dislike().addAll(source.realmGet$dislike());
            copy.realmSet$ask(new RealmList<>());
            copy.realmGet$ask().addAll(source.realmGet$ask());
            copy.realmSet$relationship(new RealmList<>());
            copy.realmGet$relationship().addAll(source.realmGet$relationship());
            copy.realmSet$have_kids(new RealmList<>());
            copy.realmGet$have_kids().addAll(source.realmGet$have_kids());
            // height_min and height_max are plain values set directly, between the list fields.
            copy.realmSet$height_min(source.realmGet$height_min());
            copy.realmSet$height_max(source.realmGet$height_max());
            copy.realmSet$sector(new RealmList<>());
            copy.realmGet$sector().addAll(source.realmGet$sector());
            copy.realmSet$education(new RealmList<>());
            copy.realmGet$education().addAll(source.realmGet$education());
            copy.realmSet$zodiac(new RealmList<>());
            copy.realmGet$zodiac().addAll(source.realmGet$zodiac());
            copy.realmSet$languages(new RealmList<>());
            copy.realmGet$languages().addAll(source.realmGet$languages());
            copy.realmSet$family_values(new RealmList<>());
            copy.realmGet$family_values().addAll(source.realmGet$family_values());
            copy.realmSet$relocate(new RealmList<>());
            copy.realmGet$relocate().addAll(source.realmGet$relocate());
            copy.realmSet$polygamy_opinion(new RealmList<>());
            copy.realmGet$polygamy_opinion().addAll(source.realmGet$polygamy_opinion());
            copy.realmSet$hijab(new RealmList<>());
            copy.realmGet$hijab().addAll(source.realmGet$hijab());
            copy.realmSet$smoking(new RealmList<>());
            copy.realmGet$smoking().addAll(source.realmGet$smoking());
            copy.realmSet$drinking(new RealmList<>());
            copy.realmGet$drinking().addAll(source.realmGet$drinking());
            copy.realmSet$eating_habits(new RealmList<>());
            copy.realmGet$eating_habits().addAll(source.realmGet$eating_habits());
            copy.realmSet$exercise_habits(new RealmList<>());
            copy.realmGet$exercise_habits().addAll(source.realmGet$exercise_habits());
            copy.realmSet$pets(new RealmList<>());
            copy.realmGet$pets().addAll(source.realmGet$pets());
            copy.realmSet$want_kids(new RealmList<>());
            copy.realmGet$want_kids().addAll(source.realmGet$want_kids());
            copy.realmSet$hobby(new RealmList<>());
            copy.realmGet$hobby().addAll(source.realmGet$hobby());
            copy.realmSet$food(new RealmList<>());
            copy.realmGet$food().addAll(source.realmGet$food());
            copy.realmSet$music(new RealmList<>());
            copy.realmGet$music().addAll(source.realmGet$music());
            copy.realmSet$movies(new RealmList<>());
            copy.realmGet$movies().addAll(source.realmGet$movies());
            copy.realmSet$sports(new RealmList<>());
            copy.realmGet$sports().addAll(source.realmGet$sports());
            return (RealmModel) superclass.cast(copy);
        }
        if (superclass.equals(ImageUpload.class)) {
            return (RealmModel) superclass.cast(com_main_models_ImageUploadRealmProxy.h((ImageUpload) model, 0, cache));
        }
        // Anything not matched by now and not KeyValueObject throws the missing-proxy exception,
        // naming the superclass used for dispatch.
        if (!superclass.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(superclass);
        }
        KeyValueObject source = (KeyValueObject) model;
        OsObjectSchemaInfo schemaInfo = com_main_devutilities_cache_KeyValueObjectRealmProxy.A;
        CacheData cacheData = (CacheData) cache.get(source);
        KeyValueObject copy;
        // Same cache rules as the other branches, written as nested branches: a new entry is
        // filled at once, a depth-0 entry is returned as is, and a deeper entry is refilled and
        // lowered to 0.
        if (cacheData == null) {
            copy = new KeyValueObject();
            cache.put(source, new CacheData(0, copy));
            Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
            copy.realmSet$key(source.realmGet$key());
            copy.realmSet$value(source.realmGet$value());
        } else {
            int minDepth = cacheData.minDepth;
            RealmModel cachedObject = cacheData.object;
            if (minDepth <= 0) {
                copy = (KeyValueObject) cachedObject;
            } else {
                copy = (KeyValueObject) cachedObject;
                cacheData.minDepth = 0;
                Realm sourceRealm = (Realm) ((RealmObjectProxy) source).realmGet$proxyState().f;
                copy.realmSet$key(source.realmGet$key());
                copy.realmSet$value(source.realmGet$value());
            }
        }
        return (RealmModel) superclass.cast(copy);
    }

    /**
     * Writes one JSON object into realm and returns the managed result. When the primary key in
     * the JSON matches a stored row, a proxy for that row is updated; otherwise a new object comes
     * from realm.I with the key and the names of the relation fields present in the JSON. Only
     * keys present in the JSON are written: JSON null stores null, and an absent key leaves the
     * stored value untouched. Nested objects and arrays go to static methods on the child proxy
     * classes.
     */
    @Override
    public final RealmModel createOrUpdateUsingJsonObject(Class clazz, Realm realm, JSONObject json) throws JSONException {
        boolean isFeedData = clazz.equals(FeedDataApi.class);
        int index = 0;
        if (isFeedData) {
            OsObjectSchemaInfo schemaInfo = com_main_modelsapi_FeedDataApiRealmProxy.B;
            // Collects relation field names found in the JSON, passed to realm.I only when a new
            // object is obtained; FeedDataApi has one such field, hence capacity 1.
            ArrayList excludeFields = new ArrayList<>(1);
            Table table = realm.schema.getTable(FeedDataApi.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((FeedDataApiColumnInfo) schema.getColumnInfo(FeedDataApi.class)).g;
            long rowIndex;
            // org.json's isNull is true both for JSON null and for a missing key, so either case
            // skips the search and leaves rowIndex at -1.
            if (!json.isNull("id")) {
                // The id is read as a long; for example "id": 42 looks up 42 in the "id" column,
                // and -1 comes back when no row has it.
                long pkValue = json.getLong("id");
                rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
            } else {
                rowIndex = -1L;
            }
            com_main_modelsapi_FeedDataApiRealmProxy realmObject;
            if (rowIndex != -1L) {
                // For a found row the proxy is constructed while the context points at it, and the
                // context is cleared in finally.
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(FeedDataApi.class), false, Collections.EMPTY_LIST);
                    realmObject = new com_main_modelsapi_FeedDataApiRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // feed_items is named in excludeFields only when the JSON carries it, and only for
                // a new object.
                if (json.has("feed_items")) {
                    excludeFields.add("feed_items");
                }
                // A missing "id" throws only when no row was found. "id": null is accepted and
                // passes null as the key to realm.I, while a numeric id is read with getLong.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    realmObject = (com_main_modelsapi_FeedDataApiRealmProxy) realm.I(FeedDataApi.class, null, excludeFields);
                } else {
                    realmObject = (com_main_modelsapi_FeedDataApiRealmProxy) realm.I(FeedDataApi.class, json.getLong("id"), excludeFields);
                }
            }
            // total_count accepts null; a present non-null value is read with getInt.
            if (json.has("total_count")) {
                if (json.isNull("total_count")) {
                    realmObject.realmSet$total_count(null);
                } else {
                    realmObject.realmSet$total_count(json.getInt("total_count"));
                }
            }
            if (json.has("cursor_next")) {
                if (json.isNull("cursor_next")) {
                    realmObject.realmSet$cursor_next(null);
                } else {
                    realmObject.realmSet$cursor_next(json.getString("cursor_next"));
                }
            }
            if (json.has("timestamp")) {
                if (json.isNull("timestamp")) {
                    realmObject.realmSet$timestamp(null);
                } else {
                    realmObject.realmSet$timestamp(json.getString("timestamp"));
                }
            }
            if (json.has("feed_items")) {
                // JSON null sets feed_items to null. An array replaces the stored list: it is
                // cleared, then each element is parsed by the FeedItem proxy's static e and added
                // in array order, so an empty array leaves the list empty.
                if (json.isNull("feed_items")) {
                    realmObject.realmSet$feed_items(null);
                } else {
                    realmObject.realmGet$feed_items().clear();
                    JSONArray jsonArray = json.getJSONArray("feed_items");
                    for (; index < jsonArray.length(); index++) {
                        com_main_models_feed_FeedItemRealmProxy item = com_main_models_feed_FeedItemRealmProxy.e(realm, jsonArray.getJSONObject(index));
                        realmObject.realmGet$feed_items().add(item);
                    }
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        if (clazz.equals(DebugMenuData.class)) {
            OsObjectSchemaInfo schemaInfo = com_main_models_test_DebugMenuDataRealmProxy.A;
            // DebugMenuData has no relation fields, so an empty list is passed wherever field
            // names are expected.
            List excludeFields = Collections.EMPTY_LIST;
            Table table = realm.schema.getTable(DebugMenuData.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((DebugMenuDataColumnInfo) schema.getColumnInfo(DebugMenuData.class)).e;
            long rowIndex;
            // Same rule as the FeedDataApi branch: a null or absent "key" gives -1 without
            // searching, and a present key is read with getLong.
            if (!json.isNull("key")) {
                long pkValue = json.getLong("key");
                rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
            } else {
                rowIndex = -1L;
            }
            com_main_models_test_DebugMenuDataRealmProxy realmObject;
            if (rowIndex != -1L) {
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(DebugMenuData.class), false, excludeFields);
                    realmObject = new com_main_models_test_DebugMenuDataRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // Without a "key" the JSON is rejected once no row was found; "key": null creates
                // with a null key.
                if (!json.has("key")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
                }
                if (json.isNull("key")) {
                    realmObject = (com_main_models_test_DebugMenuDataRealmProxy) realm.I(DebugMenuData.class, null, excludeFields);
                } else {
                    realmObject = (com_main_models_test_DebugMenuDataRealmProxy) realm.I(DebugMenuData.class, json.getLong("key"), excludeFields);
                }
            }
            // Each of the 42 string fields below follows one rule: an absent key leaves the field
            // untouched, JSON null stores null, and any other value is read with getString and
            // stored.
            if (json.has("mode_preset")) {
                if (json.isNull("mode_preset")) {
                    realmObject.realmSet$mode_preset(null);
                } else {
                    realmObject.realmSet$mode_preset(json.getString("mode_preset"));
                }
            }
            if (json.has("mode_prefer_gender_disallow")) {
                if (json.isNull("mode_prefer_gender_disallow")) {
                    realmObject.realmSet$mode_prefer_gender_disallow(null);
                } else {
                    realmObject.realmSet$mode_prefer_gender_disallow(json.getString("mode_prefer_gender_disallow"));
                }
            }
            if (json.has("mode_origin_required")) {
                if (json.isNull("mode_origin_required")) {
                    realmObject.realmSet$mode_origin_required(null);
                } else {
                    realmObject.realmSet$mode_origin_required(json.getString("mode_origin_required"));
                }
            }
            if (json.has("mode_portrait_required")) {
                if (json.isNull("mode_portrait_required")) {
                    realmObject.realmSet$mode_portrait_required(null);
                } else {
                    realmObject.realmSet$mode_portrait_required(json.getString("mode_portrait_required"));
                }
            }
            if (json.has("mode_membership_restrict_relation_rx")) {
                if (json.isNull("mode_membership_restrict_relation_rx")) {
                    realmObject.realmSet$mode_membership_restrict_relation_rx(null);
                } else {
                    realmObject.realmSet$mode_membership_restrict_relation_rx(json.getString("mode_membership_restrict_relation_rx"));
                }
            }
            if (json.has("mode_restrict_interest")) {
                if (json.isNull("mode_restrict_interest")) {
                    realmObject.realmSet$mode_restrict_interest(null);
                } else {
                    realmObject.realmSet$mode_restrict_interest(json.getString("mode_restrict_interest"));
                }
            }
            if (json.has("mode_membership_restrict_message")) {
                if (json.isNull("mode_membership_restrict_message")) {
                    realmObject.realmSet$mode_membership_restrict_message(null);
                } else {
                    realmObject.realmSet$mode_membership_restrict_message(json.getString("mode_membership_restrict_message"));
                }
            }
            if (json.has("mode_membership_restrict_image")) {
                if (json.isNull("mode_membership_restrict_image")) {
                    realmObject.realmSet$mode_membership_restrict_image(null);
                } else {
                    realmObject.realmSet$mode_membership_restrict_image(json.getString("mode_membership_restrict_image"));
                }
            }
            if (json.has("simulate_slow")) {
                if (json.isNull("simulate_slow")) {
                    realmObject.realmSet$simulate_slow(null);
                } else {
                    realmObject.realmSet$simulate_slow(json.getString("simulate_slow"));
                }
            }
            if (json.has("simulate_profile_meta_change")) {
                if (json.isNull("simulate_profile_meta_change")) {
                    realmObject.realmSet$simulate_profile_meta_change(null);
                } else {
                    realmObject.realmSet$simulate_profile_meta_change(json.getString("simulate_profile_meta_change"));
                }
            }
            if (json.has("simulate_empty_list")) {
                if (json.isNull("simulate_empty_list")) {
                    realmObject.realmSet$simulate_empty_list(null);
                } else {
                    realmObject.realmSet$simulate_empty_list(json.getString("simulate_empty_list"));
                }
            }
            if (json.has("simulate_image_error")) {
                if (json.isNull("simulate_image_error")) {
                    realmObject.realmSet$simulate_image_error(null);
                } else {
                    realmObject.realmSet$simulate_image_error(json.getString("simulate_image_error"));
                }
            }
            if (json.has("account_reactivate")) {
                if (json.isNull("account_reactivate")) {
                    realmObject.realmSet$account_reactivate(null);
                } else {
                    realmObject.realmSet$account_reactivate(json.getString("account_reactivate"));
                }
            }
            if (json.has("account_delete")) {
                if (json.isNull("account_delete")) {
                    realmObject.realmSet$account_delete(null);
                } else {
                    realmObject.realmSet$account_delete(json.getString("account_delete"));
                }
            }
            if (json.has("account_email_status")) {
                if (json.isNull("account_email_status")) {
                    realmObject.realmSet$account_email_status(null);
                } else {
                    realmObject.realmSet$account_email_status(json.getString("account_email_status"));
                }
            }
            if (json.has("account_risk")) {
                if (json.isNull("account_risk")) {
                    realmObject.realmSet$account_risk(null);
                } else {
                    realmObject.realmSet$account_risk(json.getString("account_risk"));
                }
            }
            if (json.has("account_prompt")) {
                if (json.isNull("account_prompt")) {
                    realmObject.realmSet$account_prompt(null);
                } else {
                    realmObject.realmSet$account_prompt(json.getString("account_prompt"));
                }
            }
            if (json.has("account_app_rater")) {
                if (json.isNull("account_app_rater")) {
                    realmObject.realmSet$account_app_rater(null);
                } else {
                    realmObject.realmSet$account_app_rater(json.getString("account_app_rater"));
                }
            }
            if (json.has("account_image_delete")) {
                if (json.isNull("account_image_delete")) {
                    realmObject.realmSet$account_image_delete(null);
                } else {
                    realmObject.realmSet$account_image_delete(json.getString("account_image_delete"));
                }
            }
            if (json.has("account_relation_set_new")) {
                if (json.isNull("account_relation_set_new")) {
                    realmObject.realmSet$account_relation_set_new(null);
                } else {
                    realmObject.realmSet$account_relation_set_new(json.getString("account_relation_set_new"));
                }
            }
            if (json.has("account_relation_create")) {
                if (json.isNull("account_relation_create")) {
                    realmObject.realmSet$account_relation_create(null);
                } else {
                    realmObject.realmSet$account_relation_create(json.getString("account_relation_create"));
                }
            }
            if (json.has("account_relation_delete")) {
                if (json.isNull("account_relation_delete")) {
                    realmObject.realmSet$account_relation_delete(null);
                } else {
                    realmObject.realmSet$account_relation_delete(json.getString("account_relation_delete"));
                }
            }
            if (json.has("account_name_restrict")) {
                if (json.isNull("account_name_restrict")) {
                    realmObject.realmSet$account_name_restrict(null);
                } else {
                    realmObject.realmSet$account_name_restrict(json.getString("account_name_restrict"));
                }
            }
            if (json.has("account_description_restrict")) {
                if (json.isNull("account_description_restrict")) {
                    realmObject.realmSet$account_description_restrict(null);
                } else {
                    realmObject.realmSet$account_description_restrict(json.getString("account_description_restrict"));
                }
            }
            if (json.has("account_interest_left")) {
                if (json.isNull("account_interest_left")) {
                    realmObject.realmSet$account_interest_left(null);
                } else {
                    realmObject.realmSet$account_interest_left(json.getString("account_interest_left"));
                }
            }
            if (json.has("account_message_left")) {
                if (json.isNull("account_message_left")) {
                    realmObject.realmSet$account_message_left(null);
                } else {
                    realmObject.realmSet$account_message_left(json.getString("account_message_left"));
                }
            }
            if (json.has("account_in_review")) {
                if (json.isNull("account_in_review")) {
                    realmObject.realmSet$account_in_review(null);
                } else {
                    realmObject.realmSet$account_in_review(json.getString("account_in_review"));
                }
            }
            if (json.has("account_name_in_review")) {
                if (json.isNull("account_name_in_review")) {
                    realmObject.realmSet$account_name_in_review(null);
                } else {
                    realmObject.realmSet$account_name_in_review(json.getString("account_name_in_review"));
                }
            }
            if (json.has("account_description_in_review")) {
                if (json.isNull("account_description_in_review")) {
                    realmObject.realmSet$account_description_in_review(null);
                } else {
                    realmObject.realmSet$account_description_in_review(json.getString("account_description_in_review"));
                }
            }
            if (json.has("account_portrait_in_review")) {
                if (json.isNull("account_portrait_in_review")) {
                    realmObject.realmSet$account_portrait_in_review(null);
                } else {
                    realmObject.realmSet$account_portrait_in_review(json.getString("account_portrait_in_review"));
                }
            }
            if (json.has("account_image_in_review")) {
                if (json.isNull("account_image_in_review")) {
                    realmObject.realmSet$account_image_in_review(null);
                } else {
                    realmObject.realmSet$account_image_in_review(json.getString("account_image_in_review"));
                }
            }
            if (json.has("location_set")) {
                if (json.isNull("location_set")) {
                    realmObject.realmSet$location_set(null);
                } else {
                    realmObject.realmSet$location_set(json.getString("location_set"));
                }
            }
            if (json.has("location_updated")) {
                if (json.isNull("location_updated")) {
                    realmObject.realmSet$location_updated(null);
                } else {
                    realmObject.realmSet$location_updated(json.getString("location_updated"));
                }
            }
            if (json.has("membership_limited")) {
                if (json.isNull("membership_limited")) {
                    realmObject.realmSet$membership_limited(null);
                } else {
                    realmObject.realmSet$membership_limited(json.getString("membership_limited"));
                }
            }
            if (json.has("membership_expire")) {
                if (json.isNull("membership_expire")) {
                    realmObject.realmSet$membership_expire(null);
                } else {
                    realmObject.realmSet$membership_expire(json.getString("membership_expire"));
                }
            }
            if (json.has("boost_enable")) {
                if (json.isNull("boost_enable")) {
                    realmObject.realmSet$boost_enable(null);
                } else {
                    realmObject.realmSet$boost_enable(json.getString("boost_enable"));
                }
            }
            if (json.has("boost_left")) {
                if (json.isNull("boost_left")) {
                    realmObject.realmSet$boost_left(null);
                } else {
                    realmObject.realmSet$boost_left(json.getString("boost_left"));
                }
            }
            if (json.has("boost_end_at")) {
                if (json.isNull("boost_end_at")) {
                    realmObject.realmSet$boost_end_at(null);
                } else {
                    realmObject.realmSet$boost_end_at(json.getString("boost_end_at"));
                }
            }
            if (json.has("membership_subscription_check")) {
                if (json.isNull("membership_subscription_check")) {
                    realmObject.realmSet$membership_subscription_check(null);
                } else {
                    realmObject.realmSet$membership_subscription_check(json.getString("membership_subscription_check"));
                }
            }
            if (json.has("membership_subscription_cancel")) {
                if (json.isNull("membership_subscription_cancel")) {
                    realmObject.realmSet$membership_subscription_cancel(null);
                } else {
                    realmObject.realmSet$membership_subscription_cancel(json.getString("membership_subscription_cancel"));
                }
            }
            if (json.has("membership_delete_history")) {
                if (json.isNull("membership_delete_history")) {
                    realmObject.realmSet$membership_delete_history(null);
                } else {
                    realmObject.realmSet$membership_delete_history(json.getString("membership_delete_history"));
                }
            }
            if (json.has("advanced_websocket_close")) {
                if (json.isNull("advanced_websocket_close")) {
                    realmObject.realmSet$advanced_websocket_close(null);
                } else {
                    realmObject.realmSet$advanced_websocket_close(json.getString("advanced_websocket_close"));
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        // Transaction import: integer primary key "key", with its product link parsed from a
        // nested JSON object.
        if (clazz.equals(Transaction.class)) {
            OsObjectSchemaInfo schemaInfo = com_main_models_products_TransactionRealmProxy.A;
            ArrayList excludeFields = new ArrayList<>(1);
            Table table = realm.schema.getTable(Transaction.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((TransactionColumnInfo) schema.getColumnInfo(Transaction.class)).e;
            long rowIndex;
            // The key is read with getLong for the search but with getInt when creating; for
            // example "key": 7 searches 7 and creates with 7.
            if (!json.isNull("key")) {
                long pkValue = json.getLong("key");
                rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
            } else {
                rowIndex = -1L;
            }
            com_main_models_products_TransactionRealmProxy realmObject;
            if (rowIndex != -1L) {
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(Transaction.class), false, Collections.EMPTY_LIST);
                    realmObject = new com_main_models_products_TransactionRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // product is named in excludeFields only when the JSON has it and a new object is
                // being obtained.
                if (json.has("product")) {
                    excludeFields.add("product");
                }
                if (!json.has("key")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
                }
                if (json.isNull("key")) {
                    realmObject = (com_main_models_products_TransactionRealmProxy) realm.I(Transaction.class, null, excludeFields);
                } else {
                    realmObject = (com_main_models_products_TransactionRealmProxy) realm.I(Transaction.class, json.getInt("key"), excludeFields);
                }
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    realmObject.realmSet$id(null);
                } else {
                    realmObject.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("method_label")) {
                if (json.isNull("method_label")) {
                    realmObject.realmSet$method_label(null);
                } else {
                    realmObject.realmSet$method_label(json.getString("method_label"));
                }
            }
            if (json.has("product")) {
                // JSON null clears the product link; a nested object is parsed by the Product
                // proxy's static e and linked.
                if (json.isNull("product")) {
                    realmObject.realmSet$product(null);
                } else {
                    realmObject.realmSet$product(com_main_models_products_ProductRealmProxy.e(realm, json.getJSONObject("product")));
                }
            }
            if (json.has("timestamp")) {
                if (json.isNull("timestamp")) {
                    realmObject.realmSet$timestamp(null);
                } else {
                    realmObject.realmSet$timestamp(json.getString("timestamp"));
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        // Subscription import: integer "key", nested product, and a nullable boolean
        // cancel_server.
        if (clazz.equals(Subscription.class)) {
            OsObjectSchemaInfo schemaInfo = com_main_models_products_SubscriptionRealmProxy.A;
            ArrayList excludeFields = new ArrayList<>(1);
            Table table = realm.schema.getTable(Subscription.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((SubscriptionColumnInfo) schema.getColumnInfo(Subscription.class)).e;
            long rowIndex;
            if (!json.isNull("key")) {
                long pkValue = json.getLong("key");
                rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
            } else {
                rowIndex = -1L;
            }
            com_main_models_products_SubscriptionRealmProxy realmObject;
            if (rowIndex != -1L) {
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(Subscription.class), false, Collections.EMPTY_LIST);
                    realmObject = new com_main_models_products_SubscriptionRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // Only product is a relation field here, so it is the only name that can be placed
                // in excludeFields.
                if (json.has("product")) {
                    excludeFields.add("product");
                }
                if (!json.has("key")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
                }
                if (json.isNull("key")) {
                    realmObject = (com_main_models_products_SubscriptionRealmProxy) realm.I(Subscription.class, null, excludeFields);
                } else {
                    realmObject = (com_main_models_products_SubscriptionRealmProxy) realm.I(Subscription.class, json.getInt("key"), excludeFields);
                }
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    realmObject.realmSet$id(null);
                } else {
                    realmObject.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("method_label")) {
                if (json.isNull("method_label")) {
                    realmObject.realmSet$method_label(null);
                } else {
                    realmObject.realmSet$method_label(json.getString("method_label"));
                }
            }
            if (json.has("status")) {
                if (json.isNull("status")) {
                    realmObject.realmSet$status(null);
                } else {
                    realmObject.realmSet$status(json.getString("status"));
                }
            }
            if (json.has("product")) {
                if (json.isNull("product")) {
                    realmObject.realmSet$product(null);
                } else {
                    realmObject.realmSet$product(com_main_models_products_ProductRealmProxy.e(realm, json.getJSONObject("product")));
                }
            }
            // cancel_server accepts JSON null; otherwise getBoolean reads it.
            if (json.has("cancel_server")) {
                if (json.isNull("cancel_server")) {
                    realmObject.realmSet$cancel_server(null);
                } else {
                    realmObject.realmSet$cancel_server(json.getBoolean("cancel_server"));
                }
            }
            if (json.has("cancel_link")) {
                if (json.isNull("cancel_link")) {
                    realmObject.realmSet$cancel_link(null);
                } else {
                    realmObject.realmSet$cancel_link(json.getString("cancel_link"));
                }
            }
            if (json.has("timestamp")) {
                if (json.isNull("timestamp")) {
                    realmObject.realmSet$timestamp(null);
                } else {
                    realmObject.realmSet$timestamp(json.getString("timestamp"));
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        // Product and the remaining classes not imported inline go to a static method on their
        // proxy class with the realm and the JSON; the inline ones are FeedDataApi, DebugMenuData,
        // Transaction, Subscription, Location, Conversation and KeyValueObject.
        if (clazz.equals(Product.class)) {
            return (RealmModel) clazz.cast(com_main_models_products_ProductRealmProxy.e(realm, json));
        }
        // Location import: long primary key "account_id", booleans has and is_outdated, and a Date
        // updated_on.
        if (clazz.equals(Location.class)) {
            OsObjectSchemaInfo schemaInfo = com_main_models_location_LocationRealmProxy.A;
            List excludeFields = Collections.EMPTY_LIST;
            Table table = realm.schema.getTable(Location.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((LocationColumnInfo) schema.getColumnInfo(Location.class)).e;
            long rowIndex;
            // A null or absent account_id skips the search; a present one is read with getLong.
            if (!json.isNull("account_id")) {
                long pkValue = json.getLong("account_id");
                rowIndex = Table.nativeFindFirstInt(table.nativeTableRefPtr, pkColumn, pkValue);
            } else {
                rowIndex = -1L;
            }
            com_main_models_location_LocationRealmProxy realmObject;
            if (rowIndex != -1L) {
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(Location.class), false, excludeFields);
                    realmObject = new com_main_models_location_LocationRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // Without "account_id" the JSON is rejected once no row matched; "account_id":
                // null creates with a null key.
                if (!json.has("account_id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'account_id'.");
                }
                if (json.isNull("account_id")) {
                    realmObject = (com_main_models_location_LocationRealmProxy) realm.I(Location.class, null, excludeFields);
                } else {
                    realmObject = (com_main_models_location_LocationRealmProxy) realm.I(Location.class, json.getLong("account_id"), excludeFields);
                }
            }
            if (json.has("has")) {
                // has is non-nullable: JSON null throws IllegalArgumentException, while a missing
                // key leaves the stored value alone.
                if (json.isNull("has")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'has' to null.");
                }
                realmObject.realmSet$has(json.getBoolean("has"));
            }
            if (json.has("is_outdated")) {
                // is_outdated, unlike has, accepts null.
                if (json.isNull("is_outdated")) {
                    realmObject.realmSet$is_outdated(null);
                } else {
                    realmObject.realmSet$is_outdated(json.getBoolean("is_outdated"));
                }
            }
            if (json.has("updated_on")) {
                if (json.isNull("updated_on")) {
                    realmObject.realmSet$updated_on(null);
                } else {
                    // Dates arrive either as formatted text or as epoch milliseconds
                    Object value = json.get("updated_on");
                    if (value instanceof String) {
                        realmObject.realmSet$updated_on(JsonDates.stringToDate((String) value));
                    } else {
                        // For example "updated_on": 1000 becomes new Date(1000), one second after
                        // the epoch.
                        realmObject.realmSet$updated_on(new Date(json.getLong("updated_on")));
                    }
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        if (clazz.equals(InfoBelt.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_InfoBeltRealmProxy.e(realm, json));
        }
        if (clazz.equals(FeedItem.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_FeedItemRealmProxy.e(realm, json));
        }
        if (clazz.equals(Article.class)) {
            return (RealmModel) clazz.cast(com_main_models_feed_ArticleRealmProxy.e(realm, json));
        }
        // Conversation import: String primary key "key", the messages list, a non-nullable
        // last_seen and a participant Account.
        if (clazz.equals(Conversation.class)) {
            OsObjectSchemaInfo schemaInfo = com_main_models_conversation_ConversationRealmProxy.B;
            // Capacity 2 fits the two relation fields, messages and participant, that may be named
            // for a new object.
            ArrayList excludeFields = new ArrayList<>(2);
            Table table = realm.schema.getTable(Conversation.class);
            RealmSchema schema = realm.schema;
            long pkColumn = ((ConversationColumnInfo) schema.getColumnInfo(Conversation.class)).e;
            long rowIndex;
            // Because isNull is also true for an absent key, JSON without "key" searches for a row
            // whose key is null. If such a row exists it is updated, and the missing-key exception
            // below is reached only when none is found.
            if (json.isNull("key")) {
                rowIndex = Table.nativeFindFirstNull(table.nativeTableRefPtr, pkColumn);
            } else {
                rowIndex = table.findFirstString(pkColumn, json.getString("key"));
            }
            com_main_models_conversation_ConversationRealmProxy realmObject;
            if (rowIndex != -1L) {
                RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(Conversation.class), false, Collections.EMPTY_LIST);
                    realmObject = new com_main_models_conversation_ConversationRealmProxy();
                } finally {
                    context.clear();
                }
            } else {
                realmObject = null;
            }
            if (realmObject == null) {
                // messages and participant are named in excludeFields only when present in the
                // JSON and only for a new object.
                if (json.has("messages")) {
                    excludeFields.add("messages");
                }
                if (json.has("participant")) {
                    excludeFields.add("participant");
                }
                if (!json.has("key")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
                }
                if (json.isNull("key")) {
                    realmObject = (com_main_models_conversation_ConversationRealmProxy) realm.I(Conversation.class, null, excludeFields);
                } else {
                    realmObject = (com_main_models_conversation_ConversationRealmProxy) realm.I(Conversation.class, json.getString("key"), excludeFields);
                }
            }
            if (json.has("timestamp")) {
                if (json.isNull("timestamp")) {
                    realmObject.realmSet$timestamp(null);
                } else {
                    realmObject.realmSet$timestamp(json.getString("timestamp"));
                }
            }
            if (json.has("messages")) {
                // JSON null sets messages to null. An array replaces the stored list: it is
                // cleared, then each element is parsed by the Message proxy's static e and added
                // in array order.
                if (json.isNull("messages")) {
                    realmObject.realmSet$messages(null);
                } else {
                    realmObject.realmGet$messages().clear();
                    JSONArray jsonArray = json.getJSONArray("messages");
                    for (; index < jsonArray.length(); index++) {
                        com_main_models_account_message_MessageRealmProxy message = com_main_models_account_message_MessageRealmProxy.e(realm, jsonArray.getJSONObject(index));
                        realmObject.realmGet$messages().add(message);
                    }
                }
            }
            if (json.has("last_seen")) {
                // last_seen is non-nullable: JSON null throws, and a present value is read with
                // getLong.
                if (json.isNull("last_seen")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'last_seen' to null.");
                }
                realmObject.realmSet$last_seen(json.getLong("last_seen"));
            }
            if (json.has("cursor_previous")) {
                if (json.isNull("cursor_previous")) {
                    realmObject.realmSet$cursor_previous(null);
                } else {
                    realmObject.realmSet$cursor_previous(json.getString("cursor_previous"));
                }
            }
            if (json.has("participant")) {
                // JSON null clears participant; a nested object is parsed by the Account proxy's
                // static B and linked.
                if (json.isNull("participant")) {
                    realmObject.realmSet$participant(null);
                } else {
                    realmObject.realmSet$participant(com_main_models_account_AccountRealmProxy.B(realm,
                            json.getJSONObject("participant")));
                }
            }
            return (RealmModel) clazz.cast(realmObject);
        }
        if (clazz.equals(SubStringMatch.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_SubStringMatchRealmProxy.e(realm, json));
        }
        if (clazz.equals(AreaSearchResult.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_AreaSearchResultRealmProxy.d(realm, json));
        }
        if (clazz.equals(AreaSearch.class)) {
            return (RealmModel) clazz.cast(com_main_models_area_AreaSearchRealmProxy.e(realm, json));
        }
        if (clazz.equals(AppSettings.class)) {
            return (RealmModel) clazz.cast(com_main_models_appSettings_AppSettingsRealmProxy.d(realm, json));
        }
        if (clazz.equals(Message.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_message_MessageRealmProxy.e(realm, json));
        }
        if (clazz.equals(Restriction.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_RestrictionRealmProxy.d(realm, json));
        }
        if (clazz.equals(Relation.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_RelationRealmProxy.e(realm, json));
        }
        if (clazz.equals(ProfileMatch.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ProfileMatchRealmProxy.e(realm, json));
        }
        if (clazz.equals(Profile.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ProfileRealmProxy.e(realm, json));
        }
        if (clazz.equals(Portrait.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_PortraitRealmProxy.e(realm, json));
        }
        if (clazz.equals(Image.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_ImageRealmProxy.e(realm, json));
        }
        if (clazz.equals(Description.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_DescriptionRealmProxy.e(realm, json));
        }
        if (clazz.equals(CollectionAccount.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_CollectionAccountRealmProxy.d(realm, json));
        }
        if (clazz.equals(Area.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_AreaRealmProxy.e(realm, json));
        }
        // Account is imported through its proxy's static B, the same method used for a
        // Conversation participant above; ImageUpload uses i, and the other delegated classes use
        // d or e.
        if (clazz.equals(Account.class)) {
            return (RealmModel) clazz.cast(com_main_models_account_AccountRealmProxy.B(realm, json));
        }
        if (clazz.equals(RealmMap.class)) {
            return (RealmModel) clazz.cast(com_main_models_RealmMapRealmProxy.e(realm, json));
        }
        if (clazz.equals(RealmKeyValue.class)) {
            return (RealmModel) clazz.cast(com_main_models_RealmKeyValueRealmProxy.e(realm, json));
        }
        if (clazz.equals(PreferredFilters.class)) {
            return (RealmModel) clazz.cast(com_main_models_PreferredFiltersRealmProxy.d(realm, json));
        }
        if (clazz.equals(ImageUpload.class)) {
            return (RealmModel) clazz.cast(com_main_models_ImageUploadRealmProxy.i(realm, json));
        }
        // Anything not matched by now and not KeyValueObject throws the missing-proxy exception.
        if (!clazz.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        // KeyValueObject import: String primary key "key" and one String value, with no relation
        // fields, hence the empty list.
        OsObjectSchemaInfo schemaInfo = com_main_devutilities_cache_KeyValueObjectRealmProxy.A;
        List excludeFields = Collections.EMPTY_LIST;
        Table table = realm.schema.getTable(KeyValueObject.class);
        RealmSchema schema = realm.schema;
        long pkColumn = ((KeyValueObjectColumnInfo) schema.getColumnInfo(KeyValueObject.class)).e;
        long rowIndex;
        // As for Conversation, an absent "key" counts as null here and searches for a row with a
        // null key before the missing-key check is reached.
        if (json.isNull("key")) {
            rowIndex = Table.nativeFindFirstNull(table.nativeTableRefPtr, pkColumn);
        } else {
            rowIndex = table.findFirstString(pkColumn, json.getString("key"));
        }
        com_main_devutilities_cache_KeyValueObjectRealmProxy realmObject;
        if (rowIndex != -1L) {
            RealmObjectContext context = (RealmObjectContext) BaseRealm.objectContext.get();
            try {
                context.set(realm, table.getUncheckedRow(rowIndex), schema.getColumnInfo(KeyValueObject.class), false, excludeFields);
                realmObject = new com_main_devutilities_cache_KeyValueObjectRealmProxy();
            } finally {
                context.clear();
            }
        } else {
            realmObject = null;
        }
        if (realmObject == null) {
            if (!json.has("key")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'key'.");
            }
            if (json.isNull("key")) {
                realmObject = (com_main_devutilities_cache_KeyValueObjectRealmProxy) realm.I(KeyValueObject.class, null, excludeFields);
            } else {
                realmObject = (com_main_devutilities_cache_KeyValueObjectRealmProxy) realm.I(KeyValueObject.class, json.getString("key"), excludeFields);
            }
        }
        // An absent value leaves the stored one; JSON null stores null; otherwise getString is
        // stored.
        if (json.has("value")) {
            if (json.isNull("value")) {
                realmObject.realmSet$value(null);
            } else {
                realmObject.realmSet$value(json.getString("value"));
            }
        }
        return (RealmModel) clazz.cast(realmObject);
    }

    /**
     * Maps a simple class name back to its model class, the inverse of getSimpleClassNameImpl.
     * Matching uses String.equals, so it is exact and case-sensitive: "Account" returns
     * Account.class while "account" throws RealmException naming the string. A null or empty name
     * throws NullPointerException before any comparison.
     */
    @Override
    public final Class getClazzImpl(String className) {
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        if (className.equals("FeedDataApi")) {
            return FeedDataApi.class;
        }
        if (className.equals("DebugMenuData")) {
            return DebugMenuData.class;
        }
        if (className.equals("Transaction")) {
            return Transaction.class;
        }
        if (className.equals("Subscription")) {
            return Subscription.class;
        }
        if (className.equals("Product")) {
            return Product.class;
        }
        if (className.equals("Location")) {
            return Location.class;
        }
        if (className.equals("InfoBelt")) {
            return InfoBelt.class;
        }
        if (className.equals("FeedItem")) {
            return FeedItem.class;
        }
        if (className.equals("Article")) {
            return Article.class;
        }
        if (className.equals("Conversation")) {
            return Conversation.class;
        }
        if (className.equals("SubStringMatch")) {
            return SubStringMatch.class;
        }
        if (className.equals("AreaSearchResult")) {
            return AreaSearchResult.class;
        }
        if (className.equals("AreaSearch")) {
            return AreaSearch.class;
        }
        if (className.equals("AppSettings")) {
            return AppSettings.class;
        }
        if (className.equals("Message")) {
            return Message.class;
        }
        if (className.equals("Restriction")) {
            return Restriction.class;
        }
        if (className.equals("Relation")) {
            return Relation.class;
        }
        if (className.equals("ProfileMatch")) {
            return ProfileMatch.class;
        }
        if (className.equals("Profile")) {
            return Profile.class;
        }
        if (className.equals("Portrait")) {
            return Portrait.class;
        }
        if (className.equals("Image")) {
            return Image.class;
        }
        if (className.equals("Description")) {
            return Description.class;
        }
        if (className.equals("CollectionAccount")) {
            return CollectionAccount.class;
        }
        if (className.equals("Area")) {
            return Area.class;
        }
        if (className.equals("Account")) {
            return Account.class;
        }
        if (className.equals("RealmMap")) {
            return RealmMap.class;
        }
        if (className.equals("RealmKeyValue")) {
            return RealmKeyValue.class;
        }
        if (className.equals("PreferredFilters")) {
            return PreferredFilters.class;
        }
        if (className.equals("ImageUpload")) {
            return ImageUpload.class;
        }
        if (!className.equals("KeyValueObject")) {
            throw new RealmException("'" + className + "' is not part of the schema for this Realm.");
        }
        return KeyValueObject.class;
    }

    /**
     * Builds a new map on each call, pairing each of the thirty classes with the
     * OsObjectSchemaInfo held in a static field of its proxy class. Those are the same static
     * fields read in createColumnInfo and the copy code, and because the map is new each time a
     * caller may change it without affecting other callers.
     */
    @Override
    public final HashMap getExpectedObjectSchemaInfoMap() {
        HashMap infoMap = new HashMap<>(30);
        infoMap.put(FeedDataApi.class, com_main_modelsapi_FeedDataApiRealmProxy.B);
        infoMap.put(DebugMenuData.class, com_main_models_test_DebugMenuDataRealmProxy.A);
        infoMap.put(Transaction.class, com_main_models_products_TransactionRealmProxy.A);
        infoMap.put(Subscription.class, com_main_models_products_SubscriptionRealmProxy.A);
        infoMap.put(Product.class, com_main_models_products_ProductRealmProxy.A);
        infoMap.put(Location.class, com_main_models_location_LocationRealmProxy.A);
        infoMap.put(InfoBelt.class, com_main_models_feed_InfoBeltRealmProxy.A);
        infoMap.put(FeedItem.class, com_main_models_feed_FeedItemRealmProxy.B);
        infoMap.put(Article.class, com_main_models_feed_ArticleRealmProxy.A);
        infoMap.put(Conversation.class, com_main_models_conversation_ConversationRealmProxy.B);
        infoMap.put(SubStringMatch.class, com_main_models_area_SubStringMatchRealmProxy.A);
        infoMap.put(AreaSearchResult.class, com_main_models_area_AreaSearchResultRealmProxy.B);
        infoMap.put(AreaSearch.class, com_main_models_area_AreaSearchRealmProxy.C);
        infoMap.put(AppSettings.class, com_main_models_appSettings_AppSettingsRealmProxy.A);
        infoMap.put(Message.class, com_main_models_account_message_MessageRealmProxy.C);
        infoMap.put(Restriction.class, com_main_models_account_RestrictionRealmProxy.A);
        infoMap.put(Relation.class, com_main_models_account_RelationRealmProxy.B);
        infoMap.put(ProfileMatch.class, com_main_models_account_ProfileMatchRealmProxy.J);
        infoMap.put(Profile.class, com_main_models_account_ProfileRealmProxy.J);
        infoMap.put(Portrait.class, com_main_models_account_PortraitRealmProxy.A);
        infoMap.put(Image.class, com_main_models_account_ImageRealmProxy.A);
        infoMap.put(Description.class, com_main_models_account_DescriptionRealmProxy.A);
        infoMap.put(CollectionAccount.class, com_main_models_account_CollectionAccountRealmProxy.C);
        infoMap.put(Area.class, com_main_models_account_AreaRealmProxy.A);
        infoMap.put(Account.class, com_main_models_account_AccountRealmProxy.F);
        infoMap.put(RealmMap.class, com_main_models_RealmMapRealmProxy.B);
        infoMap.put(RealmKeyValue.class, com_main_models_RealmKeyValueRealmProxy.A);
        infoMap.put(PreferredFilters.class, com_main_models_PreferredFiltersRealmProxy.Z);
        infoMap.put(ImageUpload.class, com_main_models_ImageUploadRealmProxy.A);
        infoMap.put(KeyValueObject.class, com_main_devutilities_cache_KeyValueObjectRealmProxy.A);
        return infoMap;
    }

    /**
     * Returns the shared read-only set built in the static block, the same instance on every call.
     */
    @Override
    public final Set getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the unqualified name for each model class; these are the names passed to
     * getObjectSchemaInfo in createColumnInfo and accepted by getClazzImpl. A null clazz throws
     * NullPointerException from the first equals call, and any other class throws the
     * missing-proxy exception.
     */
    @Override
    public final String getSimpleClassNameImpl(Class clazz) {
        if (clazz.equals(FeedDataApi.class)) {
            return "FeedDataApi";
        }
        if (clazz.equals(DebugMenuData.class)) {
            return "DebugMenuData";
        }
        if (clazz.equals(Transaction.class)) {
            return "Transaction";
        }
        if (clazz.equals(Subscription.class)) {
            return "Subscription";
        }
        if (clazz.equals(Product.class)) {
            return "Product";
        }
        if (clazz.equals(Location.class)) {
            return "Location";
        }
        if (clazz.equals(InfoBelt.class)) {
            return "InfoBelt";
        }
        if (clazz.equals(FeedItem.class)) {
            return "FeedItem";
        }
        if (clazz.equals(Article.class)) {
            return "Article";
        }
        if (clazz.equals(Conversation.class)) {
            return "Conversation";
        }
        if (clazz.equals(SubStringMatch.class)) {
            return "SubStringMatch";
        }
        if (clazz.equals(AreaSearchResult.class)) {
            return "AreaSearchResult";
        }
        if (clazz.equals(AreaSearch.class)) {
            return "AreaSearch";
        }
        if (clazz.equals(AppSettings.class)) {
            return "AppSettings";
        }
        if (clazz.equals(Message.class)) {
            return "Message";
        }
        if (clazz.equals(Restriction.class)) {
            return "Restriction";
        }
        if (clazz.equals(Relation.class)) {
            return "Relation";
        }
        if (clazz.equals(ProfileMatch.class)) {
            return "ProfileMatch";
        }
        if (clazz.equals(Profile.class)) {
            return "Profile";
        }
        if (clazz.equals(Portrait.class)) {
            return "Portrait";
        }
        if (clazz.equals(Image.class)) {
            return "Image";
        }
        if (clazz.equals(Description.class)) {
            return "Description";
        }
        if (clazz.equals(CollectionAccount.class)) {
            return "CollectionAccount";
        }
        if (clazz.equals(Area.class)) {
            return "Area";
        }
        if (clazz.equals(Account.class)) {
            return "Account";
        }
        if (clazz.equals(RealmMap.class)) {
            return "RealmMap";
        }
        if (clazz.equals(RealmKeyValue.class)) {
            return "RealmKeyValue";
        }
        if (clazz.equals(PreferredFilters.class)) {
            return "PreferredFilters";
        }
        if (clazz.equals(ImageUpload.class)) {
            return "ImageUpload";
        }
        if (!clazz.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return "KeyValueObject";
    }

    /**
     * True when clazz is one of the thirty classes or a subclass of one, since isAssignableFrom
     * also accepts subclasses; proxy classes therefore answer true as well. Every class listed
     * here has a primary key. Any other class gives false instead of an exception, unlike the
     * other lookups, and a null clazz throws NullPointerException from isAssignableFrom.
     */
    @Override
    public final boolean hasPrimaryKeyImpl(Class clazz) {
        return FeedDataApi.class.isAssignableFrom(clazz) || DebugMenuData.class.isAssignableFrom(clazz)
                || Transaction.class.isAssignableFrom(clazz) || Subscription.class.isAssignableFrom(clazz)
                || Product.class.isAssignableFrom(clazz) || Location.class.isAssignableFrom(clazz)
                || InfoBelt.class.isAssignableFrom(clazz) || FeedItem.class.isAssignableFrom(clazz)
                || Article.class.isAssignableFrom(clazz) || Conversation.class.isAssignableFrom(clazz)
                || SubStringMatch.class.isAssignableFrom(clazz) || AreaSearchResult.class.isAssignableFrom(clazz)
                || AreaSearch.class.isAssignableFrom(clazz) || AppSettings.class.isAssignableFrom(clazz)
                || Message.class.isAssignableFrom(clazz) || Restriction.class.isAssignableFrom(clazz)
                || Relation.class.isAssignableFrom(clazz) || ProfileMatch.class.isAssignableFrom(clazz)
                || Profile.class.isAssignableFrom(clazz) || Portrait.class.isAssignableFrom(clazz)
                || Image.class.isAssignableFrom(clazz) || Description.class.isAssignableFrom(clazz)
                || CollectionAccount.class.isAssignableFrom(clazz) || Area.class.isAssignableFrom(clazz)
                || Account.class.isAssignableFrom(clazz) || RealmMap.class.isAssignableFrom(clazz)
                || RealmKeyValue.class.isAssignableFrom(clazz) || PreferredFilters.class.isAssignableFrom(clazz)
                || ImageUpload.class.isAssignableFrom(clazz) || KeyValueObject.class.isAssignableFrom(clazz);
    }

    /**
     * None of the thirty classes is embedded, so each gives false; a class outside the list throws
     * the missing-proxy exception rather than answering. updateEmbeddedObject below is consistent
     * with this by refusing every class.
     */
    @Override
    public final boolean isEmbedded(Class clazz) {
        if (!clazz.equals(FeedDataApi.class) && !clazz.equals(DebugMenuData.class) && !clazz.equals(Transaction.class)
                && !clazz.equals(Subscription.class) && !clazz.equals(Product.class) && !clazz.equals(Location.class)
                && !clazz.equals(InfoBelt.class) && !clazz.equals(FeedItem.class) && !clazz.equals(Article.class)
                && !clazz.equals(Conversation.class) && !clazz.equals(SubStringMatch.class) && !clazz.equals(AreaSearchResult.class)
                && !clazz.equals(AreaSearch.class) && !clazz.equals(AppSettings.class) && !clazz.equals(Message.class)
                && !clazz.equals(Restriction.class) && !clazz.equals(Relation.class) && !clazz.equals(ProfileMatch.class)
                && !clazz.equals(Profile.class) && !clazz.equals(Portrait.class) && !clazz.equals(Image.class)
                && !clazz.equals(Description.class) && !clazz.equals(CollectionAccount.class) && !clazz.equals(Area.class)
                && !clazz.equals(Account.class) && !clazz.equals(RealmMap.class) && !clazz.equals(RealmKeyValue.class)
                && !clazz.equals(PreferredFilters.class) && !clazz.equals(ImageUpload.class) && !clazz.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
        return false;
    }

    /**
     * Builds the proxy for clazz bound to row. The thread-local context is loaded with realm, row,
     * column info, the default-value flag and the excluded fields before the class is even
     * checked, and is cleared in finally on every path, including the null and unknown-class
     * exceptions, so no later construction on this thread sees these values.
     */
    @Override
    public final RealmModel newInstance(Class clazz, BaseRealm baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List excludeFields) {
        RealmObjectContext objectContext = (RealmObjectContext) BaseRealm.objectContext.get();
        try {
            objectContext.set(baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The null check sits inside the try, so the context set just before it is still
            // cleared when it throws.
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }
            if (clazz.equals(FeedDataApi.class)) {
                return (RealmModel) clazz.cast(new com_main_modelsapi_FeedDataApiRealmProxy());
            }
            if (clazz.equals(DebugMenuData.class)) {
                return (RealmModel) clazz.cast(new com_main_models_test_DebugMenuDataRealmProxy());
            }
            if (clazz.equals(Transaction.class)) {
                return (RealmModel) clazz.cast(new com_main_models_products_TransactionRealmProxy());
            }
            if (clazz.equals(Subscription.class)) {
                return (RealmModel) clazz.cast(new com_main_models_products_SubscriptionRealmProxy());
            }
            if (clazz.equals(Product.class)) {
                return (RealmModel) clazz.cast(new com_main_models_products_ProductRealmProxy());
            }
            if (clazz.equals(Location.class)) {
                return (RealmModel) clazz.cast(new com_main_models_location_LocationRealmProxy());
            }
            if (clazz.equals(InfoBelt.class)) {
                return (RealmModel) clazz.cast(new com_main_models_feed_InfoBeltRealmProxy());
            }
            if (clazz.equals(FeedItem.class)) {
                return (RealmModel) clazz.cast(new com_main_models_feed_FeedItemRealmProxy());
            }
            if (clazz.equals(Article.class)) {
                return (RealmModel) clazz.cast(new com_main_models_feed_ArticleRealmProxy());
            }
            if (clazz.equals(Conversation.class)) {
                return (RealmModel) clazz.cast(new com_main_models_conversation_ConversationRealmProxy());
            }
            if (clazz.equals(SubStringMatch.class)) {
                return (RealmModel) clazz.cast(new com_main_models_area_SubStringMatchRealmProxy());
            }
            if (clazz.equals(AreaSearchResult.class)) {
                return (RealmModel) clazz.cast(new com_main_models_area_AreaSearchResultRealmProxy());
            }
            if (clazz.equals(AreaSearch.class)) {
                return (RealmModel) clazz.cast(new com_main_models_area_AreaSearchRealmProxy());
            }
            if (clazz.equals(AppSettings.class)) {
                return (RealmModel) clazz.cast(new com_main_models_appSettings_AppSettingsRealmProxy());
            }
            if (clazz.equals(Message.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_message_MessageRealmProxy());
            }
            if (clazz.equals(Restriction.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_RestrictionRealmProxy());
            }
            if (clazz.equals(Relation.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_RelationRealmProxy());
            }
            if (clazz.equals(ProfileMatch.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_ProfileMatchRealmProxy());
            }
            if (clazz.equals(Profile.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_ProfileRealmProxy());
            }
            if (clazz.equals(Portrait.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_PortraitRealmProxy());
            }
            if (clazz.equals(Image.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_ImageRealmProxy());
            }
            if (clazz.equals(Description.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_DescriptionRealmProxy());
            }
            if (clazz.equals(CollectionAccount.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_CollectionAccountRealmProxy());
            }
            if (clazz.equals(Area.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_AreaRealmProxy());
            }
            if (clazz.equals(Account.class)) {
                return (RealmModel) clazz.cast(new com_main_models_account_AccountRealmProxy());
            }
            if (clazz.equals(RealmMap.class)) {
                return (RealmModel) clazz.cast(new com_main_models_RealmMapRealmProxy());
            }
            if (clazz.equals(RealmKeyValue.class)) {
                return (RealmModel) clazz.cast(new com_main_models_RealmKeyValueRealmProxy());
            }
            if (clazz.equals(PreferredFilters.class)) {
                return (RealmModel) clazz.cast(new com_main_models_PreferredFiltersRealmProxy());
            }
            if (clazz.equals(ImageUpload.class)) {
                return (RealmModel) clazz.cast(new com_main_models_ImageUploadRealmProxy());
            }
            // A class not matched above and not KeyValueObject throws the missing-proxy exception;
            // the context is still cleared by finally.
            if (!clazz.equals(KeyValueObject.class)) {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
            return (RealmModel) clazz.cast(new com_main_devutilities_cache_KeyValueObjectRealmProxy());
        } finally {
            objectContext.clear();
        }
    }

    /**
     * Always reports true; the result does not depend on any state.
     */
    @Override
    public final boolean transformerApplied() {
        return true;
    }

    /**
     * Every one of the thirty classes is refused with the not-embedded exception, carrying its
     * fully qualified name, since isEmbedded returns false for all of them; any other class gets
     * the missing-proxy exception. Nothing is copied or changed, and realm, unmanagedObject and
     * cache are not read.
     */
    @Override
    public final void updateEmbeddedObject(Realm realm, RealmModel unmanagedObject, RealmModel managedObject, HashMap cache) {
        // Dispatch uses the superclass of managedObject, so it must be a proxy of a model class; a
        // plain model instance would not match its own class here.
        Class superclass = managedObject.getClass().getSuperclass();
        if (superclass.equals(FeedDataApi.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.modelsapi.FeedDataApi");
        }
        if (superclass.equals(DebugMenuData.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.test.DebugMenuData");
        }
        if (superclass.equals(Transaction.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.products.Transaction");
        }
        if (superclass.equals(Subscription.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.products.Subscription");
        }
        if (superclass.equals(Product.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.products.Product");
        }
        if (superclass.equals(Location.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.location.Location");
        }
        if (superclass.equals(InfoBelt.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.feed.InfoBelt");
        }
        if (superclass.equals(FeedItem.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.feed.FeedItem");
        }
        if (superclass.equals(Article.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.feed.Article");
        }
        if (superclass.equals(Conversation.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.conversation.Conversation");
        }
        if (superclass.equals(SubStringMatch.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.area.SubStringMatch");
        }
        if (superclass.equals(AreaSearchResult.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.area.AreaSearchResult");
        }
        if (superclass.equals(AreaSearch.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.area.AreaSearch");
        }
        if (superclass.equals(AppSettings.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.appSettings.AppSettings");
        }
        if (superclass.equals(Message.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.message.Message");
        }
        if (superclass.equals(Restriction.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Restriction");
        }
        if (superclass.equals(Relation.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Relation");
        }
        if (superclass.equals(ProfileMatch.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.ProfileMatch");
        }
        if (superclass.equals(Profile.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Profile");
        }
        if (superclass.equals(Portrait.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Portrait");
        }
        if (superclass.equals(Image.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Image");
        }
        if (superclass.equals(Description.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Description");
        }
        if (superclass.equals(CollectionAccount.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.CollectionAccount");
        }
        if (superclass.equals(Area.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Area");
        }
        if (superclass.equals(Account.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.account.Account");
        }
        if (superclass.equals(RealmMap.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.RealmMap");
        }
        if (superclass.equals(RealmKeyValue.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.RealmKeyValue");
        }
        if (superclass.equals(PreferredFilters.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.PreferredFilters");
        }
        if (superclass.equals(ImageUpload.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.models.ImageUpload");
        }
        if (superclass.equals(KeyValueObject.class)) {
            throw RealmProxyMediator.getNotEmbeddedClassException("com.main.devutilities.cache.KeyValueObject");
        }
        // Reached only when the superclass matched none of the thirty classes.
        throw RealmProxyMediator.getMissingProxyClassException(superclass);
    }
}
