/*
 * Syncs the user's locally stored portrait with the server by uploading a pending image file or
 * applying a pending deletion, each returned as an Observable. The public entry points
 * uploadPortraits and deletePortraits skip a run while their AtomicBoolean flag is set. Each sets
 * its flag and records its Disposable on subscribe, and clears both in doFinally. The private
 * builders open a Realm, load the stored user and pick an empty, local-only or network Observable.
 * They pass its events to an outer emitter and close the Realm when it ends. A server response
 * updates both the Realm copy and the session user, and local broadcasts tell dependent lists to
 * refresh.
 */
package com.main.controllers.sync

import android.annotation.SuppressLint
import android.content.Context
import com.main.apis.ProgressRequestBody
import com.main.apis.ServiceWithLongTimeOut
import com.main.apis.interfaces.IAccountsApi
import com.main.controllers.BaseApplication
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserController
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.devutilities.extensions.publishLocalBroadcast
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.models.User
import com.main.models.account.Portrait
import com.main.modelsapi.PortraitResponse
import com.main.pages.editprofile.EditProfileFragment
import com.main.views.notifications.TopNotification
import com.main.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import okhttp3.MultipartBody
import retrofit2.HttpException
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

object PortraitSyncController {

    /**
     * True from subscription of an upload run until it terminates; while true, uploadPortraits
     * returns an empty Observable instead of starting another run.
     */
    val syncingOfflinePortrait = AtomicBoolean(false)
    /**
     * Same guard as the upload flag, but for deletePortraits runs.
     */
    val syncingDeletedPortrait = AtomicBoolean(false)
    /**
     * Disposable of the running upload, set in doOnSubscribe and reset to null in doFinally, so it
     * is null whenever no upload run is active.
     */
    public var uploadJob: Disposable? = null
    private set
    var deleteJob: Disposable? = null





    private fun uploadPortraitsLogNext() {
        BaseLog.i("PortraitSyncController", ".uploadPortraits - Job onNext")
    }


    /**
     * The flag is read when this method is called, but it only becomes true once the returned
     * Observable is subscribed.
     */
    fun uploadPortraits(reference: WeakReference<Context>): Observable<Any> {
        if (syncingOfflinePortrait.get()) {
            // Completes at once with no items, so a caller chaining this sees a no-op rather than
            // an error.
            return Observable.empty()
        } else {
            return uploadPortrait(reference)
                    .doOnNext { uploadPortraitsLogNext() }
                    .doOnError { e -> BaseLog.i("PortraitSyncController", ".uploadPortraits - Failed with error: " +  e.message) }
                    .doOnSubscribe { d ->
                        uploadJob = d
                        syncingOfflinePortrait.set(true)
                        BaseLog.i("PortraitSyncController", ".uploadPortraits - Job onSubscribe")
                    }

                    .doFinally {
                        // doFinally runs on completion, error and disposal alike, so the flag and
                        // job are reset in every case.
                        uploadJob = null
                        syncingOfflinePortrait.set(false)
                    }
                    .doOnComplete {

                        BaseLog.i("PortraitSyncController", ".uploadPortraits - Job onComplete")

                    }
        }
    }

    /**
     * Observable.create defers the Realm lookup to subscription time, so each subscriber reads the
     * stored user as it is then.
     */
    private fun uploadPortrait (reference: WeakReference<Context>): Observable<Any> {

        return Observable.create { emitter ->
            var realm = Realm.getDefaultInstance()
            // If no user is stored, portrait is null below and the run ends as "Nothing to
            // upload".
            val user = realm.let {
                    UserController.loadUserRealmSync(it)
            }
            val portrait = user?.account?.portrait

            // True when the user, account, portrait or imageUpload is null; all of these lead to
            // an empty Observable.
            val invoked = if (!(portrait?.imageUpload != null)) {
                BaseLog.i("PortraitSyncController", ".uploadPortraits - Nothing to upload")
                Observable.empty<Any>()
            } else {
                val file = File(portrait.imageUpload?.imgPath)
                // A pending upload whose file is gone is dropped from Realm and from the session
                // user, and the run completes without a network call.
                if(!file.exists()){
                    realm.executeSafeTransaction {
                        portrait.imageUpload?.deleteFromRealm()
                        val sessionUser = SessionController.instance.getUser()
                        sessionUser?.account?.portrait?.imageUpload = null
                    }
                    BaseLog.i("PortraitSyncController", ".uploadPortraits - File not found")
                    Observable.empty<Any>()
                } else {
                   // postPortrait writes into this same realm in its doOnNext, so the realm must
                   // stay open until the chain ends; it is closed in the doFinally further down.
                   val observable =  postPortrait(reference, realm, user, file)

                    observable
                            .doOnError { e ->
                                portrait.imageUpload?.setErrorState(realm, e)

                                // On failure the pending upload is marked with the error, and a
                                // notification is shown only if the context is still alive.
                                if (reference != null) {
                                    val context = reference.get()

                                    context?.let {

                                        // The notification is suppressed when the user is already
                                        // on the edit profile screen; tapping it navigates there.
                                        if (context.asBaseFragmentActivity()?.currentFragment !is EditProfileFragment) {

                                            TopNotification(context)
                                                    .show(null,
                                                            R.string.edit___portrait___error___upload__headline.resToStringNN(context),
                                                            R.string.edit___portrait___error___upload__content.resToStringNN(context),
                                                            true) {
                                                                Router.navigateToEdit(context)
                                                            }
                                        }
                                    }
                                }


                            }
                            .doOnComplete { BaseApplication.instance.applicationContext.publishLocalBroadcast("edit_update_list") }

                }
            }


            // Handing the inner Disposable to the emitter means disposing the outer Observable,
            // for example through uploadJob, also cancels the inner chain.
            invoked.doOnSubscribe { d ->
                if (!emitter.isDisposed) {
                    emitter.setDisposable(d)
                }
            }
                    .doOnNext {emitter.onNext(it)}
                    .doOnComplete { emitter.onComplete() }
                    .doFinally { realm?.close() }
                    .subscribe(
                            {},
                            { e ->
                                BaseTracker.trackCaughtException(Throwable("PortraitSyncController portrait upload failed", e))
                                // The error is tracked first and then forwarded, so it reaches the
                                // doOnError logging in uploadPortraits.
                                emitter.onError(e)
                            }
                    )

        }
    }

