/*
 * A bar that starts gone and fades in or out through animate(show) over 200 ms; setup only sets
 * the read-all label.
 */
package com.main.views.relations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.ViewRelationsEditPageBarBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * The bar of the relation lists' edit mode, with its read-all action. Hidden until edit mode.
 */
class RelationsEditBar(context: Context, attrs: AttributeSet?) : FrameLayoutViewBind<ViewRelationsEditPageBarBinding>(context, attrs) {
    companion object {
        private const val ANIMATION_DURATION = 200L
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewRelationsEditPageBarBinding =
        ViewRelationsEditPageBarBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onAfterViews() {
        // The bar is hidden as soon as its layout is inflated during construction, so it stays
        // gone until the first animate(true).
        visibility = GONE
    }

    fun setup(readAllText: String) {
        binding.editReadAll.text = readAllText
    }

    /** Fades the bar in when show, else out. */
    fun animate(show: Boolean) {
        // Cancelling skips a running hide's end action, so that action cannot set GONE after a
        // newer show.
        animate().cancel()
        if (show) {
            // Starting from 0 gives a full fade even when the bar was half faded out.
            alpha = 0f
            visibility = VISIBLE
            animate().alpha(1f).setDuration(ANIMATION_DURATION).start()
        } else {
            animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction { visibility = GONE }.start()
        }
    }
}
