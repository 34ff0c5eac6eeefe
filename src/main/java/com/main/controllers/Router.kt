/*
 * Turns push notifications, deep links and in-app requests into screen changes on a
 * BaseFragmentActivity, mostly by pushing a configured fragment into R.id.fragmentPlaceholder or,
 * inside a ModalActivity, into the full-screen placeholder. Notifications first fetch the sender's
 * account on the IO scheduler, store it, and branch on the notification action on the main thread;
 * if the fetch fails, the same branches run using only the account id. Tab destinations pop back
 * to MainPagerFragment and select a bottom item, while profiles open in a separate ModalActivity.
 * Conversation and profile routes first look for the same account already open in the current,
 * previous or modal-parent screen and go back or stay put instead of pushing a duplicate.
 */
package com.main.controllers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.models.AccountModel
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToString
import com.main.di.AppModule
import com.main.enums.BenefitType
import com.main.enums.DeepLinkType
import com.main.enums.EmailStatus
import com.main.enums.LimitMessageRestriction
import com.main.enums.LoginType
import com.main.enums.relation.RelationListType
import com.main.models.DeepLink
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.controller.boost.BoostController
import com.main.pages.checkout.controller.membership.MembershipController
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.feature.feed.FeedFragment
import com.main.pages.feature.match.overlays.MutualOverLay
import com.main.pages.feature.prefer.PreferFragment
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.feature.relationrx.RelationRxFragment
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.pages.feature.relationsall.RelationsAllFragment
import com.main.pages.feature.search.FilteredSearchFragment
import com.main.pages.gallery.GalleryFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.settings.SettingsFragment
import com.main.pages.settings.connections.ConnectionsFragment
import com.main.pages.settings.editemail.EditEmailFragment
import com.main.pages.settings.editemail.EditEmailVerifyFragment
import com.main.pages.settings.location.LocationSettingsFragment
import com.main.pages.settings.membership.MembershipFragment
import com.main.pages.support.contactus.ContactUsFragment
import com.main.pages.webview.WebViewFragment
import com.main.services.notifications.FCMListenerService
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationModel
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import kotlinx.serialization.json.Json
import org.json.JSONObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object Router {

	/**
	 * Lenient decoder for account payloads: keys the model lacks are skipped, and with
	 * coerceInputValues, nulls or unknown enum values for non-null properties with defaults fall
	 * back to those defaults.
	 */
	private val json = Json {
		ignoreUnknownKeys = true
		coerceInputValues = true
	}

	/**
	 * Runs inside the Rx map in handleNotification, so any exception here, such as a body without
	 * an "account" object, reaches doOnError and triggers the id-only fallback.
	 */
	private fun handleAccountResponse(
		notificationModel: NotificationModel,
		context: Context?,
		response: ApiResponse
	) {
		// Only the "account" object of the response body is re-serialised and decoded into
		// AccountModel.
		val account = json.decodeFromString<AccountModel?>(
			AccountModel.serializer(),
			JSONObject(response.body).getJSONObject("account").toString()
		)
		// The fetched account is written to the account store before any navigation, including
		// when relation_disallow then stops the routing.
		account?.let{AppModule.instance.accountStore.launchOnStore { put(account) }}
		// A disallowed relation ends handling after the store update, so nothing is opened.
		if (account?.relation_disallow == true) return
		when(notificationModel.action){
			// Message and Interest open the profile; a true tx_unmatch makes navigateToProfile
			// return without opening anything.
			NotificationType.Message, NotificationType.Interest -> navigateToProfile(
				context,
				account?.id,
				account?.relation?.tx_unmatch
			)
			// The mutual-interest choice between conversation and profile is left to
			// LimitedFeatureController, with NotificationModel as the source class.
			NotificationType.InterestMutual -> LimitedFeatureController.useLimitedFeatureConversationOrProfile(
				context,
				account?.id,
				NotificationModel::class.java
			)
			// Passes the decoded account itself, so openConversation can check tx_unmatch and hand
			// the account to a possible checkout.
			NotificationType.MessageMutual -> navigateToConversation(
				context,
				account,
				NotificationModel::class.java
			)
			null -> Unit
		}
	}

	/**
	 * Entry point for a tapped notification; a null notification, a missing account_id or a null
	 * context (on the non-restricted path) ends the call silently.
	 */
	fun handleNotification(
		context: Context?,
		notification: NotificationModel?
	) {
		if (notification == null) return
		// Restricted notifications open the messages tab, then the relation checkout after a short delay
		if (notification.restricted) {
			// Messages is selected first; the checkout is posted 600 ms later on the main looper,
			// so it is pushed after the tab switch rather than in the same frame.
			navigateToMessages(context)
			Handler(Looper.getMainLooper())
				.postDelayed({
					navigateToCheckout(context, null, BenefitType.RelationRx, NotificationModel::class.java)
				}, 600)
			return
		}
		val accountId = notification.account_id ?: return
		if (context == null) return
		// Unchecked cast: callers must pass a BaseFragmentActivity, any other Context makes this
		// line throw.
		context as BaseFragmentActivity<*>
		// The account is fetched with the embeds chosen for the signed-in user; throwFailure turns
		// failed responses into errors so they take the doOnError path.
		ApiServiceFactory.getAccountsApi().getAccountWithObservable(
			accountId,
			FCMListenerService.getAccountEmbeds(UserAuthStore.instance.userId)
		).throwFailure()
			.subscribeOn(AppIO.scheduler)
			.observeOn(AndroidSchedulers.mainThread())
			.map { response ->
				handleAccountResponse(
					notification,
					context,
					response
				)
			}
			.doOnError { e ->
				handleNotificationError(
					notification,
					context,
					e
				)
			}
			.subscribe({ }, { })
	}

	/**
	 * Fallback when the account fetch or decoding fails, using only the notification's account_id;
	 * without stored account data no unmatch check is possible on the profile paths.
	 */
	private fun handleNotificationError(
		notificationModel: NotificationModel,
		context: Context?,
		e: Throwable
	) {
		when (notificationModel.action) {
			NotificationType.Message, NotificationType.Interest -> notificationModel.account_id?.let {
				navigateToProfile(
					context,
					it,
					null
				)
			}
			NotificationType.InterestMutual -> notificationModel.account_id?.let {
				LimitedFeatureController.useLimitedFeatureConversationOrProfile(
					context, it,
					NotificationModel::class.java
				)
			}
			// Unlike the success path, the conversation route here resolves the account from the
			// local repository by id.
			NotificationType.MessageMutual -> navigateToConversationWithId(
				context,
				notificationModel.account_id,
				NotificationModel::class.java
			)
			null -> Unit
		}
	}

	/**
	 * Deep link ids are strings and are parsed with toLong for the conversation and profile
	 * routes; Login, SignUp and a null type do nothing here.
	 */
	fun handleDeepLink(context: Context?, deepLink: DeepLink?) {
		if (context == null) return
		val activity = context as BaseFragmentActivity<*>
		if (deepLink == null) return
		when (deepLink.type) {
			DeepLinkType.Feed -> navigateToFeed(activity)
			DeepLinkType.Membership -> navigateToMembership(activity)
			DeepLinkType.Settings -> navigateToSettings(activity)
			DeepLinkType.Likes -> navigateToLikes(activity)
			DeepLinkType.Match -> navigateToMatch(activity)
			DeepLinkType.Search -> navigateToSearch(activity)
			DeepLinkType.Conversation -> navigateToConversationWithId(
				activity,
				deepLink.id?.toLong(),
				ConversationFragment2::class.java
			)
			DeepLinkType.Messages -> navigateToMessages(activity)
			DeepLinkType.Profile -> deepLink.id?.let {
				navigateToProfile(
					activity,
					it.toLong(),
					null
				)
			}
			DeepLinkType.Prefer -> navigateToPrefer(activity, false)
			DeepLinkType.Edit -> navigateToEdit(activity)
			DeepLinkType.Connections -> navigateToConnections(activity)
			DeepLinkType.Login,
			DeepLinkType.SignUp,
			null -> {
			}
		}
	}

	/**
	 * Opens the full-screen gallery at the given image index for an account.
	 */
	fun navigateToGallery(
		context: Context?,
		account: AccountModel?,
		plusDialogHasBeenShown: Boolean,
		position: Int
	) {
		if (context == null || account == null) return
		// Without a profile picture the gallery still opens as long as images has entries; null
		// images or an empty list return early (e.g. images = [] gives isNotEmpty false, not()
		// true, so return).
		if (!account.hasProfilePicture()) {
			if(account.images == null) return
			if(account.images?.isNotEmpty()?.not()?:true) return
		}
		val activity = context.asBaseFragmentActivity()
		if (activity != null) {
			activity.beginTransactionTo(
					GalleryFragment().apply {
						shouldChangeSystemToolbarColor = false
						hideBottomToolbar = true // portrait gallery shouldn't display bottom toolbar
						accountId = account.id
						this.index = position
						plusMemberShipAlertHasBeenShown = plusDialogHasBeenShown
					}, R.id.fragmentPlaceholder
				)
		}
	}

	/**
	 * Shared body of both conversation routes; parentClass is only used as the source class when a
	 * checkout is triggered.
	 */
	private fun openConversation(
		context: Context?,
		accountId: Long,
		accountModel: AccountModel?,
		parentClass: Class<*>?
	) {
		// An unmatched relation blocks the conversation; a null accountModel counts as not
		// unmatched.
		val isDisallow = accountModel?.relation?.tx_unmatch == true
		if (isDisallow) return
		if (context == null) return
		val activity = context as BaseFragmentActivity<*>

		/* Check if current conversation fragment or previous fragment with same id */
		run {
			// Same account already in the foreground: do nothing. Same account one step back: pop
			// to it instead of stacking a second copy.
			val currentFragment = activity.currentFragment
			if (currentFragment is ConversationFragment2) {
				val id = currentFragment.accountId
				if (id == accountId) {
					return
				}
			}
			val previousFragment = activity.previousFragment
			if (previousFragment is ConversationFragment2) {
				val id = previousFragment.accountId
				if (id == accountId) {
					activity.onBackPressed()
					return
				}
			}
		}

		// If current ModalActivity with same prev fragment and accountId then go back
		val isModal = context is ModalActivity
		val activityModal = if (isModal) context as? ModalActivity else null
		val modalAccountId = activityModal?.accountId
		// A ModalActivity opened over a conversation with this account is closed by going back,
		// which returns to that conversation.
		if (activityModal != null && activityModal.previousActivityFragment == ConversationFragment2::class.java.name && modalAccountId != null && modalAccountId == accountId) {
			activity.onBackPressed()
			return
		}
		val fragment = ConversationFragment2().apply {
			shouldChangeSystemToolbarColor = false
			hideBottomToolbar = true
			this.accountId = accountId
		}
		// The spinner is started before the transaction.
		activity.startProgressSpinner()
		activity.beginTransactionTo(
			fragment, R.id.fragmentPlaceholder
		)
		// Under the MembershipStrict message limit the conversation is still pushed, and the
		// membership checkout is then pushed on top of it.
		val limitMessageRestriction =
			UserStore.instance.user?.restriction?.limitMessage()
		if (limitMessageRestriction == LimitMessageRestriction.MembershipStrict) {
			navigateToCheckout(activity, accountModel, BenefitType.Message, parentClass)
		}
	}

	fun navigateToConversation(
		context: Context?,
		account: AccountModel?,
		javaClass: Class<*>?
	) {
		// A null account does nothing; the account's own id is used as the conversation id.
		account?.let { openConversation(context, it.id, account, javaClass) }
	}

	fun navigateToConversationWithId(
		context: Context?,
		participant_id: Long?, javaClass: Class<*>?
	) {
		// The locally cached account for the id may be null, in which case no unmatch check
		// applies and the checkout receives no account.
		participant_id?.let {
			openConversation(
				context,
				participant_id,
				AppModule.instance.accountRepository.localAccountById(participant_id),
				javaClass
			)
		}
	}

	/**
	 * Pops the back stack to MainPagerFragment and returns it, or null when there is no fragment
	 * activity or the back navigation returns nothing.
	 */
	private fun navigateBackToMainPager(context: Context?): MainPagerFragment? {
		val activity = context?.asBaseFragmentActivity()
		return activity?.navigateBackTo(MainPagerFragment::class.java) as MainPagerFragment?
	}

	/**
	 * Falls back to the application's current activity when the given context is not a fragment
	 * activity; if neither is available nothing happens.
	 */
	fun navigateToStep(context: Context?, stepKey: String?) {
		val activity = context?.asBaseFragmentActivity()
		var fragmentActivity =
			activity ?: BaseApplication.instance.currentActivity?.asBaseFragmentActivity()

		fragmentActivity?.let {
			// The "images" key opens the image editor; any other key, including null, opens the
			// profile editor filtered to that category.
			val fragment: BaseFragment<*> = if (stepKey == "images") {
				EditImagesFragment()
			} else {

				EditProfileFragment().apply {
					// Only the "portrait" step with portrait_required set gets the prompt title;
					// otherwise the editor keeps its default title.
					if (stepKey == "portrait" && UserStore.instance.user?.restriction?.portrait_required == true) {
						setPageTitle(R.string.edit___title__prompt.resToString(it))
					}
					setFilterCategoryKey(stepKey)
				}
			}

			it.startProgressSpinner()
			it.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
		}
	}

	fun navigateToMutual(
		context: Context?,
		accountId: Long?
	) {
		// The overlay is configured even when context is null, in which case it is never shown.
		val lay = MutualOverLay().apply {
			hideBottomToolbar = false
			setup(accountId)
		}
		context?.asBaseFragmentActivity()?.beginTransactionTo(lay, R.id.fragmentPlaceholder)
	}

	/**
	 * Opens the boost checkout; limited members are sent to the membership checkout instead.
	 */
	fun navigateToBoost(
		context: Context?,
		account: AccountModel? = null,
		benefitType: BenefitType? = null,
		javaClass: Class<*>?,
		isFromWidget: Boolean? = false
	) {
		// Limited members are redirected to the membership checkout with the Visibility benefit,
		// and no boost event is tracked.
		if (UserStore.instance.user?.membership?.is_limited == true) {
			navigateToCheckout(context, account, BenefitType.Visibility, javaClass, isFromWidget)
			return
		}
		if (context == null) return
		val activity = context as BaseFragmentActivity<*>
		// Any benefit outside BenefitType.boostTypes(), or null, becomes null before tracking and
		// display.
		val benefitTypeFiltered = benefitType.takeIf { type -> 
			BenefitType.boostTypes().contains(type)
		}
		
		val controller = BoostController.buildController()
		// The trigger event is tracked before the duplicate check, so it is recorded even when an
		// open checkout prevents a new one.
		controller.trackTriggerEvent(account, benefitTypeFiltered, javaClass, isFromWidget)
		
		// A checkout already on screen is not stacked again; only the spinner a caller may have
		// started is stopped.
		if (activity.currentFragment is CheckoutFragment) {
			activity.stopProgressSpinner()
			return
		}
		val fragment = CheckoutFragment().apply {
			this.benefitType = benefitTypeFiltered
			this.account = account
			this.controller = controller
			setGarbageCollected(false)
			shouldChangeSystemToolbarColor = true
		}
		
		// Inside a ModalActivity the checkout covers the full screen; elsewhere it uses the normal
		// placeholder.
		when (activity) {
			is ModalActivity -> activity.beginTransactionTo(
				fragment,
				R.id.fullScreenFragmentPlaceholder
			)
			else -> activity.beginTransactionTo(
				fragment,
				R.id.fragmentPlaceholder
			)
		}
	}
	
	/**
	 * Opens the membership checkout; the trigger event is tracked before deciding whether to show
	 * it.
	 */
	fun navigateToCheckout(
		context: Context?,
		account: AccountModel? = null,
		benefitType: BenefitType? = null,
		javaClass: Class<*>?,
		isFromWidget: Boolean? = false
	) {
		if (context == null) return
		val activity = context as BaseFragmentActivity<*>
		val controller = MembershipController.buildController()
		
		// Track trigger event
		controller.trackTriggerEvent(account, benefitType, javaClass, isFromWidget)
		
		// Check if CheckoutFragment should be shown
		val shouldShowCheckout = activity.currentFragment !is CheckoutFragment && 
			(CheckoutFragment.shouldShowCheckoutWhenExpireSoon() || 
			 activity.currentFragment is MembershipFragment)
		
		if (!shouldShowCheckout) {
			activity.stopProgressSpinner()
			return
		}
		
		val fragment = CheckoutFragment().apply {
			this.benefitType = benefitType
			this.account = account
			this.controller = controller
			setGarbageCollected(false)
			shouldChangeSystemToolbarColor = true
		}
		
		when (activity) {
			is ModalActivity -> activity.beginTransactionTo(
				fragment,
				R.id.fullScreenFragmentPlaceholder
			)
			else -> activity.beginTransactionTo(
				fragment,
				R.id.fragmentPlaceholder
			)
		}
	}

	/**
	 * Like the settings, membership and profile-gallery routes, this does nothing while
	 * InputCoordinator.isClickable is false.
	 */
	private fun navigateToFeed(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		if (activity != null && InputCoordinator.isClickable) {
			activity.startProgressSpinner()
			activity.beginTransactionTo(
				FeedFragment().apply { hideBottomToolbar = true },
				R.id.fragmentPlaceholder
			)
		}
	}

	/**
	 * handleTopInset is handed to the fragment unchanged; deep links pass false.
	 */
	fun navigateToPrefer(
		context: Context?,
		handleTopInset:Boolean = true
	) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.startProgressSpinner()
		activity?.beginTransactionTo(
			PreferFragment().apply {
				hideBottomToolbar = true
				setHandleTopInset(handleTopInset)
			},
			R.id.fragmentPlaceholder
		)
	}

	fun navigateToEdit(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.startProgressSpinner()
		// The page title is read from resources using this activity.
		activity?.beginTransactionTo(
			EditProfileFragment().apply {
				setPageTitle(R.string.account___edit___title.resToString(activity))
				hideBottomToolbar = true
			},
			R.id.fragmentPlaceholder
		)
	}

	private fun navigateToSettings(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }

		if (activity != null && InputCoordinator.isClickable) {
			activity.startProgressSpinner()
			activity.beginTransactionTo(
				SettingsFragment().apply {
					hideBottomToolbar = true
				},
				R.id.fragmentPlaceholder
			)
		}
	}

	fun navigateToConnections(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.startProgressSpinner()
		activity?.beginTransactionTo(
			ConnectionsFragment().apply {
				hideBottomToolbar = false
			},
			R.id.fragmentPlaceholder
		)
	}

	/**
	 * Pushed without a spinner or any fragment flags.
	 */
	fun navigateToLocation(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.beginTransactionTo(
			LocationSettingsFragment(),
			R.id.fragmentPlaceholder
		)
	}

	fun navigateToProfileGallery(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		if (activity != null && InputCoordinator.isClickable) {
			activity.beginTransactionTo(
				EditImagesFragment(),
				R.id.fragmentPlaceholder
			)
		}
	}

	/**
	 * completeAction is handed to whichever email fragment is chosen.
	 */
	fun navigateToEditEmail(
		context: Context?,
		isCompletingSteps: Boolean = false,
		loginType: LoginType,
		completeAction:((Boolean, Class<*>) -> Unit)? = null
	) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.startProgressSpinner()
		val fragment: BaseFragment<*> =
			if (UserStore.instance.user?.emailStatus == EmailStatus.Pending) {
				EditEmailVerifyFragment().apply {
					this.loginType = loginType
					setCompleteAction(completeAction)
				}
			} else EditEmailFragment().apply { setCompleteAction(completeAction) }
		// isCompletingSteps is only ever set to true here; false leaves the fragment's own value.
		if(isCompletingSteps) {
			fragment.isCompletingSteps = true
		}
		activity?.beginTransactionTo(
			fragment,
			R.id.fragmentPlaceholder
		)
	}

	fun navigateToProfilePicture(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.beginTransactionTo(
			EditProfileFragment().apply { hideBottomToolbar = true },
			R.id.fragmentPlaceholder
		)
	}

	private fun navigateToMembership(context: Context?) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		if (activity != null && InputCoordinator.isClickable) {
			activity.startProgressSpinner()
			activity.beginTransactionTo(
				MembershipFragment(),
				R.id.fragmentPlaceholder
			)
		}
	}

	/**
	 * Only RelationRx, InterestMutual and Message lists are supported; any other type is logged
	 * and ignored.
	 */
	fun navigateToRelationsAll(context: Context?, type: RelationListType) {
		when (type) {
			RelationListType.RelationRx,
			RelationListType.InterestMutual,
			RelationListType.Message -> {
				context?.asBaseFragmentActivity()?.let { activity ->
					activity.beginTransactionTo(
						RelationsAllFragment().apply {
							relationType = type
							hideBottomToolbar = true
							shouldChangeSystemToolbarColor = false
						},
						R.id.fragmentPlaceholder
					)
				}
			}
			else -> BaseLog.w("Router", "navigateToRelationsAll: unsupported type $type")
		}
	}

	fun navigateToContactUs(context: Context?, subject: String) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		if (activity != null) {
			activity.startProgressSpinner()
			activity.beginTransactionTo(
				ContactUsFragment().apply {
					hideBottomToolbar = true
					setSubject(subject)
				},
				R.id.fragmentPlaceholder
			)
		}
	}

	/**
	 * Tab routes (search, messages, likes, match) pop back to the main pager and select a bottom
	 * item; if no pager is returned nothing changes.
	 */
	fun navigateToSearch(context: Context?) {
		val fragment = navigateBackToMainPager(context)
		fragment?.setSelectedItem(R.id.search)
	}

	fun navigateToMessages(context: Context?) {
		val fragment = navigateBackToMainPager(context)
		fragment?.setSelectedItem(R.id.chat)
	}

	/**
	 * Pushes a web view on the normal placeholder that loads the given url.
	 */
	fun pushToSubLevelWebView(context: Context?, url: String) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
			activity?.beginTransactionTo(
				WebViewFragment().apply { setNavigateToUrl(url) },
				R.id.fragmentPlaceholder
			)
	}

	fun navigateToFilteredSearch(
		context: Context?,
		filters: Map<String, String>,
		pageTitle: String?,
		hideBottomToolbar:Boolean
	) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
			activity?.beginTransactionTo(
				FilteredSearchFragment().apply {
					this.filters = filters
					// A null title becomes an empty string.
					this.pageTitle = pageTitle ?: ""
					this.hideBottomToolbar = hideBottomToolbar
				},
				R.id.fragmentPlaceholder
			)
	}

	fun navigateToLikes(context: Context?) {
		val fragment = navigateBackToMainPager(context)
		fragment?.setSelectedItem(R.id.likes)

	}

	/**
	 * Works only while MainPagerFragment is the current fragment; otherwise the call does nothing.
	 */
	fun navigateToLikesTab(context: Context?, tab: RelationRxTab) {
		context?.asBaseFragmentActivity()?.let {
			if (it.currentFragment is MainPagerFragment) {
				val fragment = it.currentFragment as MainPagerFragment?
				fragment?.setSelectedItem(R.id.likes)
				(fragment?.getCurrentFragmentAtPos(2) as? RelationRxFragment)?.let { fragment ->
					fragment.selectType(tab)
				} ?: run{
					RelationRxFragment.pendingRelation = tab
				}

			}
		}
	}

	fun navigateToMatch(context: Context?) {
		val fragment = navigateBackToMainPager(context)
		fragment?.setSelectedItem(R.id.match)
	}

	fun navigateToStore(context: Context?) {
		(context as? Activity)?.apply {
			val playStoreIntent = Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=$packageName")
			)
			startActivity(playStoreIntent)
		}
	}


	/**
	 * Profiles open in a separate ModalActivity started for a result with request code 6000.
	 */
	private fun pushModalActivity(
		accountId: Long?,
		portraitPagerIndex: Int,
		context: Context?,
		plusMemberShipAlertHasBeenShown: Boolean,
		isPreviewMode: Boolean
	) {
		val activity = context?.let { it as BaseFragmentActivity<*> }
		activity?.apply {
			// Focus is cleared on the current activity before the modal starts.
			currentFocus?.clearFocus()
			startActivityForResult(Intent(this, ModalActivity::class.java).apply {
				putExtra(
					"prevFragment", context?.asBaseFragmentActivity()?.currentFragment
						?.let {
							it::class.java.name
						}
				)
				putExtra("accountId", accountId)
				putExtra("portraitPagerIndex", portraitPagerIndex)
				putExtra(
					"hasShownPlusMembership",
					plusMemberShipAlertHasBeenShown
				)
				putExtra("previewMode", isPreviewMode)
			}, 6000)
			// Zero animation resources turn off the activity transition.
			overridePendingTransition(0, 0)
		}
	}

	/**
	 * forcePush skips both back-navigation shortcuts but still keeps the same profile from being
	 * opened twice in a row.
	 */
	fun navigateToProfile(
		context: Context?,
		accountId: Long?,
		relationTxUnmatch: Boolean?,
		pagerIndex: Int = 0,
		forcePush: Boolean = false,
		plusMemberShipAlertHasBeenShown: Boolean = false,
		isPreviewMode:Boolean = false
	) {
		// An unmatched relation or a null context ends the call before any navigation.
		if (relationTxUnmatch == true || context == null) return
		val activity = context.asActivity() as BaseFragmentActivity<*>?
		if (activity != null) {
			val prevFragment = activity.previousFragment
			if (forcePush.not()) {
				// An accountId of 0 on the previous profile never counts as a match, so it is
				// never popped back to.
				if (prevFragment is ProfileFragment
					&& prevFragment.accountId != 0L && prevFragment.accountId == accountId
				) {
					activity.onBackPressed()
					return // Go back to the already open profile
				}
				val isModal = context is ModalActivity
				val modalAccountId = if (isModal) (context as ModalActivity).accountId else null
				// A modal opened over a profile of this account is closed, returning to that
				// profile.
				if (isModal && (context as ModalActivity).previousActivityFragment == ProfileFragment::class.java.name &&
					modalAccountId == accountId
				) {
					activity.onBackPressed()
					return // Go back to the already open profile
				}
			}
			val currentFragment = activity.currentFragment
			if (currentFragment is ProfileFragment) {
				val id = currentFragment.accountId
				// The profile already in the foreground is not pushed again; a null accountId
				// never matches here.
				if (accountId != null && id == accountId) {
					return
				}
			}
			pushModalActivity(
				accountId ?: UserAuthStore.instance.userId,
				pagerIndex,
				context,
				plusMemberShipAlertHasBeenShown,
				isPreviewMode
			)
		}
	}

}
