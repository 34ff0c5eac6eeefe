/*
 * Handles an incoming notification about another account: it fetches that account, loads a round
 * portrait for display, starts a background workflow and refreshes the conversation list.
 * Suspending work runs on Dispatchers.IO, and launched work runs on the application scope from
 * AppModule, so it is not tied to any screen's lifecycle. Portrait loading tries the remote URL
 * first, then a gender placeholder, and finally returns null. Account fetching runs only while a
 * logged-in user has an account.
 */
package com.main.services.notifications

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.apis.client.ApiServiceFactory
import com.main.apis.models.AccountModel
import com.main.controllers.BaseApplication
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.di.AppModule
import com.main.enums.Gender
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.services.notifications.enums.NotificationType
import com.main.stores.UserStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object NotificationController {
    /**
     * submit().get() blocks the calling thread until Glide finishes, so callers must be off the
     * main thread. Any failure is printed and turned into null.
     */
    private fun tryLoadBitmap(context: Context, portraitUrl: String): Bitmap? {
        return try {
            Glide.with(context).asBitmap().load(portraitUrl).circleCrop().submit().get()
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

    private fun tryLoadPlaceholder(context: Context, gender: Gender?): Bitmap? {
        // A null gender yields no placeholder at all. Every gender other than Female gets the male
        // drawable.
        val drawableResource = when (gender) {
            null -> return null
            Gender.Female -> R.drawable.as_shared_portrait_female
            else -> R.drawable.as_shared_portrait_male
        }

        return try {
            Glide.with(context)
                .asBitmap()
                .load(drawableResource)
                .circleCrop()
                .submit()
                .get()
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Launches the workflow and returns at once without waiting for it. A null type starts
     * nothing.
     */
    fun dispatchRxWorkflow(account: AccountModel, notificationType: NotificationType?) {
        val applicationScope = AppModule.instance.applicationScope

        when (notificationType) {
            NotificationType.Interest, NotificationType.InterestMutual -> {
                applicationScope.launch {
                    AppModule.instance.rxInterestWorkflow.run(account)
                }
            }
            NotificationType.Message, NotificationType.MessageMutual -> {
                applicationScope.launch {
                    AppModule.instance.rxMessageWorkflow.run(account)
                }
            }
            null -> {}
        }
    }

    suspend fun fetchAccount(accountId: Long): AccountModel? = withContext(Dispatchers.IO) {
        val user = UserStore.instance.user
        val account = user?.account
        // Skips the network call when the UserStore has no user or no account.
        if (account == null) {
            BaseLog.i("GCM", "fetchAccount: not logged in")
            return@withContext null
        }

        val embeds = FCMListenerService.getAccountEmbeds(accountId)

        // A network error, or a model that fails the cast to AccountModel?, is caught and becomes
        // null.
        try {
            ApiServiceFactory
                .getAccountsApi()
                .getAccount(accountId, embeds)
                .model as AccountModel?
        } catch (ex: Throwable) {
            ex.printStackTrace()
            null
        }
    }

    suspend fun tryLoadPortrait(context: Context, portraitUrl: String?, isRestricted: Boolean, gender: Gender?): Bitmap? =
        withContext(Dispatchers.IO) {
            // A restricted portrait never uses its URL. For example, isRestricted = true with a
            // valid URL goes straight to the placeholder, and a failed download falls through to
            // it too.
            portraitUrl?.takeIf { !isRestricted }?.let { url ->
                tryLoadBitmap(context, url)?.let { bitmap ->
                    return@withContext bitmap
                }
            }

            tryLoadPlaceholder(context, gender)
        }

    fun updateLists(account: AccountModel, notificationType: NotificationType?) {
        val baseActivity = BaseApplication.instance.currentActivity?.asBaseFragmentActivity()

        // The conversation list is not refreshed while sign-up is showing.
        if (baseActivity is SignUpActivity) {
            return
        }

        val fragment = baseActivity?.currentFragment
        // Skip the refresh when the conversation with this account is already open
        val isCurrentLoadedPage = fragment is ConversationFragment2 && fragment.accountId == account.id
        // Only a plain Message triggers a refresh. MessageMutual does not, although
        // dispatchRxWorkflow handles both types the same way.
        val isOnNewMessage = notificationType == NotificationType.Message

        if (isOnNewMessage && isCurrentLoadedPage.not()) {
            AppModule.instance.applicationScope.launch {
                AppModule.instance.conversationRepository.refresh(account.id)
            }
        }
    }
}
