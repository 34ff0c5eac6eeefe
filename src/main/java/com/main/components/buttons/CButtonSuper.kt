/*
 * Shared base of the app's buttons. Subclasses read XML attributes into a CButtonBuilder with
 * setSuperAttrValues, call setup to fix the touch behaviour and activation, then set a background
 * with setBackgroundColor or setBackgroundGradient. Those two ask the subclass for one drawable
 * per state (default, pressed, disabled) and stack them in a StateListDrawable. stateList reads
 * the behaviour set by setup, so setup has to run before either background call for the pressed
 * state to match the behaviour.
 */
package com.main.components.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import androidx.viewbinding.ViewBinding
import com.main.R
import com.main.components.Gradient
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonBounceBehaviour
import com.main.components.buttons.enums.CButtonState
import com.main.components.buttons.enums.CButtonThemeTypeGradient
import com.main.components.buttons.enums.CButtonThemeTypeSolid
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * Base of the app's buttons: the cb_activated, cb_icon and cb_shadow attributes, the touch
 * behaviour, and state backgrounds (default, pressed, disabled or not activated) built from the
 * shapes that each button draws.
 */
abstract class CButtonSuper<BINDING_CLASS : ViewBinding> : FrameLayoutViewBind<BINDING_CLASS> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only setup changes it, and stateList reads it when a background is built.
     */
    var behaviour: CButtonBehaviourType = CButtonBehaviourType.ColorChange
        private set

    open class CButtonBuilder {
        var icon: Int? = null
        var isActivated: Boolean? = null
        var hasShadow: Boolean? = null
    }

    abstract fun generateStateShape(color: Int, strokeColor: Int?): Drawable?

    abstract fun generateGradientStateShape(
        gradient: Gradient,
        state: CButtonState,
        orientation: GradientDrawable.Orientation,
        strokeColor: Int?,
    ): Drawable?

    fun setSuperAttrValues(builder: CButtonBuilder, attrs: AttributeSet?) {
        // With null attrs, as from the one-argument constructors, each read below falls back to
        // its default.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CButtonSuper, 0, 0)
        try {
            builder.isActivated = typedArray.getBoolean(R.styleable.CButtonSuper_cb_activated, true)
            // A missing cb_icon reads as 0, which becomes null so callers can tell "no icon" apart
            // and fall back.
            builder.icon = typedArray.getResourceId(R.styleable.CButtonSuper_cb_icon, 0).takeIf { it != 0 }
            builder.hasShadow = typedArray.getBoolean(R.styleable.CButtonSuper_cb_shadow, false)
        } finally {
            // In finally, so the TypedArray is recycled even when a read throws.
            typedArray.recycle()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setup(behaviourType: CButtonBehaviourType, isActivated: Boolean?) {
        behaviour = behaviourType
        // A null activation means activated.
        this.isActivated = isActivated ?: true
        // Bouncing buttons shrink while touched; colour-change buttons show their pressed state.
        setOnTouchListener(
            when (behaviourType) {
                // Passing null clears a listener left by an earlier setup, so switching a button
                // back to ColorChange removes the bounce. The bounce listener returns false, so
                // the touch still reaches normal click handling.
                CButtonBehaviourType.ColorChange -> null
                else -> OnTouchListener { view, event ->
                    CButtonBounceBehaviour().bounce(view, event, behaviourType == CButtonBehaviourType.BounceMajor)
                }
            }
        )
    }

    /**
     * The pressed shape uses pressedStrokeColor when given, else strokeColor; default and disabled
     * always use strokeColor.
     */
    fun setBackgroundColor(view: View, colors: CButtonThemeTypeSolid, strokeColor: Int?, pressedStrokeColor: Int?) {
        view.background = stateList(
            generateStateShape(colors.default.color, strokeColor),
            generateStateShape(colors.pressed.color, pressedStrokeColor ?: strokeColor),
            generateStateShape(colors.disabled.color, strokeColor),
        )
    }

    fun setBackgroundGradient(view: View, colors: CButtonThemeTypeGradient, strokeColor: Int?) {
        view.background = stateList(
            generateGradientStateShape(colors.default, CButtonState.Default, colors.orientation, strokeColor),
            generateGradientStateShape(colors.pressed, CButtonState.Pressed, colors.orientation, strokeColor),
            generateGradientStateShape(colors.disabled, CButtonState.Disabled, colors.orientation, strokeColor),
        )
    }

    /**
     * StateListDrawable uses the first entry whose states match, in the order added. So not
     * enabled or not activated wins over pressed, and the empty set added last catches everything
     * else. Example: an enabled but non-activated button that is being pressed shows the disabled
     * shape.
     */
    private fun stateList(default: Drawable?, pressed: Drawable?, disabled: Drawable?) = StateListDrawable().apply {
        disabled?.let { addState(intArrayOf(-android.R.attr.state_enabled), it) }
        disabled?.let { addState(intArrayOf(-android.R.attr.state_activated), it) }
        // Pressed is added only for ColorChange, so bouncing buttons keep their default shape
        // while touched.
        if (behaviour == CButtonBehaviourType.ColorChange) pressed?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
        default?.let { addState(intArrayOf(), it) }
    }
}
