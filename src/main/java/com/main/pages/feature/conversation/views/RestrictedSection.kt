/*
 * Maps an account and the signed-in user's restriction to one RestrictionType and shows that
 * type's text. getState picks the first case that matches in a fixed order, and setup turns the
 * chosen type into the string for the single text view. NotRestricted and PortraitRequired carry
 * no text, so setup with either of them clears the label.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.databinding.ConversationRestrictedViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.ConversationState
import com.main.enums.LimitMessageRestriction
import com.main.stores.UserStore
import com.main.views.bindingviews.ConstraintLayoutViewBind

/** Stands in for the conversation's input form and tells why no message can be sent. */
class RestrictedSection : ConstraintLayoutViewBind<ConversationRestrictedViewBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ConversationRestrictedViewBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * The caller chooses the type; a null textRes makes the safe call yield null, which empties
     * the label.
     */
    fun setup(restriction: RestrictionType) {
        binding.restrictionContent.text = restriction.textRes?.resToStringNN(context)
    }

    /**
     * Each case pairs with an optional string resource; null marks the cases this section has no
     * message for.
     */
    enum class RestrictionType(val textRes: Int?) {
        NotRestricted(null),
        PortraitRequired(null),
        Banned(R.string.feature___conversation___restricted___banned),
        Inactive(R.string.feature___conversation___restricted___inactive),
        Gender(R.string.feature___conversation___restricted___gender),
        BlockRx(R.string.feature___conversation___restricted___block__rx),
        BlockTx(R.string.feature___conversation___restricted___block__tx),
        MembershipStrict(R.string.feature___conversation___restricted___membership_strict),
        MembershipLimit(R.string.feature___conversation___restricted___membership_limit),
        DailyLimit(R.string.feature___conversation___restricted___daily_limit),
        Moderate(R.string.feature___conversation___restricted___moderate);

        /**
         * True for PortraitRequired as well, even though that case has no text to show.
         */
        val isRestricted: Boolean get() = this != NotRestricted

        companion object {
            /**
             * The account's own state comes first, then the relation's blocks, then what the
             * signed-in user may send; a moderated user may still answer a running conversation.
             */
            fun getState(account: AccountModel?): RestrictionType {
                // Without an account nothing is restricted, and the user store is not read.
                account ?: return NotRestricted
                // Null when no user is stored or the user has no restriction; the checks below
                // that read it then fall through to NotRestricted.
                val restriction = UserStore.instance.user?.restriction
                // Order settles overlaps: an account that is both banned and blocked reports
                // Banned, and any block wins over a limit on the signed-in user. Nullable flags
                // count only when exactly true.
                return when {
                    account.flag_banned == true -> Banned
                    account.flag_inactive == true -> Inactive
                    account.relation?.rx_block == true -> BlockRx
                    account.relation?.tx_block == true -> BlockTx
                    account.relation_disallow == true -> Gender
                    restriction?.portrait_required == true -> PortraitRequired
                    else -> when (restriction?.limitMessage()) {
                        LimitMessageRestriction.MembershipStrict -> MembershipStrict
                        LimitMessageRestriction.MembershipLimit -> MembershipLimit
                        LimitMessageRestriction.DailyLimit -> DailyLimit
                        LimitMessageRestriction.ModerateStrict -> Moderate
                        // Only the New state is held back; any other conversationState, null
                        // included, returns NotRestricted.
                        LimitMessageRestriction.ModerateReply ->
                            if (account.conversationState == ConversationState.New) Moderate else NotRestricted
                        else -> NotRestricted
                    }
                }
            }
        }
    }
}
