/*
 * Animates an input's helper-text line between shown and hidden, and styles the input's background
 * and cursor. setHelperText picks text, color and font type through getHelperTextThemeValues, then
 * writes the text into a phantom view. It posts a block that reads the phantom view's measured
 * height and hands it to animateHelperText. That method animates the real view's height and top
 * margin and runs a completion block that applies the text, color and typeface. The target state
 * is kept between calls so a repeated request for the same target is skipped.
 */
package com.main.components.inputs

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.devutilities.ImageLoader
import com.main.devutilities.ViewManager
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN

class CInputHelper {
    /**
     * Last requested target height and visibility; both stay null until the first
     * animateHelperText call.
     */
    private var toHeight: Int? = null
    private var toVisible: Boolean? = null

    /**
     * Running height animation, if any; a new animation cancels it first.
     */
    internal var helperTextAnim: ValueAnimator? = null

    private fun animateHelperText(view: TextView?, fullHeight: Int, toVisible: Boolean, completionBlock: (() -> Unit)?) {
        // Skip when the target visibility and height match the last request; the completion block
        // still runs at once.
        if (toVisible == this.toVisible && this.toVisible != null && this.toHeight != null && this.toHeight == fullHeight) {
            completionBlock?.invoke()
            return
        }
        // The target is recorded before checking whether an animation is needed, so a later
        // identical request returns at the check above.
        this.toHeight = fullHeight
        this.toVisible = toVisible
        var fromHeight: Int
        val toHeight: Int
        val helperTextDefaultMarginTop = view?.context?.resources?.getDimensionPixelSize(R.dimen.dc_component_input_helper_text_margin_top) ?: 0
        val currentMarginTop = (view?.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
        val fromMarginTop: Int
        val toMarginTop: Int
        if (toVisible) {
            // A shown animation starts from at least one pixel. A hidden one starts from
            // fullHeight when the view has no height yet, and shrinks to one pixel before being
            // made invisible.
            fromHeight = view?.height ?: 1
            if (fromHeight == 0) fromHeight = 1
            toHeight = fullHeight
            fromMarginTop = currentMarginTop
            toMarginTop = helperTextDefaultMarginTop
        } else {
            fromHeight = view?.height ?: fullHeight
            if (fromHeight == 0) fromHeight = fullHeight
            toHeight = 1
            fromMarginTop = currentMarginTop
            toMarginTop = 0
        }
        // The view already has the target height, so only the running animation is cancelled and
        // the completion block runs without animating.
        if (view != null && view.height == toHeight) {
            this.helperTextAnim?.cancel()
            completionBlock?.invoke()
        } else {
            this.helperTextAnim?.cancel()

            var animator = ValueAnimator.ofInt(fromHeight, toHeight)
            this.helperTextAnim = animator
            animator.duration = 300L
            // When showing, the new text is applied at the start so it is visible while the line
            // expands. The view also gets its start height and margin before it is made visible.
            animator.doOnStart {
                if (toVisible) {
                    completionBlock?.invoke()
                    view?.apply {
                        val params = layoutParams as MarginLayoutParams
                        params.height = fromHeight
                        params.topMargin = fromMarginTop
                        layoutParams = params
                    }
                    view?.isVisible = true
                }
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {

                }

                // Detaches every listener of this animator, including the end callback, and clears
                // the stored animator.
                override fun onAnimationCancel(animation: Animator) {
                    animator.removeAllListeners()
                    helperTextAnim = null
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            // When hiding, the old text stays during the collapse; the view is hidden and the new
            // text applied only at the end.
            animator.doOnEnd {
                if (!toVisible) {
                    view?.isVisible = false
                    completionBlock?.invoke()
                }
                this.helperTextAnim = null
            }
            animator.addUpdateListener { value ->
                (view?.layoutParams as? MarginLayoutParams)?.let { layoutParams ->
                    layoutParams.height = (value.animatedValue as? Int) ?: toHeight
                    // The margin is blended linearly by fraction. For example, going from 0 to 8
                    // px, fraction 0.25 gives 2 px.
                    layoutParams.topMargin = ((toMarginTop * value.animatedFraction) + (fromMarginTop * (1f - value.animatedFraction))).toInt()
                }
                view?.requestLayout()
            }

            animator.start()
        }
    }

    /**
     * A state's own text is used only when it is non-null; otherwise the default text and color
     * are used with font type 0. For example, VALID with a null valid text falls back to the
     * default.
     */
    fun getHelperTextThemeValues(
        state: CInputThemeState,
        colors: CInputThemeColors.Colors?,
        helperTextDefault: String?,
        helperTextValid: String?,
        helperTextInvalid: String?
    ) : Triple<String?, Int?, Int> {
        val helperText: String?
        val helperTextColor: Int?
        val fontType: Int
        if (state == CInputThemeState.VALID && helperTextValid != null) {
            helperTextColor = colors?.helperTextValid
            helperText = helperTextValid
            fontType = 1
        } else if (state == CInputThemeState.INVALID && helperTextInvalid != null) {
            helperTextColor = colors?.helperTextInvalid
            helperText = helperTextInvalid
            fontType = 1
        } else {
            helperTextColor = colors?.helperTextDefault
            helperText = helperTextDefault
            fontType = 0
        }
        return Triple(helperText, helperTextColor, fontType)
    }

    fun setHelperText(
        textView: FontTextView,
        phantomView: TextView?,
        state: CInputThemeState,
        colors: CInputThemeColors.Colors?,
        helperTextDefault: String?,
        helperTextValid: String?,
        helperTextInvalid: String?
    ) {
        val (helperText, helperTextColor, fontType) = getHelperTextThemeValues(
            state = state,
            colors = colors,
            helperTextDefault = helperTextDefault,
            helperTextValid = helperTextValid,
            helperTextInvalid = helperTextInvalid
        )

        // The phantom view is laid out with the same text, and post reads its height after layout.
        // When phantomView is null, the posted block never runs and the text view is left
        // unchanged.
        phantomView?.text = helperText
        phantomView?.post {
            // The phantom view measures the height the helper text needs
            val height = phantomView?.height ?: 1
            // Applies text, color (only when non-null) and typeface. animateHelperText decides
            // whether this runs at once, at the animation start or at the animation end.
            val completionBlock = {
                textView.text = helperText
                helperTextColor?.let { ViewManager.setTextColor(textView, it, textView.context) }
                textView.setCustomTypeface(fontType)
            }
            // A null helper text collapses the line; any non-null text expands it to the phantom
            // view's height.
            if (helperText != null) {
                animateHelperText(
                    view = textView,
                    fullHeight = height,
                    toVisible = true,
                    completionBlock = completionBlock
                )
            } else {
                animateHelperText(
                    view = textView,
                    fullHeight = height,
                    toVisible = false,
                    completionBlock = completionBlock
                )
            }
        }
    }

    companion object {
        /**
         * Returns null without a context; setBackground then uses a corner radius of 0.
         */
        fun getCornerRadius(context: Context?): Float? {
            return context?.resources?.getDimensionPixelSize(R.dimen.dc_component_input_area_corner_radius)?.toFloat()
        }

        fun setBackground(
            view: View?, @ColorRes color: Int, @ColorRes strokeColor: Int? = null, cornerRadius: Float? = getCornerRadius(view?.context)
        ) {
            view?.context?.let { context ->
                var drawable = context.getDrawable(R.drawable.component_input_text_shape)?.mutate() as? GradientDrawable
                drawable?.setColor(color.resToColorNN(context))
                strokeColor?.let { strokeColor ->
                    strokeColor.resToColorNN(context).takeIf { it != Color.TRANSPARENT }?.let {
                        drawable?.setStroke((1f).dpToPxOrZero(context), it)
                    }
                }
                drawable?.cornerRadius = cornerRadius ?: 0f
                view.background = drawable
            }
        }

        /**
         * Estas 2 formas forçam a cor do cursor.
         * */
        @Suppress("DEPRECATION")
        fun setCursor(inputField: EditText?, @DrawableRes cursorDrawableRes: Int) {
            if (inputField == null) return
            // On Android Q and above, the public setter takes the drawable. Older versions write
            // the resource id into TextView's private mCursorDrawableRes field by reflection, and
            // nothing happens if that field is not found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputField.textCursorDrawable = ImageLoader.getDrawable(inputField.context, cursorDrawableRes)
            } else {
                var field = TextView::class.java.declaredFields.find { it.name == "mCursorDrawableRes" }
                field?.isAccessible = true
                field?.set(inputField, cursorDrawableRes)
            }
        }
    }

}
