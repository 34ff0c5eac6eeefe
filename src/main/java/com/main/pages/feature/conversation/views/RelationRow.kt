/*
 * Fills the relation header at the top of a conversation with a status title, action text, boost
 * badge, mutual interest date and portrait, all taken from the account's relation. Tapping the
 * portrait opens that profile when InputCoordinator allows the click.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.controllers.Router
import com.main.databinding.ConversationRelationRowViewBinding
import com.main.devutilities.DateHelper
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.ChatState
import com.main.extensions.models.interestMutualDate
import org.joda.time.DateTime

class RelationRow(context: Context) : ConversationRow<ConversationRelationRowViewBinding>(context) {
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ConversationRelationRowViewBinding {
        return ConversationRelationRowViewBinding.inflate(layoutInflater,parent,attachToParent)
    }

    override fun onAfterViews() {
        binding.portraitView.setOnClickListener { onClickPortrait() }
    }

    private fun onClickPortrait() {
        if (!InputCoordinator.isClickableLong) { return }

        Router.navigateToProfile(context, account?.id, account?.relation?.tx_unmatch)
    }

    private var account: AccountModel? = null
    fun setup(account: AccountModel?) {
        this.account = account

        // The title and action texts are set only when context is non-null; the badge, date and
        // portrait below are updated either way.
        context?.let { context ->
            var status = ChatState.getStatusText(context, account)
            if (account?.relation?.rx_boost == true) {
                // A boosted relation gets the boost label appended after one space, so a status
                // "S" becomes "S" + " " + the boost text.
                status += " " + R.string.feature___profile___relation__status___boost resToStringNN context
            }
            binding.titleView.text = status.noOrphanWords()
            binding.contentView.text = ChatState.getActionText(context, account).noOrphanWords()
        }
        // The badge follows the same rx_boost flag that decides the title suffix.
        binding.boostBadgeView.visibility = if (this.account?.relation?.rx_boost == true) View.VISIBLE else View.GONE
        binding.matchTextView.run {
            // Inside run, visibility refers to matchTextView: it is shown with a relative date
            // when a mutual interest date exists and hidden otherwise.
            account?.relation?.interestMutualDate?.let {
                binding.matchTextView.text = DateHelper.getRelativeDateTime(DateTime(it), this@RelationRow.context)
                visibility = View.VISIBLE
            } ?: run {
                visibility = View.GONE
            }
        }

        // The portrait is set up even when account is null.
        binding.portraitView.setup(account)
    }
}