    /**
     * Builds a multipart POST of the file under the form field "portrait" for the current session
     * user id. On success the pending file and record are removed and the new portrait is stored.
     */
    @SuppressLint("CheckResult")
    private fun postPortrait(reference: WeakReference<Context>, realm: Realm,  user: User?, file: File): Observable<Any> {
        val userId = SessionController.instance.userId.toString()
        val fileBody = ProgressRequestBody(file)
        val filePart = MultipartBody.Part.createFormData("portrait", file.name, fileBody)
        val observable = ServiceWithLongTimeOut.createService(IAccountsApi::class.java)
               .postPortrait(userId, filePart)
       return observable

               .doOnNext { portraitResponse ->
                   BaseLog.i("PortraitSyncController", ".uploadPortraits - Upload complete")
                   // The response's portrait may be null; in that case the stored portrait is left
                   // in place after its pending upload is removed.
                   val portrait = portraitResponse.portrait
                   val changedUser = SessionController.instance.user
                   changedUser?.account?.portrait = portrait

                   // All local cleanup runs only when a pending image path is still recorded;
                   // otherwise the response changes only the session user.
                   user?.account?.portrait?.imageUpload?.imgPath?.let {
                       val file = File(it)
                       if (file.exists()) {
                           file.delete()
                       }

                       realm.executeSafeTransaction {
                           user?.account?.portrait?.imageUpload?.deleteFromRealm()
                           if (portrait != null) {
                               // copyToRealmOrUpdate returns the managed copy, which is what gets
                               // attached to the stored account.
                               user?.account?.portrait = it.copyToRealmOrUpdate(portrait)
                           }

                           // The context comes from the weak reference and may be null if it has
                           // already been collected.
                           SessionController.instance.
                               updateUserPartial(reference.get(), it, { sessionUser ->
                                   sessionUser?.account?.portrait = portrait
                                   portraitResponseUserUpdate(portraitResponse, sessionUser)

                               })
                           // Broadcast inside the transaction block, after the Realm and session
                           // updates above.
                           updatePortraitDependantLists()

                       }

                   }

               }
               .doOnError { e -> postPortraitError(user, e) } as Observable<Any>


    }

    /**
     * Only HTTP 4xx responses discard the pending upload. For example, a 413 deletes the file and
     * its Realm record so it is not retried, while a 500 or a network error keeps it for a later
     * run.
     */
    private fun postPortraitError(user: User?, e: Throwable) {
        if (e is HttpException) {
            val code = e.code()

            if (code in 400..499) {
                // Returns early when no path is recorded, which also skips the log line at the
                // end.
                val imgPath = user?.account?.portrait?.imageUpload?.imgPath ?: return
                val file = File(imgPath)
                if (file.exists()) {
                    file.delete()
                }

                // A separate Realm instance is opened here and closed by use once the transaction
                // finishes.
                Realm.getDefaultInstance().use { realm ->
                    val user = UserController.loadUserRealmSync(realm)
                    realm.executeSafeTransaction {
                        user?.account?.portrait?.imageUpload?.deleteFromRealm()
                    }
                }


            }

        }

        // Logged for every error except a 4xx where no image path was recorded.
        BaseLog.i("PortraitSyncController", ".uploadPortraits - Upload error" +  e.stackTrace.joinToString("\n"))
    }


    /**
     * Copies only the non-null progress and restriction from the response; absent fields leave the
     * session user's values unchanged.
     */
    private fun portraitResponseUserUpdate(portraitResponse: PortraitResponse, sessionUser: User?) {
        portraitResponse.user?.progress?.let { sessionUser?.progress = it }
        portraitResponse.user?.restriction?.let { if (sessionUser != null) {
            sessionUser.restriction = it
        } }
    }

