/*
 * Shows one menu widget whose setup runs only when its ManageWidgetBuilder asks for a refresh.
 * onBindView checks the builder's refreshWidget flag and then clears it, so each request
 * configures the widget once. isBoostType then chooses a boost setup or a membership benefit
 * setup.
 */
package com.main.pages.account.manage.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.ManageWidgetViewBinding
import com.main.enums.BenefitType
import com.main.models.membership.Benefit
import com.main.pages.account.manage.ManageFragment

public class ManageWidgetItem(context: Context) :
    GroupieItem<ManageWidgetViewBinding>(context) {
    /**
     * Turning off clipping lets the widget's children draw outside this item's padding and bounds.
     */
    init {
        setClipToPadding(false)
        setClipChildren(false)
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ManageWidgetViewBinding {
        return ManageWidgetViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as ManageWidgetBuilder
        // Binding does nothing unless refreshWidget is exactly true. For null or false, the widget
        // keeps its previous setup.
        if (b.refreshWidget != true) return

        binding.menuWidget.forceRefresh = b.refreshWidget == true
        // Clearing the flag on the builder makes later rebinds of the same builder skip setup
        // until the flag is set to true again.
        b.refreshWidget = false

        // Both false and null isBoostType take the membership path.
        when (b.isBoostType) {
            true -> setupAsBoostWidget()
            else -> setupAsMembershipWidget()
        }
    }

    private fun setupAsMembershipWidget() {
        when (val benefit = Benefit.generateBenefit(context)) {
            // If no benefit can be generated for this context, the widget is hidden rather than
            // set up.
            null -> binding.menuWidget.visibility = View.GONE
            else -> binding.menuWidget.setup(benefit, ManageFragment::class.java)
        }
    }

    private fun setupAsBoostWidget() = binding.menuWidget.setup(Benefit("", "", null, BenefitType.BoostGeneral), ManageFragment::class.java)
}
