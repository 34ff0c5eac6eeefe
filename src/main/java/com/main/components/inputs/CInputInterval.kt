/*
 * Provides a labelled range slider for picking a sub-interval of a list of string values by index.
 * setup builds a Builder from a lambda, sets the slider's ticks to that list's indices, places the
 * pins and installs a slider listener. During drags the listener only reprints the value text.
 * When a touch ends with a different interval, it notifies the registered interval listeners. In
 * RTL layouts the slider is mirrored, so pin placement, colours and the printed text swap sides.
 * setState and setTheme recolour the slider by enabled state.
 */
package com.main.components.inputs

import android.content.Context
import android.os.Parcel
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
import com.main.databinding.ComponentInputIntervalBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.invokeBuilder
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToColorNN
import kotlin.math.max
import kotlin.math.min

class CInputInterval : CInputSuper<ComponentInputIntervalBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    /**
     * Each listener gets (leftValue, leftIndex, rightValue, rightIndex) with the indices in
     * ascending order. Listeners are called only from onTouchEnded, never from setSelection.
     */
    private val intervalChangeListeners = arrayListOf<(String?, Int, String?, Int) -> Unit>()

    override var superInputView: EditText? = null

    /**
     * Stays null until setup runs with a non-null lambda. Until then values is null and input
     * yields a pair of nulls.
     */
    private var data: Builder? = null
    val values: ArrayList<String>? get() = data?.range
    override val superData: CInputBuilder?
        get() = data

    override val superLabelView: FontTextView?
        get() = bindingOrNull?.labelView

    override fun inflate(
        inflater: LayoutInflater,
        root: ViewGroup,
        attached: Boolean
    ): ComponentInputIntervalBinding {
        return ComponentInputIntervalBinding.inflate(inflater, root, attached)
    }

    override fun onAfterViews() {
        // Mirror the slider so it runs right to left
        if (RTLHelper.isRTL()) {
            binding.rangeSlider.scaleX = -1f
        }
        // Picks the gradient order from the layout direction, next to the mirroring above.
        // setTheme repeats the same choice when it recolours an enabled slider.
        val leftColor = if (RTLHelper.isRTL()) R.color.theme_gradient_theme_end else R.color.theme_gradient_theme_start
        val rightColor = if (RTLHelper.isRTL()) R.color.theme_gradient_theme_start else R.color.theme_gradient_theme_end

        binding.rangeSlider.setConnectingLineColors(
            arrayListOf(
                leftColor.resToColorNN(context),
                rightColor.resToColorNN(context),
            )
        )

        binding.frame.visibility = View.VISIBLE
    }

    /**
     * Takes logical indices into range, lowest first. For range ["18","19","20"] with left 0 and
     * right 2, LTR prints "18 - 20" and RTL prints the isolated "20 - 18". A unitLabel "km" then
     * gives "18 - 20 km". An index outside the list yields null, which the template prints as
     * text.
     */
    private fun printRange(left: Int, right: Int) {
        var printText = if (RTLHelper.isRTL()) {
            val r  = data?.range?.getOrNull(right)?.isolateAuto()
            val l = data?.range?.getOrNull(left)?.isolateAuto()
            "$r - $l".isolateAuto()
        } else {
            val l = data?.range?.getOrNull(left)
            val r = data?.range?.getOrNull(right)
            "$l - $r"
        }

        if (data?.unitLabel != null) {
            printText = "$printText ${data?.unitLabel}"
        }
        binding.valueView.text = printText
    }

    fun addIntervalChangeListener(listenerFunction: (String?, Int, String?, Int) -> Unit) {
        this.intervalChangeListeners.add(listenerFunction)
    }

    /**
     * The slider's pins can cross, so the two indices are sorted before lookup. With leftIndex 4
     * and rightIndex 1 it returns (range[1], range[4]).
     */
    val input: Pair<String?, String?>
        get() {
            val leftIndex = binding.rangeSlider.leftIndex
            val rightIndex = binding.rangeSlider.rightIndex

            val leftPos = min(leftIndex, rightIndex)
            val rightPos = max(leftIndex, rightIndex)

            val leftValue = data?.range?.getOrNull(leftPos)
            val rightValue = data?.range?.getOrNull(rightPos)

            return Pair(leftValue, rightValue)
        }

    /**
     * A null start means index 0 and a null end means the last index of range. Because the slider
     * is mirrored in RTL, the start index goes to the right pin and the end index to the left pin.
     * For five values, setSelection(1, null) gives pins (1, 4) in LTR and left 4, right 1 in RTL.
     */
    fun setSelection(startIndex: Int?, endIndex: Int?) {
        var left = 0f
        var right = 0f

        if (RTLHelper.isRTL()) {
            right = startIndex?.toFloat() ?: 0f
            left = if (endIndex == null) {
                data?.range?.size?.toFloat()?.minus(1) ?: 0f
            } else {
                endIndex.toFloat()
            }
        } else {
            left = startIndex?.toFloat() ?: 0f
            right = if (endIndex == null) {
                data?.range?.size?.toFloat()?.minus(1) ?: 0f
            } else {
                endIndex.toFloat()
            }
        }

        binding.rangeSlider.setRangePinsByValue(left, right)

        // Passes the unswapped logical indices, since printRange does its own RTL ordering.
        printRange(startIndex ?: 0, endIndex ?: (data?.range?.size?.minus(1) ?: 0))
    }

    /**
     * FILLED when enabled, DISABLED otherwise. Views are recoloured only when the state differs
     * from currentState, so repeated calls in the same state leave the slider untouched.
     */
    override fun setState(forceValidState: Boolean) {
        val state = if (isEnabled) {
            CInputThemeState.FILLED
        } else {
            CInputThemeState.DISABLED
        }
        val generatedTheme = theme?.getColors(state, false)
        if (currentState != state) {
            currentState = state
            binding.rangeSlider.isEnabled = state != CInputThemeState.DISABLED
            setTheme(state, generatedTheme)
        }
    }

    /**
     * A null theme leaves everything unchanged. Disabled uses a flat line in the theme background
     * colour with greyer thumbs. Any other state restores the gradient line and white thumbs. The
     * bar, thumb and ring colours are set in both cases.
     */
    fun setTheme(state: CInputThemeState, newTheme: CInputThemeColors.Colors?) {
        if (newTheme == null) {
            return
        }

        setInputTextColors(newTheme)

        val cThumbColor : Int
        val cRingColor : Int

        when (state) {
            CInputThemeState.DISABLED -> {
                binding.rangeSlider.setConnectingLineColor(newTheme.background.resToColorNN(context))
                cThumbColor = R.color.cloud_medium.resToColorNN(context)
                cRingColor = R.color.cloud_large.resToColorNN(context)
            }
            else -> {
                val leftColor = if (RTLHelper.isRTL()) R.color.theme_gradient_theme_end else R.color.theme_gradient_theme_start
                val rightColor = if (RTLHelper.isRTL()) R.color.theme_gradient_theme_start else R.color.theme_gradient_theme_end
                cThumbColor = R.color.white_white.resToColorNN(context)
                cRingColor = R.color.cloud_small.resToColorNN(context)
                binding.rangeSlider.setConnectingLineColors(
                    arrayListOf(
                        leftColor.resToColorNN(context),
                        rightColor.resToColorNN(context),
                    )
                )
            }
        }

        binding.rangeSlider.setBarColor(newTheme.background.resToColorNN(context))
        binding.rangeSlider.setSelectorColor(cThumbColor)
        binding.rangeSlider.setSelectorBoundaryColor(cRingColor)
    }

    /**
     * A null lambda clears data and returns early, without touching the label, ticks or listener.
     */
    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputInterval {
        data = if (func != null) {
            func.invokeBuilder(Builder())
        } else {
            null
        }
        if (data == null) return this

        binding.labelView.text = data?.labelText

        binding.rangeSlider.tickStart = 0f
        // Ticks run from 0 to size - 1, so each tick is an index into range. For example, five
        // values give ticks 0 to 4.
        binding.rangeSlider.tickEnd = data?.range?.size?.toFloat()?.minus(1) ?: 0f

        // Placed after the tick range is set, since pins are positioned by value within that
        // range.
        setSelection(data?.selectedStartIndex, data?.selectedEndIndex)

        val self = this
        binding.rangeSlider.setOnRangeBarChangeListener(object : RangeBar.OnRangeBarChangeListener {
            private var startTouchLeftIndex: Int? = null
            private var startTouchRightIndex: Int? = null

            // Fires while the pins move. It only refreshes the text, and listeners wait for
            // onTouchEnded.
            override fun onRangeChangeListener(
                rangeBar: RangeBar?,
                leftPinIndex: Int,
                rightPinIndex: Int,
                leftPinValue: String?,
                rightPinValue: String?
            ) {
                val leftPos = min(leftPinIndex, rightPinIndex)
                val rightPos = max(leftPinIndex, rightPinIndex)
                printRange(leftPos, rightPos)
            }

            override fun onTouchStarted(rangeBar: RangeBar?) {
                // Sorted pin indices at touch start, compared on release to tell whether the interval
                // moved.
                startTouchLeftIndex = rangeBar?.let { min(it.leftIndex, it.rightIndex) }
                startTouchRightIndex = rangeBar?.let { max(it.leftIndex, it.rightIndex) }
            }

            // Listeners are skipped when the sorted interval equals the one at touch start. A drag
            // from (1, 3) that ends with the pins swapped at (3, 1) sorts to the same pair and
            // notifies nobody.
            override fun onTouchEnded(rangeBar: RangeBar?) {
                if (rangeBar == null) return

                val leftPos = min(rangeBar.leftIndex, rangeBar.rightIndex)
                val rightPos = max(rangeBar.leftIndex, rangeBar.rightIndex)

                if (startTouchLeftIndex == leftPos && startTouchRightIndex == rightPos) {
                    return
                }

                val leftValue = self.data?.range?.getOrNull(leftPos)
                val rightValue = self.data?.range?.getOrNull(rightPos)

                self.intervalChangeListeners.forEach {
                    it(leftValue, leftPos, rightValue, rightPos)
                }
            }
        })

        // Cleared so that setState's comparison can't match a state from before this setup, and
        // the theme is reapplied.
        currentState = null
        setup(theme)
        return this
    }

    /**
     * selectedEndIndex null means the last index of range. unitLabel, when set, is appended after
     * the printed interval.
     */
    class Builder(
        var range: ArrayList<String> = arrayListOf(),
        var selectedStartIndex: Int = 0,
        var selectedEndIndex: Int? = null,
        var unitLabel: String? = null
    ) : CInputBuilder(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Write order must match the reads in createFromParcel: list, start index, presence flag
         * with optional end index, unit label, then the base builder fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(range)
            parcel.writeInt(selectedStartIndex)
            // Presence flag followed by the value
            val endIndex = selectedEndIndex
            if (endIndex == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(endIndex)
            }
            parcel.writeString(unitLabel)
            writeBuilderFields(parcel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Builder> = object : Parcelable.Creator<Builder> {
                override fun createFromParcel(parcel: Parcel): Builder {
                    return Builder(
                        parcel.createStringArrayList()!!,
                        parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString()
                    ).also { it.readBuilderFields(parcel) }
                }

                override fun newArray(size: Int): Array<Builder?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
