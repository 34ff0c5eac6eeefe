/*
 * Sends edited profile details to the server and reacts on the main thread when each request ends.
 * The postDetail overloads choose the path. An area goes through postAccountDetail as an account
 * patch holding area_id and country_code. Option lists and single values go through
 * postProfileDetail as a profile patch. Both paths pass this item as a WeakReference to the static
 * companion callbacks, which return early or do nothing once the item is gone. On success, the
 * nearest EditProfileDetailsRow or the current EditProfileFragment is told. On failure, profile
 * rows are reset and a NetworkException opens the offline dialog.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.view.ViewParent
import android.widget.Toast
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.apis.models.AreaModel
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialoginput.CDialogInputSelectLoading
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.controllers.UserNotifier
import com.main.custom.groupie.GroupieItem
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.di.AppModule
import com.main.extensions.BuildConfigExt
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.editprofile.views.details.EditProfileDetailsRow
import com.main.pages.editprofile.views.details.controllers.EditDetailsController
import com.main.pages.feature.feed.FeedFragment
import com.main.stores.UserStore
import java.lang.ref.WeakReference
import org.chromium.net.NetworkException
import io.reactivex.rxjava3.core.Observable
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

abstract class EditDetailsItemSuper<BINDING_CLASS : ViewBinding>(context: Context) : GroupieItem<BINDING_CLASS>(context) {

    /**
     * Closes the input UI before posting. A loading select dialog is animated back a page, any
     * other showing input dialog is dismissed, and otherwise the activity handles a back press.
     * values is null when postDetail got no area.
     */
    private fun postAccountDetail(key: String, values: HashMap<String, String?>?) {

        context?.asBaseFragmentActivity()?.let {

            var containerView = it.fullScreenContentView

            if (containerView is CDialogInputSelectLoading) {

                containerView.animatePage(false)

            } else if (CDialogInputSuper.isShowing.get()) {

                containerView = it.fullScreenContentView

                containerView?.dismiss()

            } else {

                it.onBackPressed()
            }
        }

        // A blank key posts nothing and just emits once
        val requestSettings: Observable<Unit> = if (key.isBlank()) {

            Observable.just(Unit)

        } else {

            // The key maps to the whole area map, so posting home sends a body like {home:
            // {area_id, country_code}}.
            EditDetailsController.patchAccount(hashMapOf(Pair(key, values)))
                .map { _: ApiResponse -> Unit }
        }

        // The callbacks hold only this weak reference, so a pending request does not keep a strong
        // reference to the item or its context.
        val weakThis = WeakReference<EditDetailsItemSuper<*>>(this)

        // The spinner starts on subscribe and stops once the request has ended.
        requestSettings.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onAccountSubscribe(weakThis) }
            .doFinally { hideAccountSpinner(weakThis) }
            .subscribe({ onAccountAreaUpdated(weakThis, key, it) }, { onAccountErrorOffline(weakThis, it) })
    }

    /**
     * Starts the spinner at once, unlike the account path, which starts it on subscribe. It is
     * stopped in the success or error callback, not in doFinally.
     */
    private fun postProfileDetail(key: String, valueKey: Any?) {

        context?.asBaseFragmentActivity()?.startProgressSpinner()

        // A blank key posts nothing and just emits once
        val requestSettings: Observable<Unit> = if (key.isBlank()) {

            Observable.just(Unit)

        } else {

            EditDetailsController.patchAccountProfile(hashMapOf(Pair(key, valueKey)))
                .map { _: ApiResponse -> Unit }
        }

        val weakThis = WeakReference<EditDetailsItemSuper<*>>(this)

        // Errors only roll back the row and may show the offline dialog. The subscription itself
        // consumes the error so it does not reach the global handler.
        requestSettings.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { onProfileDetailUpdated(weakThis, key) }
            .doOnError { onProfileDetailError(weakThis, key, it) }.subscribe({ }, { })
    }

    /**
     * A null area sends the key with a null map. Otherwise the map holds the model's area_id and
     * country_code.
     */
    fun postDetail(key: String, area: AreaModel?) {

        val map: HashMap<String, String?>? = area?.let {

            hashMapOf(

                Pair("area_id", it.area_id),

                Pair("country_code", it.country_code)

            )
        }

        postAccountDetail(key, map)
    }

    fun postDetail(optionKey: String, valueKeys: List<String>?) {
        postProfileDetail(optionKey, valueKeys)
    }

    /**
     * NOT_SET in any letter case is sent as null, so "not_set" posts null and "tall" posts "tall".
     * A null valueKey also stays null.
     */
    fun postDetail(optionKey: String, valueKey: String?) {

        val saveValueKey: String? = if (valueKey.equals("NOT_SET", ignoreCase = true)) null else valueKey

        postProfileDetail(optionKey, saveValueKey)
    }

    companion object {

        private fun hideAccountSpinner(weakThis: WeakReference<EditDetailsItemSuper<*>>) {

            weakThis.get()?.context?.asBaseFragmentActivity()?.stopProgressSpinner()
        }

        private fun onAccountSubscribe(weakThis: WeakReference<EditDetailsItemSuper<*>>) {

            weakThis.get()?.context?.asBaseFragmentActivity()?.startProgressSpinner()
        }

        /**
         * Only the keys home and origin do anything; any other key returns before the row lookup.
         * The new area is read from the stored account, not from the request result.
         */
        private fun onAccountAreaUpdated(weakThis: WeakReference<EditDetailsItemSuper<*>>, key: String, result: Unit) {

            val editView = weakThis.get() ?: return

            val account = UserStore.instance.user?.account

            var area: AreaModel? = null

            if (key == "home") {

                // For home, the feed reloads on its next resume and discovery data is invalidated.
                FeedFragment.refreshOnResume.set(true)

                AppModule.instance.accountCollectionRepository.invalidateDiscovery()

                area = account?.home

            } else if (key == "origin") {

                area = account?.origin

            } else {

                return
            }

            // Nearest parent row of this item
            var parent: ViewParent? = editView.parent

            while (parent != null && parent !is EditProfileDetailsRow) {

                parent = parent.parent
            }

            val detailsRow = parent as? EditProfileDetailsRow

            // If no EditProfileDetailsRow encloses the item, no row is told about the new area.
            detailsRow?.notifyAreaUpdated(key, area)

            // The success toast is shown only in test builds.
            if (BuildConfigExt.isTest) {

                UserNotifier.notifyUserWithToast(R.string.edit___details___success, Toast.LENGTH_LONG)
            }
        }

        /**
         * Non-network errors are dropped here. The spinner has already been stopped by doFinally.
         */
        private fun onAccountErrorOffline(weakThis: WeakReference<EditDetailsItemSuper<*>>, e: Throwable) {

            val editView = weakThis.get() ?: return

            if (e is NetworkException) {

                CDialogInfo.showOfflineDialog(editView.context)
            }
        }

        /**
         * The spinner stops whenever the activity is reachable. The page is notified only if the
         * current fragment is an EditProfileFragment.
         */
        private fun onProfileDetailUpdated(weakThis: WeakReference<EditDetailsItemSuper<*>>, optionKey: String) {

            weakThis.get()?.context?.asBaseFragmentActivity()?.let {

                it.stopProgressSpinner()

                (it.currentFragment as? EditProfileFragment)?.detailUpdated(optionKey)
            }
        }

        private fun onProfileDetailError(weakThis: WeakReference<EditDetailsItemSuper<*>>, optionKey: String, e: Throwable) {

            val editView = weakThis.get() ?: return

            // The spinner stops before the row lookup, so it stops even when no parent row is
            // found.
            editView.context?.asBaseFragmentActivity()?.stopProgressSpinner()

            // Nearest parent row of this item
            var parent: ViewParent? = editView.parent

            while (parent != null && parent !is EditProfileDetailsRow) {

                parent = parent.parent
            }

            (parent as? EditProfileDetailsRow)?.resetValue(optionKey)

            if (e is NetworkException) {

                CDialogInfo.showOfflineDialog(editView.context)
            }
        }
    }
}
