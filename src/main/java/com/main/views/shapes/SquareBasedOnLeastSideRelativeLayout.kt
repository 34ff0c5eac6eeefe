/*
 * Subclasses supply a view binding, which is inflated into this RelativeLayout as its child. A
 * one-time setup hook runs after that, and the layout measures itself as a square. Every
 * constructor calls inflateBinding, which passes this layout as the parent with attach set to true
 * and stores whatever the overridable inflate returns. Both onFinishInflate and onAttachedToWindow
 * compete on the shared isInflated flag, so onAfterViews runs once, from whichever fires first.
 */
package com.main.views.shapes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import java.util.concurrent.atomic.AtomicBoolean

open class SquareBasedOnLeastSideRelativeLayout<BINDING_CLASS: ViewBinding> : RelativeLayout {

    var binding: BINDING_CLASS? = null
        private set

    val isInflated = AtomicBoolean(false)

    open fun onAfterViews() {}

    /**
     * The default returns null, so binding stays null unless a subclass overrides this. It runs
     * from this class's constructor, before any subclass property initializers, so an override
     * must not depend on subclass state.
     */
    open fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): BINDING_CLASS? {
        return null
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        inflateBinding()
    }

    constructor(context: Context) : super(context) {
        inflateBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    private fun inflateBinding() {
        val inflater = LayoutInflater.from(context)
        binding = inflate(inflater, this, true)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // compareAndSet lets only the first of the two callbacks run the hook.
        if (isInflated.compareAndSet(false, true))  {
            onAfterViews()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInflated.compareAndSet(false, true))  {
            onAfterViews()
        }
    }

    // Measures as a square using the smaller of the two measure specs.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Example: width size 300 and height size 500 pass the width spec for both, giving a 300
        // square with the width spec's mode. Equal sizes take the height spec.
        if (View.MeasureSpec.getSize(widthMeasureSpec) < View.MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

}
