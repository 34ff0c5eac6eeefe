/*
 * A reusable swipe card view that shows an account's images in a portrait pager, with a like icon
 * and a dislike icon on opposite sides that fade in, slide and grow while the card is dragged.
 * onAfterViews puts the like icon on the left under RTL and on the right otherwise. setup binds an
 * account, cardInProgress maps drag progress onto the icons, and reset returns the card to its
 * origin and hides the icons so it can be reused. The swipe methods page through the account's
 * images, mirrored under RTL, with haptic feedback.
 */
package com.main.pages.feature.match.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.custom.GradientImageView
import com.main.custom.swipedeck.SwipeController
import com.main.custom.swipedeck.SwipeDeck
import com.main.custom.swipedeck.SwipeDeckCallback
import com.main.databinding.FragmentMatchCardBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.performEndHaptic
import com.main.devutilities.extensions.performNextHaptic
import com.main.devutilities.extensions.resToPixels
import com.main.devutilities.extensions.setImageDrawable
import com.main.models.account.Account
import com.main.pages.feature.match.MatchItemRow
import com.main.views.bindingviews.FrameLayoutViewBind

class MatchCard(context: Context) : FrameLayoutViewBind<FragmentMatchCardBinding>(context) {

    /**
     * Last account bound by setup; it is used to skip rebinding the same id and to bound image
     * paging.
     */
    internal var account: Account? = null
    /**
     * Its left and top padding are passed to SwipeController as offsets.
     */
    internal var parent: View? = null
    var swipeController: SwipeController? = null
        private set
    private val maxAlpha = 1.0f // Maximum opacity of the decision label. Should be from >0.0f to 1.0f
    /**
     * Divides the drag progress before it becomes a horizontal offset; with 2, full progress moves
     * the icons a quarter of the card width.
     */
    private var moveFactor: Float = 2.0f
    val bottomClickArea: Rect
        get() = binding.portraitPager.bottomClickArea
    /**
     * Thumbnail size in pixels, or 0 if the resource gives null; icon scaling in cardInProgress
     * only happens while the left icon is narrower than this.
     */
    private val maxSize = R.dimen.match_track_camera_thumbnail_size.resToPixels(context)?.toFloat() ?: 0f
    /**
     * Working values that are recomputed on every cardInProgress call.
     */
    private var leftImagePosition = 0f
    private var rightImagePosition = 0f
    private var maxRightPosition = 0f
    private var scaleLeft = 0f
    private var scaleRight = 0f

    @SuppressLint("ClickableViewAccessibility")
    fun setSwipeController(swipeDeck: SwipeDeck,
                           isLiked: Boolean,
                           callback: SwipeDeckCallback?) {
        // Only liked cards get a controller; otherwise the listener is set to null, which removes
        // touch handling from the card.
        swipeController = if (isLiked) SwipeController(this@MatchCard,
                callback,
                parent?.paddingLeft ?: 0,
                parent?.paddingTop ?: 0,
                swipeDeck) else null
        setOnTouchListener(swipeController)
    }

    override fun onAfterViews() {
        if (RTLHelper.isRTL) {
            // Like and dislike swap sides under RTL, and each icon gets the background that
            // matches its decision.
            setDecisionIcon(binding.leftActionImage, R.drawable.vic_liked, 2131099784, 2131099782)
            binding.leftActionImage.setBackgroundResource(R.drawable.media_background_like)
            setDecisionIcon(binding.rightActionImage, R.drawable.vic_cancel, R.color.ic_match_dislike_gradient_start, R.color.ic_match_dislike_gradient_end)
            binding.rightActionImage.setBackgroundResource(R.drawable.media_background_dislike)
        } else {
            setDecisionIcon(binding.leftActionImage, R.drawable.vic_cancel, R.color.ic_match_dislike_gradient_start, R.color.ic_match_dislike_gradient_end)
            binding.leftActionImage.setBackgroundResource(R.drawable.media_background_dislike)
            setDecisionIcon(binding.rightActionImage, R.drawable.vic_liked, 2131099784, 2131099782)
            binding.rightActionImage.setBackgroundResource(R.drawable.media_background_like)
        }
    }

    fun reset() {
        // Puts the card back at its origin and clears the account, so the next setup rebinds even
        // the same id; a duration of 0 hides the icons at once.
        this.x = 0.0f
        this.y = 0.0f
        this.rotation = 0.0f
        swipeController = null
        account = null
        binding.portraitPager.reset()
        resetDecisionIcons(0).start()
    }

    /**
     * Returning false lets the framework apply alpha changes without an offscreen buffer.
     */
    override fun hasOverlappingRendering(): Boolean = false

    /**
     * Builds the animation without starting it, so callers choose when to play it. Under RTL the
     * left icon moves by minus the measured width and the right icon by plus it; otherwise both
     * return to a translation of 0.
     */
    fun resetDecisionIcons(resetDuration: Int): AnimatorSet {
        val animatorSet = AnimatorSet()
        val xPosition: Float = if (RTLHelper.isRTL) {
            measuredWidth.toFloat()
        } else {
            0f
        }
        val animationList: MutableList<Animator> = ArrayList()
        animationList.add(ObjectAnimator.ofFloat(binding.leftActionImage, View.SCALE_X, 1f))
        animationList.add(ObjectAnimator.ofFloat(binding.leftActionImage, View.SCALE_Y, 1f))
        animationList.add(ObjectAnimator.ofFloat(binding.leftActionImage, View.ALPHA, 0f))
        animationList.add(ObjectAnimator.ofFloat(binding.leftActionImage, View.TRANSLATION_X, -xPosition))
        animationList.add(ObjectAnimator.ofFloat(binding.rightActionImage, View.SCALE_X, 1f))
        animationList.add(ObjectAnimator.ofFloat(binding.rightActionImage, View.SCALE_Y, 1f))
        animationList.add(ObjectAnimator.ofFloat(binding.rightActionImage, View.ALPHA, 0f))
        animationList.add(ObjectAnimator.ofFloat(binding.rightActionImage, View.TRANSLATION_X, xPosition))
        animatorSet.playTogether(animationList)
        animatorSet.duration = resetDuration.toLong()
        return animatorSet
    }

