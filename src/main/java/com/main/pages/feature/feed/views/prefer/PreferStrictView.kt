/*
 * Shows a static feed tile with a headline and a gradient button that opens the prefer screen. All
 * wiring happens in onAfterViews, and setup ignores the tile it is given, so every instance looks
 * the same.
 */
package com.main.pages.feature.feed.views.prefer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.FeedPreferStrictViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.feed.views.FeedView

class PreferStrictView(context: Context) : FeedView<FeedPreferStrictViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedPreferStrictViewBinding {
        return FeedPreferStrictViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.headerView.setup { builder -> builder.setHeadline(R.string.feature___feed___prefer___headline__strict.resToStringNN(context)) }

        // The button gets the gradient theme with a colour change on press.
        binding.preferCTAButton
            .setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
        // The tap goes straight to the prefer screen, with no InputCoordinator gate.
        binding.preferCTAButton
            .setOnClickListener { Router.navigateToPrefer(context) }
    }

    override fun setup(tile: FeedItemModel) {
        // static content, nothing to populate
    }

}
