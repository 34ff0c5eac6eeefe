/*
 * Stores one Realm row of feed paging metadata (a next cursor, a total count and a timestamp)
 * together with the list of feed items. Every instance built through its constructors gets the
 * fixed primary key FEED_ID. The nested Companion looks that single row up, creating it when it is
 * absent. It can also query the row asynchronously or create it in the default Realm. Getters and
 * setters go through the realmGet$ and realmSet$ accessors, and hasNext and isApiValid delegate to
 * CollectionMeta.DefaultImpls.
 */
package com.main.modelsapi;

import V2.CloseableKt;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.main.models.feed.FeedItem;
import com.main.models.meta.CollectionMeta;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import pb.DefaultConstructorMarker;

public class FeedDataApi extends RealmObject implements CollectionMeta {

    public static final long FEED_ID = 1;

    public static final Companion Companion = new Companion(null);
    /**
     * Built once when the class loads and shared through Companion.getGsonAdapter, so every JSON
     * conversion of this type reuses the same adapter.
     */
    private static final TypeAdapter<FeedDataApi> gsonAdapter = new Gson().getAdapter(FeedDataApi.class);
    private long id;
    private String cursor_next;
    private String timestamp;
    private Integer total_count;
    private RealmList<FeedItem> feed_items;

    public FeedDataApi() {
        // Mask 3 sets both default bits, so an instance built with no arguments starts with
        // total_count -1 and a null cursor_next.
        this(null, null, 3, null);
    }

    @Override
    public String getCursor_next() {
        return realmGet$cursor_next();
    }

    @Override
    public void setCursor_next(String str) {
        realmSet$cursor_next(str);
    }

    public final String getTimestamp() {
        return realmGet$timestamp();
    }

    public final void setTimestamp(String str) {
        realmSet$timestamp(str);
    }

    @Override
    public Integer getTotal_count() {
        return realmGet$total_count();
    }

    @Override
    public void setTotal_count(Integer num) {
        realmSet$total_count(num);
    }

    public final RealmList<FeedItem> getFeed_items() {
        return realmGet$feed_items();
    }

    public final void setFeed_items(RealmList<FeedItem> realmList) {
        realmSet$feed_items(realmList);
    }

    // Bit 0 of the mask falls back to -1 for total_count, bit 1 to null for cursor_next.
    public FeedDataApi(Integer num, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? Integer.valueOf(-1) : num, (i & 2) != 0 ? null : str);
    }

    public FeedDataApi(Integer num, String str) {
        realmSet$total_count(num);
        realmSet$cursor_next(str);
        // The id is always FEED_ID, so every constructed instance maps to the same primary key;
        // timestamp starts empty and feed_items starts as a new empty list rather than null.
        realmSet$id(FEED_ID);
        realmSet$timestamp("");
        realmSet$feed_items(new RealmList<>());
    }

    @Override
    public boolean hasNext() {
        return CollectionMeta.DefaultImpls.hasNext(this);
    }

    @Override
    public boolean isApiValid() {
        return CollectionMeta.DefaultImpls.isApiValid(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final TypeAdapter<FeedDataApi> getGsonAdapter() {
            return FeedDataApi.gsonAdapter;
        }

        public final FeedDataApi readSync(Realm realm) {
            Long feedId = FEED_ID;
            // Looks the row up by its primary key; when there is none yet, it is created with that
            // key, which in Realm needs an open write transaction on the given instance.
            FeedDataApi feedDataApi = (FeedDataApi) realm.where(FeedDataApi.class).equalTo("id", feedId).findFirst();
            if (feedDataApi == null) {
                Object createObject = realm.createObject(FeedDataApi.class, feedId);
                feedDataApi = (FeedDataApi) createObject;
            }
            return feedDataApi;
        }

        public final RealmResults<FeedDataApi> readRealmResultsAsync(Realm realm) {
            // The returned results fill in on a background query and match only rows keyed
            // FEED_ID, so callers must wait for them to load before reading.
            return realm.where(FeedDataApi.class).equalTo("id", FEED_ID).findAllAsync();
        }

        public final FeedDataApi create() {
            Object createObject;
            Realm realm = Realm.getDefaultInstance();
            // Both paths pass the realm to CloseableKt.closeFinally, with the thrown error on
            // failure and null on success, before rethrowing or returning the created object.
            try {
                createObject = realm.createObject(FeedDataApi.class, FEED_ID);
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    CloseableKt.closeFinally(realm, th);
                    throw th2;
                }
            }
            CloseableKt.closeFinally(realm, null);
            return (FeedDataApi) createObject;
        }
    }

    public String realmGet$cursor_next() {
        return this.cursor_next;
    }

    public RealmList realmGet$feed_items() {
        return this.feed_items;
    }

    public long realmGet$id() {
        return this.id;
    }

    public String realmGet$timestamp() {
        return this.timestamp;
    }

    public Integer realmGet$total_count() {
        return this.total_count;
    }

    public void realmSet$cursor_next(String str) {
        this.cursor_next = str;
    }

    public void realmSet$feed_items(RealmList realmList) {
        this.feed_items = realmList;
    }

    public void realmSet$id(long j) {
        this.id = j;
    }

    public void realmSet$timestamp(String str) {
        this.timestamp = str;
    }

    public void realmSet$total_count(Integer num) {
        this.total_count = num;
    }

    /**
     * Copies only total_count and cursor_next from the given instance; the id, timestamp and
     * feed_items of this object stay unchanged.
     */
    public final void updateMeta(FeedDataApi apiCollectionAccount) {
        setTotal_count(apiCollectionAccount.getTotal_count());
        setCursor_next(apiCollectionAccount.getCursor_next());
    }
}
