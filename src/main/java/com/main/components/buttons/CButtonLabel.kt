/*
 * Renders a label button on top of CButtonSuper: it reads styled attributes into a default
 * Builder, then paints a theme's solid or gradient background, tints the content and animates a
 * loading state. Callers configure it through setup, which fills a fresh Builder for that call and
 * falls back to the attribute Builder wherever a call value is null. setLoading shrinks the
 * background's width down to its height while fading and scaling the label out and showing a
 * Lottie spinner. Stopping reverses this back to the stored fullWidth. Both directions need the
 * container to have been measured, and they share the loadingAnimation and fullWidth fields.
 */
package com.main.components.buttons

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.main.R
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonState
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.buttons.enums.CButtonThemeHelper
import com.main.components.buttons.enums.CButtonThemeType
import com.main.components.buttons.enums.CButtonThemeTypeSolid
import com.main.databinding.ComponentButtonLabelBinding
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN

class CButtonLabel : CButtonSuper<ComponentButtonLabelBinding> {

    /**
     * Each constructor runs init after the superclass constructor; with null attrs only the
     * attribute defaults are read.
     */
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    // region -> STATE

    var isLoading: Boolean = false
        /**
         * Set to true as soon as a loading request is accepted; set back to false by
         * setLoading(false) and again when the stop animation ends.
         */
        private set

    /**
     * The running AnimatorSet, or null once an animation has ended; a new request cancels it
     * before starting the next one.
     */
    private var loadingAnimation: AnimatorSet? = null
    /**
     * Container width captured when loading starts, so stopping can grow back to it; it stays null
     * until the first start.
     */
    private var fullWidth: Int? = null

    // endregion

    // region -> ATTRS

    private val attrBuilder = Builder()

    var actionID: String? = null

    fun init(attrs: AttributeSet?) {
        // Superclass attributes go into attrBuilder first; the label-specific values below are
        // then added to the same Builder.
        setSuperAttrValues(attrBuilder, attrs)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CButtonLabel,
            0, 0
        )

        attrBuilder.apply {
            text = typedArray.getString(R.styleable.CButtonLabel_cb_text)

            textAllCaps = typedArray.getBoolean(R.styleable.CButtonLabel_cb_textAllCaps, false)

            // -1 is the default returned when cb_minWidth is absent and is mapped to null, so
            // setupButton leaves the minimum width untouched; a value of 120px stays 120.
            minWidth = typedArray.getDimensionPixelSize(
                R.styleable.CButtonLabel_cb_minWidth, -1
            ).let { width ->
                if (width == -1) {
                    null
                } else {
                    width
                }
            }
        }

        // The typed array is recycled after the last read and must not be touched afterwards.
        typedArray.recycle()

