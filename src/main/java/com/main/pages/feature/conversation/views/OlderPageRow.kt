/*
 * Shows the row that loads older messages: a spinner while loading, or an error text when loading
 * failed. Only in the failed state is the row clickable, and a tap then calls onRetry.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.ServiceGenerator
import com.main.databinding.ComponentHasMoreViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

class OlderPageRow(context: Context) : FrameLayoutViewBind<ComponentHasMoreViewBinding>(context) {
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentHasMoreViewBinding {
        return ComponentHasMoreViewBinding.inflate(layoutInflater,parent,attachToParent)
    }

    var onRetry: (() -> Unit)? = null
    fun setFailed(failed: Boolean) {
        binding.progress.visibility = if (failed) View.GONE else View.VISIBLE
        binding.errorTextView.visibility = if (failed) View.VISIBLE else View.GONE
        if (failed) {
            // Connectivity is checked at the moment of failure, which picks the offline message or
            // the server error message.
            binding.errorTextView.setText(if (!ServiceGenerator.isConnected()) R.string.error___offline___content else R.string.error___server___content)
        }
        isClickable = failed
        // The listener reads onRetry when it is clicked, so onRetry may be set after setFailed;
        // the listener is removed whenever the row is not failed.
        setOnClickListener(if (failed) View.OnClickListener { onRetry?.invoke() } else null)
    }
}
