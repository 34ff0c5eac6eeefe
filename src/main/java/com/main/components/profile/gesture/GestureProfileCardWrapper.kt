/*
 * Turns raw touches on a profile card into single tap, double tap and long press, and reports each
 * to the listener with the account id set by setup. onInterceptTouchEvent routes every touch to
 * onTouchEvent. A press shrinks the card and posts a long-press runnable on the main handler. A
 * release that was neither a long press nor a drag counts as a tap, and handleTapEnded either
 * waits to report a single tap or resolves a double tap. A double tap plays the like reaction and
 * a long press plays the reject reaction, each gated by the account's relation. The pending
 * runnables, tapCount and the two flags are cleared by resetGestureState, which setup calls when
 * the account changes and detach always calls.
 */
package com.main.components.profile.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import com.main.apis.models.AccountModel
import com.main.apis.models.RelationModel
import com.main.components.profile.CProfileCard
import com.main.devutilities.extensions.performHapticFeedbackHeavy
import com.main.devutilities.extensions.performHapticFeedbackMedium
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationType
import com.main.extensions.models.actionState
import kotlin.math.abs


/**
 * Wrapper for CProfileCard that adds gesture detection.
 *
 * Gestures:
 * - Single tap → reported via onCardTap
 * - Double tap → like (if not already liked)
 * - Long press → reject (if not already rejected and not a match)
 */
class GestureProfileCardWrapper : FrameLayout {

    /**
     * Fills the wrapper and is the view that shrinks on press; setup and setCardRatio configure
     * it.
     */
    val profileCard: CProfileCard
    private val reactionView: ReactionAnimationView

    var listener: GestureProfileCardListener? = null
    /**
     * Set only by setup; while it is null, releases and long presses reach no listener method.
     */
    var accountId: Long? = null
        private set
    /**
     * Relation from the last setup, read by isAlreadyLiked, isAlreadyRejected and isMatch to
     * decide whether a double tap or long press plays its reaction.
     */
    private var relation: RelationModel? = null

    companion object {
        /**
         * Holding longer than LONG_PRESS_TIMEOUT fires the long press; a second release within
         * TAP_TIMEOUT of the first makes a double tap.
         */
        private const val LONG_PRESS_TIMEOUT = 500L
        private const val TAP_TIMEOUT = 200L
    }

    /**
     * Counts releases in the current tap sequence; resetGestureState sets it back to 0 once a
     * single or double tap is handled.
     */
    private var tapCount = 0
    private var singleTapRunnable: Runnable? = null
    private var longPressRunnable: Runnable? = null
    /**
     * isLongPress and isMoved are cleared on each down, and either one makes the next release end
     * the gesture without counting a tap.
     */
    private var isLongPress = false
    private var isMoved = false
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Runnables post to the main looper, so the timers run on the same thread as the touch
     * handling that cancels them.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var scaleDownAnimator: ObjectAnimator? = null
    private var scaleUpAnimator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        profileCard = CProfileCard(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // This wrapper takes every touch and runs its own scale animation, so the card is made
            // non-clickable and its animateCardOnTouch is turned off.
            animateCardOnTouch = false
            isClickable = false
        }
        addView(profileCard)

