/*
 * Decides whether to show the app rating dialog and reports the user's answer to the backend.
 * setTrigger arms the prompt. showAppRater shows the dialog at most once per session, and only
 * when the user's rating_ask requests an internal or external prompt; it disarms the trigger
 * whenever it declines. postResult clears the pending ask locally and sends the outcome.
 */
package com.main.controllers

import com.main.activities.modal.ModalActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiServiceFactory
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragment
import com.main.pages.BaseFragment
import com.main.pages.apprater.AppRaterDialog
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO

object AppRaterController {

    /**
     * Cleared by resetHasBeenShown, which AppLifecycleObserver calls when the app stops.
     */
    private var hasShownInThisSession = false
    private var hasTriggerCriteriaBeenMet = false

    fun resetHasBeenShown() {
        hasShownInThisSession = false
    }

    fun resetTrigger() {
        hasTriggerCriteriaBeenMet = false
    }

    fun setTrigger() {
        hasTriggerCriteriaBeenMet = true
    }

    fun postResult(resultType: AppRaterResult, rating: Int? = null) {
        val params = HashMap<String, Any>()
        params["rating_type"] = resultType.apiName
        // rating_value is sent only for an internal rating that has a value. For example, Internal
        // with 4 sends both keys, while External sends rating_type alone.
        if (resultType == AppRaterResult.Internal && rating != null) {
            params["rating_value"] = rating
        }

        // Clear the pending rating ask
        UserStoreController.setRatingAsk(null)

        val userId = UserAuthStore.instance.userId
        ApiServiceFactory.getUsersApi()
            .patchUserAppRating(userId, params)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
            .subscribe()
    }

    fun showAppRater(fragment: BaseFragment<*>) {
        val context = fragment.context ?: return
        if (context is ModalActivity) return

        val base = fragment.asBaseFragment()
        if (base != null && base.isCompletingSteps) return

        // Any one of these cases blocks the prompt; the else branch blocks it when there is no
        // connection.
        val isInvalidState = when {
            hasShownInThisSession -> true
            !hasTriggerCriteriaBeenMet -> true
            AppRaterDialog.isShowing().get() -> true
            else -> !ServiceGenerator.isConnected()
        }

        if (!isInvalidState) {
            val user = UserStore.instance.user
            // Any value other than internal or external, including a null user, disarms the
            // trigger without showing anything.
            when (user?.rating_ask) {
                "internal" -> {
                    hasShownInThisSession = true
                    val rater = AppRaterDialog(context)
                    rater.showInternal(fragment)
                }
                "external" -> {
                    hasShownInThisSession = true
                    val rater = AppRaterDialog(context)
                    rater.showExternal(context.asActivity())
                }
                else -> hasTriggerCriteriaBeenMet = false
            }
        } else {
            hasTriggerCriteriaBeenMet = false
        }
    }
}
