/*
 * Builds a fixed feed tile: a header and one square button for each entry of SocialMedia.list, and
 * each button opens that entry's link in an outside viewer. All buttons are created once in
 * onAfterViews inside the flow layout, and their icon and gradient are set through the button's
 * builder. The feed item passed to setup is never read, so every tile shows the same content. A
 * click passes through InputCoordinator before an ACTION_VIEW intent is started.
 */
package com.main.pages.feature.feed.views.social

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.components.buttons.CButtonSquare
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.databinding.FeedSocialViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.feed.views.FeedView
import com.main.pages.feature.feed.views.components.CHeaderView
import com.main.pages.media.social.SocialMedia
import com.main.views.FlowLayout

class SocialView(context: Context) : FeedView<FeedSocialViewBinding>(context)
{
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) = FeedSocialViewBinding.inflate(layoutInflater, parent, attachToParent)

    //// ########################################################
    //// Setup
    //// ########################################################

    override fun onAfterViews()
    {
        binding.socialHeaderView.setup { configureHeader(it) }

        // Clearing first means a second call rebuilds the buttons instead of adding a second set
        // after the first.
        binding.contentFlowView.removeAllViews()

        val buttonSizePx = 48f.dpToPxOrZero(context)
        // One params object is given to every button: 48 dp square with a 6 dp margin on each
        // side, so each button takes a 60 dp cell in the flow.
        val buttonParams = FlowLayout.MyLayoutParams(buttonSizePx, buttonSizePx)

        val paddingPx = 6f.dpToPxOrZero(context)
        buttonParams.setMargins(paddingPx, paddingPx, paddingPx, paddingPx)

        // Buttons appear in the same order as SocialMedia.list.
        for(loopMedia in SocialMedia.list)
        {
            val mediaButton = CButtonSquare(context = context)
            mediaButton.layoutParams = buttonParams
            // The builder block captures loopMedia, so each button gets the icon of its own entry.
            mediaButton.setup(theme = CButtonTheme.White, behaviourType = CButtonBehaviourType.BounceMinor) { configureMediaButton(loopMedia, it) }
            mediaButton.setOnClickListener { onMediaClick(loopMedia, it) }

            binding.contentFlowView.addView(mediaButton)
        }
    }

    override fun setup(tile: FeedItemModel) {}

    //// ########################################################
    //// Configure UI
    //// ########################################################

    private fun configureHeader(builder: CHeaderView.Builder)
    {
        builder.setHeadline(R.string.feature___feed___content___headline__social.resToStringNN(context))
    }

    private fun configureMediaButton(media: SocialMedia, builder: CButtonSquare.Builder)
    {
        builder.setIcon(media.drawable)
        builder.applyIconGradient(startColor = R.color.theme_gradient_theme_start, endColor = R.color.theme_gradient_theme_end, fallbackColor = R.color.theme_gradient_theme_fallback, degrees = 315)
    }

    //// ########################################################
    //// UI Events
    //// ########################################################

    private fun onMediaClick(media: SocialMedia, view: View)
    {
        // Clicks are dropped whenever the coordinator reports that input is not clickable.
        if (!InputCoordinator.isClickable) return

        navigateToLink(media.link)
    }

    //// ########################################################
    //// Methods
    //// ########################################################

    private fun navigateToLink(webLink: String?)
    {
        // Any exception from parsing the link or starting the activity is printed and swallowed,
        // for example when no app handles the URI, so the tap simply does nothing. A null link
        // builds an intent with no data.
        try
        {
            val intent = Intent(Intent.ACTION_VIEW, webLink?.let { Uri.parse(it) })
            context.startActivity(intent)
        }
        catch (ignored: Exception)
        {
            ignored.printStackTrace()
        }
    }
}
