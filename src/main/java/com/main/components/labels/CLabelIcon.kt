/*
 * Shows a text label and an optional icon that share one ColorStateList, with the icon placed on
 * the start or end side. setup is the main entry point. It first applies the text, the color and
 * the Builder's style and auto-size options to the text view. It then shows the icon in one of the
 * two icon views and hides the other. enableAutoSizing can also be called on its own to switch
 * uniform auto-sizing, picking the call by platform level.
 */
package com.main.components.labels

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface.BOLD
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

import com.main.databinding.ComponentLabelIconBinding
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.enums.typedefs.TypeDef
import com.main.views.bindingviews.FrameLayoutViewBind

class CLabelIcon : FrameLayoutViewBind<ComponentLabelIconBinding>
{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflate(
        layoutInflater : LayoutInflater,
        parent         : ViewGroup,
        attachToParent : Boolean
    ) : ComponentLabelIconBinding = ComponentLabelIconBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )!!

    /**
     * Uses the same extension as setup, so both paths treat incoming text alike.
     */
    fun setText(text: String?) = binding.textView.setTextNoneBlankOrGone(text)
    /**
     * Returns null only when the text view's text is null; otherwise it returns the current text
     * as a String.
     */
    fun getText() = binding.textView.text?.toString()

    /**
     * iconPlacement 301 puts the icon at the start and any other value at the end. The method
     * returns this label through apply, so calls can chain.
     */
    fun setup(
        text                         : String?,
        icon                         : Int?,
        colors                       : ColorStateList,
        @TypeDef.DIRECTION_RELATIVE.HORIZONTAL
        iconPlacement                : Int = 301,
        shouldTintIcon               : Boolean = true,
        func                         : (Builder.() -> Unit)? = null,
    ) = apply {
        // With func null the builder keeps its defaults: bold style, caps left alone, and resizing
        // on from 10 to 16 dp in 1 dp steps.
        val builder = Builder().apply { func?.invoke(this) }

        binding.textView.apply {
            setTextNoneBlankOrGone(text)
            setTextColor(colors)
            // A null textAllCaps or textStyle skips the call, so the text view keeps its current
            // setting.
            builder.textAllCaps?.let(::setAllCaps)
            builder.textStyle?.let(::setCustomTypeface)
            // This runs first so that a false isResizing turns auto-sizing off. When it is true,
            // the configuration below then replaces the default sizing range.
            enableAutoSizing(builder.isResizing)
            if (builder.isResizing)
            {
                val min = builder.minScaleDP
                val max = builder.maxScaleDP
                val step = builder.sizeStepGranularityDP
                val units = TypedValue.COMPLEX_UNIT_DIP
                // With the default builder, text is sized between 10 and 16 dp in 1 dp steps.
                setAutoSizeTextTypeUniformWithConfiguration(min, max, step, units)
            }
        }

        // 301 places the visible icon at the start, anything else at the end
        val shownIcon = when (iconPlacement == 301)
        {
            true -> binding.iconViewStart
            false -> binding.iconViewEnd
        }
        val hiddenIcon = when (iconPlacement == 301)
        {
            true -> binding.iconViewEnd
            false -> binding.iconViewStart
        }

        // Both views are tinted, so the hidden one already matches if a later setup moves the icon
        // to the other side. When the flag is false, any earlier tint stays.
        if (shouldTintIcon)
        {
            shownIcon.imageTintList = colors
            hiddenIcon.imageTintList = colors
        }

        // A null icon hides the shown view too, so neither icon is visible.
        icon?.let {
            shownIcon.visibility = VISIBLE
            shownIcon.setImageDrawable(it)
        } ?: run {
            shownIcon.visibility = GONE
        }

        // Always hidden, so at most one icon view is visible after setup.
        hiddenIcon.visibility = GONE
    }

    @SuppressLint("ObsoleteSdkInt")
    fun enableAutoSizing(enabled: Boolean)
    {
        binding.textView.apply {
            when
            {
                // From O_MR1 the platform TextView call is used. Below that level only an
                // AppCompatTextView is switched, and any other TextView is left as it is.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> setAutoSizeTextTypeWithDefaults(
                    if (enabled) TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
                    else TextView.AUTO_SIZE_TEXT_TYPE_NONE
                )

                else -> if (this is AppCompatTextView) setAutoSizeTextTypeWithDefaults(
                    if (enabled) TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM
                    else TextView.AUTO_SIZE_TEXT_TYPE_NONE
                )
            }
        }
    }

    /**
     * Options read once by setup. minScaleDP, maxScaleDP and sizeStepGranularityDP are val, so
     * func can change only textStyle, textAllCaps and isResizing. Resizing from setup therefore
     * always uses 10 to 16 dp in 1 dp steps.
     */
    data class Builder(
        var textStyle              : Int? = BOLD,
        var textAllCaps            : Boolean? = null,
        val minScaleDP             : Int = 10,
        val maxScaleDP             : Int = 16,
        val sizeStepGranularityDP  : Int = 1,
        var isResizing             : Boolean = true,
    )
}
