/*
 * Draws the header item at the top of the messages list: an icon, a headline, a badge with the
 * message count, a preview of the latest account and a line of text picked by that count. Tapping
 * the box opens the likes screen on its message tab, unless InputCoordinator blocks clicks.
 */
package com.main.pages.feature.messages.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.components.emtpyview.CEmptyView
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.controllers.Router
import com.main.databinding.MessagesLinkViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.enums.relation.RelationListType
import com.main.pages.feature.relationrx.enums.RelationRxTab
import com.main.views.bindingviews.FrameLayoutViewBind

class MessagesLinkView(context: Context) : FrameLayoutViewBind<MessagesLinkViewBinding>(context = context) {

    /**
     * Holds the last count given to setup; onAfterViews seeds the badge from it, and later counts
     * reach the badge through setCount.
     */
    private var messageCount: Int = 0;

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): MessagesLinkViewBinding = MessagesLinkViewBinding.inflate(layoutInflater, parent, attachToParent);

    override fun onAfterViews() {
        binding.iconView.setImageDrawable(R.drawable.ic_relation_message);

        // Headline and icon are set once here; setup changes only the preview, badge and content
        // text.
        binding.ctaHeadlineTextView.text = R.string.feature___relations_rx___title__message.resToStringNN(context);
        binding.badgeView.setup(type = CBadgeIndicatorType.Relation, theme = CBadgeIndicatorTheme.GradientRelationMessage, count = messageCount);

        binding.linkBox.setOnClickListener { onLinkBoxClick() }
    }

    /**
     * Dropped while InputCoordinator reports input as not clickable.
     */
    private fun onLinkBoxClick() {
        if (!InputCoordinator.isClickable) return;

        Router.navigateToLikesTab(context, RelationRxTab.MESSAGE);
    }

    /**
     * Called on every header bind, so it updates the preview, badge and text together each time.
     */
    fun setup(messageCount: Int, account: AccountModel?) {
        binding.relationsAllPreviewView.setup(account = account, relationState = RelationListType.Message);

        this.messageCount = messageCount;

        binding.badgeView.setCount(messageCount);
        // A count above 0 shows the filled text; 0 or less shows the headline used for the empty
        // relations view.
        binding.ctaContentTextView.text = if (messageCount > 0) {
            R.string.feature___messages___messages_mutual___requests__content__filled.resToStringNN(context);
        } else {
            CEmptyView.getRelationEmptyViewHeadline(context);
        }
    }

}
