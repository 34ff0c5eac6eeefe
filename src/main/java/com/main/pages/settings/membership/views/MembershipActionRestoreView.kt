package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.MembershipActionRestoreBinding
import com.main.views.bindingviews.FrameLayoutViewBind

class MembershipActionRestoreView : FrameLayoutViewBind<MembershipActionRestoreBinding>, MembershipSuperRow {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipActionRestoreBinding = MembershipActionRestoreBinding.inflate(layoutInflater, parent, attachToParent)!!
}
