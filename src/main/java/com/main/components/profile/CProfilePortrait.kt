package com.main.components.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.apis.models.AccountModel
import com.main.databinding.ComponentProfilePortraitBinding
import com.main.enums.relation.RelationActionState
import com.main.extensions.models.getActionState
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * An account's round portrait in lists and cards: the picture, a boost badge, a stroke for a new
 * relation, the online state and the relation action it stands at.
 */
class CProfilePortrait : FrameLayoutViewBind<ComponentProfilePortraitBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentProfilePortraitBinding =
        ComponentProfilePortraitBinding.inflate(layoutInflater, parent, attachToParent)

    /**
     * [imageClickable] lets the picture take clicks; [portraitMediaClickable] lets the whole
     * portrait take them; [premiumLargeBadge] shows the boost badge of a boosted relation; the
     * relation action shows when [showRelationActionButton] is set and, if [relationActionState]
     * is given, only at that state; [setDetailsVisible] shows the stroke of a new relation and
     * [setOnlineStateVisible] the online state.
     */
    fun setup(
        account: AccountModel,
        imageClickable: Boolean = false,
        portraitMediaClickable: Boolean = false,
        premiumLargeBadge: Boolean = false,
        showRelationActionButton: Boolean = false,
        relationActionState: RelationActionState? = null,
        setDetailsVisible: Boolean = false,
        setOnlineStateVisible: Boolean = false,
    ) {
        binding.imageContainer.setupWithAccount(account)
        binding.imageContainer.isClickable = imageClickable
        isClickable = portraitMediaClickable
        binding.boostBadgeView.visibility = if (premiumLargeBadge && account.relation?.rx_boost == true) VISIBLE else GONE
        binding.newStrokeView.visibility = if (setDetailsVisible && account.relation?.rx_new == true) VISIBLE else GONE
        if (setOnlineStateVisible) binding.onlineIndicator.setState(account.online_state) else binding.onlineIndicator.visibility = GONE
        val stateMatches = relationActionState == null || account.relation?.getActionState() == relationActionState
        binding.relationActionOverlay.setState(account, false, showRelationActionButton && stateMatches)
    }
}
