/*
 * Presents an input that, when tapped, opens a single-choice dialog listing the option values and
 * keeps the chosen key/value entry. setup builds a Builder, applies its initial selection, hint,
 * helper text and margin, and then calls the superclass setup. Taps arrive through
 * onInterceptTouchEvent (outside a visible action icon) or through performClick. The dialog
 * reports back through onResult, which maps the chosen text to an option entry, updates the field
 * and notifies listeners. setState derives a theme state from enabled, validation and emptiness,
 * and it restyles the view only when that state changes.
 */
package com.main.components.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.os.Parcelable
import com.main.R
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputSelectBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.MapEntry
import com.main.devutilities.Valid
import com.main.devutilities.extensions.hitBox
import com.main.devutilities.extensions.setHintOrIgnore
import com.main.devutilities.extensions.setTextOrIgnore
import com.main.components.dialogs.ListDialogResult
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

class CInputDialogChoice : CInputSuper<ComponentInputSelectBinding>, ListDialogResult {

    /**
     * Null until setup runs; reads go through ?. and do nothing while it is null.
     */
    private var data: Builder? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val superInputView: EditText?
        get() = bindingOrNull?.inputField

    override val superLabelView: FontTextView?
        get() = bindingOrNull?.labelView

    override val superData: CInputSuper.CInputBuilder?
        get() = data

