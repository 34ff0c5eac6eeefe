/*
 * Sends analytics events, user properties and crash reports to Firebase Analytics, Crashlytics and
 * the Facebook analytics instance held by BaseApplication, or prints them through BaseLog when
 * BuildConfigExt reports a test build. Many entry points build an event name or Bundle and pass it
 * to one of the trackEvent overloads or to track; several of these log under the shared
 * "user_action" event, with an "event" parameter carrying the specific name. The object keeps no
 * state of its own: it reads the analytics clients from BaseApplication.instance and the current
 * user from UserStore at call time. trackUser attaches identity and user properties, and
 * untrackUser clears the analytics user id and four of those properties.
 */
package com.main.devutilities.tracking

import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.main.R
import com.main.apis.client.BackendException
import com.main.apis.models.AccountModel
import com.main.apis.models.UserModel
import com.main.controllers.AppRaterResult
import com.main.controllers.BaseApplication
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.lowerCase
import com.main.enums.BenefitType
import com.main.enums.ConversationState
import com.main.enums.typedefs.APITypeDef
import com.main.extensions.BuildConfigExt
import com.main.models.account.MembershipState
import com.main.pages.account.manage.ManageFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.match.MatchFragment
import com.main.pages.feature.match.overlays.MutualOverLay
import com.main.pages.feature.messages.MessagesFragment
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.settings.block.BlockListFragment
import com.main.pages.settings.membership.MembershipFragment
import com.main.services.notifications.models.NotificationModel
import com.main.stores.UserStore
import java.security.MessageDigest
import kotlin.math.roundToInt
import org.chromium.net.NetworkException

object BaseTracker {

    //region constants
    private const val NAVIGATION_CONVERSATION = "navigation_conversation"
    /**
     * Shared Firebase event name for generic user actions; the actual action travels in the
     * "event" parameter, so reports must filter on that parameter to tell actions apart.
     */
    private const val EVENT_NAME_USER_ACTION = "user_action"
    /**
     * Suffixes joined to a page name by trackEvent(page, eventName), e.g. page "profile" with
     * BLOCK_ADDED logs "profile_block_added".
     */
    private const val BLOCK_ADDED = "block_added"
    private const val BLOCK_REMOVED = "block_removed"
    private const val INTEREST_ADDED = "interest_added"
    private const val INTEREST_REMOVED = "interest_removed"

    /**
     * Public keys for the marketing push properties; trackUser sets both to "true", and
     * untrackUser does not reset them.
     */
    const val USER_PUSH_IN_MARKETING_KEY = "user_push_in_marketing"
    const val USER_PUSH_OUT_MARKETING_KEY = "user_push_out_marketing"



    //endregion

