/*
 * Hosts a scroll view that is set up with the message benefit, this conversation fragment's class
 * and the participant; the row itself keeps no state.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.AccountModel
import com.main.databinding.ConversationWidgetViewBinding
import com.main.enums.BenefitType
import com.main.models.membership.Benefit
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.views.bindingviews.ConstraintLayoutViewBind

/** Shown under a conversation that a membership restriction closes: offers the message benefit. */
class WidgetRow : ConstraintLayoutViewBind<ConversationWidgetViewBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ConversationWidgetViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * Each call builds a fresh Message benefit from the context, and the result of the scroll
     * view's setup is what this function returns.
     */
    fun setupWith(participant: AccountModel) = binding.conversationWidgetScrollView.setup(
        Benefit.buildBenefit(BenefitType.Message, context), ConversationFragment2::class.java, participant
    )
}
