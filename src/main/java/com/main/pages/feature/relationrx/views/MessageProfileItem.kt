/*
 * A list row view that shows one account from a relations list: a portrait with a relation action
 * button, a name and age line, the short home name and a single text line. The whole row is filled
 * from one AccountModel in setup. Accounts whose relation is of Message type get their last
 * message on a message gradient. All other accounts get a gender-specific interest text on an
 * interest gradient. After setup, the row also exposes that account and its id to callers.
 */
package com.main.pages.feature.relationrx.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AccountModel
import com.main.components.profile.CProfilePortrait
import com.main.databinding.ViewRelationsAllMessageViewBinding
import com.main.devutilities.extensions.getGenderSpecificStringDefaultToUserOpposite
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.extensions.resToColorNN
import com.main.enums.interfaces.equal
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationType
import com.main.extensions.models.getMessageLast
import com.main.extensions.models.getName_age_description
import com.main.views.bindingviews.FrameLayoutViewBind

@SuppressLint("ViewConstructor")
class MessageProfileItem : FrameLayoutViewBind<ViewRelationsAllMessageViewBinding> {
    
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    
    /**
     * Both properties are written only by setup, so they stay null until setup has run, and they
     * can be read but not assigned from outside.
     */
    var account : AccountModel? = null
        private set
    var accountId : Long? = null
        private set
    
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewRelationsAllMessageViewBinding
        = ViewRelationsAllMessageViewBinding.inflate(layoutInflater, parent, attachToParent)
    
    fun setCustomBackground(backgroundDrawable: Drawable) {
        binding.container.background = backgroundDrawable
    }
    
    fun setup(account: AccountModel){
        accountId = account.id
        this.account = account
        
        // The portrait image itself is not clickable, but its media is. The relation action button
        // is shown in the Message state and the large premium badge is off.
        binding.portraitFrame.setup(
            account
            , imageClickable = false
            , portraitMediaClickable = true
            , premiumLargeBadge = false
            , showRelationActionButton = true
            , relationActionState = RelationActionState.Message
        )
        
        binding.nameTextView.text = account.getName_age_description()
        // With no home, the safe call leaves the home text null.
        binding.homeTextView.text = account.home?.display_name_short
        
        val relationOrNull = account.relation
        // This flag starts true and is cleared only for a Message-type relation, so a missing
        // relation, a null rx_relation or any other relation type all fall through to the interest
        // text below.
        var isInterest = true
        if(relationOrNull != null){
            val relation = relationOrNull.rx_relation
            if (relation?.equal(RelationType.Message) == true) {
                isInterest = false
                val lastMessageOrNull = account.getMessageLast()
                if (lastMessageOrNull != null) {
                    // When nonBlank yields null, the safe call sets the message text to null
                    // instead of calling isolateAuto.
                    binding.messageTextView.text = lastMessageOrNull.content.nonBlank()?.isolateAuto()
                    binding.messageTextView.setGradient(
                        startColor = R.color.cc_relation_message_gradient_start.resToColorNN(context)
                        , endColor = R.color.cc_relation_message_gradient_end.resToColorNN(context)
                        , angle = 225
                    )
                }
            }
        }
        
        if(isInterest){
            // The male and female string resources are passed in together with the account, and
            // the extension picks which one to show.
            binding.messageTextView.text = context.getGenderSpecificStringDefaultToUserOpposite(
                male = R.string.feature___relations_rx___interest___content_gm_
                , female = R.string.feature___relations_rx___interest___content_gf_
                , account = account).isolateAuto()
            
            binding.messageTextView.setGradient(
                startColor = R.color.cc_relation_interest_gradient_start.resToColorNN(context)
                , endColor = R.color.cc_relation_interest_gradient_end.resToColorNN(context)
                , angle = 225
            )
        }
    }
        
}
