/*
 * Keeps a paged list of accounts in Realm, identified by a string key, together with filter
 * entries, a total count and a next-page cursor. The Companion builds keys of the form
 * "<apiName>-<sortKey>". Its cleanupMatchList removes blocked, unmatched and, optionally, rejected
 * or past-visit accounts from the list with a given key, inside a write transaction that a shared
 * static flag keeps to one run at a time. Instance methods merge API pages into the list
 * (appendOrUpdate, updateMeta), reorder it (sort) and drop accounts that no longer belong
 * (cleanupRelationList). cascadeDelete removes the accounts, the filters and then the collection
 * itself.
 */
package com.main.models.account;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.main.controllers.UserBadgeController;
import com.main.controllers.account.CollectionAccountController;
import com.main.devutilities.extensions.JSONObejctKt;
import com.main.devutilities.extensions.RealmKt;
import com.main.enums.interfaces.HierarchyEnumKt;
import com.main.enums.relation.RelationListType;
import com.main.enums.relation.RelationType;
import com.main.interfaces.CascadingRealmObject;
import com.main.models.RealmKeyValue;
import com.main.pages.feature.relationrx.enums.RelationRxSort;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.com_main_models_account_CollectionAccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;


import org.json.JSONObject;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class CollectionAccount extends RealmObject implements CascadingRealmObject, com_main_models_account_CollectionAccountRealmProxyInterface {
    /**
     * Single shared Companion holding the static helpers; callers reach them as
     * CollectionAccount.Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Process-wide guard that is set while cleanupMatchList runs, so an overlapping call from any
     * thread returns false at once instead of opening a second transaction.
     */
    private static AtomicBoolean isCleaningUpMatchLists = new AtomicBoolean(false);
    /**
     * Gson adapter built once for this class and handed out by Companion.getGsonAdapter.
     */
    private static final TypeAdapter<CollectionAccount> gsonAdapter = new Gson().getAdapter(CollectionAccount.class);
    public static final String UNMATCH_KEY = "unmatch";
    /**
     * Identifies the list: cleanupMatchList finds a collection by equality on this field, and
     * getRealmKey produces values for it.
     */
    private String key;
    private String timestamp;
    private RealmList<Account> accounts;
    private RealmList<RealmKeyValue> filter;
    /**
     * Defaults to -1 when no value is given; isApiValid treats exactly -1 as not yet filled from
     * the API, while null counts as valid.
     */
    private Integer total_count;
    /**
     * Pagination cursor; a non-null value means another page can be requested (see hasNext).
     */
    private String cursor_next;

    /** The Companion's getRealmKey, for Kotlin callers that call it on the class. */
    public static String getRealmKey(RelationListType type, RelationRxSort relationRxSort) {
        return Companion.getRealmKey(type, relationRxSort);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the same shared adapter instance on every call.
         */
        public final TypeAdapter<CollectionAccount> getGsonAdapter() {
            return CollectionAccount.gsonAdapter;
        }

        /**
         * Joins the type's API name and the sort's real key with a dash, so a name N and a sort
         * key S give "N-S". A string concatenation is never null, so the fallback is reached only
         * with a null sort, and it yields "N-" with the trailing dash kept.
         */
        public final String getRealmKey(RelationListType type, RelationRxSort relationRxSort) {
            String realmKey;
            Intrinsics.checkNotNullParameter(type, "type");
            if (relationRxSort != null && (realmKey = type.getApiName() + "-" + relationRxSort.getRealKey()) != null) {
                return realmKey;
            }
            String fallbackKey = type.getApiName() + "-";
            return fallbackKey;
        }

        /**
         * Works on the collection whose key equals type and removes every account whose relation
         * has rx_block, tx_block or tx_unmatch set. With checkReject it also removes accounts
         * whose tx_reject is TRUE, and with checkVisit those whose tx_relation ranks above Visit.
         * Returns true only if this call removed something. It returns false without touching the
         * Realm when another cleanup holds the flag, and also when no collection matches or no
         * account qualifies.
         */
        public final boolean cleanupMatchList(final Realm realm, final String type, final boolean checkVisit, final boolean checkReject) {
            Intrinsics.checkNotNullParameter(realm, "realm");
            if (CollectionAccount.isCleaningUpMatchLists.compareAndSet(false, true)) {
                // A BooleanRef lets the transaction lambda report back, because a lambda cannot
                // assign a captured local variable.
                final BooleanRef hasModified = new BooleanRef();

                RealmKt.executeSafeTransaction(realm, safeWriteRealm -> {
                    Intrinsics.checkNotNullParameter(safeWriteRealm, "safeWriteRealm");
                    RealmQuery<CollectionAccount> where = safeWriteRealm.where(CollectionAccount.class);
                    where.equalTo("key", type);
                    CollectionAccount collection = where.findFirst();
                    List<Account> removeList = new ArrayList<>();
                    RealmList<Account> accounts = collection != null ? collection.getAccounts() : null;
                    // A null iterator (no matching collection, or no list) skips the loop, so
                    // hasModified stays false.
                    ListIterator<Account> it = accounts != null ? accounts.listIterator() : null;
                    while (it != null && it.hasNext()) {
                        Account account = it.next();
                        Relation relation = account.getRelation();
                        // Blocked or unmatched accounts are always removed
                        if ((relation == null || !relation.getRx_block())
                                && ((relation = account.getRelation()) == null || !relation.getTx_block())
                                && ((relation = account.getRelation()) == null || !relation.getTx_unmatch())) {
                            // Reached only for accounts with none of the three flags set; rejected
                            // stays false unless checkReject is on, and a null tx_reject counts as
                            // not rejected.
                            boolean rejected = false;
                            if (checkReject) {
                                relation = account.getRelation();
                                rejected = relation != null ? Intrinsics.areEqual(relation.getTx_reject(), Boolean.TRUE) : false;
                            }
                            if (!rejected) {
                                // Without checkVisit a non-rejected account is kept: continue
                                // skips the removal at the end of the loop body.
                                if (!checkVisit) {
                                    continue;
                                }
                                Relation relation2 = account.getRelation();
                                RelationType relationType = relation2 != null ? relation2.getTx_relation() : null;
                                // Keeps the account when its relation type is missing or
                                // largerThan(Visit) returns false.
                                if (relationType == null || !HierarchyEnumKt.largerThan(relationType, RelationType.Visit)) {
                                    continue;
                                }
                            }
                        }
                        // Removing through the iterator drops the element without disturbing the
                        // ongoing walk; the account is also recorded in removeList.
                        it.remove();
                        removeList.add(account);
                        hasModified.element = true;
                    }
                    if (collection != null) {
                        RealmList<Account> accounts2 = collection.getAccounts();
                        if (accounts2 != null) {
                            accounts2.removeAll(removeList);
                        }
                    }
                    return Unit.INSTANCE;
                });
                // Clears the guard after the transaction so that the next call can run.
                CollectionAccount.isCleaningUpMatchLists.set(false);
                return hasModified.element;
            }
            return false;
        }
    }

    /**
     * Deletes children before the parent. Each account and each filter entry gets its own
     * cascadeDelete when its class implements CascadingRealmObject. The lists are then deleted
     * from the Realm, and the collection itself is deleted last, because its lists can no longer
     * be read once it is gone.
     */
    @Override // com.main.interfaces.CascadingRealmObject
    public void cascadeDelete() {
        RealmList accountList = realmGet$accounts();
        if (CascadingRealmObject.class.isAssignableFrom(Account.class) && accountList != null) {
            // Iterates over a copy, because each child deletion shrinks the live RealmList being
            // walked.
            for (Object item : new ArrayList<Object>(accountList)) {
                ((CascadingRealmObject) item).cascadeDelete();
            }
        }
        accountList.deleteAllFromRealm();
        RealmList filterList = realmGet$filter();
        if (CascadingRealmObject.class.isAssignableFrom(RealmKeyValue.class) && filterList != null) {
            for (Object item : new ArrayList<Object>(filterList)) {
                ((CascadingRealmObject) item).cascadeDelete();
            }
        }
        filterList.deleteAllFromRealm();
        deleteFromRealm();
    }

    /**
     * Mask 63 (binary 111111) sets all six default bits, giving a null key, timestamp and cursor,
     * empty account and filter lists, and a total_count of -1.
     */
    public CollectionAccount() {
        this(null, null, null, null, null, null, 63, null);
        // When this object is a Realm proxy subclass, it attaches its object context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Main constructor: accounts and filter must be non-null, while key, timestamp, total_count
     * and cursor_next may be null. Values go through the realmSet$ accessors so that a proxy can
     * store them in the Realm.
     */
    public CollectionAccount(String key, String timestamp, RealmList accounts, RealmList filter, Integer total_count, String cursor_next) {
        super();
        Intrinsics.checkNotNullParameter(accounts, "accounts");
        Intrinsics.checkNotNullParameter(filter, "filter");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$key(key);
        realmSet$timestamp(timestamp);
        realmSet$accounts(accounts);
        realmSet$filter(filter);
        realmSet$total_count(total_count);
        realmSet$cursor_next(cursor_next);
    }

    /**
     * Default-argument constructor: each mask bit replaces one argument with its default (1 key, 2
     * timestamp, 4 accounts, 8 filter, 16 total_count, 32 cursor_next). For example, mask 20 (16 +
     * 4) keeps key, timestamp, filter and cursor_next as passed but uses a new empty account list
     * and a total_count of -1.
     */
    public CollectionAccount(String key, String timestamp, RealmList accounts, RealmList filter, Integer total_count, String cursor_next, int defaultMask, DefaultConstructorMarker defaultConstructorMarker) {
        this((defaultMask & 1) != 0 ? null : key, (defaultMask & 2) != 0 ? null : timestamp, (defaultMask & 4) != 0 ? new RealmList() : accounts, (defaultMask & 8) != 0 ? new RealmList() : filter, (defaultMask & 16) != 0 ? Integer.valueOf(-1) : total_count, (defaultMask & 32) != 0 ? null : cursor_next);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final String getKey() {
        return realmGet$key();
    }

    public final void setKey(String key) {
        realmSet$key(key);
    }

    public final String getTimestamp() {
        return realmGet$timestamp();
    }

    public final void setTimestamp(String timestamp) {
        realmSet$timestamp(timestamp);
    }

    public final RealmList<Account> getAccounts() {
        return realmGet$accounts();
    }

    public final void setAccounts(RealmList<Account> accounts) {
        Intrinsics.checkNotNullParameter(accounts, "<set-?>");
        realmSet$accounts(accounts);
    }

    public final RealmList<RealmKeyValue> getFilter() {
        return realmGet$filter();
    }

    public final void setFilter(RealmList<RealmKeyValue> filter) {
        Intrinsics.checkNotNullParameter(filter, "<set-?>");
        realmSet$filter(filter);
    }

    public final Integer getTotal_count() {
        return realmGet$total_count();
    }

    public final void setTotal_count(Integer total_count) {
        realmSet$total_count(total_count);
    }

    public final String getCursor_next() {
        return realmGet$cursor_next();
    }

    public final void setCursor_next(String cursor_next) {
        realmSet$cursor_next(cursor_next);
    }

    /**
     * True while a next-page cursor is stored; appendOrUpdate and updateMeta keep it current.
     */
    public final boolean hasNext() {
        return realmGet$cursor_next() != null;
    }

    /**
     * Only the sentinel -1 from the defaults marks the data as not yet from the API; 0 or null
     * still count as valid.
     */
    public final boolean isApiValid() {
        Integer total_count = realmGet$total_count();
        return total_count == null || total_count.intValue() != -1;
    }

    /**
     * Copies only the paging metadata from an API result and leaves the account list as it is;
     * merging accounts is done by appendOrUpdate.
     */
    public final void updateMeta(CollectionAccount apiCollectionAccount) {
        Intrinsics.checkNotNullParameter(apiCollectionAccount, "apiCollectionAccount");
        realmSet$total_count(apiCollectionAccount.realmGet$total_count());
        realmSet$cursor_next(apiCollectionAccount.realmGet$cursor_next());
    }

    /**
     * Reorders the stored accounts by the named field, highest value first. The sorted
     * RealmResults is copied into a plain list before clear(), so the elements to re-add do not
     * depend on the list that is being emptied.
     */
    public final void sort(String field) {
        Intrinsics.checkNotNullParameter(field, "field");
        RealmResults sorted = realmGet$accounts().sort(field, Sort.DESCENDING);
        if (sorted != null) {
            List sortedList = CollectionsKt.toList(sorted);
            realmGet$accounts().clear();
            realmGet$accounts().addAll(sortedList);
        }
    }

    /**
     * Drops accounts that no longer belong in a list of the given type, decrements the badge for
     * some of them, and passes each one to CollectionAccountController. Returns the removed ids in
     * result order, or null only when no query was built.
     */
    public final List<Long> cleanupRelationList(RelationListType type, ArrayList<Long> removedAccountIds, Realm realm) {
        ArrayList removedIds;

        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(removedAccountIds, "removedAccountIds");
        Intrinsics.checkNotNullParameter(realm, "realm");
        RealmQuery<Account> where = realmGet$accounts().where();
        // Builds the removal condition for each type. Block removes accounts no longer blocked by
        // us, or unmatched ones. RelationRx removes accounts whose list_type is neither Interest
        // nor Message, or that are blocked either way, rejected or unmatched. Any other type
        // removes accounts whose list_type differs from the type's API name, or that are blocked,
        // rejected or unmatched; Visit also removes accounts whose tx_relation_type is Interest or
        // Message.
        switch (type) {
            case Block:
                if (where != null) {
                    where.equalTo("relation.tx_block", Boolean.FALSE);
                    where.or();
                    where.equalTo("relation.tx_unmatch", Boolean.TRUE);
                    break;
                }
                where = null;
                break;
            case RelationRx:
                if (where != null) {
                    where.notEqualTo("relation.list_type", RelationListType.Interest.getApiName());
                    where.and();
                    where.notEqualTo("relation.list_type", RelationListType.Message.getApiName());
                    where.or();
                    where.equalTo("relation.tx_block", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.rx_block", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.tx_reject", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.tx_unmatch", Boolean.TRUE);
                    break;
                }
                where = null;
                break;
            default:
                if (where != null) {
                    where.notEqualTo("relation.list_type", type.getApiName());
                    where.or();
                    where.equalTo("relation.tx_block", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.rx_block", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.tx_reject", Boolean.TRUE);
                    where.or();
                    where.equalTo("relation.tx_unmatch", Boolean.TRUE);
                }
                if (type == RelationListType.Visit) {
                    if (where != null) {
                        where.or();
                        where.equalTo("relation.tx_relation_type", RelationType.Interest.getApiName());
                        where.or();
                        where.equalTo("relation.tx_relation_type", RelationType.Message.getApiName());
                        break;
                    }
                    where = null;
                    break;
                }
                break;
        }
        // Ids are gathered in their own pass, before any account is taken out of the list.
        RealmResults<Account> results = where != null ? where.findAll() : null;
        if (results != null) {
            removedIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(results, 10));
            Iterator<Account> idIterator = results.iterator();
            while (idIterator.hasNext()) {
                removedIds.add(Long.valueOf(idIterator.next().getId()));
            }
        } else {
            removedIds = null;
        }
        if (results != null) {
            Iterator<Account> accountIterator = results.iterator();
            while (accountIterator.hasNext()) {
                Account account = accountIterator.next();
                realmGet$accounts().remove(account);
                // The badge is decremented only when the account has not already had its
                // notification decremented and its id is not in removedAccountIds. Otherwise
                // nothing is decremented and the flag is reset to false, so an account with the
                // flag set is removed silently and comes out with the flag cleared.
                if ((account == null || !account.isNotificationDecremented()) && !removedAccountIds.contains(account.getId())) {
                    UserBadgeController.INSTANCE.decrement(type);
                } else {
                    account.setNotificationDecremented(false);
                }
                // Called with true for every removed account, whichever branch ran above.
                CollectionAccountController.INSTANCE.addAccountToCorrespondentRelationList(realm, account, true);
            }
        }
        return removedIds;
    }

    /**
     * Merges an API page into the stored list. Account data is first updated from the json through
     * Account.partialUpdateAccounts, and cursor_next is taken from the json. Each API account then
     * replaces the stored account with the same id, in place, or is appended. For example, stored
     * ids [5, 7] and API ids [7, 9] give [5, 7 (the API copy), 9]; stored accounts missing from
     * the page stay.
     */
    public final void appendOrUpdate(RealmList<Account> apiList, String json, Realm realm) {
        try {
            Intrinsics.checkNotNullParameter(apiList, "apiList");
            Intrinsics.checkNotNullParameter(json, "json");
            Intrinsics.checkNotNullParameter(realm, "realm");
            Account.Companion.partialUpdateAccounts(apiList, realm, json);

            // Read from the raw json rather than from apiList; a malformed json throws
            // JSONException here, and it is rethrown unchanged through sneakyThrow.
            realmSet$cursor_next(JSONObejctKt.getStringOrNull(new JSONObject(json), "cursor_next"));

            List<Account> existingAccountList = realmGet$accounts();
            // The map capacity is derived from the stored list's length with a floor of 16, and
            // ids are the keys for quick membership tests.
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(existingAccountList, 10));
            Map<Long, Account> existingAccountMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (Account element : existingAccountList) {
                existingAccountMap.put(Long.valueOf(element.getId()), element);
            }
            ListIterator<Account> iterator = apiList.listIterator();
            while (iterator.hasNext()) {
                Account account = iterator.next();
                // The map is filled once before this loop, so an id that repeats inside apiList
                // but is new to the stored list is appended each time it appears.
                if (existingAccountMap.containsKey(Long.valueOf(account.getId()))) {
                    // Replace the stored account that has the same id
                    Iterator<Account> existingIterator = realmGet$accounts().iterator();
                    // Linear scan for the position of the matching id. The id is always found,
                    // because the map mirrors the stored list and the loop only replaces same-id
                    // entries or appends.
                    int index = 0;
                    while (true) {
                        if (!existingIterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (existingIterator.next().getId() == account.getId()) {
                            break;
                        }
                        index++;
                    }
                    realmGet$accounts().set(index, account);
                    continue;
                }
                // New ids go to the end, after every stored account.
                realmGet$accounts().add(account);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The realmGet$ and realmSet$ pairs below are the only direct field accesses. The public
     * getters and setters call them, so a generated Realm proxy subclass that overrides them reads
     * and writes the database instead of these fields.
     */
    @Override
    public RealmList realmGet$accounts() {
        return this.accounts;
    }

    @Override
    public String realmGet$cursor_next() {
        return this.cursor_next;
    }

    @Override
    public RealmList realmGet$filter() {
        return this.filter;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public String realmGet$timestamp() {
        return this.timestamp;
    }

    @Override
    public Integer realmGet$total_count() {
        return this.total_count;
    }

    @Override
    public void realmSet$accounts(RealmList accounts) {
        this.accounts = accounts;
    }

    @Override
    public void realmSet$cursor_next(String cursor_next) {
        this.cursor_next = cursor_next;
    }

    @Override
    public void realmSet$filter(RealmList filter) {
        this.filter = filter;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$timestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$total_count(Integer total_count) {
        this.total_count = total_count;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable pass through as is. Callers write throw
        // sneakyThrow(t) so the compiler sees that path end, though the method itself never
        // returns.
        throw (T) thrown;
    }
}