    internal fun updatePortraitDependantLists() {
        BaseApplication.instance.applicationContext.publishLocalBroadcast("account_manage_update_list")
    }

    private fun deletePortrait(): Observable<Any> {
      return  Observable.create { emitter ->
            val realm = Realm.getDefaultInstance()
            // refresh makes this realm see the latest committed state before the shouldBeDeleted
            // flag is read.
            realm.refresh()
            val user = UserController.loadUserRealmSync(realm)

            val portrait = user?.account?.portrait

            val userId = SessionController.instance.userId.toString()


           // There are three outcomes: no pending deletion completes empty, a pending deletion
           // with a pending upload is handled locally, and otherwise the server delete is called.
           val observable = if (portrait != null && portrait.shouldBeDeleted) {
                   // The server delete is called only when no upload is pending.
                   if (portrait.imageUpload == null) {
                        ServiceWithLongTimeOut.createService(IAccountsApi::class.java)
                            .deletePortrait(userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext { portraitResponse ->
                               BaseLog.i("PortraitSyncController", ".deletePortraits - Deleted remote")
                               // The local flags are cleared first, then an empty Portrait
                               // carrying the account id replaces the stored one in the session
                               // user and in Realm.
                               deleteFromRealm(portrait)

                                 val p = Portrait()
                                 p.account_id = user?.id
                                  SessionController.instance.getUser()?.account?.portrait = p
                                 Realm.getDefaultInstance().use { realm ->
                                    val user = UserController.loadUserRealmSync(realm)

                                    realm.executeSafeTransaction {
                                       user?.account?.portrait = it.copyToRealmOrUpdate(p)
                                       // updateUserPartial is given the transaction realm, and the
                                       // response's progress and restriction are applied to the
                                       // session user.
                                       SessionController.instance.updateUserPartial(realm = it) { sessionUser ->
                                           portraitResponseUserUpdate(portraitResponse, sessionUser)
                                       }
                                       updatePortraitDependantLists()
                                    }
                                 }


                           }
                           .doOnError { e ->
                           BaseLog.i("PortraitSyncController", ".deletePortraits - Delete onError " + e.stackTrace) }

                           .doFinally { BaseApplication.instance.applicationContext.publishLocalBroadcast("edit_update_list") } as Observable<Any>


                   } else {
                       BaseLog.i("PortraitSyncController", ".deletePortraits - Deleted locally")
                       deleteFromRealm(portrait)
                       // Emits a single Unit so subscribers get one onNext for a local-only
                       // deletion, just as for a server deletion.
                       Observable.just(Unit) as Observable<Any>
                   }

                } else {
                   Observable.empty<Any>()
               }


                    // Same forwarding as in uploadPortrait: inner events go to the outer emitter,
                    // and the realm closes when the inner chain ends.
                    observable.doOnSubscribe { d ->
                        if (emitter != null && !emitter.isDisposed) {
                            emitter.setDisposable(d)
                        }
                    }
                            .doOnNext { emitter?.onNext(it) }
                            .doOnComplete { emitter?.onComplete() }
                            .doFinally {
                               realm?.close()
                           }
                           .subscribe(
                                   { },
                                   { e ->
                                       BaseTracker.trackCaughtException(Throwable("PortraitSyncController portrait delete failed", e))
                                       emitter?.onError(e)
                                   }
                           )


        }
    }

    /**
     * Clears the pending upload, in_review and shouldBeDeleted on the stored user's portrait, and
     * also resets the passed portrait object. All of this runs in one transaction on its own Realm
     * instance.
     */
    internal fun deleteFromRealm(portrait : Portrait ) {
        Realm.getDefaultInstance().use { realmInstance ->
            val dbUser = UserController.loadUserRealmSync(realmInstance)
            realmInstance.executeSafeTransaction {
                dbUser?.account?.portrait?.imageUpload?.deleteFromRealm()
                dbUser?.account?.portrait?.in_review = false
                dbUser?.account?.portrait?.shouldBeDeleted = false
                portrait.imageUpload = null
                portrait.shouldBeDeleted = false
            }
        }
    }


    /**
     * Uses the same guard and bookkeeping as uploadPortraits, with syncingDeletedPortrait and
     * deleteJob.
     */
    fun deletePortraits() : Observable<Any> {
        if (syncingDeletedPortrait.get()) {
            return Observable.empty()

        } else {
          return deletePortrait()
                    .doOnNext {
                        BaseLog.i("PortraitSyncController", ".deletePortraits - Job onNext")
                    }
                    .doOnError { e -> BaseLog.i("PortraitSyncController", ".deletePortraits - Failed with error: " +  e.message) }

                    .doOnSubscribe { d ->
                        deleteJob = d
                        syncingDeletedPortrait.set(true)
                        BaseLog.i("PortraitSyncController", ".deletePortraits - Job onSubscribe")

                    }
                    .doOnComplete {

                        BaseLog.i("PortraitSyncController", ".deletePortraits - Job onComplete")

                    }
                    .doFinally {
                        deleteJob = null
                        syncingDeletedPortrait.set(false)
                    }

        }
    }

}
