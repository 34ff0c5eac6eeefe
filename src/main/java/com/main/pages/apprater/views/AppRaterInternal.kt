/*
 * Shows five rating icons and a dismiss button, and follows the user's finger across the icons.
 * onInterceptTouchEvent sees every touch over the view without taking it from the children. It
 * lights the icon under the finger by dimming the other four, and on release calls performClick on
 * that icon. The click listener from setOnRatingListener turns the clicked icon into a rating from
 * 1 to 5. The dismiss button's text, colors and typeface are fixed in onAfterViews, and its
 * handler comes from setDismissListener.
 */
package com.main.pages.apprater.views

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.iterator
import com.main.R
import com.main.databinding.DialogAppRaterInternalBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToStringNN
import com.main.views.bindingviews.ConstraintLayoutViewBind

/**
 * Rating view with five selectable rating icons and a dismiss button.
 */
internal class AppRaterInternal(
    context: Context
): ConstraintLayoutViewBind<DialogAppRaterInternalBinding>(context) {
    /**
     * Alpha for each unselected icon. The selected icon is set to 1.
     */
    private val alphaDisabled = 0.6f

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): DialogAppRaterInternalBinding = DialogAppRaterInternalBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onAfterViews() {
        binding.dismissButton.setText(R.string.component___dialog___action__later.resToStringNN(context))
        binding.dismissButton.setTextColorList(R.color.action_dialog_cancel_item_text)
        binding.dismissButton.setTypeface(Typeface.DEFAULT_BOLD)
    }

    public fun setDismissListener(listen: View.OnClickListener?) {
        binding.dismissButton.setOnClickListener(listen)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            // While pressing or moving, the highlight changes only when the finger is over an
            // icon. Between icons, the last highlight stays.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> getPressedChild(ev.x.toInt(), ev.y.toInt())?.also { setRatingIconAlpha(it) }
            // On release, the icon under the finger is clicked and stays lit. Releasing off every
            // icon dims all five.
            MotionEvent.ACTION_UP -> getPressedChild(ev.x.toInt(), ev.y.toInt()).also { it?.performClick() }.also { setRatingIconAlpha(it) }
            else -> setRatingIconAlpha(null)
        }

        // Returning false never intercepts, so children keep receiving the whole gesture.
        return false
    }

    /**
     * When pressedIcon is one of the five icons, exactly that icon ends up at full alpha. A null
     * or other view leaves all five dimmed.
     */
    private fun setRatingIconAlpha(pressedIcon: View?) {
        val id = pressedIcon?.id
        when(id) {
            R.id.ratingIcon0-> {
                pressedIcon.alpha = 1f
                binding.ratingIcon1.alpha = alphaDisabled
                binding.ratingIcon2.alpha = alphaDisabled
                binding.ratingIcon3.alpha = alphaDisabled
                binding.ratingIcon4.alpha = alphaDisabled
            }
            R.id.ratingIcon1-> {
                binding.ratingIcon0.alpha = alphaDisabled
                pressedIcon.alpha = 1f
                binding.ratingIcon2.alpha = alphaDisabled
                binding.ratingIcon3.alpha = alphaDisabled
                binding.ratingIcon4.alpha = alphaDisabled
            }
            R.id.ratingIcon2-> {
                binding.ratingIcon0.alpha = alphaDisabled
                binding.ratingIcon1.alpha = alphaDisabled
                pressedIcon.alpha = 1f
                binding.ratingIcon3.alpha = alphaDisabled
                binding.ratingIcon4.alpha = alphaDisabled
            }
            R.id.ratingIcon3-> {
                binding.ratingIcon0.alpha = alphaDisabled
                binding.ratingIcon1.alpha = alphaDisabled
                binding.ratingIcon2.alpha = alphaDisabled
                pressedIcon.alpha = 1f
                binding.ratingIcon4.alpha = alphaDisabled
            }
            R.id.ratingIcon4-> {
                binding.ratingIcon0.alpha = alphaDisabled
                binding.ratingIcon1.alpha = alphaDisabled
                binding.ratingIcon2.alpha = alphaDisabled
                binding.ratingIcon3.alpha = alphaDisabled
                pressedIcon.alpha = 1f
            }
            else -> {
                binding.ratingIcon0.alpha = alphaDisabled
                binding.ratingIcon1.alpha = alphaDisabled
                binding.ratingIcon2.alpha = alphaDisabled
                binding.ratingIcon3.alpha = alphaDisabled
                binding.ratingIcon4.alpha = alphaDisabled
            }
        }
    }

    // Returns the last rating icon whose on-screen bounds contain the given point
    private fun getPressedChild(x: Int, y: Int): View? {
        val r = Rect()
        val offset = Point()
        // offset receives this view's global top-left position, which moves the local event
        // coordinates into the same global frame as the children's rectangles. For example, a view
        // at global (0, 400) with a touch at local (50, 20) checks the point (50, 420).
        getGlobalVisibleRect(r, offset)
        var pressed: View? = null
        for (child in binding.ratingIconsContainer) {
            // The same Rect is reused, and each call overwrites it with the current child's
            // visible bounds.
            child.getGlobalVisibleRect(r)
            if (r.contains(x + offset.x, y + offset.y)) {
                // The loop does not stop at the first hit, so where bounds overlap the later child
                // in the container wins.
                pressed = child
            }
        }
        return pressed
    }

    public fun setOnRatingListener(onRatingListener: (Int?) -> Unit) {
        // One listener is shared by all five icons and identifies the clicked icon by reference.
        val ratingListener = View.OnClickListener {
            // While InputCoordinator.isClickable is false, clicks are dropped and onRatingListener
            // is not called.
            if(!InputCoordinator.isClickable) return@OnClickListener
            // Each icon's index plus one is its rating: for example, ratingIcon2 gives 3. Any
            // other view gives null.
            onRatingListener.invoke(when(it) {
                binding.ratingIcon0 -> 1
                binding.ratingIcon1 -> 2
                binding.ratingIcon2 -> 3
                binding.ratingIcon3 -> 4
                binding.ratingIcon4 -> 5
                else -> null
            })
        }

        binding.ratingIcon0.setOnClickListener(ratingListener)
        binding.ratingIcon1.setOnClickListener(ratingListener)
        binding.ratingIcon2.setOnClickListener(ratingListener)
        binding.ratingIcon3.setOnClickListener(ratingListener)
        binding.ratingIcon4.setOnClickListener(ratingListener)
    }
}
