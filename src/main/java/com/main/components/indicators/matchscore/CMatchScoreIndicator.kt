/*
 * Shows a score as a partial ring gauge filled from a 0–100 value, with a padded, gradient-tinted
 * icon inside it. The expanded flag comes from the styled attribute, and it selects a thicker
 * track and larger icon padding. The view starts GONE; each setup call restyles the ring and icon
 * and makes the view visible. onAfterViews applies setup with the XML flag, and the public setup
 * also sets the progress from the score.
 */
package com.main.components.indicators.matchscore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.unit.dp
import com.main.R
import com.main.databinding.ComponentMatchScoreIndicatorBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.extensions.android.view.setPaddingAll
import com.main.extensions.androidx.compose.ui.unit.toIntPx
import com.main.extensions.androidx.compose.ui.unit.toPx
import com.main.views.bindingviews.FrameLayoutViewBind

class CMatchScoreIndicator(
    context: Context,
    attrs: AttributeSet,
) : FrameLayoutViewBind<ComponentMatchScoreIndicatorBinding>(context, attrs) {

    /**
     * Read from attributes in init, used by onAfterViews, and overwritten by every setup call.
     */
    private var expanded = false

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CMatchScoreIndicator,
            0,
            0,
        ).apply {
            expanded = getBoolean(R.styleable.CMatchScoreIndicator_expanded, false)
            recycle()
        }
        // Stays hidden until setup styles it and switches it to VISIBLE.
        visibility = View.GONE
    }

    private fun setProgress(progress: Int) {
        // The score is a percentage: 75 becomes 0.75, 150 is clamped to 1 and negative values to
        // 0.
        val fraction = progress / 100f
        val clampedFraction = fraction.coerceIn(0f, 1f)
        binding.progress.progress = clampedFraction
    }

    private fun setup(expanded: Boolean): CMatchScoreIndicator {
        this.expanded = expanded

        val displayMetrics = context.resources.displayMetrics

        binding.progress.apply {
            // A start of 135 and an end of 405 give a 270-degree gauge. Angles are clockwise from
            // 3 o'clock, so the 90-degree gap is centered at the bottom.
            startAngle = 135f
            endAngle = 405f
            // A 3 dp track, or 4 dp when expanded, converted to pixels with the current display
            // metrics.
            trackWidth = (if (expanded) 4f else 3f).toPx(displayMetrics)
            trackColor = context.getColor(R.color.cc_progress_track_color)
            barGradientColors = intArrayOf(
                R.color.theme_gradient_theme_start.resToColorNN(context),
                R.color.theme_gradient_theme_end.resToColorNN(context),
            )
        }

        val padding = (if (expanded) 8f else 6f).toIntPx(displayMetrics)

        binding.icon.apply {
            setPaddingAll(padding)
            setImageDrawable(R.drawable.ic_relation_interest_mutual)
            setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
        }

        visibility = View.VISIBLE

        return this
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): ComponentMatchScoreIndicatorBinding {
        return ComponentMatchScoreIndicatorBinding.inflate(
            layoutInflater,
            parent,
            attachToParent,
        )!!
    }

    override fun onAfterViews() {
        setup(expanded)
    }

    fun setup(matchScore: Int?, expanded: Boolean): CMatchScoreIndicator {
        // A null score shows the styled ring with an empty bar.
        setup(expanded).setProgress(matchScore ?: 0)
        return this
    }
}
