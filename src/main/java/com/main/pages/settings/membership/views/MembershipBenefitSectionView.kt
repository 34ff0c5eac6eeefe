/*
 * Shows a fixed benefits section from its layout alone. It takes part in the membership list as a
 * MembershipSuperRow but keeps the interface's empty setup, so the membership, subscription and
 * transaction handed to it change nothing.
 */
package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.MembershipBenefitViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipBenefitSectionView : FrameLayoutViewBind<MembershipBenefitViewBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipBenefitViewBinding = MembershipBenefitViewBinding.inflate(layoutInflater, parent, attachToParent)!!
}
