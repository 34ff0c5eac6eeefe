package com.main.views.bindingviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/**
 * A FrameLayout that inflates its own layout through [inflate] when it is created, then calls [onAfterViews].
 */
abstract class FrameLayoutViewBind<B : ViewBinding> : FrameLayout {
    constructor(context: Context) : super(context) { bindViews() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { bindViews() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { bindViews() }

    /** Null only while [inflate] runs. */
    var bindingOrNull: B? = null
        private set

    val binding: B
        @JvmName("binding") get() = bindingOrNull!!

    fun getBinding(): B = binding

    abstract fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): B

    /** Called once the layout is inflated and [binding] is set. */
    open fun onAfterViews() {}

    private fun bindViews() {
        bindingOrNull = inflate(LayoutInflater.from(context), this, true)
        onAfterViews()
    }
}
