/*
 * Shows a feed tile with a picture and a headline that opens the prefer screen when tapped.
 * onAfterViews wires the fixed parts once: the image ratio on tablets, the image, the headline and
 * the container tap. setup then shows or hides a call-to-action button from the current user's
 * prefer settings. The container and the button both lead to the same handler.
 */
package com.main.pages.feature.feed.views.prefer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.controllers.Router
import com.main.databinding.FeedPreferFewViewBinding
import com.main.devutilities.extensions.resToBooleanNN
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.models.ctaText
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore

class PreferFewView(context: Context) : FeedView<FeedPreferFewViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): FeedPreferFewViewBinding {
        return FeedPreferFewViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // On tablets the image's constraint ratio is forced to 2:1; the params are assigned back
        // so the view applies the new ratio.
        if (R.bool.tablet.resToBooleanNN(context)) {
            // fixed 2:1 image ratio on tablets
            val imageView = binding.preferFewImageView
            val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
            lp.dimensionRatio = "2:1"
            imageView.layoutParams = lp
        }
        Glide.with(context).load(R.drawable.as_feature_feed_prefer_few).centerCrop().into(binding.preferFewImageView)

        binding.headerView.setup { builder -> builder.setHeadline(R.string.feature___feed___prefer___headline__few.resToStringNN(context)) }
        binding.mainContainer.setOnClickListener { onMainContainerClick() }
    }

    override fun setup(tile: FeedItemModel) {
        // add/edit prefer button
        val prefer = UserStore.instance.user?.prefer ?: return
        val ctaTextRes = prefer.ctaText
        // A null ctaText means there is nothing to offer, so the button is hidden; otherwise its
        // tap goes to the same route as the container.
        if (ctaTextRes != null) {
            binding.ctaView.visibility = VISIBLE
            binding.ctaView.setup(ctaTextRes.resToStringNN(context)) { onMainContainerClick() }
        } else {
            binding.ctaView.visibility = GONE
        }
    }

    // ==== HANDLER ================================================================================

    private fun onMainContainerClick() {
        Router.navigateToPrefer(context)
    }

}
