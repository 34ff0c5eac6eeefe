/*
 * Models one feed tile persisted with Realm: its key, type and subtype strings, an optional info
 * belt, article, story, account list, single account, search sort, search filters and benefit
 * type. The stored fields are reached through realmGet$/realmSet$ methods, so a proxy subclass can
 * override where they live. Three transient fields cache enums derived from the type and subtype
 * strings, filled on the first call of getItemType, getSearchSubtype or getMatchSubtype, and a
 * fourth holds an in-memory position. Because they are transient, none of these survives Java
 * serialization: the enum caches are rebuilt on demand, and position comes back null.
 */
package com.main.models.feed;

import com.main.models.RealmMap;
import com.main.models.account.Account;
import com.main.pages.feature.feed.enums.FeedItemType;
import com.main.pages.feature.feed.enums.FeedSubtypeMatch;
import com.main.pages.feature.feed.enums.FeedSubtypeSearch;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_main_models_feed_FeedItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class FeedItem extends RealmObject implements Serializable, com_main_models_feed_FeedItemRealmProxyInterface {
    private Integer key;
    private String type;
    private String subtype;
    private InfoBelt infobelt;
    private Article article;
    private Article story;
    /**
     * Defaults to a new empty RealmList in the defaulting constructors, and both the primary
     * constructor and setAccounts reject null.
     */
    private RealmList<Account> accounts;
    private Account account;
    private String search_sort;
    private RealmMap search_filters;
    private String benefitType;

    /**
     * Cached result of FeedItemType.Companion.from on type and subtype; it stays null until
     * getItemType computes it or a constructor supplies it.
     */
    private transient FeedItemType tileType;

    private transient FeedSubtypeSearch feedTypeSearch;

    private transient FeedSubtypeMatch feedSubtypeMatch;

    /**
     * Kept only in memory through getPosition$app_soudfaRelease and setPosition$app_soudfaRelease,
     * and never passed through a realmSet$ method.
     */
    private transient Integer position;

    /**
     * Every argument takes its default here: 32767 is binary 111111111111111, one set bit for each
     * of the 15 arguments, so every field ends up null except accounts, which becomes a new empty
     * RealmList.
     */
    public FeedItem() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each bit of mask, from 1 for key up to 16384 for position, replaces its argument with the
     * default when set. For example, mask 64 alone keeps every argument given but swaps accounts
     * for a fresh empty RealmList.
     */
    public FeedItem(Integer key, String type, String subtype, InfoBelt infobelt, Article article, Article story, RealmList accounts, Account account, String searchSort, RealmMap searchFilters, String benefitType, FeedItemType tileType, FeedSubtypeSearch feedTypeSearch, FeedSubtypeMatch feedSubtypeMatch, Integer position, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? null : subtype, (mask & 8) != 0 ? null : infobelt, (mask & 16) != 0 ? null : article, (mask & 32) != 0 ? null : story, (mask & 64) != 0 ? new RealmList() : accounts, (mask & 128) != 0 ? null : account, (mask & 256) != 0 ? null : searchSort, (mask & 512) != 0 ? null : searchFilters, (mask & 1024) != 0 ? null : benefitType, (mask & 2048) != 0 ? null : tileType, (mask & 4096) != 0 ? null : feedTypeSearch, (mask & 8192) != 0 ? null : feedSubtypeMatch, (mask & 16384) != 0 ? null : position);
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final Account getAccount() {
        return this.realmGet$account();
    }

    public final RealmList<Account> getAccounts() {
        return this.realmGet$accounts();
    }

    public final Article getArticle() {
        return this.realmGet$article();
    }

    public final String getBenefitType() {
        return this.realmGet$benefitType();
    }

    public final InfoBelt getInfobelt() {
        return this.realmGet$infobelt();
    }

    public final FeedItemType getItemType() {
        // The value is derived lazily from both type and subtype and then cached; once set, it is
        // kept even if setType or setSubtype later change the strings.
        if (this.tileType == null) {
            this.tileType = FeedItemType.Companion.from(this.realmGet$type(), this.realmGet$subtype());
        }

        FeedItemType tileType = this.tileType;
        // Throws if the lookup returned null, so callers always get a non-null value.
        Intrinsics.checkNotNull(tileType);

        return tileType;
    }

    public final Integer getKey() {
        return this.realmGet$key();
    }

    public final FeedSubtypeMatch getMatchSubtype() {
        // Unlike getItemType, only the subtype string feeds this lookup; the caching and the null
        // check work the same way.
        if (this.feedSubtypeMatch == null) {
            this.feedSubtypeMatch = FeedSubtypeMatch.Companion.from(this.realmGet$subtype());
        }

        FeedSubtypeMatch feedSubtypeMatch = this.feedSubtypeMatch;
        Intrinsics.checkNotNull(feedSubtypeMatch);

        return feedSubtypeMatch;
    }

    public final Integer getPosition$app_soudfaRelease() {
        return this.position;
    }

    public final FeedSubtypeSearch getSearchSubtype() {
        if (this.feedTypeSearch == null) {
            this.feedTypeSearch = FeedSubtypeSearch.Companion.from(this.realmGet$subtype());
        }

        FeedSubtypeSearch feedTypeSearch = this.feedTypeSearch;
        Intrinsics.checkNotNull(feedTypeSearch);

        return feedTypeSearch;
    }

    public final RealmMap getSearch_filters() {
        return this.realmGet$search_filters();
    }

    public final String getSearch_sort() {
        return this.realmGet$search_sort();
    }

    public final Article getStory() {
        return this.realmGet$story();
    }

    public final String getSubtype() {
        return this.realmGet$subtype();
    }

    public final String getType() {
        return this.realmGet$type();
    }

    public final void setAccount(Account account) {
        this.realmSet$account(account);
    }

    public final void setAccounts(RealmList<Account> accounts) {
        // A null list is rejected with an exception before anything is stored, so this setter
        // never stores null.
        Intrinsics.checkNotNullParameter(accounts, "<set-?>");
        this.realmSet$accounts(accounts);
    }

    public final void setArticle(Article article) {
        this.realmSet$article(article);
    }

    public final void setBenefitType(String benefitType) {
        this.realmSet$benefitType(benefitType);
    }

    public final void setInfobelt(InfoBelt infobelt) {
        this.realmSet$infobelt(infobelt);
    }

    public final void setKey(Integer key) {
        this.realmSet$key(key);
    }

    /**
     * Sets the key and, when search filters are present, passes them a label built from it; for
     * example, key 7 gives "feed_tile_7". With no filters, only the key changes.
     */
    public final void setKeys(int key) {
        this.realmSet$key(key);
        final RealmMap ref = this.realmGet$search_filters();
        if (ref != null) {
            ref.setKeys("feed_tile_" + key);
        }
    }

    public final void setPosition$app_soudfaRelease(Integer position) {
        this.position = position;
    }

    public final void setSearch_filters(RealmMap searchFilters) {
        this.realmSet$search_filters(searchFilters);
    }

    public final void setSearch_sort(String searchSort) {
        this.realmSet$search_sort(searchSort);
    }

    public final void setStory(Article story) {
        this.realmSet$story(story);
    }

    public final void setSubtype(String subtype) {
        this.realmSet$subtype(subtype);
    }

    public final void setType(String type) {
        this.realmSet$type(type);
    }

    /**
     * Primary constructor. A null accountsVal throws before any field is set. The stored fields go
     * through realmSet$ after any proxy context is injected, while the three enum caches and
     * position are assigned straight to their fields, so a caller can pre-seed the caches and skip
     * the lookups.
     */
    public FeedItem(Integer keyVal,
                          String typeVal,
                          String subtypeVal,
                          InfoBelt infoVal,
// article
                          Article articleVal,
// story
                          Article storyVal,
                          RealmList<Account> accountsVal,
                          Account accountVal,
// sort
                          String searchSortVal,
// filters
                          RealmMap searchFiltersVal,
// benefitType
                          String benefitTypeVal,
                          FeedItemType tileType, FeedSubtypeSearch searchFeedSubtype, FeedSubtypeMatch matchFeedSubtype, Integer position) {
        super();
        Intrinsics.checkNotNullParameter(accountsVal, "accounts");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$key(keyVal);
        this.realmSet$type(typeVal);
        this.realmSet$subtype(subtypeVal);
        this.realmSet$infobelt(infoVal);
        this.realmSet$article(articleVal);
        this.realmSet$story(storyVal);
        this.realmSet$accounts(accountsVal);
        this.realmSet$account(accountVal);
        this.realmSet$search_sort(searchSortVal);
        this.realmSet$search_filters(searchFiltersVal);
        this.realmSet$benefitType(benefitTypeVal);
        this.tileType = tileType;
        this.feedTypeSearch = searchFeedSubtype;
        this.feedSubtypeMatch = matchFeedSubtype;
        this.position = position;
    }

    /**
     * Starts from the all-defaults item and then seeds tileType, so getItemType returns this type
     * without consulting the type and subtype strings, which stay null. A null type is rejected
     * only after the defaults have been built.
     */
    public FeedItem(FeedItemType type) {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
        Intrinsics.checkNotNullParameter(type, "type");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.tileType = type;
    }

    /**
     * These are the overridable accessors; on a plain instance each one simply reads or writes its
     * field.
     */
    @Override
    public Account realmGet$account() {
        return this.account;
    }

    @Override
    public RealmList realmGet$accounts() {
        return this.accounts;
    }

    @Override
    public Article realmGet$article() {
        return this.article;
    }

    @Override
    public String realmGet$benefitType() {
        return this.benefitType;
    }

    @Override
    public InfoBelt realmGet$infobelt() {
        return this.infobelt;
    }

    @Override
    public Integer realmGet$key() {
        return this.key;
    }

    @Override
    public RealmMap realmGet$search_filters() {
        return this.search_filters;
    }

    @Override
    public String realmGet$search_sort() {
        return this.search_sort;
    }

    @Override
    public Article realmGet$story() {
        return this.story;
    }

    @Override
    public String realmGet$subtype() {
        return this.subtype;
    }

    @Override
    public String realmGet$type() {
        return this.type;
    }

    @Override
    public void realmSet$account(Account account) {
        this.account = account;
    }

    @Override
    public void realmSet$accounts(RealmList accounts) {
        this.accounts = accounts;
    }

    @Override
    public void realmSet$article(Article article) {
        this.article = article;
    }

    @Override
    public void realmSet$benefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    @Override
    public void realmSet$infobelt(InfoBelt infobelt) {
        this.infobelt = infobelt;
    }

    @Override
    public void realmSet$key(Integer key) {
        this.key = key;
    }

    @Override
    public void realmSet$search_filters(RealmMap search_filters) {
        this.search_filters = search_filters;
    }

    @Override
    public void realmSet$search_sort(String search_sort) {
        this.search_sort = search_sort;
    }

    @Override
    public void realmSet$story(Article story) {
        this.story = story;
    }

    @Override
    public void realmSet$subtype(String subtype) {
        this.subtype = subtype;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
