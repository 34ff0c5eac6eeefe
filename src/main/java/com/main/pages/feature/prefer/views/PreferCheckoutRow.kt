/*
 * A static row that promotes the search membership benefit through a checkout widget. Its Builder
 * carries no data, so onBindView does nothing. The widget is configured once in onAfterViews with
 * a fixed Benefit, and PreferFragment is passed as the fragment class.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferCheckoutRowBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.models.membership.Benefit
import com.main.pages.checkout.CheckoutAssetsIDs
import com.main.pages.feature.prefer.PreferFragment
import java.io.Serializable

class PreferCheckoutRow(context: Context) : GroupieItem<PreferCheckoutRowBinding>(context) {
    class Builder : GroupieItemBuilder(), Serializable {
        override val layoutRes: Int = R.layout.prefer_checkout_row
        override fun createView(context: Context): GroupieItem<*> = PreferCheckoutRow(context)

        companion object {
            // This value differs from the one in PreferCategoryRow.Builder, and it must stay fixed
            // for serialized instances to remain readable.
            private const val serialVersionUID: Long = 2414984937826633603L
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferCheckoutRowBinding {
        return PreferCheckoutRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {}

    /**
     * All setup happens here rather than in onBindView because the content is identical for every
     * instance.
     */
    override fun onAfterViews() {
        binding.apply {
            preferCheckoutWidget.setup(
                benefit = Benefit(
                    title = R.string.checkout___benefit__membership___search___headline.resToStringNN(context),
                    content = "",
                    icon = CheckoutAssetsIDs.ASSET_WIDGET_BENEFIT_SEARCH,
                    type = BenefitType.Search
                ),
                fragment = PreferFragment::class.java
            )
        }
    }
}