        // Lets child views draw outside their own bounds and into this view's padding.
        clipChildren = false
        clipToPadding = false
    }

    override fun inflate(
        layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ComponentButtonLabelBinding = ComponentButtonLabelBinding.inflate(layoutInflater, parent, attachToParent)

    // endregion

    // region -> ANIMATIONS

    private fun loadingAnimation(
        currentWidth: Int, endWidth: Int,
        contentScale: Float, duration: Long
    ): AnimatorSet {
        val anime = AnimatorSet()

        // Animates the background's layout width; each frame reassigns layoutParams so a new
        // layout pass picks the width up, falling back to endWidth if the value is not an Int.
        val marginAnim = ValueAnimator.ofInt(currentWidth, endWidth).apply {
            addUpdateListener { animation ->
                val button = binding.buttonBackground
                (button.layoutParams as FrameLayout.LayoutParams).apply {
                    width = animation.animatedValue as? Int ?: endWidth
                    button.layoutParams = this
                }
            }
        }
        // These three animators give only a target, so they start from the label's current alpha
        // and scale; the target is 0 when loading starts and 1 when it stops.
        val alphaAnim = ObjectAnimator.ofFloat(
            binding.labelIcon, TextView.ALPHA, contentScale
        )
        val xScaleAnim = ObjectAnimator.ofFloat(
            binding.labelIcon, TextView.SCALE_X, contentScale
        )
        val yScaleAnim = ObjectAnimator.ofFloat(
            binding.labelIcon, TextView.SCALE_Y, contentScale
        )

        // All four run in parallel with the single duration applied below.
        anime.playTogether(marginAnim, alphaAnim, xScaleAnim, yScaleAnim)

        return anime.apply { this.duration = duration }
    }

    fun setLoading(loading: Boolean) {
        // Both sizes are 0 before the first layout pass, and the early return then drops the
        // request without changing isLoading.
        val height = binding.buttonContainer.measuredHeight
        val width = binding.buttonContainer.measuredWidth

        if (height == 0 || width == 0) {
            return
        }

        // Pinning the background's height to the container's lets the width shrink to match it,
        // e.g. a 300x48 container animates the width from 300 to 48.
        val button = binding.buttonBackground
        (button.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = height
            button.layoutParams = this
        }

        when {
            // We should load, but we are not
            loading && !isLoading -> isLoading = true
            // We shouldn't load and we are
            !loading && isLoading -> isLoading = false
            // We have the desired state
            else -> return
        }

        // Listeners are removed before cancelling because cancel also fires onAnimationEnd;
        // otherwise an interrupted stop animation would reset isLoading to false and clear the new
        // animation's reference.
        loadingAnimation?.removeAllListeners()
        loadingAnimation?.cancel()

        // Both directions last 125 ms.
        val duration = 125L
        val isLoadingState = isLoading

        if (isLoadingState) {
            // The width is stored before shrinking so the stop animation knows its target.
            fullWidth = width

            // The spinner appears immediately while the label fades out.
            binding.loadingSpinner.visibility = View.VISIBLE

            // Width goes from the container width to its height, and the label goes to alpha and
            // scale 0.
            loadingAnimation = loadingAnimation(
                width, height, 0f, duration
            )

            // Auto-sizing is turned off so the text size is not recomputed while the width
            // shrinks.
            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding.labelIcon.enableAutoSizing(false)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // If this set is cancelled with its listeners still attached, ending it snaps the
            // width and label to their final values.
            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    loadingAnimation?.end()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // Clearing the reference at the end leaves nothing for a later request to cancel.
            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    loadingAnimation = null
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        } else {
            // Starts from the background's actual width, which may be partway through a shrink,
            // and grows to fullWidth, or to the container width if loading never started.
            loadingAnimation = loadingAnimation(
                binding.buttonBackground.width, fullWidth ?: width, 1f, duration
            )

            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                // The spinner is hidden as soon as the label starts to come back.
                override fun onAnimationStart(animation: Animator) {
                    binding.labelIcon.enableAutoSizing(false)
                    binding.loadingSpinner.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    loadingAnimation?.end()
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })

            // Auto-sizing is restored only after the width is back to full, so the text is sized
            // against the final width.
            loadingAnimation?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    binding.labelIcon.enableAutoSizing(true)
                    isLoading = false
                    loadingAnimation = null
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }

        loadingAnimation?.start()
    }

    // endregion

    // region -> SETUP

    override fun generateStateShape(
        color: Int, strokeColor: Int?
    ): Drawable? {
        // mutate gives this shape its own state, so recoloring it does not change other drawables
        // loaded from the same resource.
        val shape = context.getDrawable(
            R.drawable.component_button_label_shape
        )?.mutate() as? GradientDrawable

        // color and strokeColor are resolved through resToColorNN before they are applied.
        val fillColor = color.resToColorNN(context)
        shape?.setColor(fillColor)

        if (strokeColor != null) {
            val stroke = strokeColor.resToColorNN(context)
            // The stroke is 2dp wide; the else branch uses width 0 to remove any stroke the base
            // drawable defines.
            shape?.setStroke(2f.dpToPxOrZero(context), stroke)
        } else {
            shape?.setStroke(0, 0)
        }

        return shape
    }

    override fun generateGradientStateShape(
        gradient: Gradient,
        @Suppress("unused")
        state: CButtonState,
        orientation: GradientDrawable.Orientation,
        strokeColor: Int?
    ): Drawable? {
        val shape = (context.getDrawable(
            R.drawable.component_button_label_shape
        )?.mutate() as? GradientDrawable)?.apply {
            // A two-stop gradient from the start color to the end color, laid out along the given
            // orientation.
            this.colors = intArrayOf(
                gradient.startColor.resToColorNN(context),
                gradient.endColor.resToColorNN(context)
            )
        }

        shape?.orientation = orientation

        // The pressed state of TransparentStrokedDarkBackground gets no stroke.
        if (gradient == CButtonThemeType.TransparentStrokedDarkBackground.pressed) {
            shape?.setStroke(0, 0)
        } else if (strokeColor != null) {
            val stroke = strokeColor.resToColorNN(context)
            shape?.setStroke(2f.dpToPxOrZero(context), stroke)
        } else {
            shape?.setStroke(0, 0)
        }

        return shape
    }

    private fun setupButton(
        builder: Builder, behaviourType: CButtonBehaviourType,
        contentColors: CButtonThemeTypeSolid, labelIconType: Int,
        contentColor: Int
    ) = apply {
        // With ColorChange behaviour the container takes neither clicks nor focus.
        if (behaviourType == CButtonBehaviourType.ColorChange) {
            binding.buttonContainer.isClickable = false
            binding.buttonContainer.isFocusable = false
        }

        val spinnerColor = contentColor.resToColorNN(context)
        // KeyPath("**") matches every layer, so the whole spinner is tinted with the content
        // color.
        binding.loadingSpinner.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback<ColorFilter>(PorterDuffColorFilter(spinnerColor, PorterDuff.Mode.SRC_ATOP))
        )

        // Uses the builder's shadow if it is set; otherwise 2dp, or 0 when the conversion yields
        // null.
        binding.buttonBackground.elevation = builder.shadow ?: 2f.dpToPx(context) ?: 0f

        // Only a non-null minWidth is applied, so a null leaves the previous minimum in place.
        builder.minWidth?.let { binding.buttonBackground.minimumWidth = it }

        // Call values take precedence over attribute values for text, icon and textAllCaps; the
        // color state list's flag is true when the behaviour property equals ColorChange.
        binding.labelIcon.setup(
            builder.text ?: attrBuilder.text,
            builder.icon ?: attrBuilder.icon,
            CButtonThemeHelper.getColorStateList(
                contentColors,
                behaviour == CButtonBehaviourType.ColorChange, context
            ),
            shouldTintIcon = builder.shouldTintIcon,
            func = {
                textAllCaps = builder.textAllCaps ?: attrBuilder.textAllCaps
                isResizing = builder.enableAutoSizing
                textStyle = labelIconType
            }
        )
    }

    private fun setupBuilder(
        behaviourType: CButtonBehaviourType, func: ((Builder) -> Unit)?
    ): Builder {
        // A new Builder for each setup call, filled by the caller's lambda when one is given.
        val builder = Builder()

        func?.invoke(builder)

        // Passes the behaviour and the activated flag (the call value, else the attribute value)
        // to the superclass setup before anything is drawn.
        setup(behaviourType, builder.isActivated ?: attrBuilder.isActivated)
        // hasShadow resolves to false when neither the call nor the attributes set it.
        builder.hasShadow = builder.hasShadow ?: attrBuilder.hasShadow ?: false
        builder.minWidth = builder.minWidth ?: attrBuilder.minWidth

        return builder
    }

    fun setup(
        theme: CButtonTheme, behaviourType: CButtonBehaviourType,
        builder: ((Builder) -> Unit)? = null
    ) = apply {
        val buttonBuilder: Builder = setupBuilder(behaviourType, builder)

        val background = theme.background

        // With no else branch, a background that is neither solid nor gradient leaves the current
        // background in place.
        when {
            background.isSolidColors() -> {
                setBackgroundColor(
                    binding.buttonBackground,
                    background.toSolidColors(),
                    theme.strokeColor,
                    null
                )
            }
            background.isGradientColors() -> {
                setBackgroundGradient(
                    binding.buttonBackground,
                    background.toGradientColors(), theme.strokeColor
                )
            }
        }

        // The default content color also tints the loading spinner.
        setupButton(
            buttonBuilder, behaviourType, theme.content, theme.typeface, theme.content.default.color
        )
    }

    fun getText() = binding.labelIcon.getText()

    fun setText(value: String?) {
        // The text is stored in attrBuilder as well, so a later setup call without text keeps it.
        this.attrBuilder.text = value

        binding.labelIcon.setText(value)
    }

    // endregion

    data class Builder(
        var text: String? = null,
        var textAllCaps: Boolean? = null,
        var enableAutoSizing: Boolean = true,
        var minWidth: Int? = null,
        var shouldTintIcon: Boolean = true
    ) : CButtonSuper.CButtonBuilder() {
        /**
         * Assigning shadow, even to null, marks hasShadow as true.
         */
        var shadow: Float? = null
            set(value) {
                hasShadow = true
                field = value
            }
    }
}
