/*
 * Shows a single-choice slider over a list of string entries, with a label and the selected
 * entry's text beside it. setup builds a Builder from a lambda, stores it, sizes the slider ticks
 * to the list, places the pin and applies the theme through the base class. Moving the pin updates
 * the shown text on every change. Registered listeners get the entry and its index only when a
 * touch ends on a different index than it started on. Only the right pin's index is ever read.
 */
package com.main.components.inputs

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.appyvet.materialrangebar.RangeBar
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputSelectorBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.invokeBuilder
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToColorNN
import kotlinx.parcelize.Parcelize
import java.util.IllegalFormatException

class CInputSelector : CInputSuper<ComponentInputSelectorBinding>
{
    /**
     * Current configuration; null until setup receives a builder. It supplies range and
     * selectedIndex here, and the label and enabled fields that CInputSuper reads through
     * superData.
     */
    private var data: Builder? = null
    /**
     * Filled by addIntervalChangeListener and called in insertion order with the selected string
     * (null when the index is outside range) and its index.
     */
    private val selectChangeListeners = ArrayList<(String?, Int) -> Unit>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)


    /**
     * Each entry runs through String.format with no arguments, so escapes such as a doubled
     * percent sign collapse. If the entry holds a specifier that needs an argument, the raw entry
     * is shown instead, and the result then passes through isolateAuto.
     */
    private fun printRange(selectedIndex: Int)
    {
        // An index outside the range leaves the value view empty.
        binding.valueView.text = data?.range?.getOrNull(selectedIndex)?.let { try { it.format() } catch (e: IllegalFormatException) { it } }?.isolateAuto()
    }

    private fun setRangeBarListener()
    {
        binding.rangeSlider.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener
        {
            // Right pin index recorded at touch start; null until a touch begins, and null again
            // whenever a new listener object replaces this one.
            var startTouchIndex: Int? = null

            override fun onRangeChangeListener(rangeBar: RangeBar?, leftPinIndex: Int, rightPinIndex: Int, leftPinValue: String?, rightPinValue: String?)
            {
                // Runs for drags and programmatic pin moves alike, so the shown text follows the
                // right pin without notifying listeners.
                printRange(rightPinIndex)
            }

            override fun onTouchEnded(rangeBar: RangeBar?)
            {
                rangeBar?.rightIndex?.let { endValue ->

                    // Trigger when no start index was recorded or the index changed during the touch
                    val triggerEvent = startTouchIndex != endValue
                    // Example: a touch starts at index 2 and the user drags to 4 and back to 2;
                    // start equals end, so no listener fires.
                    if (triggerEvent)
                    {
                        // Fetch selected value
                        val selectedValue = data?.range?.getOrNull(endValue)

                        // Trigger change events
                        selectChangeListeners.forEach { listenerFunction ->
                            listenerFunction.invoke(selectedValue, endValue)
                        }
                    }
                }
            }

            override fun onTouchStarted(rangeBar: RangeBar?)
            {
                // Set starting value
                startTouchIndex = rangeBar?.rightIndex
            }
        })
    }

    // Setup

    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputSelector
    {
        // Attempt
        return fun(): CInputSelector
        {
            // Invocate
            val builder = func?.invokeBuilder(Builder())
            val isValid = builder != null
            // Builder overrides no equals, so this is a reference comparison with the stored
            // builder.
            val isNewData = builder != data

            // Check
            if (isValid && isNewData)
            {
                // Set new data source
                data = builder

                // Label
                binding.labelView.text = data?.labelText

                // Ticks run from 0 to the last index of the range
                binding.rangeSlider.tickStart = 0f
                // Five entries give tickEnd 4, one tick per index; a null range falls back to 0.
                binding.rangeSlider.tickEnd = (data?.range?.size?.minus(1))?.toFloat() ?: 0f

                // Set current index
                setSelection(data?.selectedIndex)
                // setSelection has already installed a listener; this new object replaces it.
                setRangeBarListener()

                // Apply theme
                currentState = null
                // Clearing currentState means the setEnabled call inside the base setup reaches
                // setState with a changed state, so setTheme runs even if the enabled state is
                // unchanged.
                setup(theme)
            }
            // Return self
            return this
        }()
    }

    /**
     * The listener is detached first so the programmatic pin move triggers no callbacks, and
     * printRange updates the text instead. Both pins take selectedIndex; with null, the left pin
     * goes to 0 and the right pin to the last index. Example: four entries and null show entry 3,
     * while index 1 puts both pins on 1 and shows entry 1.
     */
    fun setSelection(selectedIndex: Int?)
    {
        // Remove listener
        binding.rangeSlider.setOnRangeBarChangeListener(null)

        // Set range
        binding.rangeSlider.setRangePinsByValue(selectedIndex?.toFloat() ?: 0f, selectedIndex?.toFloat() ?: (data?.range?.size?.minus(1))?.coerceAtLeast(0)?.toFloat() ?: 0f)
        printRange(selectedIndex ?: data?.range?.size?.minus(1) ?: 0)

        // Listener
        setRangeBarListener()
    }

    /**
     * The non-null assertion turns a null binding into an exception at inflation.
     */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentInputSelectorBinding
    {
        // Init
        return ComponentInputSelectorBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews()
    {
        // Mirror the slider for right-to-left layouts
        if (RTLHelper.isRTL())
        {
            // A negative horizontal scale flips the drawn slider so index 0 sits on the right, and
            // the gradient ends are swapped below to match.
            binding.rangeSlider.scaleX = -1f
        }

        // Colors
        binding.rangeSlider.setConnectingLineColors(arrayListOf(
            (if(RTLHelper.isRTL()) R.color.theme_gradient_theme_end.resToColorNN(context) else R.color.theme_gradient_theme_start.resToColorNN(context)),
            (if(RTLHelper.isRTL()) R.color.theme_gradient_theme_start.resToColorNN(context) else R.color.theme_gradient_theme_end.resToColorNN(context))
        ))

        // Set visible
        binding.frame.visibility = View.VISIBLE
    }

    // Enum State

    override fun setState(forceValidState: Boolean)
    {
        // Disabled/Filled
        val state = if (!isEnabled) CInputThemeState.DISABLED else CInputThemeState.FILLED
        // Colors are applied only when the state differs from currentState, so computing the same
        // state twice applies nothing.
        val colors = theme?.getColors(state, false)

        if (currentState != state)
        {
            // Set state
            currentState = state
            // A disabled state also blocks touches on the slider.
            binding.rangeSlider.isEnabled = state != CInputThemeState.DISABLED

            // Apply
            setTheme(state, colors)
        }
    }

    /**
     * Does nothing when colors is null. DISABLED gets a flat connecting line in the background
     * color and cloud-toned selectors. Any other state gets the same direction-aware gradient as
     * onAfterViews and white selectors. In both cases the bar color comes from colors.background.
     */
    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?)
    {
        // Check if any colors set
        val hasTheme = colors != null

        // Get correct background color
        if (colors != null && hasTheme)
        {
            // Set input
            setInputTextColors(colors)

            // Select color
            val selectorColor: Int
            val selectorBoundaryColor: Int

            // Apply colors
            when (state)
            {
                CInputThemeState.DISABLED ->
                {
                    // Disabled
                    binding.rangeSlider.connectingLineColor = colors.background.resToColorNN(context)
                    selectorColor = R.color.cloud_medium.resToColorNN(context)
                    selectorBoundaryColor = R.color.cloud_large.resToColorNN(context)
                }

                else ->
                {
                    // Filled
                    binding.rangeSlider.setConnectingLineColors(arrayListOf(
                        (if(RTLHelper.isRTL()) R.color.theme_gradient_theme_end.resToColorNN(context) else R.color.theme_gradient_theme_start.resToColorNN(context)),
                        (if(RTLHelper.isRTL()) R.color.theme_gradient_theme_start.resToColorNN(context) else R.color.theme_gradient_theme_end.resToColorNN(context))
                    ))
                    selectorColor = R.color.white_white.resToColorNN(context)
                    selectorBoundaryColor = R.color.cloud_small.resToColorNN(context)
                }
            }

            // Bar color
            binding.rangeSlider.barColor = colors.background.resToColorNN(context)
            binding.rangeSlider.selectorColor = selectorColor
            binding.rangeSlider.selectorBoundaryColor = selectorBoundaryColor
        }
    }

    // Locals

    override val superData: CInputBuilder? get() = data
    /**
     * This input has no text field, so the base class's focus, cursor and text color calls do
     * nothing here.
     */
    override val superInputView: EditText? = null
    override val superLabelView: FontTextView? get() = bindingOrNull?.labelView

    // Listeners

    fun addIntervalChangeListener(listenerFunction: (String?, Int) -> Unit)
    {
        // Listeners are never removed, and adding the same lambda twice means it is called twice.
        selectChangeListeners.add(listenerFunction)
    }

    // Data

    @Parcelize
    class Builder(
        var range: ArrayList<String> = ArrayList(),
        var selectedIndex: Int? = null,
    ) : CInputBuilder(), Parcelable
}
