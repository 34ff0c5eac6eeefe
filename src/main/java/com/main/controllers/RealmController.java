/*
 * Runs a guarded cleanup of Realm objects that the cleanup queries report as lost.
 * cleanUpDetachedObjects sets a static flag and returns a stream that runs on the AppIO scheduler.
 * The flag is cleared only in finishCleanup, and a call made while it is set gets an empty stream.
 * cleanupEmitter opens the default Realm, runs RealmLambda(realm, 0) through
 * RealmKt.executeSafeTransaction and completes the emitter, while removeLostObjectsTransaction
 * holds the query-and-delete steps. Each public static method forwards unchanged to one private
 * helper.
 */
package com.main.controllers;

import observables.SourceObservable;

import closeables.CloseUtils;

import common.UnitValue;

import callbacks.ControllerLambda;

import com.main.devutilities.BaseLog;
import com.main.devutilities.extensions.RealmKt;
import com.main.interfaces.CascadingRealmObject;
import com.main.models.account.Account;
import com.main.models.account.CollectionAccount;
import com.main.models.account.Relation;
import com.main.models.account.message.Message;
import com.main.models.area.AreaSearch;
import com.main.models.area.AreaSearchResult;
import com.main.threads.AppIO;

import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.c_2;
import io.realm.internal.s_2;
import io.realm.r_2;
import io.realm.t;
import io.realm.Realm;

import java.util.concurrent.atomic.AtomicBoolean;

import lambdas.RealmLambda;

import reactive.Emitter;
import reactive.EventStream;

import operators.ActionHookStream;
import operators.CreateEmitter;
import operators.EmptyStream;
import operators.SubscribeOnStream;

public final class RealmController {
   public static final RealmController INSTANCE = new RealmController();
   /**
    * The flag is set by cleanUpDetachedObjects and cleared by finishCleanup. Because it is static,
    * it guards across all callers of the single INSTANCE.
    */
   private static AtomicBoolean removingLostRealmObjects = new AtomicBoolean();

	private RealmController() {
	}

	public static UnitValue removeLostRealmObjects(Realm realm, Realm transactionRealm) {
      return removeLostObjectsTransaction(realm, transactionRealm);
	}

	public static void onCleanupFinished() {
      finishCleanup();
	}

	public static void runCleanupEmitter(CreateEmitter emitter) {
      cleanupEmitter(emitter);
	}

	private static final void finishCleanup() {
      BaseLog.INSTANCE.i("RealmController", "Cleanup finished");
      removingLostRealmObjects.getAndSet(false);
	}

	private final EventStream cleanup() {
		ControllerLambda task = new ControllerLambda(21);
		EventStream observable = new SourceObservable(4, task);

		return observable;
	}

	/**
	 * The realm is closed exactly once. On success the final close call does it. On failure
	 * closeFinally does it before the throwable propagates, so the trailing close is skipped.
	 */
	private static final void cleanupEmitter(Emitter emitter) {
      Realm realm = Realm.getDefaultInstance();
      try {

      RealmLambda transaction = new RealmLambda(realm, 0);
      RealmKt.executeSafeTransaction(realm, transaction);
      ((CreateEmitter)emitter).onComplete();

      } catch (Throwable e) {
      try {
      throw e;
      } finally   {
      CloseUtils.closeFinally(realm, e);
      }

      }

      realm.close();
	}

