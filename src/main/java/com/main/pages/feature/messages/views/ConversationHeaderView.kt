/*
 * Header view for the messages screen that shows an edit/done toggle label and a mutual-messages
 * badge. While the view is attached, it follows the badge stream from UserStore, starting
 * collection in onAttachedToWindow and cancelling it in onDetachedFromWindow. Edit mode is kept in
 * the shared MessagesFragment.isInEditMode flag rather than in this view. The click handler flips
 * that flag, redraws the label and passes the new value to the caller's callback. setup paints the
 * initial state from the current flag and badge snapshot.
 */
package com.main.pages.feature.messages.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.BadgesModel
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.databinding.MessagesConversationHeaderViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.messages.MessagesFragment
import com.main.stores.UserStore
import com.main.views.bindingviews.FrameLayoutViewBind
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.collect

class ConversationHeaderView(context: Context) : FrameLayoutViewBind<MessagesConversationHeaderViewBinding>(context) {

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToRoot: Boolean
    ): MessagesConversationHeaderViewBinding {
        return MessagesConversationHeaderViewBinding.inflate(layoutInflater, parent, attachToRoot)
    }

    override fun onAfterViews() {
        binding.editTextView.setHasTransparentTextColor(true, R.color.referencesPureWhite.resToColorNN(context))
        binding.editTextView.isToggled = true
    }

    private var badgesJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // MainScope runs on the main dispatcher, so the badge binding is updated on the UI thread;
        // the Job is kept so detaching can stop this particular collector.
        badgesJob = MainScope().launch {
            UserStore.instance.badgeStream.collect { onBadgesChanged(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without cancelling, the collector would keep updating the binding after the view leaves
        // the window, and a later re-attach would start a second collector.
        badgesJob?.cancel()
        badgesJob = null
    }

    private fun onBadgesChanged(badges: BadgesModel) {
        binding.badge.setup(CBadgeIndicatorType.Regular, CBadgeIndicatorTheme.GradientTheme, badges.messages_mutual)
    }

    fun setEditText(isInEditMode: Boolean?, shouldHide: Boolean) {
        // Hiding returns early, so the label text is left as it was and is only refreshed on the
        // next visible call.
        if (shouldHide) {
            binding.editTextView.visibility = View.GONE
            return
        }

        // A null flag is treated like false, so the label shows R.string.edit unless edit mode is
        // explicitly true.
        val textId = if (isInEditMode == true) R.string.done else R.string.edit
        binding.editTextView.text = textId.resToStringNN(context)
        binding.editTextView.visibility = View.VISIBLE
    }

    fun setOnEditClickListener(body: (Boolean) -> Unit) {
        binding.editTextView.setOnClickListener {
            // Null or false becomes true, and true becomes false; for example, null, then a click
            // gives true, and a second click gives false.
            MessagesFragment.isInEditMode = MessagesFragment.isInEditMode != true
            setEditText(MessagesFragment.isInEditMode, false)
            // The callback always receives a non-null Boolean, even though the shared flag is
            // nullable.
            body(MessagesFragment.isInEditMode == true)
        }
    }

    fun setup(shouldHide: Boolean) {
        setEditText(MessagesFragment.isInEditMode, shouldHide)
        // Reads the current badges snapshot so the badge has a value before the stream's first
        // emission arrives.
        binding.badge.setup(
            CBadgeIndicatorType.Regular,
            CBadgeIndicatorTheme.GradientTheme,
            UserStore.instance.badges.messages_mutual
        )
    }
}
