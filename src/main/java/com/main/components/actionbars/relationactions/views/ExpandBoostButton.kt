/*
 * Renders a round action button whose look follows the current user's boost. It shows an info icon
 * when there is no boostable boost, and a gradient boost icon when boosts are empty. When boosts
 * are inactive it adds a remaining-count badge, and when a boost is active it shows a countdown
 * with a progress ring. refresh reads the user from UserStore and picks one of the setup methods.
 * The active path first loads account meta off the main thread, then lets each countdown tick
 * update the ring. When the countdown completes it calls refresh again.
 */
package com.main.components.actionbars.relationactions.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.BoostModel
import com.main.components.buttons.enums.CButtonBounceBehaviour
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.controllers.meta.AccountMetaController
import com.main.databinding.ViewMatchActionsExpandboostButtonBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.account.BoostState
import com.main.models.meta.accountmeta.AccountMeta
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.main.views.bindingviews.FrameLayoutViewBind
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ExpandBoostButton : FrameLayoutViewBind<ViewMatchActionsExpandboostButtonBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflate(layoutInflater : LayoutInflater, parent: ViewGroup, attachToParent : Boolean) : ViewMatchActionsExpandboostButtonBinding
        = ViewMatchActionsExpandboostButtonBinding.inflate(layoutInflater, parent, attachToParent)
    /**
     * Returns the bounce behaviour's result, so that value decides whether touches are taken from
     * the child views.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) = CButtonBounceBehaviour().bounce(this, event)

    override fun onAfterViews() {
        // Moves the badge 6dp to the right, or 6dp to the left in right-to-left layouts, and uses
        // 0 when the conversion yields null.
        binding.boostCountIndicatorView.translationX = (if (RTLHelper.isRTL()) -6f else 6f).dpToPx(context) ?: 0f
        // The ring uses the same start and end colours as the boost icon gradient.
        binding.progressRing.setGradientProgress(intArrayOf(R.color.cc_checkout_boost_gradient_start.resToColorNN(context), R.color.cc_checkout_boost_gradient_end.resToColorNN(context)))
    }

    /**
     * The icon is faded with alpha instead of being hidden, so it keeps its place in the layout
     * under the spinner.
     */
    fun setLoading(isLoading : Boolean) {
        if (isLoading) {
            this.binding.loadingSpinner.visibility = View.VISIBLE
            this.binding.iconView.alpha = 0.0f
        } else {
            this.binding.iconView.alpha = 1f
            this.binding.loadingSpinner.visibility = View.GONE
        }
    }

    private fun setupAsBoostInactive(boost : BoostModel?) {
        this.binding.iconView.setImageDrawable(R.drawable.ic_page_feature_boost)
        this.binding.iconView.setGradient(
            R.color.cc_checkout_boost_gradient_start,
            R.color.cc_checkout_boost_gradient_end
        )
        // The remaining boost count is passed as is, which is null when boost is null.
        this.binding.boostCountIndicatorView.setup(
            CBadgeIndicatorType.Relation,
            CBadgeIndicatorTheme.GradientBoost,
            boost?.boost_left,
            99,
            R.color.cc_page_background.resToColorNN(this.context)
        )

        this.binding.countdownView.visibility = View.GONE
        this.binding.progressRing.visibility = View.GONE
        this.binding.iconView.visibility = View.VISIBLE
        this.binding.boostCountIndicatorView.visibility = View.VISIBLE
    }

    private fun setupAsExpand() {
        this.binding.iconView.setImageDrawable(R.drawable.ic_library_info)
        this.binding.iconView.setColor(R.color.cc_icon_light)
        this.binding.boostCountIndicatorView.visibility = View.GONE
        this.binding.countdownView.visibility = View.GONE
        this.binding.progressRing.visibility = View.GONE
        this.binding.iconView.visibility = View.VISIBLE
    }

    private fun setupAsBoostEmpty() {
        this.binding.iconView.setImageDrawable(R.drawable.ic_page_feature_boost)
        this.binding.iconView.setGradient(
            R.color.cc_checkout_boost_gradient_start,
            R.color.cc_checkout_boost_gradient_end
        )
        this.binding.boostCountIndicatorView.visibility = View.GONE
        this.binding.countdownView.visibility = View.GONE
        this.binding.progressRing.visibility = View.GONE
        this.binding.iconView.visibility = View.VISIBLE
    }

    /**
     * The meta subscription is tied to this view through RxLifecycle, so it is disposed when the
     * view detaches. The views switch only after meta arrives and only when boost_end_at is set;
     * otherwise the previous look stays.
     */
    private fun setupAsBoostActive(boost : BoostModel?) {
        AccountMetaController.getMeta(this.context).subscribeOn(
                AppIO.scheduler
            ).observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleAndroid.bindView(this))
            .subscribe { meta ->
            boost?.boost_end_at?.let {
                // Countdown ticks drive the progress ring; when it finishes the button is refreshed
                this.binding.countdownView.start(it, format = 100).setUpdateTimer()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete { this.refresh() }
                    .subscribe { millis ->
                        this.updateBoostProgress(meta, millis)
                    }

                this.binding.boostCountIndicatorView.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the icon's space, so the countdown takes its
                // place without a layout change.
                this.binding.iconView.visibility = View.INVISIBLE
                this.binding.countdownView.visibility = View.VISIBLE
                this.binding.progressRing.visibility = View.VISIBLE
            }
        }
    }

    private fun updateBoostProgress(meta : AccountMeta?, millis : Long) {
        // Converts the boost duration in hours to milliseconds and falls back to 3 hours when meta
        // has none. For example, 3 hours gives 10,800,000 ms.
        val maxProgress = (meta?.boost?.duration_hour ?: 3) * 3.6e6f // in milliseconds
        // This is the tick's milliseconds as a fraction of the full duration. For example,
        // 5,400,000 ms of a 3-hour boost gives 0.5.
        val progress = millis / maxProgress
        this.binding.progressRing.setProgress(progress)
    }

    /**
     * Draws the first state without touching the loading spinner and returns this view so calls
     * can be chained.
     */
    fun setup() : ExpandBoostButton {
        this.refresh(true)
        return this
    }

    // Updates the button's look according to the user's boost state
    fun refresh(ignoreLoadingState : Boolean = false) {
        // By default a refresh also ends any loading state started with setLoading(true).
        if(!ignoreLoadingState) {
            this.setLoading(false)
        }

        val user = UserStore.getInstance().user
        val boost = user?.boost
        // With no user, no boost, or a boost that is not boostable, the button falls back to the
        // info icon.
        if(boost != null && boost.is_boostable) {
            when (boost.getBoostState()) {
                BoostState.Empty -> {
                    this.setupAsBoostEmpty()
                }
                BoostState.Inactive -> {
                    this.setupAsBoostInactive(boost)
                }
                BoostState.Active -> {
                    this.setupAsBoostActive(boost)
                }
            }
        }
        else {
            this.setupAsExpand()
        }
    }
}