        // Added after the card, so the reaction icon draws on top of it.
        reactionView = ReactionAnimationView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        addView(reactionView)
    }

    /**
     * Removes pending tap and long-press runnables so none fires after detach, and stops the scale
     * and reaction animations.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetGestureState()
        scaleDownAnimator?.cancel()
        scaleUpAnimator?.cancel()
        reactionView.cancel()
    }

    /**
     * Takes every touch, including touches that start over the card or the overlay, so all of them
     * reach onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    /**
     * Reports a tap only when an account is set, then runs the default click handling; the touch
     * path reports taps through handleSingleTap and does not call this method.
     */
    override fun performClick(): Boolean {
        accountId?.let { id ->
            listener?.onCardTap(id)
        }
        return super.performClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The old long-press runnable is removed before a new one is posted, so at most one is
            // pending. tapCount is not cleared here, so a second press can still complete a double
            // tap.
            MotionEvent.ACTION_DOWN -> {
                isLongPress = false
                isMoved = false
                downX = event.x
                downY = event.y
                animateScale(down = true)
                longPressRunnable?.let { handler.removeCallbacks(it) }
                longPressRunnable = Runnable { handleLongPressTriggered() }
                handler.postDelayed(longPressRunnable!!, LONG_PRESS_TIMEOUT)
                return true
            }

            MotionEvent.ACTION_UP -> {
                longPressRunnable?.let { handler.removeCallbacks(it) }
                animateScale(down = false)

                if (accountId == null) {
                    resetGestureState()
                    return true
                }

                // A fired long press or a drag means this release is not counted as a tap.
                if (isLongPress || isMoved) {
                    resetGestureState()
                    return true
                }

                handleTapEnded()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Once the finger moves more than touchSlop on either axis from the down point,
                // the rest of the gesture counts as a drag and the long press is dropped.
                if (!isMoved && (abs(event.x - downX) > touchSlop || abs(event.y - downY) > touchSlop)) {
                    isMoved = true
                    longPressRunnable?.let { handler.removeCallbacks(it) }
                }
                return true
            }

            // The system took the gesture away, so nothing is reported and the tap sequence is
            // dropped.
            MotionEvent.ACTION_CANCEL -> {
                longPressRunnable?.let { handler.removeCallbacks(it) }
                animateScale(down = false)
                resetGestureState()
                return true
            }
        }
        // Other actions fall through here and leave the long-press timer running.
        return super.onTouchEvent(event)
    }

    /**
     * Cancels any running scale animation and starts a new one from the card's current scale, so a
     * quick release reverses the press midway. A press shrinks the card to 0.95 in 100 ms; a
     * release returns it to 1 in 200 ms with overshoot.
     */
    private fun animateScale(down: Boolean) {
        scaleDownAnimator?.cancel()
        scaleUpAnimator?.cancel()

        val targetScale = if (down) 0.95f else 1f
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            profileCard,
            PropertyValuesHolder.ofFloat("scaleX", targetScale),
            PropertyValuesHolder.ofFloat("scaleY", targetScale)
        ).apply {
            duration = if (down) 100L else 200L
            if (!down) {
                interpolator = OvershootInterpolator(1.5f)
            }
            start()
        }

        if (down) {
            scaleDownAnimator = animator
        } else {
            scaleUpAnimator = animator
        }
    }

    /**
     * The first release posts handleSingleTap to run 200 ms later, and a second release removes it
     * and resolves a double tap. Releases at 0 and 150 ms give a double tap. Releases at 0 and 250
     * ms give two single taps, because the first was reported at 200 ms and reset tapCount.
     */
    private fun handleTapEnded() {
        tapCount++
        if (tapCount == 1) {
            singleTapRunnable?.let { handler.removeCallbacks(it) }
            singleTapRunnable = Runnable { handleSingleTap() }
            handler.postDelayed(singleTapRunnable!!, TAP_TIMEOUT)
        } else if (tapCount >= 2) {
            singleTapRunnable?.let { handler.removeCallbacks(it) }
            handleDoubleTap()
        }
    }

    /**
     * Runs from the posted runnable and clears the sequence before it reports the tap.
     */
    private fun handleSingleTap() {
        val id = accountId
        resetGestureState()
        id?.let { listener?.onCardTap(it) }
    }

    /**
     * The sequence is reset before the like check, so a double tap on an already liked card is
     * used up with no haptics, animation or callback.
     */
    private fun handleDoubleTap() {
        val id = accountId
        resetGestureState()

        if (id == null || isAlreadyLiked()) return

        performHapticFeedbackMedium()
        reactionView.play(ReactionType.LIKE)
        listener?.onCardDoubleTap(id)
    }

    /**
     * isLongPress is set before the id and relation checks, so the release is never counted as a
     * tap, even when no reaction plays.
     */
    private fun handleLongPressTriggered() {
        isLongPress = true
        val id = accountId ?: return

        if (isAlreadyRejected() || isMatch()) return

        performHapticFeedbackHeavy()
        reactionView.play(ReactionType.REJECT)
        listener?.onCardLongPress(id)
    }

    private fun isAlreadyLiked(): Boolean {
        // Interest or Message in tx_relation counts as liked; with no relation, nothing counts as
        // liked.
        val rel = relation ?: return false
        return rel.tx_relation == RelationType.Interest || rel.tx_relation == RelationType.Message
    }

    private fun isAlreadyRejected(): Boolean {
        // Only flags equal to true block the reject; null flags count as not rejected.
        val rel = relation ?: return false
        return rel.tx_reject == true || rel.tx_block == true
    }

    private fun isMatch(): Boolean {
        // Mutual interest or mutual message counts as a match, which turns off the long-press
        // reject; a null relation gives false.
        return when (relation?.actionState) {
            RelationActionState.InterestMutual -> true
            RelationActionState.MessageMutual -> true
            else -> false
        }
    }

    /**
     * Leaves animations and the isLongPress and isMoved flags alone; the callers and the next down
     * handle those.
     */
    private fun resetGestureState() {
        tapCount = 0
        singleTapRunnable?.let { handler.removeCallbacks(it) }
        singleTapRunnable = null
        longPressRunnable?.let { handler.removeCallbacks(it) }
        longPressRunnable = null
    }

    val hasRelationOverlay: Boolean get() = profileCard.hasRelationOverlay

    fun setup(
        account: AccountModel,
        hasOverlay: Boolean = false,
        func: ((CProfileCard.Builder) -> Unit)? = null
    ) {
        // State and animations are reset only on the first setup or when the id changes. A repeat
        // call for the same id keeps any pending tap or running animation and only refreshes
        // relation. Scale is set back to 1 directly because cancel stops the card at its
        // mid-animation scale.
        val previousId = accountId
        if (previousId == null || previousId != account.id) {
            resetGestureState()
            scaleDownAnimator?.cancel()
            scaleUpAnimator?.cancel()
            profileCard.scaleX = 1f
            profileCard.scaleY = 1f
            reactionView.cancel()
        }

        accountId = account.id
        relation = account.relation

        profileCard.setup(account, hasOverlay, func)
    }

    fun setCardRatio(ratio: String) {
        profileCard.setCardRatio(ratio)
    }

    fun setCardRatio(ratio: String, sizeBasedOn: Int?) {
        profileCard.setCardRatio(ratio, sizeBasedOn)
    }
}