    override fun inflate(
        layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): ComponentInputSelectBinding {
        return ComponentInputSelectBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    /**
     * Parcelable configuration. By default selected is built from null and an empty string, which
     * stands for "nothing chosen".
     */
    @Parcelize
    class Builder(
        var selected: @RawValue Map.Entry<String, String> = MapEntry<String, String>(null, ""),
        var options: Map<String, String>? = null,
        var dialogTitle: String? = null,
        val dialogContent: String? = null,
        val dialogIllustration: Int? = null
    ) : CInputSuper.CInputBuilder(), Parcelable

    /**
     * setSelected compares against this by equality to decide whether to update the text and
     * notify listeners.
     */
    private var selected: Map.Entry<String, String> = MapEntry<String, String>(null, "")
    private val selectionActions = ArrayList<(Map.Entry<String, String>) -> Unit>()

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_UP) {
            // Both hit boxes are compared against the event's raw coordinates.
            val inputHitbox = binding.inputContainer.hitBox
            val clickHitbox = binding.actionIconClickArea.hitBox
            if (inputHitbox.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                // A release inside the input but outside a visible action icon opens the dialog. A
                // release on the icon falls through, so the icon's own click listener handles it.
                if (binding.actionIconClickArea.visibility != VISIBLE || !clickHitbox.contains(
                        ev.rawX.toInt(), ev.rawY.toInt()
                    )
                ) {
                    inputClicked()
                    return super.onInterceptTouchEvent(ev)
                }
            }
        }
        // Returning false here leaves every other event to the children.
        return false
    }

    override fun onDetachedFromWindow() {
        // Listeners are dropped on detach, so a view that is attached again needs its listeners
        // added again.
        selectionActions.clear()
        super.onDetachedFromWindow()
    }

    override fun performClick(): Boolean {
        inputClicked()
        return super.performClick()
    }

    /**
     * Returns null only when the text is null; setState treats only true as empty.
     */
    private fun isEmpty(): Boolean? {
        return binding.inputField.text?.isBlank()
    }

    private fun setSelected(value: Map.Entry<String, String>) {
        val valueChanged = value != selected
        if (valueChanged) {
            // Choosing the placeholder value clears the text, so the hint set in setup shows
            // instead.
            if (value.value == data?.placeholderText) {
                binding.inputField.setText(null)
            } else {
                binding.inputField.setText(value.value)
            }
        }
        // selected is assigned even when the value is equal, but listeners fire only on a change.
        selected = value
        if (valueChanged) {
            selectionActions.forEach {
                it(value)
            }
        }
    }

    fun getSelected(): Map.Entry<String, String> {
        return selected
    }

    override fun onResult(result: String) {
        // Matches by value, so when several options share a value, the first in map order wins. If
        // data or options is null, item is null and the selection resets to the empty entry.
        val item = data?.options?.entries?.first {
            it.value == result
        }
        if (item != null) {
            setSelected(item)
        } else {
            setSelected(MapEntry<String, String>(null, ""))
        }
    }

    private fun inputClicked() {
        // Taps are ignored while this view is disabled or while InputCoordinator reports clicks as
        // not allowed.
        if (!this.isEnabled || !InputCoordinator.isClickable) {
            return
        }
        val options = data?.options?.values?.toCollection(ArrayList()) ?: return
        // Passes the index of the current value for preselection. The index is -1 when that value
        // is not among the options, as with the empty initial entry.
        CDialogChoiceSingle.showDialogWithCallback(
            context,
            data?.dialogIllustration,
            data?.dialogTitle,
            data?.dialogContent,
            null,
            options,
            this,
            options.indexOf(selected.value),
        )
    }

    fun onSelectionChangeListener(action: (Map.Entry<String, String>) -> Unit) {
        selectionActions.add(action)
    }

    override fun setState(forceValidState: Boolean) {
        // The checks run in priority order: disabled, validating, optional and empty (unless
        // forceValidState is set), valid, invalid, and otherwise filled. Example: an enabled
        // optional field with blank text and forceValidState false is EMPTY even when valid is
        // INVALID.
        val state: CInputThemeState = if (!this.isEnabled) {
            CInputThemeState.DISABLED
        } else if (validating) {
            CInputThemeState.VALIDATING
        } else if (isEmpty() == true && superData?.isOptional == true && !forceValidState) {
            CInputThemeState.EMPTY
        } else if (valid == Valid.VALID) {
            CInputThemeState.VALID
        } else if (valid == Valid.INVALID) {
            binding.helperTextView.setTextOrIgnore(data?.errorMessage)
            CInputThemeState.INVALID
        } else {
            CInputThemeState.FILLED
        }

        val colors = theme?.getColors(state, false)

        // The background and icon are restyled only when the state changes, but the helper text
        // below is updated on every call.
        if (currentState != state) {
            currentState = state
            binding.inputField.isEnabled = state != CInputThemeState.DISABLED
            setTheme(state, colors)
        }

        helper.setHelperText(
            textView = binding.helperTextView,
            phantomView = binding.helperTextViewPhantom,
            state = state,
            colors = colors,
            helperTextDefault = data?.helperMessage,
            helperTextValid = data?.validMessage,
            helperTextInvalid = data?.errorMessage
        )
    }

    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?) {
        // Without colors, nothing is restyled.
        val themeColors = colors ?: return

        CInputHelper.setBackground(
            binding.inputContainer, themeColors.background, themeColors.stroke
        )
        setInputTextColors(themeColors)

        // Only the invalid, disabled and valid states get an icon; every other state hides the
        // icon area.
        val drawable: Int? = when (state) {
            CInputThemeState.INVALID -> R.drawable.ic_library_error
            CInputThemeState.DISABLED -> R.drawable.ic_library_lock
            CInputThemeState.VALID -> R.drawable.ic_library_checkmark_circled
            else -> null
        }
        if (drawable != null) {
            setStateIcon(drawable, themeColors.iconColor)
            binding.stateIconClickArea.visibility = VISIBLE
        } else {
            binding.stateIconClickArea.visibility = GONE
        }
    }

    fun setStateIcon(icon: Int?, iconColor: Int?) {
        setIcon(binding.stateIconView, icon, iconColor)
    }

    fun setOnActionClick(listener: View.OnClickListener?) {
        binding.actionIconClickArea.setOnClickListener(listener)
    }

    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputDialogChoice? {
        // A null func gives a Builder with all defaults.
        data = Builder().apply(func ?: {})
        val selected = data?.selected
        // Goes through setSelected, so the text is filled and any listeners already added are
        // notified if the entry differs.
        setSelected(selected ?: MapEntry<String, String>(null, ""))
        binding.inputField.setHintOrIgnore(
            data?.placeholderText,
        )
        data?.helperMessage?.let {
            binding.helperTextView.text = it
            binding.helperTextViewPhantom.text = it
            binding.helperTextView.visibility = VISIBLE
        }
        data?.bottomMargin?.let {
            // The cast needs selectFrame to carry margin layout params, and the margin is
            // truncated to whole pixels.
            val params = binding.selectFrame.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = it.toInt()
            binding.selectFrame.layoutParams = params
        }
        // Runs after data is assigned, and superData returns that data.
        setup(theme)
        return this
    }
}
