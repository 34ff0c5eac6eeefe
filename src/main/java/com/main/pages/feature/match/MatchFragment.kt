/*
 * Hosts the swipe-matching page: a Compose UI driven by MatchViewModel and a shared
 * SwipeDeckControls, plus a classic preferences button. The view model emits MatchEvent values,
 * which are collected only while the view is resumed and turned into navigation, guide fragments,
 * dialogs, ads, location requests or card animations. Several handlers report back to the view
 * model when a guide is dismissed, the boost dialog closes, a card has animated out or the
 * location was updated. Image choices made on the profile page return through a local broadcast.
 * Boost use and location updates run as Rx calls with their own error routing.
 */
package com.main.pages.feature.match

import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.main.MainActivity
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.dialogs.dialog.CDialogTripleOption
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.UserStoreController
import com.main.controllers.location.LocationController
import com.main.controllers.location.LocationPrompts
import com.main.custom.swipedeck.SwipeDeckControls
import com.main.custom.swipedeck.SwipeDirection
import com.main.databinding.FragmentMatchBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.observeLocalBroadcasts
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.tracking.BaseTracker
import com.main.di.AppModule
import com.main.enums.BenefitType
import com.main.pages.BaseFragment
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.pages.feature.message.TxMessageFragment
import com.main.pages.mainpager.IMainPagerFragment
import com.main.pages.mainpager.MainPagerFragment
import com.main.pages.mainpager.applyPagerPosition
import com.main.pages.mainpager.pagerPositionFromArguments
import com.main.workflows.account.TxInterestUiHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.chromium.net.NetworkException

/**
 * Writes to standard output with a fixed prefix; the relation delegate and the boost success path
 * log through it.
 */
fun debugLog(msg: String) {
    println("*** MatchFragment2: $msg")
}

internal class MatchFragment : BaseFragment<FragmentMatchBinding>, IMainPagerFragment {

    /**
     * The no-argument constructor lets the framework recreate the fragment; the other constructor
     * also records the pager position.
     */
    constructor() : super(R.layout.fragment_match)

    /**
     * The position is stored through applyPagerPosition and read back by mainPagerAdapterPosition
     * through pagerPositionFromArguments, so the getter reflects what this constructor wrote.
     */
    constructor(mainPagerAdapterPosition: Int?) : super(R.layout.fragment_match) {
        applyPagerPosition(mainPagerAdapterPosition)
    }

    override val TAG: String = "match"

    override val mainPagerAdapterPosition: Int?
        get() = pagerPositionFromArguments()

    override fun bind(view: View): FragmentMatchBinding = FragmentMatchBinding.bind(view)

    /**
     * The factory comes from AppModule, and viewModels scopes the instance to this fragment, so it
     * survives the view being recreated.
     */
    private val viewModel: MatchViewModel by viewModels { AppModule.instance.matchViewModel }

    /**
     * The Compose deck and the AnimateOutCard handler share this one instance, which lets the
     * fragment start animations on the deck that is on screen.
     */
    private val deckControls: SwipeDeckControls = SwipeDeckControls()

    /**
     * Created on first access, which in this fragment happens when a message overlay opens; its
     * log lines go through debugLog.
     */
    val actionsDelegate: RelationActionsDelegate by lazy {
        RelationActionsDelegate(viewModel) { debugLog(it) }
    }

    override fun onAfterViews() {
        super.onAfterViews()

        binding.preferButton.setOnClickListener {
            Router.navigateToPrefer(context)
        }

        binding.composeContentView.apply {
            // Disposing with the view lifecycle ties the composition to this fragment's view
            // instead of the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                MatchPageUi(viewModel, deckControls)
            }
        }

