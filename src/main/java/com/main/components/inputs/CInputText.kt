/*
 * A text-entry input component that wraps an EditText in an inflated select-style layout and
 * recolours it from validation and focus state. setup stores a Builder of options and applies its
 * IME action, input type, next-focus target, initial text and helper message to the field before
 * passing the theme on to the superclass setup. onAfterViews makes the inner field, not its
 * container, take focus and wires the focus and editor-action listeners. Each focus change reruns
 * setState, which picks a theme state, repaints through setTheme only when something changed, and
 * refreshes the helper text; outside focus callbacks are then notified.
 */
package com.main.components.inputs

import android.app.Activity
import android.content.Context
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputSelectBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.hideSoftKeyboard
import com.main.devutilities.extensions.setTextOrIgnore
import kotlinx.parcelize.Parcelize
import com.jakewharton.rxbinding4.widget.editorActions

class CInputText : CInputSuper<ComponentInputSelectBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Options from the latest setup call; null until setup runs, so every read goes through a safe
     * call.
     */
    private var data: Builder? = null
    /**
     * Callbacks from setOnFocusChangeListener, run after setState on each focus change of the
     * inner field and emptied on detach.
     */
    private val focusChangeListeners = ArrayList<(hasFocus: Boolean) -> Unit>()
    /**
     * Null when the field has no text; setState treats only an explicit true as empty, e.g. "   "
     * is blank and so counts as empty.
     */
    private val isEmpty: Boolean?
        get() = binding.inputField.text?.isBlank()

    var inputFieldId: Int = binding.inputField.id
        set(value) {
            field = value
        }

    override val superData: CInputSuper.CInputBuilder? get() {
        return data
    }
    /**
     * bindingOrNull lets these return null instead of failing when no binding exists.
     */
    override val superInputView: EditText? get() = bindingOrNull?.inputField
    override val superLabelView: FontTextView? get() = bindingOrNull?.labelView
    var text: String?
        get() = binding.inputField.text?.toString()
        set(value) = binding.inputField.setText(value)
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, addToParent: Boolean): ComponentInputSelectBinding = ComponentInputSelectBinding.inflate(layoutInflater, parent, addToParent)!!
    override fun onDetachedFromWindow() {
        focusChangeListeners.clear()
        super.onDetachedFromWindow()
    }

    override fun onAfterViews() {
        // Gives each instance's field its own generated id rather than the layout's id; the same
        // id is published later through inputFieldId.
        binding.inputField.id = View.generateViewId()

        // The container cannot take clicks or focus, so touches and focus land on the inner field.
        binding.inputContainer.apply {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }

        binding.inputField.apply {
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            inputType = InputType.TYPE_CLASS_TEXT
        }

        // Requires selectFrame's layout params to be MarginLayoutParams; any other type makes the
        // cast throw.
        data?.bottomMargin?.let {
            with(binding.selectFrame) {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    bottomMargin = it
                }
            }
        }

        // State is recomputed before listeners run, so they observe the updated theme.
        binding.inputField.setOnFocusChangeListener { v, hasFocus ->
            setState()
            focusChangeListeners.forEach {
                it(hasFocus)
            }
        }
        binding.inputField.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                // Hiding the keyboard and clearing focus also fires the focus listener, which
                // repaints the input.
                EditorInfo.IME_ACTION_DONE -> {
                    context?.asBaseActivity()?.showKeyboard(false, textView)
                    textView?.clearFocus()
                    true
                }
                // The next target is looked up in the hosting Activity by id; the action is
                // consumed even when no view is found or the context is not an Activity.
                EditorInfo.IME_ACTION_NEXT -> {
                    data?.nextFocus?.let {
                        (context as? Activity)?.findViewById<View?>(it)?.requestFocus()
                    }
                    true
                }
                else -> false
            }
        }
        inputFieldId = binding.inputField.id

        // Hides the keyboard and forwards the tap to the parent view's click handler.
        binding.selectFrame.setOnClickListener {
            context?.asBaseFragmentActivity()?.hideSoftKeyboard(binding.selectFrame)
            (parent as? View)?.callOnClick()
        }
        binding.stateIconClickArea.setOnClickListener {
            if (currentState != CInputThemeState.DISABLED) {
                requestInputFocus()
            }
        }
    }

    /**
     * Order of checks matters: validating wins, then an empty optional field shows EMPTY unless
     * forced. E.g. an optional blank field with valid INVALID gives EMPTY, but with
     * forceValidState true gives INVALID and shows the error message.
     */
    override fun setState(forceValidState: Boolean) {
        // True when this view or any descendant, such as the inner field, holds focus.
        val hasFocus = hasFocus()
        val state = if (hasFocus) CInputThemeInteractionState.FOCUSED else CInputThemeInteractionState.DEFAULT

        val theme = if (isEnabled) {
            when {
                validating -> CInputThemeState.VALIDATING
                isEmpty == true && superData?.isOptional == true && !forceValidState -> CInputThemeState.EMPTY
                valid == Valid.VALID -> CInputThemeState.VALID
                valid == Valid.INVALID -> {
                    binding.helperTextView.setTextOrIgnore(data?.errorMessage)
                    CInputThemeState.INVALID
                }
                else -> CInputThemeState.FILLED
            }
        } else {
            CInputThemeState.DISABLED
        }
        val colors = this.theme?.getColors(theme, hasFocus)

        // Repaints only when the theme or interaction state changed; the field is enabled for
        // every state except DISABLED.
        if (currentState != theme || currentInteractionState!= state) {
            currentState = theme
            currentInteractionState = state
            binding.inputField.isEnabled = theme != CInputThemeState.DISABLED
            setTheme(theme, colors)
        }

        // Runs on every call, even when nothing was repainted.
        helper.setHelperText(
            binding.helperTextView, binding.helperTextViewPhantom,
            theme, colors, data?.helperMessage, data?.validMessage, data?.errorMessage
        )
    }

    fun addTextChangedListener(textWatcher: TextWatcher) {
        binding.inputField.addTextChangedListener(textWatcher)
    }

    fun setTheme(theme: CInputThemeState, colors: CInputThemeColors.Colors?) {
        // Without colours the view keeps its previous look entirely.
        if (colors == null) {
            return
        }

        CInputHelper.setBackground(binding.inputContainer, colors.background, colors.stroke)
        CInputHelper.setCursor(binding.inputField, colors.cursor)
        setInputTextColors(colors)

        // Only VALID, INVALID and DISABLED show an icon; for other states the icon's click area is
        // hidden.
        val stateIcon = when (theme) {
            CInputThemeState.VALID -> R.drawable.ic_library_checkmark_circled
            CInputThemeState.INVALID -> R.drawable.ic_library_error
            CInputThemeState.DISABLED -> R.drawable.ic_library_lock
            else -> null
        }
        if (stateIcon != null) {
            setStateIcon(stateIcon, colors.iconColor)
            binding.stateIconBackground.visibility = if (theme == CInputThemeState.INVALID) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.stateIconClickArea.visibility = View.VISIBLE
        } else {
            binding.stateIconClickArea.visibility = View.GONE
        }
    }

    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputText {
        // A fresh Builder replaces any earlier one, so options from a previous setup call are
        // discarded.
        this.data = Builder().apply {
            func?.invoke(this)
        }

        // Falls back to the Done action, which the editor listener handles by closing the
        // keyboard.
        binding.inputField.imeOptions = data?.imeOption ?: EditorInfo.IME_ACTION_DONE
        this.data?.inputType?.let {
            binding.inputField.inputType = it
        }
        this.data?.nextFocus?.let {
            binding.inputField.nextFocusDownId = it
        }
        this.data?.text?.let {
            binding.inputField.setText(it)
        }
        // The helper message goes into both the visible helper view and its phantom twin.
        this.data?.helperMessage?.let {
            with(binding) {
                helperTextView.text = it
                helperTextViewPhantom.text = it
                helperTextView.visibility = View.VISIBLE
            }
        }
        setup(theme)
        return this
    }

    /**
     * Replaces all existing filters rather than adding to them.
     */
    fun setInputFilter(filters: Array<InputFilter>) {
        binding.inputField.filters = filters
    }

    /**
     * Returns an RxBinding stream of the field's editor actions, or null when no binding exists.
     */
    fun setOnEditorActionListener() = bindingOrNull?.inputField?.editorActions()

    fun setOnFocusChangeListener(callback: (hasFocus: Boolean) -> Unit) {
        focusChangeListeners += callback
    }

    fun setOnActionClick(onClick: View.OnClickListener?) {
        binding.actionIconClickArea.setOnClickListener(onClick)
    }

    fun setStateIcon(icon: Int?, color: Int?) {
        setIcon(binding.stateIconView, icon, color)
    }

    @Parcelize
    class Builder(
        var text: String? = null,
        var imeOption: Int? = null,
        var inputType: Int? = null,
        var nextFocus: Int? = null,
    ) : CInputSuper.CInputBuilder(), Parcelable
}