	/**
	 * All five queries run and are logged before anything is changed, so the logged counts reflect
	 * the state at entry. Then the read_list account list is emptied. The elements of each result
	 * set get cascadeDelete where their class implements CascadingRealmObject, and each result set
	 * then gets its c() call. AreaSearchResult and AreaSearch run removeLostObjects last.
	 */
	private static final UnitValue removeLostObjectsTransaction(Realm realm, Realm transactionRealm) {
      // Matched accounts (read list)
      CollectionAccount collectionAccount;
      RealmQuery<CollectionAccount> localQuery = realm.where(CollectionAccount.class);
      localQuery.f("key", "read_list");
      collectionAccount = (CollectionAccount) localQuery.i();
      RealmList accounts;
      RealmList matchedAccountList;

      // With no read_list collection the list stays null, the log shows matchedAccounts=null and
      // the clearing step is skipped.
      if (collectionAccount != null) {
         accounts = collectionAccount.getAccounts();
      } else {
      accounts = null;
      }

      matchedAccountList = accounts;

      BaseLog.INSTANCE.d("RealmController", "matchedAccounts=" + (matchedAccountList != null ? matchedAccountList.size() : null));

      // CollectionAccount (unmatch lists)

      RealmQuery<CollectionAccount> localQuery2 = realm.where(CollectionAccount.class);
      localQuery2.f("key", "unmatch");

      t unmatchedAccounts = localQuery2.g();

      BaseLog.INSTANCE.d("RealmController", "unmatchedAccounts=" + unmatchedAccounts.size());


      // Accounts

      RealmQuery<Account> localQuery3 = realm.where(Account.class);
      localQuery3.j("collectionAccountParents");
      c_2 conditions = localQuery3.b;
      conditions.c();
      localQuery3.j("feedAccountsParents");
      conditions.c();
      localQuery3.j("feedAccountParents");
      t incorrectParentsList = localQuery3.g();

      BaseLog.INSTANCE.d("RealmController", "lostAccounts=" + incorrectParentsList.size());

      // Messages
      RealmQuery<Message> localQuery4 = realm.where(Message.class);
      localQuery4.j("messageConversationParents");
      localQuery4.b.c();
      localQuery4.j("messageAccountParents");
      t incorrectParentsList4 = localQuery4.g();

      BaseLog.INSTANCE.d("RealmController", "lostMessages=" + incorrectParentsList4.size());

      // Relation
      RealmQuery<Relation> localQuery5 = realm.where(Relation.class);
      localQuery5.j("relationsParents");
      t incorrectParentsList5 = localQuery5.g();

      BaseLog.INSTANCE.d("RealmController", "lostRelations=" + incorrectParentsList5.size());

      if (matchedAccountList != null) {
         // RealmList.clear removes only the links held by the collection, not the Account objects
         // themselves.
         matchedAccountList.clear();
      }

      // The check compares fixed classes, so its result depends only on whether CollectionAccount
      // implements CascadingRealmObject. If it does not, the elements get no cascadeDelete call,
      // but the c() call below still runs.
      if (CascadingRealmObject.class.isAssignableFrom(CollectionAccount.class)) {
         s_2 iterator = new r_2(unmatchedAccounts);

         while (iterator.hasNext()) {
            ((CascadingRealmObject)iterator.next()).cascadeDelete();
         }
      }

      unmatchedAccounts.c();

      if (CascadingRealmObject.class.isAssignableFrom(Account.class)) {
         s_2 iterator = new r_2(incorrectParentsList);

         while (iterator.hasNext()) {
            ((CascadingRealmObject)iterator.next()).cascadeDelete();
         }
      }

      incorrectParentsList.c();

      if (CascadingRealmObject.class.isAssignableFrom(Message.class)) {
         s_2 iterator = new r_2(incorrectParentsList4);

         while (iterator.hasNext()) {
            ((CascadingRealmObject)iterator.next()).cascadeDelete();
         }
      }

      incorrectParentsList4.c();

      if (CascadingRealmObject.class.isAssignableFrom(Relation.class)) {
         s_2 iterator = new r_2(incorrectParentsList5);

         while (iterator.hasNext()) {
            ((CascadingRealmObject)iterator.next()).cascadeDelete();
         }
      }

      incorrectParentsList5.c();

      // Area
      AreaSearchResult.CREATOR.removeLostObjects(realm, "RealmController");
      AreaSearch.CREATOR.removeLostObjects(realm, "RealmController");
      return UnitValue.INSTANCE;
	}

	public final EventStream cleanUpDetachedObjects() {
      AtomicBoolean running = removingLostRealmObjects;
      EventStream observable;
      // getAndSet makes the check and the set a single atomic step, so of two concurrent callers
      // only one gets the cleanup stream and the other gets EmptyStream.
      if (running.getAndSet(true)) {

         observable = EmptyStream.INSTANCE;
      } else {
         // The flag is already set here, before anything subscribes, and it stays set until
         // finishCleanup runs.
         SubscribeOnStream cleanupObs = this.cleanup().runOn(AppIO.INSTANCE.getScheduler());
         ControllerLambda job = new ControllerLambda(20);

         observable = new ActionHookStream(cleanupObs, job, 0);
      }

      return observable;
	}
}
