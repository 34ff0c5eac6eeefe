/*
 * Builds two pieces of conversation text from the relation between the user and a participant: a
 * call-to-action line, and a status line that contains the participant's name. Both methods reduce
 * the participant's relation with getBaseState to a RelationBaseState. They then map each of
 * twelve states to a gm_/gf_ pair of string resources, which getGenderSpecificString resolves to
 * one string. Neither method keeps state, so they can be called in any order. Each covers the same
 * twelve states, and a state missing from either mapping yields an empty string there.
 */
package com.main.enums

import android.content.Context
import com.main.R
import com.main.apis.models.AccountModel
import com.main.devutilities.extensions.getGenderSpecificString
import com.main.devutilities.extensions.isolateAuto
import com.main.enums.relation.RelationBaseState
import com.main.extensions.models.getBaseState

/**
 * Holds no fields, so each result depends only on the Context and participant passed in.
 */
object ChatState {

    /**
     * Returns the call-to-action text for the participant's relation. Unlike getStatusText, it
     * passes the resource pair to getGenderSpecificString without the participant. It returns an
     * empty string when participant is null, when its relation is null, or when the base state has
     * no branch below.
     */
    fun getActionText(context: Context, participant: AccountModel?): String {
        // The safe calls make the subject null when participant or relation is null; getBaseState
        // is then never invoked and null falls through to else.
        return when (participant?.relation?.getBaseState()) {
            // Example: a relation whose base state is rx_none_tx_visit passes the cta
            // rx_none__tx_visit pair. Every branch below keeps the same argument order, gm_ first
            // and gf_ second.
            RelationBaseState.rx_none_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_none__tx_visit_gm_,
                R.string.feature___conversation___relation__cta___rx_none__tx_visit_gf_
            )
            RelationBaseState.rx_none_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_none__tx_interest_gm_,
                R.string.feature___conversation___relation__cta___rx_none__tx_interest_gf_
            )
            RelationBaseState.rx_none_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_none__tx_message_gm_,
                R.string.feature___conversation___relation__cta___rx_none__tx_message_gf_
            )
            RelationBaseState.rx_visit_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_visit__tx_visit_gm_,
                R.string.feature___conversation___relation__cta___rx_visit__tx_visit_gf_
            )
            RelationBaseState.rx_visit_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_visit__tx_interest_gm_,
                R.string.feature___conversation___relation__cta___rx_visit__tx_interest_gf_
            )
            RelationBaseState.rx_visit_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_visit__tx_message_gm_,
                R.string.feature___conversation___relation__cta___rx_visit__tx_message_gf_
            )
            RelationBaseState.rx_interest_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_interest__tx_visit_gm_,
                R.string.feature___conversation___relation__cta___rx_interest__tx_visit_gf_
            )
            RelationBaseState.rx_message_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_message__tx_visit_gm_,
                R.string.feature___conversation___relation__cta___rx_message__tx_visit_gf_
            )
            RelationBaseState.rx_interest_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_interest__tx_interest_gm_,
                R.string.feature___conversation___relation__cta___rx_interest__tx_interest_gf_
            )
            RelationBaseState.rx_interest_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_interest__tx_message_gm_,
                R.string.feature___conversation___relation__cta___rx_interest__tx_message_gf_
            )
            RelationBaseState.rx_message_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_message__tx_interest_gm_,
                R.string.feature___conversation___relation__cta___rx_message__tx_interest_gf_
            )
            // Last mapped state; an empty result is the only signal that no branch matched.
            RelationBaseState.rx_message_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__cta___rx_message__tx_message_gm_,
                R.string.feature___conversation___relation__cta___rx_message__tx_message_gf_
            )
            else -> ""
        }
    }

    /**
     * Returns the status line for the relation, with the participant's name inserted into the
     * chosen resource. Unlike getActionText, it also passes participant to
     * getGenderSpecificString. Null participant, null relation and unmatched states give an empty
     * string.
     */
    fun getStatusText(context: Context, participant: AccountModel?): String {
        // The name is computed once, before the state is known, and passed through isolateAuto;
        // every branch hands this same value to format.
        val name = participant?.name?.isolateAuto()
        return when (participant?.relation?.getBaseState()) {
            // format(name) runs String.format on the resolved resource, so a resource needs one
            // format specifier for the name to appear. A resource with no specifier comes back
            // unchanged, because extra arguments are ignored. A resource with two specifiers
            // throws MissingFormatArgumentException.
            RelationBaseState.rx_none_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_none__tx_visit_gm_,
                R.string.feature___conversation___relation__status___rx_none__tx_visit_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_none_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_none__tx_interest_gm_,
                R.string.feature___conversation___relation__status___rx_none__tx_interest_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_none_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_none__tx_message_gm_,
                R.string.feature___conversation___relation__status___rx_none__tx_message_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_visit_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_visit__tx_visit_gm_,
                R.string.feature___conversation___relation__status___rx_visit__tx_visit_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_visit_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_visit__tx_interest_gm_,
                R.string.feature___conversation___relation__status___rx_visit__tx_interest_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_visit_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_visit__tx_message_gm_,
                R.string.feature___conversation___relation__status___rx_visit__tx_message_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_interest_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_interest__tx_visit_gm_,
                R.string.feature___conversation___relation__status___rx_interest__tx_visit_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_message_tx_visit -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_message__tx_visit_gm_,
                R.string.feature___conversation___relation__status___rx_message__tx_visit_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_interest_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_interest__tx_interest_gm_,
                R.string.feature___conversation___relation__status___rx_interest__tx_interest_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_interest_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_interest__tx_message_gm_,
                R.string.feature___conversation___relation__status___rx_interest__tx_message_gf_,
                participant
            ).format(name)
            RelationBaseState.rx_message_tx_interest -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_message__tx_interest_gm_,
                R.string.feature___conversation___relation__status___rx_message__tx_interest_gf_,
                participant
            ).format(name)
            // Both whens list the same twelve states in the same order, so a state added here has
            // a matching place in getActionText.
            RelationBaseState.rx_message_tx_message -> context.getGenderSpecificString(
                R.string.feature___conversation___relation__status___rx_message__tx_message_gm_,
                R.string.feature___conversation___relation__status___rx_message__tx_message_gf_,
                participant
            ).format(name)
            else -> ""
        }
    }
}