    /**
     * Positive progress reveals the left icon and negative progress the right one. Example with
     * progress 0.5, width 400 and a right icon 100 wide: the left icon's alpha is 0.5 and the
     * right's is 0, the left icon moves to x 50, the right position of 350 is past the 300 limit
     * so that icon stays put, and the scales become 1.5 and 1. The division width / 2 is integer
     * division.
     */
    fun cardInProgress(progress: Float) {
        val g: Float = progress.coerceIn(-1.0f, 1.0f)
        binding.leftActionImage.alpha = (if (g > maxAlpha) maxAlpha else g)
        binding.rightActionImage.alpha = (-g).coerceIn(0.0f, maxAlpha)
        leftImagePosition = g / moveFactor * (width / 2)
        rightImagePosition = width - binding.rightActionImage.width + g / moveFactor * (width / 2)
        // A negative position is not applied, so the left icon is never placed left of the card's
        // edge.
        if (leftImagePosition >= 0) {
            binding.leftActionImage.x = leftImagePosition
        }
        maxRightPosition = (width - binding.rightActionImage.width).toFloat()
        // The right icon is moved only while it stays fully inside the card's right edge.
        if (rightImagePosition <= maxRightPosition) {
            binding.rightActionImage.x = rightImagePosition
        }
        // Each icon grows with drag toward its own side, and its scale never drops below 1.
        scaleLeft = g + 1
        scaleRight = 1 - g
        if (scaleLeft < 1) {
            scaleLeft = 1f
        }
        if (scaleRight < 1) {
            scaleRight = 1f
        }
        // Checks the left icon's laid-out width, which scaling does not change.
        if (binding.leftActionImage.width < maxSize) {
            binding.leftActionImage.scaleX = scaleLeft
            binding.leftActionImage.scaleY = scaleLeft
            binding.rightActionImage.scaleX = scaleRight
            binding.rightActionImage.scaleY = scaleRight
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup, isAttachedToRoot: Boolean): FragmentMatchCardBinding = FragmentMatchCardBinding.inflate(inflater, container, isAttachedToRoot)

    /** Sets the icon and its gradient colors on a decision image.  */
    private fun setDecisionIcon(view: GradientImageView?, drawable: Int, colorStart: Int, colorEnd: Int) {
        if (context == null) return
        view?.setImageDrawable(drawable)
        view?.setGradient(colorStart, colorEnd)
    }

    /**
     * Steps the pager forward in LTR or back in RTL and returns true with a "next" haptic. When no
     * step is possible, it plays an end haptic and returns false. Example in LTR: at position 2
     * with 5 images, the pager moves to 3. A missing pager counts as position 0.
     */
    fun swipeRightIfPossible(): Boolean {
            var isSwiped = false
            var currentPosition = binding.portraitPager.bindingOrNull?.matchViewPager?.currentItem

            if (!RTLHelper.isRTL && (currentPosition ?: 0) < (account?.images?.size ?: 0)) {
                this.performNextHaptic()
                currentPosition?.plus(1)?.let { binding.portraitPager.bindingOrNull?.matchViewPager?.setCurrentItem(it, false) }
                isSwiped = true
            } else if (RTLHelper.isRTL && (currentPosition ?: 0) > 0) {
                this.performNextHaptic()
                currentPosition?.minus(1)?.let { binding.portraitPager.bindingOrNull?.matchViewPager?.setCurrentItem(it, false) }
                isSwiped = true
            }
            if (isSwiped) return true
        this.performEndHaptic()

        return false
    }

    /**
     * Mirrors swipeRightIfPossible: it steps back in LTR and forward in RTL, with the same haptics
     * and return value.
     */
    fun swipeLeftIfPossible(): Boolean {
            var isSwiped = false
            var currentPosition = binding.portraitPager.bindingOrNull?.matchViewPager?.currentItem
            if (!RTLHelper.isRTL && (currentPosition ?: 0) > 0) {
                this.performNextHaptic()

                currentPosition?.minus(1)?.let { binding.portraitPager.bindingOrNull?.matchViewPager?.setCurrentItem(it, false) }
                isSwiped = true
            } else if (RTLHelper.isRTL && (currentPosition ?: 0) < (account?.images?.size ?: 0)) {
                this.performNextHaptic()
                currentPosition?.plus(1)?.let { binding.portraitPager.bindingOrNull?.matchViewPager?.setCurrentItem(it, false) }
                isSwiped = true
            }
        if (isSwiped) return true

        this.performEndHaptic()

        return false
    }

    fun setup(account: Account) {
        // The same account id returns early, so the pager keeps its current image instead of being
        // rebuilt.
        if (this.account?.id == account.id) return
        this.account = account
        binding.portraitPager.init(MatchItemRow(account, null), false)
    }

}
