/*
 * A preview tile in a relation list that shows an account's round thumbnail and, while an account
 * is set, a gradient stroke around it. Callers drive it through setup, which toggles the image
 * container and then calls showBorder. showBorder recolors the stroke through setNewBorderColor,
 * shows or hides the stroke view, and insets shadowView by the stroke width so the stroke stays
 * visible around it. All three methods act on the views of the binding created in inflate.
 */
package com.main.pages.feature.messages.views.componenets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.main.R
import com.main.apis.models.AccountModel
import com.main.databinding.MessagesComponentsRelationsAllPreviewViewBinding
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToPixels
import com.main.enums.relation.RelationListType
import com.main.views.bindingviews.RelativeLayoutViewBind
import com.main.views.portrait.toPortraitData

class CRelationsAllPreview : RelativeLayoutViewBind<MessagesComponentsRelationsAllPreviewViewBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Finds the stroke layer in newStrokeView's background. The background may be a LayerDrawable
     * or a StateListDrawable whose current state is one. Any other background leaves the colors
     * untouched.
     */
    private fun setNewBorderColor(relationState: RelationListType?) {
        val background = binding.newStrokeView.background
        val layerDrawable: LayerDrawable? = when (background) {
            is LayerDrawable -> background
            is StateListDrawable -> background.current as? LayerDrawable
            else -> null
        }
        // Prefer the tagged outer stroke layer, fall back to the first layer
        (layerDrawable?.findDrawableByLayerId(R.id.outerStroke)
            ?: layerDrawable?.getDrawable(0))?.mutate()?.let { drawable ->
                (drawable as? GradientDrawable)?.apply {
                    // Builds a two-stop gradient, with the start color at index 0 and the end
                    // color at index 1. The drawable was mutated above, so this change does not
                    // reach other views that share the same drawable resource.
                    colors = IntArray(2).apply {
                        // A null relationState, or any type not listed here, falls to the else
                        // branch and gets the theme gradient.
                        when (relationState) {
                            RelationListType.Visit -> {
                                set(
                                    0, R.color.cc_relation_visit_gradient_start
                                        .resToColorNN(context)
                                )
                                set(
                                    1,
                                    R.color.cc_relation_visit_gradient_end.resToColorNN(context)
                                )
                            }

                            RelationListType.Interest -> {
                                set(
                                    0, R.color.cc_relation_interest_gradient_start
                                        .resToColorNN(context)
                                )
                                set(
                                    1,
                                    R.color.cc_relation_interest_gradient_end.resToColorNN(context)
                                )
                            }

                            RelationListType.Message -> {
                                set(
                                    0,
                                    R.color.cc_relation_message_gradient_start.resToColorNN(context)
                                )
                                set(
                                    1,
                                    R.color.cc_relation_message_gradient_end.resToColorNN(context)
                                )
                            }

                            // Both mutual relation types share one gradient.
                            RelationListType.InterestMutual, RelationListType.MessageMutual -> {
                                set(
                                    0,
                                    R.color.cc_relation_mutual_gradient_start.resToColorNN(context)
                                )
                                set(
                                    1,
                                    R.color.cc_relation_mutual_gradient_end.resToColorNN(context)
                                )
                            }

                            else -> {
                                set(
                                    0, R.color.theme_gradient_theme_start
                                        .resToColorNN(context)
                                )
                                set(
                                    1,
                                    R.color.theme_gradient_theme_end.resToColorNN(context)
                                )
                            }
                        }
                    }
                    // Runs the gradient diagonally from top-left to bottom-right.
                    orientation = GradientDrawable.Orientation.TL_BR
                }
            }
    }

    /**
     * The margin equals the stroke width while the border is shown and is 0 otherwise. For
     * example, with a 3px stroke, shadowView is inset by 3px on every side, which leaves a 3px
     * ring of the stroke visible. A null pixel value from resToPixels also gives 0.
     */
    private fun showBorder(showBorder: Boolean, relationState: RelationListType?) {
        val margin = when (showBorder) {
            true -> {
                setNewBorderColor(relationState)
                (R.dimen.dc_component_profile_card_new_stroke_width.resToPixels(context)) ?: 0
            }

            else -> { // false
                0
            }
        }
        binding.newStrokeView.apply {
            visibility = if (showBorder) View.VISIBLE else View.GONE
        }
        binding.shadowView.apply {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            // The dimension read here only decides whether the margins are updated. The value
            // applied is the margin computed above. If any link in this chain is null, setMargins
            // is skipped.
            bindingOrNull?.insetContainer?.context?.resources?.getDimensionPixelSize(
                R.dimen.dc_component_profile_card_new_stroke_width
            )?.also {
                marginLayoutParams.setMargins(margin, margin, margin, margin)
            }
            // Assigning layoutParams back makes the view request a layout, so the new margins take
            // effect.
            layoutParams = marginLayoutParams
        }
    }

    /**
     * Overrides the base class's inflate hook to create this view's generated binding.
     */
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): MessagesComponentsRelationsAllPreviewViewBinding =
        MessagesComponentsRelationsAllPreviewViewBinding.inflate(
            layoutInflater,
            parent,
            attachToParent,
        )

    /**
     * A null account hides the thumbnail and removes the border. A non-null account shows a
     * center-cropped round thumbnail with a border colored by relationState.
     */
    fun setup(account: AccountModel?, relationState: RelationListType?) {
        when (account) {
            null -> {
                // INVISIBLE rather than GONE keeps the container's space in the layout, so the
                // tile's size does not change.
                binding.imageContainer.visibility = View.INVISIBLE
            }

            else -> {
                binding.imageContainer.apply {
                    visibility = View.VISIBLE
                    setupRoundThumbWithAccount(
                        portraitData = account.toPortraitData(),
                        scaleType = ImageView.ScaleType.CENTER_CROP,
                    )
                }
            }
        }
        // The border is shown exactly when an account is present. relationState only affects the
        // border color.
        showBorder(showBorder = account != null, relationState = relationState)
    }

}
