/*
 * Builds a square icon button on top of CButtonSuper. The constructors read the XML attributes
 * into attrBuilder. setup then merges them with a fresh per-call Builder, installs the touch
 * behaviour, paints the state backgrounds and colours the icon. For the icon and activation,
 * values set in the call's Builder win over the XML ones; the icon gradient comes only from the
 * call. The base class asks this class for each state's drawable through generateStateShape and
 * generateGradientStateShape, which share the 12dp corner and 2dp stroke helpers.
 */
package com.main.components.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonState
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.ComponentButtonSquareBinding

/**
 * A square icon button. The icon takes the theme's content colour, or a gradient when the builder
 * asks for one.
 */
class CButtonSquare : CButtonSuper<ComponentButtonSquareBinding> {

    constructor(context: Context) : super(context) {
        setSuperAttrValues(attrBuilder, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setSuperAttrValues(attrBuilder, attrs)
    }

    /**
     * Kotlin runs property initialisers before secondary-constructor bodies, so this exists by the
     * time either constructor calls setSuperAttrValues with it.
     */
    private val attrBuilder = Builder()

    class Builder : CButtonSuper.CButtonBuilder() {
        internal var gradient: Gradient? = null
        // Read only together with gradient in setup, and applyIconGradient always sets both.
        internal var degrees: Int = 315

        fun setIcon(icon: Int) {
            this.icon = icon
        }

        // fallbackColor is kept in the Gradient, but setup passes only the start and end colours
        // and the degrees to the icon.
        fun applyIconGradient(startColor: Int, endColor: Int, fallbackColor: Int, degrees: Int) {
            gradient = Gradient(startColor, endColor, fallbackColor)
            this.degrees = degrees
        }
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ComponentButtonSquareBinding.inflate(layoutInflater, parent, attachToParent)

    fun setup(
        theme: CButtonTheme,
        behaviourType: CButtonBehaviourType,
        builder: ((Builder) -> Unit)? = null,
    ) = apply {
        // A new Builder on every call, so nothing from an earlier setup carries over; with a null
        // lambda every field stays null and the XML values apply.
        val buttonBuilder = Builder().also { builder?.invoke(it) }
        // Must come before the background calls: it sets behaviour, which the base class reads to
        // decide whether a pressed shape is added. A null from both builders becomes activated.
        setup(behaviourType, buttonBuilder.isActivated ?: attrBuilder.isActivated)
        val background = theme.background
        // A background that is neither solid nor gradient leaves the current background in place;
        // no separate pressed stroke is passed, so pressed keeps theme.strokeColor.
        when {
            background.isSolidColors() ->
                setBackgroundColor(binding.buttonBackground, background.toSolidColors(), theme.strokeColor, null)
            background.isGradientColors() ->
                setBackgroundGradient(binding.buttonBackground, background.toGradientColors(), theme.strokeColor)
        }
        (buttonBuilder.icon ?: attrBuilder.icon)?.let { binding.buttonView.setImageResource(it) }
        val gradient = buttonBuilder.gradient
        // With no gradient, the icon takes only the theme's default content colour, so it does not
        // follow the pressed or disabled state.
        if (gradient != null) {
            binding.buttonView.setGradient(gradient.startColor, gradient.endColor, buttonBuilder.degrees)
        } else {
            binding.buttonView.setColor(theme.content.default.color)
        }
    }

    /**
     * color and strokeColor are colour resource ids, resolved to colour values here.
     */
    override fun generateStateShape(color: Int, strokeColor: Int?): Drawable = shape().apply {
        setColor(ContextCompat.getColor(context, color))
        strokeColor?.let { setStroke(strokeWidth(), ContextCompat.getColor(context, it)) }
    }

    /**
     * state is not used here, since the base class already picked the gradient for each state.
     */
    override fun generateGradientStateShape(
        gradient: Gradient,
        state: CButtonState,
        orientation: GradientDrawable.Orientation,
        strokeColor: Int?,
    ): Drawable = shape().apply {
        colors = intArrayOf(ContextCompat.getColor(context, gradient.startColor), ContextCompat.getColor(context, gradient.endColor))
        this.orientation = orientation
        strokeColor?.let { setStroke(strokeWidth(), ContextCompat.getColor(context, it)) }
    }

    /**
     * A 12dp corner radius; on a density-2.0 screen that is 24 px.
     */
    private fun shape() = GradientDrawable().apply { cornerRadius = 12 * resources.displayMetrics.density }

    /**
     * A 2dp stroke truncated to whole pixels: density 1.5 gives 3 px, and density 2.625 gives
     * 5.25, cut to 5.
     */
    private fun strokeWidth() = (2 * resources.displayMetrics.density).toInt()
}
