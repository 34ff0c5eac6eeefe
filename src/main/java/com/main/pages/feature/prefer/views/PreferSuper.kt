package com.main.pages.feature.prefer.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewbinding.ViewBinding
import com.main.controllers.Router
import com.main.custom.groupie.GroupieItem
import com.main.enums.BenefitType
import com.main.pages.feature.prefer.PreferFragment

/**
 * Base of the prefer (search filter) rows. A row is not active when it is a plus-member filter and
 * the user's membership is limited; such a row opens the upgrade flow instead of its input.
 */
abstract class PreferSuper<BINDING_CLASS : ViewBinding> : GroupieItem<BINDING_CLASS> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var active = true

    fun showUpgrade() {
        Router.navigateToCheckout(context, benefitType = BenefitType.Search, javaClass = PreferFragment::class.java)
    }
}