    //region helpers
    fun trackEvent(eventName: String) {
        // Test builds never reach Firebase; the event is only printed under the shared name.
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = bundleOf("event" to eventName)

            // A null analytics client drops the event without any error.
            firebaseAnalytics?.logEvent(EVENT_NAME_USER_ACTION, bundle)
        } else {
            BaseLog.printAnalytics(EVENT_NAME_USER_ACTION, eventName)
        }
    }

    fun trackEvent(page: String, eventName: String) {
        // The combined name, e.g. "feed_interest_added", goes in "event" while the bare page is
        // also sent as its own "page" parameter.
        val name = "${page}_$eventName"

        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle().apply {
                putString("page", page)
                putString("event", name)
            }

            firebaseAnalytics?.logEvent(EVENT_NAME_USER_ACTION, bundle)
        } else {
            BaseLog.printAnalytics(EVENT_NAME_USER_ACTION, name)
        }
    }

    /**
     * Integer-duration variant, called only from trackTimedViewEvent.
     */
    @Suppress("SameParameterValue")
    private fun trackEvent(duration: Int, eventName: String) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle().apply {
                putInt("duration", duration)
                putString("event", eventName)
            }

            firebaseAnalytics?.logEvent(EVENT_NAME_USER_ACTION, bundle)
        } else {
            // The print gets a single string, so the duration is embedded in it, e.g.
            // "chat_view_duration{duration=3}".
            BaseLog.printAnalytics(EVENT_NAME_USER_ACTION, "$eventName{duration=$duration}")
        }
    }


    /**
     * Logs the Facebook registration event; the conversion value is added only when one is given.
     */
    private fun trackFacebookSignUp(gender: String, method: String, conversionValue: Double? = null) {
        val eventName = "fb_mobile_complete_registration"

        val bundle = bundleOf("fb_registration_method" to method)
        conversionValue?.let { bundle.putDouble("conversion_value", it) }

        if (BuildConfigExt.isNotTest()) {
            BaseApplication.instance.facebookAnalytics?.run {
                // Gender is added only on the live path, so the test print shows method and
                // conversion value only.
                bundle.putString("gender", gender)
                logEvent(eventName, bundle)
            }
        } else {
            BaseLog.printAnalytics(eventName, bundle)
        }
    }

    /**
     * Logs two Firebase events per sign-up: one whose name carries the gender, then the plain
     * sign-up event with gender as a parameter.
     */
    private fun trackFirebaseSignUp(gender: String, method: String, conversionValue: Double? = null) {
        val bundle = bundleOf(FirebaseAnalytics.Param.METHOD to method)
        conversionValue?.let { bundle.putDouble("conversion_value", it) }

        if (BuildConfigExt.isNotTest()) {
            BaseApplication.instance.firebaseAnalytics?.run {
                // Logged before gender is put into the bundle, so e.g. gender "female" gives an
                // event named "sign_up_female" carrying only method and conversion value.
                logEvent("${FirebaseAnalytics.Event.SIGN_UP}_${gender}", bundle)

                bundle.putString("gender", gender)
                logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
            }
        } else {
            // The test branch prints once under the plain sign-up name instead of the two events.
            BaseLog.printAnalytics(FirebaseAnalytics.Event.SIGN_UP, bundle)
        }
    }
    //endregion

    //region public methods

    fun didStartCheckout() {
        // Sends an empty begin-checkout event; nothing is printed in test builds.
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle()
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
        }
    }

    fun tackProductEvent(page: String, event: String, id: String) {
        // E.g. page "membership", event "click", id "12" gives
        // "checkout_membership_click_period_12", logged under the shared user_action event.
        val identifier = "checkout_${page}_${event}_period_${id}"
        trackEvent(identifier)
    }

    fun didStartSubscript() {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle().apply {
                // The price sent is the fixed 50.0, whatever was bought.
                putDouble(FirebaseAnalytics.Param.PRICE, 50.0)
            }
            firebaseAnalytics?.logEvent("subscription", bundle)
        }
    }

    fun track(name: String, params: Bundle? = null) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics

            // A null params bundle is replaced by an empty one before logging.
            firebaseAnalytics?.logEvent(name, params ?: Bundle())
        } else {
            BaseLog.printAnalytics(name, params)
        }
    }

    fun track(name: String, vararg params: Pair<String, Any>) {
        val bundle = bundleOf().apply {
            params.forEach {
                val key = it.first
                val value = it.second

                // Only Int, String, Boolean and Float values are stored; values of any other type,
                // such as Long or Double, are skipped silently.
                when (value) {
                    is Int -> putInt(key, value)
                    is String -> putString(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                }
            }
        }

        track(name, bundle)
    }

    /**
     * Star rating is sent only in non-test builds; test builds print nothing.
     */
    fun trackAppRaterRating(rating: Int) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle().apply {
                putInt("stars", rating)
            }
            firebaseAnalytics?.logEvent("rating", bundle)
        }
    }

    fun trackAppRaterType(type: AppRaterResult) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = Bundle().apply {
                // The result is reported by its apiName.
                putString("type", type.apiName)
            }
            firebaseAnalytics?.logEvent("rating_type", bundle)
        }
    }

    fun trackBlockEvent(page: String, state: Boolean) {
        if (state) {
            trackEvent(page, BLOCK_ADDED)
        } else {
            trackEvent(page, BLOCK_REMOVED)
        }
    }

    fun trackLogIn(method: String, success: Boolean) {
        // Logins whose method is "PUT" (any case) and failed logins are ignored, so only
        // successful logins of other methods are logged.
        if (method.equals("PUT", ignoreCase = true)) return
        if (!success) return

        val bundle = bundleOf(FirebaseAnalytics.Param.METHOD to method)

        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        } else {
            BaseLog.printAnalytics(FirebaseAnalytics.Event.LOGIN, bundle)
        }
    }

    /**
     * Unconditional variant: logs the login for any method with no success or method filter.
     */
    fun trackLogIn(method: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.METHOD, method)

        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        } else {
            BaseLog.printAnalytics(FirebaseAnalytics.Event.LOGIN, bundle)
        }
    }

    fun trackInterestEvent(page: String, state: Boolean) {
        if (state) {
            trackEvent(page, INTEREST_ADDED)
        } else {
            trackEvent(page, INTEREST_REMOVED)
        }
    }

    fun trackCompletePrompt(event: String, method: String? = null, duration: Int? = null) {
        val name = "email_prompt_$event"

        // Null when no user is stored or the email status is missing, in which case "type" is put
        // as null.
        val userType = UserStore.instance.user?.emailStatus?.apiName

        val bundle = bundleOf()

        bundle.putString("type", userType)
        method?.let { bundle.putString("method", it) }
        duration?.let { bundle.putInt("duration", it) }

        if (BuildConfigExt.isNotTest()) {
            BaseApplication.instance.firebaseAnalytics?.logEvent(name, bundle)
        } else {
            // The printed text lists only the fields present, e.g. event "shown" with duration 3
            // prints "email_prompt_shown{type=...,duration=3}".
            BaseLog.printAnalytics(name, "$name{type=$userType" + (if (method != null) ",method=$method" else "") + (if (duration != null) ",duration=$duration" else "") + "}")
        }

    }

    fun trackCheckoutBackendError(type: String) {
        // E.g. type "timeout" logs "checkout_process_error_timeout".
        trackEvent("checkout_process_error_$type")
    }

    /**
     * Nothing is logged or printed in test builds; the reason is sent only when given.
     */
    fun trackCloseAccount(@APITypeDef.CLOSE_ACCOUNT.ACTION action: String, reason: String? = null) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = bundleOf("action" to action)
            reason?.let { bundle.putString("reason", reason) }
            firebaseAnalytics?.logEvent("close_account", bundle)
        }
    }

    fun trackTimedViewEvent(event: String, duration: Float) {
        // The float is rounded to the nearest integer with ties upward, e.g. 2.5 becomes 3, and
        // "_view_duration" is appended to the event.
        trackEvent(duration.roundToInt(), "${event}_view_duration")
    }

    /**
     * Firebase is called before Facebook; each one decides on its own whether to log or print.
     */
    fun trackSignUp(gender: String, method: String, conversionValue: Double? = null) {
        trackFirebaseSignUp(gender, method, conversionValue)
        trackFacebookSignUp(gender, method, conversionValue)
    }

    fun trackUser(user: UserModel?) {
        if (BuildConfigExt.isNotTest()) {
            val account = user?.account
            val crashReporter = FirebaseCrashlytics.getInstance()
            // When the user or id is null this becomes the literal "null", which Crashlytics then
            // receives as the id.
            val crashUserId = user?.id.toString()
            crashReporter.setUserId(crashUserId)

            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics

            // Null unless membership is upgradable; then "paid" when not limited, otherwise
            // "expired" when the state is Expired, otherwise "free".
            val membership = if (user?.membership?.is_upgradable == true) if (!user.membership!!.is_limited) "paid" else if (user.membership!!.membershipState == MembershipState.Expired) "expired" else "free" else null

            user?.id?.toString()?.let {
                // Analytics receives only a Base64 SHA-256 hash of the id's UTF-8 bytes, while the
                // raw id goes to Crashlytics; with no id, the analytics user id is left unchanged.
                val digest = MessageDigest.getInstance("SHA-256")

                firebaseAnalytics?.setUserId(Base64.encodeToString(digest.digest(it.toByteArray(charset = Charsets.UTF_8)), Base64.DEFAULT))
            }

            firebaseAnalytics?.setUserProperty("user_language", BaseApplication.instance.applicationContext?.getString(R.string.language))
            firebaseAnalytics?.setUserProperty("user_membership", membership)
            firebaseAnalytics?.setUserProperty("user_gender", account?.sex?.name?.lowerCase())
            // A missing age becomes the string "null" rather than clearing the property.
            firebaseAnalytics?.setUserProperty("user_age", account?.profile?.age_numeric.toString())
            // Both marketing properties are always set to "true" here, whatever the user's
            // settings.
            firebaseAnalytics?.setUserProperty(USER_PUSH_IN_MARKETING_KEY, "true")
            firebaseAnalytics?.setUserProperty(USER_PUSH_OUT_MARKETING_KEY, "true")
        }
    }

    fun untrackUser() {
        val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
        // Runs in test builds too, since there is no build check here.
        firebaseAnalytics?.setUserId(null)
        // Only these four properties are cleared; the two marketing push properties keep their
        // last value.
        listOf(
            "user_language",
            "user_membership",
            "user_age",
            "user_gender"

        ).forEach {
            firebaseAnalytics?.setUserProperty(it, null)
        }
    }

    fun trackBillingSetup(type: String) {
        // Each billing step is its own event name, with the outcome passed as "billing_result"
        // through the vararg track.
        track("billing_setup", "billing_result" to type)
    }

    fun trackBillingLaunch(type: String) {
        track("billing_launch", "billing_result" to type)
    }

    fun trackBillingPurchased(type: String) {
        track("billing_purchased", "billing_result" to type)
    }

    fun trackCaughtException(e: Throwable) {
        // Test builds print the stack trace and record nothing.
        if (BuildConfigExt.isTest()) {
            e.printStackTrace()
        } else {
            // 401 responses from the backend are skipped, and Cronet NetworkException errors are
            // never recorded.
            if (e is BackendException && e.apiResponse.status == 401) return

            if (e !is NetworkException) FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun trackNavigation(page: String) {
        if (BuildConfigExt.isNotTest()) {
            // Adds a Crashlytics breadcrumb before the screen_view event, so crash logs show the
            // page trail.
            FirebaseCrashlytics.getInstance().log("**** Navigation: $page")

            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to page)
            firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }

    fun trackMembershipCancel(action: String, reason: String? = null, eventName: String = "cancel_membership") {
        // The test branch comes first here; reason may be null and is then put as a null string.
        if (!BuildConfigExt.isNotTest()) {
            BaseLog.printAnalytics(EVENT_NAME_USER_ACTION, "$eventName{action=$action,reason=$reason}")
        } else {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics

            val bundle = Bundle().apply {
                putString("action", action)
                putString("reason", reason)
                putString("event", eventName)
            }

            firebaseAnalytics?.logEvent(EVENT_NAME_USER_ACTION, bundle)

        }
    }

    /**
     * Copies only String, Int and Double values from extraPayload; "event" is set afterwards, so
     * it overrides any "event" key in the payload.
     */
    fun trackUserAction(event: String, eventName: String = EVENT_NAME_USER_ACTION, extraPayload: Bundle? = null) {
        if (BuildConfigExt.isNotTest()) {
            val bundle = Bundle()

            extraPayload?.keySet()?.forEach {
                val value = extraPayload.get(it)

                when (value) {
                    is String -> bundle.putString(it, value)
                    is Int -> bundle.putInt(it, value)
                    is Double -> bundle.putDouble(it, value)
                }
            }
            bundle.putString("event", event)

            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics

            firebaseAnalytics?.logEvent(eventName, bundle)
        } else {
            // The test print shows the event only, not the payload.
            BaseLog.printAnalytics(eventName, event)
        }
    }

    /**
     * Builds "<prefix>_trigger_<trigger>_page_<page>", e.g. prefix "upgrade", benefit Undo, not
     * from a widget, caller MatchFragment gives "upgrade_trigger_undo_page_match"; nothing is
     * logged when either part is missing.
     */
    fun trackTriggerEvent(prefix: String, account: AccountModel?, benefit: BenefitType?, caller: Class<out Any>?, isFromWidget: Boolean? = false) {
        val widget = "widget"

        // When the benefit maps to null, the trigger falls back to "widget_direct" only for
        // ManageFragment or MembershipFragment callers, and otherwise stays null.
        val triggerPart = when (benefit) {
            // A non-widget message trigger needs an account; with a null account the method
            // returns without logging, and otherwise a New conversation state picks
            // "conversation_new".
            BenefitType.Message -> if (isFromWidget == true) "${widget}_message" else account?.let {
                if (it.conversationState == ConversationState.New) "conversation_new" else "conversation_continue"
            } ?: return
            // Benefits mapped to null outside widgets fall through to the fallback below.
            BenefitType.Visibility -> if (isFromWidget == true) "${widget}_visibility" else null
            BenefitType.RelationRx -> if (isFromWidget == true) "${widget}_relation_rx" else "relation_rx"
            BenefitType.Ad -> if (isFromWidget == true) "${widget}_ad" else null
            BenefitType.Undo -> if (isFromWidget == true) "${widget}_undo" else "undo"
            BenefitType.Image -> if (isFromWidget == true) "${widget}_image" else "image"
            BenefitType.Interest -> if (isFromWidget == true) "${widget}_interest" else "interest_limit"
            BenefitType.Search -> if (isFromWidget == true) "${widget}_search" else "search_advanced"
            BenefitType.BoostGeneral, BenefitType.BoostExplore, BenefitType.BoostDiscover, BenefitType.BoostSearch -> if (isFromWidget == true) "${widget}_boost" else null
            BenefitType.Badge -> if (isFromWidget == true) "${widget}_badge" else null
            BenefitType.ExpireSoon -> if (isFromWidget == true) "${widget}_expire_soon" else null
            BenefitType.Expired -> if (isFromWidget == true) "${widget}_expired" else null
            null -> null
        } ?: if (caller == ManageFragment::class.java || caller == MembershipFragment::class.java) "${widget}_direct" else null

        // The page is matched by exact class equality, so a subclass or any unlisted caller yields
        // null.
        val pagePart = if (triggerPart != null) {
            when (caller) {
                ProfileFragment::class.java -> "profile"
                MatchFragment::class.java -> "match"
                MutualOverLay::class.java -> "match_mutual"
                PreferFragment::class.java -> "search"
                FeedFragment::class.java -> "feed"
                BlockListFragment::class.java -> "relations"
                MessagesFragment::class.java -> "messages"
                ConversationFragment2::class.java -> "conversation"
                NotificationModel::class.java -> "notification"
                ManageFragment::class.java -> "menu"
                MembershipFragment::class.java -> "membership"

                else -> null
            }
        } else null

        // pagePart is null whenever triggerPart is, so this single check covers both missing
        // parts.
        if (pagePart.isNullOrEmpty()) return

        val identifier = "${prefix}_trigger_${triggerPart}_page_$pagePart"

        trackEvent(identifier)
    }

    fun trackConversationNavigation(page: String) {
        // E.g. page "messages" logs "messages_navigation_conversation".
        trackEvent(page, NAVIGATION_CONVERSATION)
    }

    /**
     * The URL is sent only in non-test builds; test builds print nothing.
     */
    fun trackWebNavigation(url: String) {
        if (BuildConfigExt.isNotTest()) {
            val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
            val bundle = bundleOf("url" to url)
            firebaseAnalytics?.logEvent("web_view", bundle)
        }
    }

    fun trackSignUpEvents(method: String, step: String) {
        // The client is read even in test builds, though it is used only on the live path.
        val firebaseAnalytics = BaseApplication.instance.firebaseAnalytics
        val bundle = Bundle()
        // Method and step are joined, e.g. "email" and "password" give "email_password", and this
        // string is also written as a Crashlytics breadcrumb.
        bundle.putString("step", "${method}_$step")

        if (BuildConfigExt.isNotTest()) {
            firebaseAnalytics?.logEvent("signup_step_view", bundle)
            FirebaseCrashlytics.getInstance().log("signup_step_view, ${method}_$step")
        } else {
            // The test print shows the step without the method.
            BaseLog.printAnalytics("signUp", "event: signup_step_view, step: $step")
        }
    }

    //endregion

}
