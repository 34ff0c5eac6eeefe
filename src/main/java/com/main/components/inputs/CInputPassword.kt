/*
 * A password input view that works from a Builder holding its options. setup reads the Builder
 * once to set the IME action, next-focus target, initial text, helper message and an optional
 * strength meter, then calls the superclass setup with the theme. Focus changes, editor actions
 * and validation flags all lead to setState. setState picks one theme state, reapplies colors and
 * the state icon only when that state or the focus state changes, and refreshes the helper text on
 * every call. Focus changes are also pushed to the current subscriber of setOnFocusChangeListener
 * through the shared focusEmitter.
 */
package com.main.components.inputs

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.updateLayoutParams
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.databinding.ComponentInputPasswordBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.passwordStrength
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setTextOrIgnore
import com.main.util.SimpleTextWatcher
import kotlinx.parcelize.Parcelize
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxbinding4.widget.editorActions
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CInputPassword : CInputSuper<ComponentInputPasswordBinding> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /* ----------------------------------------
       Builder
    ---------------------------------------- */
    private var data: Builder? = null
    /**
     * Emitter of the most recent focus-change subscription; null until someone subscribes, and the
     * focus listener pushes each hasFocus value into it.
     */
    private var focusEmitter: ObservableEmitter<Boolean>? = null

    /* ----------------------------------------
       Variables
    ---------------------------------------- */
    var inputFieldId = binding.passwordInputField.id

    /* ----------------------------------------
       Super abstraction
    ---------------------------------------- */
    override val superData: CInputSuper.CInputBuilder? get() { return data }
    /**
     * These use bindingOrNull, so they yield null when the binding is unavailable instead of
     * accessing it directly as most members here do.
     */
    override val superInputView get() = bindingOrNull?.passwordInputField
    override val superLabelView get() = bindingOrNull?.labelView

    /* ----------------------------------------
       Helpers
    ---------------------------------------- */
    private fun isEmpty() = binding.passwordInputField.text?.run { this.isBlank() }

    /* ----------------------------------------
       Events
    ---------------------------------------- */
    private fun onStateIconClick() {
        // A disabled field ignores taps on the state icon, so the lock icon cannot bring up the
        // keyboard.
        if (currentState == CInputThemeState.DISABLED) {
            return
        }

        requestInputFocus()
    }

    private fun setPasswordStrength(passwordStrengthLimits: Pair<Int, Int>) {
        // A null text yields strength 0; the Builder's pair supplies the first and second limit
        // arguments in order.
        val strength = text?.passwordStrength(passwordStrengthLimits.first, passwordStrengthLimits.second) ?: 0
        binding.passwordStrength.setStrength(strength)
    }

    /* ----------------------------------------
       Public
    ---------------------------------------- */
    fun addTextChangedListener(onTextChanged: () -> (Unit)) {
        // Only afterTextChanged is forwarded, so the callback runs once per edit, including
        // programmatic setText calls such as reset.
        binding.passwordInputField.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                onTextChanged()
            }
        })
    }

    val text: String? get() = binding.passwordInputField.text?.toString()

    /* ----------------------------------------
       Overrides
    ---------------------------------------- */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) = ComponentInputPasswordBinding.inflate(layoutInflater, parent, attachToParent)
    override fun onAfterViews() {
        // The container is made non-focusable so touches and focus go to the inner password field.
        binding.inputContainer.apply { isClickable = false; isFocusable = false; isFocusableInTouchMode = false }

        // Input field
        binding.passwordInputField.apply {
            // A freshly generated id replaces the layout id, so inputFieldId holds the real id
            // only after this runs.
            id = View.generateViewId()
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            // The password variation masks the typed characters.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            inputFieldId = id
        }

        // The bottom margin is applied to selectFrame only when the Builder sets one; otherwise
        // the layout margin stays.
        data?.bottomMargin?.run {
            binding.selectFrame.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = this@run
            }
        }

        // Listeners
        binding.passwordInputField.setOnFocusChangeListener { _, hasFocus ->
            setState()
            // setState runs first so the colors reflect the new focus before subscribers hear
            // about it.
            focusEmitter?.onNext(hasFocus)
        }
        binding.passwordInputField.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> {
                    // Focus moves only when nextFocus is set and the context is an Activity that
                    // contains that id; the action is consumed in either case.
                    data?.nextFocus?.run {
                        (context as? Activity)?.findViewById<View?>(this)?.requestFocus()
                    };true
                }
                EditorInfo.IME_ACTION_DONE -> {
                    // Done hides the keyboard and clears focus, which also triggers the focus
                    // listener and thus setState.
                    context?.asBaseActivity()?.showKeyboard(false, v)
                    v?.clearFocus();true
                }
                else -> false
            }
        }
        binding.stateIconClickArea.setOnClickListener { onStateIconClick() }
    }

    /* ----------------------------------------
       Methods
    ---------------------------------------- */
    fun requestInputFocus() {
        binding.passwordInputField.requestFocus()
    }

    /**
     * Clearing the text fires the text watchers, so the strength meter updates too; the validation
     * flags are then reset and setState recomputes the look.
     */
    fun reset() {
        setText(null)
        validating = false
        valid = Valid.UNDEFINED
        setState()
    }

    /**
     * Returns null when the binding is gone.
     */
    fun setOnEditorActionListener(): Observable<Int>? = bindingOrNull?.passwordInputField?.editorActions()
    fun setOnFocusChangeListener(): Observable<Boolean> {
        // Only the latest subscriber receives focus changes; the previous emitter is released
        val source = Observable.create<Boolean> { emitter ->
            focusEmitter?.let { (it as Disposable).dispose() }
            // The lifecycle binding ends the stream when this view detaches.
            focusEmitter = emitter
        }

        // Registration runs on the main thread, like the focus listener that emits. Values are
        // delivered on the main thread too, so subscribers may change views.
        return source.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this))
    }

    /**
     * The checks run in order, so the first match wins: disabled beats validating, and both beat
     * the validity result. For example, an empty optional field with valid INVALID shows EMPTY
     * unless forceValidState is true, in which case it shows INVALID with the error message.
     */
    override fun setState(forceValidState: Boolean) {
        // Colors
        val hasFocus = hasFocus()
        val interactionState = if (hasFocus) CInputThemeInteractionState.FOCUSED else CInputThemeInteractionState.DEFAULT
        val state = when {
            !isEnabled -> { CInputThemeState.DISABLED }
            validating -> { CInputThemeState.VALIDATING }
            isEmpty() == true && superData?.isOptional == true && !forceValidState -> { CInputThemeState.EMPTY }
            valid == Valid.VALID -> { CInputThemeState.VALID }
            valid == Valid.INVALID -> {
                binding.helperTextView.setTextOrIgnore(data?.errorMessage)
                CInputThemeState.INVALID
            }
            else -> { CInputThemeState.FILLED }
        }
        // Without a theme, colors is null; the state is still recorded, but setTheme leaves the
        // views unchanged.
        val colors = theme?.getColors(state, hasFocus)

        // Set state
        if (currentState != state || currentInteractionState != interactionState) {
            currentState = state
            currentInteractionState = interactionState
            // The input itself is disabled only in the DISABLED state.
            binding.passwordInputField.isEnabled = (state != CInputThemeState.DISABLED)
            setTheme(state, colors)
        }

        // Helper
        helper.setHelperText(binding.helperTextView, binding.helperTextViewPhantom, state, colors, data?.helperMessage, data?.validMessage, data?.errorMessage)
    }

    fun setStateIcon(icon: Int?, iconColor: Int?) {
        setIcon(binding.stateIconView, icon, iconColor)
    }

    fun setText(value: String?) {
        binding.passwordInputField.setText(value)
    }

    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?) {
        if (colors == null) {
            return
        }

        // Input container
        CInputHelper.setBackground(binding.inputContainer, colors.background, colors.stroke)

        // Input field
        CInputHelper.setCursor(binding.passwordInputField, colors.cursor)
        // actionIconColor is treated as a color resource id and tints the wrapper's end icon.
        colors.actionIconColor?.also { binding.passwordWrapper.setEndIconTintList(ColorStateList.valueOf(it.toInt().resToColorNN(context))) }
        setInputTextColors(colors)

        // State icon
        val stateIcon = when (state) {
            // Only VALID, INVALID and DISABLED have an icon; every other state hides it.
            CInputThemeState.VALID -> R.drawable.ic_library_checkmark_circled
            CInputThemeState.INVALID -> R.drawable.ic_library_error
            CInputThemeState.DISABLED -> R.drawable.ic_library_lock
            else -> null
        }

        stateIcon?.run {
            // Show state icon
            setStateIcon(this, colors.iconColor)
            binding.stateIconBackground.visibility = if (state == CInputThemeState.INVALID) VISIBLE else GONE

            // Set end margin
            binding.passwordInputField.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // When an icon shows, a 20dp end margin stops the text from running under it; the
                // no-icon branch resets the margin to 0 and hides the click area.
                marginEnd = 20.0f.dpToPxOrZero(context)
            }
            binding.stateIconClickArea.visibility = VISIBLE
        }?: kotlin.run {
            // No state icon: remove end margin and hide click area
            binding.passwordInputField.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = 0
            }
            binding.stateIconClickArea.visibility = GONE
        }
    }

    /**
     * A null func gives a Builder with all defaults; the IME action then defaults to DONE.
     */
    fun setup(theme: CInputThemeColors, func: (Builder.() -> (Unit))?): CInputPassword {
        // Data
        data = Builder().apply(func ?: {})

        // Apply
        binding.passwordInputField.imeOptions = data?.imeOption ?: EditorInfo.IME_ACTION_DONE
        data?.nextFocus?.run { binding.passwordInputField.nextFocusDownId = this }
        // The initial text is set before the strength watcher is added, so setPasswordStrength is
        // called directly to show its strength.
        data?.text?.run { binding.passwordInputField.setText(this) }
        data?.helperMessage?.let { text ->
            binding.helperTextView.text = text
            // The phantom view gets the same text as the visible helper text.
            binding.helperTextViewPhantom.text = text
            binding.helperTextView.visibility = VISIBLE
        }
        data?.passwordStrength?.let { passwordStrengthLimits ->
            binding.passwordStrength.visibility = VISIBLE
            setPasswordStrength(passwordStrengthLimits)

            // Each edit recomputes strength with the same limits captured at setup.
            binding.passwordInputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    setPasswordStrength(passwordStrengthLimits)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }

        // Theme
        setup(theme)

        return this
    }

    /**
     * Passes the watcher straight to the field, unlike the lambda overload that wraps only
     * afterTextChanged.
     */
    fun addTextChangedListener(listener: TextWatcher) = binding.passwordInputField.addTextChangedListener(listener)

    /* ----------------------------------------
       Builder
    ---------------------------------------- */
    @Parcelize
    class Builder(var text: String? = null,
                  var passwordStrength: Pair<Int, Int>? = null,
                  var imeOption: Int? = null,
                  var nextFocus: Int? = null): CInputSuper.CInputBuilder(), Parcelable
}
