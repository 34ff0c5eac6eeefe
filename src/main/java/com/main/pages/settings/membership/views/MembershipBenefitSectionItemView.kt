/*
 * Inflates the benefit line's layout through the binding base class and, when built from XML,
 * copies the benefitText attribute into the title view once; nothing later changes that text.
 */
package com.main.pages.settings.membership.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.databinding.MembershipBenefitItemViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * One benefit line; its text comes from the benefitText attribute.
 */
class MembershipBenefitSectionItemView : FrameLayoutViewBind<MembershipBenefitItemViewBinding> {

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		// The attribute array holds only benefitText, so index 0 below reads it; a missing
		// attribute gives null and a blank title.
		val a = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.benefitText))
		binding.membershipInfoTitle.text = a.getString(0)
		a.recycle()
	}

	override fun inflate(
		layoutInflater: LayoutInflater,
		parent: ViewGroup,
		attachToParent: Boolean,
	): MembershipBenefitItemViewBinding =
		MembershipBenefitItemViewBinding.inflate(layoutInflater, parent, attachToParent)!!
}