        // Collect view model events while the view is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            // whenResumed suspends the block whenever the lifecycle drops below RESUMED, so no
            // event is handled while the page is paused or in the background.
            viewLifecycleOwner.lifecycle.whenResumed {
                launch {
                    viewModel.events.collect(::onEvent)
                }
            }
        }

        // A missing account_id or pager_index extra arrives as -1 and is passed to the view model
        // unchanged; bindToLifecycle ties the subscription to this fragment.
        context?.observeLocalBroadcasts("ProfileFragment.ImageIndexSelected")?.bindToLifecycle(this)?.subscribe { intent ->
            val accountId = intent.getLongExtra("account_id", -1)
            val pageIndex = intent.getIntExtra("pager_index", -1)
            viewModel.setSelectedImage(accountId, pageIndex)
        }
    }

    override fun onPageVisible() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from pages that onEvent opened, so the view
        // model can refresh.
        viewModel.onResume()
    }

    private fun onEvent(event: MatchEvent) {
        // Each event maps to one action; some handlers call back into the view model so it can
        // move past the state that raised the event.
        when (event) {
            MatchEvent.NavigateToPreferences ->
                Router.navigateToPrefer(context)

            MatchEvent.NavigateToBoostCheckout ->
                Router.navigateToBoost(context, null, BenefitType.BoostGeneral, MatchFragment::class.java, true)

            MatchEvent.ShowSwipeGuide -> {
                val baseActivity = activity?.asBaseFragmentActivity()
                // The guide opens only while this page is in front; otherwise the event is dropped.
                if (baseActivity != null && isInFront(baseActivity)) {
                    val guide = MatchGuideSwipeFragment()
                    guide.setDismissBlock { viewModel.onSwipeGuideDismissed() }
                    baseActivity.beginTransactionTo(guide, R.id.fragmentPlaceholder)
                }
            }

            MatchEvent.ShowCardGuide -> {
                val baseActivity = activity?.asBaseFragmentActivity()
                if (baseActivity != null && isInFront(baseActivity)) {
                    baseActivity.beginTransactionTo(MatchGuideCardFragment(), R.id.fragmentPlaceholder)
                }
            }

            MatchEvent.ShowLocationDialog ->
                LocationPrompts.runLocationPrompt(this, TAG) { requestCode, cancelled ->
                    if (!cancelled && requestCode == 701) {
                        updateLocation()
                    }
                }

            // Nothing happens when the host activity is not a MainActivity.
            MatchEvent.ShowAd ->
                (activity as? MainActivity)?.showAd()

            is MatchEvent.ShowCheckoutOverlay ->
                Router.navigateToCheckout(context, event.account, event.benefit, MatchFragment::class.java)

            is MatchEvent.ShowProfileOverlay ->
                Router.navigateToProfile(
                    context,
                    event.account.id,
                    event.account.relation?.tx_unmatch,
                    event.imageIndex,
                    false,
                    plusMemberShipAlertHasBeenShown,
                )

            is MatchEvent.ShowMessageOverlay ->
                activity?.asBaseFragmentActivity()?.let {
                    // The lazily built actionsDelegate is handed to the message page along with
                    // the account.
                    TxMessageFragment.goToFragment(it, actionsDelegate, event.account)
                }

            is MatchEvent.ShowMutualMatchOverlay ->
                Router.navigateToMutual(context, event.account.id)

            MatchEvent.ShowBoostActiveDialog ->
                CDialogDualOption.showBoostActiveDialog(context)

            is MatchEvent.TxInterestCompleted ->
                context?.let { TxInterestUiHelper.handle(it, event.result, MatchFragment::class.java) }

            is MatchEvent.ShowBoostCheckoutDialog -> {
                BaseTracker.track("boost_use_dialog_view", "page" to "match")
                // The content fills the hour plural for event.duration into the inactive-boost
                // template; for example, 24 selects the plural form for 24 hours.
                CDialogTripleOption.showDialog(
                    context,
                    R.drawable.as_checkout_widget_boost_dialog_inactive,
                    R.string.component___checkout__widget___dialog___boost__inactive__headline.resToString(context),
                    R.string.component___checkout__widget___dialog___boost__inactive__content
                        .resToString(context)
                        ?.format(R.plurals.library___datetime___hour.resToString(context, event.duration)),
                    DialogActionItem(R.string.component___dialog___action__reject.resToString(context)) {
                        // All three actions report dismissal, so the view model learns that the
                        // dialog closed whichever option was chosen.
                        BaseTracker.track("boost_use_dialog_action", "type" to "dismiss")
                        viewModel.onBoostDialogDismissed()
                    },
                    DialogActionItem(R.string.component___checkout__widget___dialog___boost__inactive__action__confirm.resToString(context)) {
                        BaseTracker.track("boost_use_dialog_action", "type" to "use")
                        // The boost request starts before dismissal is reported; its result
                        // arrives later in useBoost.
                        useBoost()
                        viewModel.onBoostDialogDismissed()
                    },
                    DialogActionItem(R.string.component___checkout__widget___dialog___boost__inactive__action__checkout.resToString(context)) {
                        BaseTracker.track("boost_use_dialog_action", "type" to "checkout")
                        Router.navigateToBoost(context, null, BenefitType.BoostGeneral, MatchFragment::class.java, true)
                        viewModel.onBoostDialogDismissed()
                    },
                    CButtonTheme.BoostGradient,
                    CButtonTheme.BoostCamo,
                )
            }

            is MatchEvent.AnimateOutCard -> viewLifecycleOwner.lifecycleScope.launch {
                when (event.direction) {
                    SwipeDirection.Reject -> deckControls.animateReject(event.accountId)
                    else -> deckControls.animateLike(event.accountId)
                }
                // Called only after the animate call returns, so the view model hears about the
                // card after the deck call has completed.
                viewModel.onReturnCardAnimatedOut(event.accountId)
            }
        }
    }

    /** The activity's current fragment is this page, or the main pager showing it. */
    private fun isInFront(activity: BaseFragmentActivity<*>): Boolean =
        activity.getCurrentFragment().let { it == this || (it as? MainPagerFragment)?.current == this }

    private fun updateLocation() {
        // The weak reference keeps the context from being held by the error handler; if the
        // context has been collected, neither a dialog nor a notification is shown.
        val ref = WeakReference(context)
        // doOnError does all the error reporting; the empty error consumer in subscribe keeps
        // RxJava from treating the failure as unhandled.
        LocationController.requestLocationUpdateAndPatch(context)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                BaseTracker.trackEvent(TAG, "location_enable_fail")
                val context = ref.get()
                // The error display depends on what is in front when the failure arrives: a dialog
                // if a MatchFragment is the current fragment, otherwise a notification.
                when (context?.asBaseFragmentActivity()?.getCurrentFragment()) {
                    is MatchFragment -> LocationPrompts.showLocationErrorDialog(context, it)
                    else -> context?.let(LocationPrompts::showLocationErrorNotification)
                }
            }
            .subscribe({
                BaseTracker.trackEvent(TAG, "location_enable_success")
                // Success is tracked and then passed to the view model.
                viewModel.onLocationUpdated()
            }, {})
    }

    private fun useBoost() {
        SessionController.getInstance().useBoost()
            .subscribe(
                { debugLog("Boost used successfully") },
                {
                    // A NetworkException shows the offline dialog. Any other error except a 403
                    // named user_boost_left_none goes to ErrorUtility.
                    when {
                        it is NetworkException -> CDialogInfo.showOfflineDialog(context)
                        it is BackendException && it.statusCode == 403 -> when (it.toApiError().errorName) {
                            "user_boost_left_none" -> {
                                // The user has no boosts left, so the stored count is cleared
                                // before the user is sent to boost checkout.
                                UserStoreController.clearBoostCount()
                                Router.navigateToBoost(context, null, BenefitType.BoostGeneral, MatchFragment::class.java)
                            }
                            else -> ErrorUtility.handleFailure(it)
                        }
                        else -> ErrorUtility.handleFailure(it)
                    }
                },
            )
    }

    companion object {
        /**
         * Static, so every instance shares it; its current value is passed to profile navigation.
         */
        var plusMemberShipAlertHasBeenShown = false
        /**
         * Anyone can read it, but only this class can change it.
         */
        var forceOutOfInterests = false
            private set
    }
}
