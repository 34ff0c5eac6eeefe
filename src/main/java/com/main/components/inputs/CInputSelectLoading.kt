/*
 * Shows an auto-complete text field with a suggestion dropdown, a state icon or spinner for field
 * validation, and an optional action icon with its own spinner. setup stores a Builder, applies
 * its options and ends with the parent's setup. onAfterViews wires view listeners to private
 * companion functions, and those call back into the instance. setState picks a theme state from
 * enabled, validating, empty and valid flags, then lets setTheme swap icons and colours. A field
 * validation and an action validation never run at once: starting either one cancels the other.
 */
package com.main.components.inputs

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.os.Parcelable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.main.R
import com.main.activities.IAutoCompleteAdapter
import com.main.components.inputs.adapters.AreaFilterAdapter
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.DropDownMenu
import com.main.custom.ITextInput
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputSelectBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.RTLHelper
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.hideSoftKeyboard
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setTextOrIgnore

import kotlinx.parcelize.Parcelize

import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.value.LottieValueCallback
import android.graphics.ColorFilter
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observable
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class CInputSelectLoading : CInputSuper<ComponentInputSelectBinding>, ITextInput {

    companion object {
        /**
         * Runs when a suggestion is picked, either by a tap or through setSelectionFirst. The
         * bounds check means a null adapter or an out-of-range position only closes the dropdown.
         * The text is set with filtering turned off, so the pick does not start a new search. The
         * adapter is then cleared.
         */
        private fun onItemClicked(stableThis: CInputSelectLoading, parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            stableThis.skipSearch = true
            // If the adapter is null its count is taken as 0. Every position then fails this
            // check, and no text is written.
            if (position < (stableThis.adapter?.count ?: 0)) {
                stableThis.binding.inputField.setText(stableThis.adapter?.getItem(position) as String?, false)
            }
            stableThis.showDropDown(false)
            stableThis.setCursorPositionEnd()
            stableThis.adapter?.clear()
        }

        /**
         * Each focus change refreshes the visual state. The new focus value then goes to the
         * current focus subscriber, if there is one.
         */
        private fun onInputFocusChanged(stableThis: CInputSelectLoading, v: View?, hasFocus: Boolean) {
            stableThis.setState()
            stableThis.focusEmitter?.onNext(hasFocus)
        }

        /**
         * Returning true consumes the action. Any other IME action returns false and gets the
         * platform's default handling.
         */
        private fun onEditorActionSent(stableThis: CInputSelectLoading, v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return when (actionId) {
                IME_ACTION_NEXT -> {
                    // Looks up the nextFocus id in the hosting Activity. If the context is not an
                    // Activity, or the id is not found, nothing gets focus, but the action is
                    // still consumed.
                    stableThis.data?.nextFocus?.let {
                        (stableThis.context as? Activity)
                                ?.findViewById<View?>(it)?.requestFocus()
                    }
                    true
                }
                IME_ACTION_DONE -> {
                    // Hides the keyboard and drops focus. The focus change then runs
                    // onInputFocusChanged, which moves the field back to its unfocused colours.
                    stableThis.context?.asBaseActivity()?.showKeyboard(false, v)
                    v?.clearFocus()
                    true
                }
                else -> false
            }
        }

        private fun updateDropDownWidth(stableThis: CInputSelectLoading) {
            // Gives the popup the container's measured width, so it needs a laid-out container.
            // That is why onAfterViews posts it instead of calling it directly.
            stableThis.binding.inputField.setDropDownWidth(stableThis.binding.inputContainer.width)
        }

        private fun onFrameClicked(stableThis: CInputSelectLoading, v: View?) {
            stableThis.onFrameClick()
        }

        private fun onStateIconClicked(stableThis: CInputSelectLoading, v: View?) {
            stableThis.onStateIconClick()
        }

        /**
         * Holds only one emitter at a time. A new subscription completes the previous subscriber's
         * stream before taking over focus events.
         */
        private fun onFocusEmitterChanged(stableThis: CInputSelectLoading, emitter: ObservableEmitter<Boolean>) {
            stableThis.focusEmitter?.onComplete()
            stableThis.focusEmitter = emitter
        }

        /**
         * Creates the adapter only when suggestions were given. It is posted from setup, so it
         * runs after the Builder is stored. A null context here throws.
         */
        private fun setupAdapter(stableThis: CInputSelectLoading) {
            stableThis.data?.suggestions?.let {
                stableThis.adapter = AreaFilterAdapter(stableThis.context!!, it, stableThis, false)
                stableThis.binding.inputField.setAdapter(stableThis.adapter)
            }
        }
    }

    /**
     * Setup options applied by setup. dropdownHeightPos is passed to
     * DropDownMenu.getDropDownHeight to size the popup. forceFilter goes to setForceFilter, and
     * imeOption defaults to IME_ACTION_DONE when null.
     */
    @Parcelize
    class Builder(
            var text: String? = null,
            var suggestions: ArrayList<String>? = null,
            var dropdownHeightPos: Pair<Int, Int>? = null,
            var forceFilter: Boolean? = null,
            val imeOption: Int? = null,
            val nextFocus: Int? = null,
            var actionIcon: Int? = null
    ) : CInputSuper.CInputBuilder(), Parcelable

    //<editor-fold desc="Variables" defaultstate="collapsed">
    var adapter: AreaFilterAdapter? = null

    /**
     * Emitter of the current setOnFocusChangeListener subscription. It is null until someone
     * subscribes.
     */
    private var focusEmitter: ObservableEmitter<Boolean>? = null

    /**
     * Options from the last setup call. It stays null before setup, so every read goes through a
     * safe call.
     */
    private var data: Builder? = null

    /**
     * Set to true whenever a suggestion is picked. This class never resets it.
     */
    var skipSearch = false
    //</editor-fold>

    //<editor-fold desc="Selectors" defaultstate="collapsed">
    private val isEmpty: Boolean?
        get() = binding.inputField.text?.isBlank()

    /**
     * Starts as the inflated id. onAfterViews then replaces it with the generated id, so read it
     * only after views are set up.
     */
    var inputFieldId = binding.inputField.id
    //</editor-fold>

    //<editor-fold desc="Init" defaultstate="collapsed">
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val superInputView: EditText?
        get() = bindingOrNull?.inputField

    override val superLabelView: FontTextView?
        get() = bindingOrNull?.labelView

    override val superData: CInputBuilder?
        get() = data

    //</editor-fold>

    //<editor-fold desc="Binding" defaultstate="collapsed">
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) = ComponentInputSelectBinding.inflate(layoutInflater, parent, attachToParent)!!

    /**
     * Gives the container and field fresh generated ids, so several instances in one layout do not
     * share ids. Because of that, the label and helper constraints are pointed at the new
     * container id below. The dropdown anchor and inputFieldId also use the new ids, so they must
     * come after.
     */
    override fun onAfterViews() {
        binding.inputContainer.id = View.generateViewId()
        binding.inputField.id = View.generateViewId()

        // The container is not clickable or focusable, so taps and focus land on the inner field.
        binding.inputContainer.isClickable = false
        binding.inputContainer.isFocusable = false
        binding.inputContainer.isFocusableInTouchMode = false

        binding.inputField.isClickable = true
        binding.inputField.isFocusable = true
        binding.inputField.isFocusableInTouchMode = true

        binding.inputField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES

        binding.inputField.setOnItemClickListener { parent, view, position, id -> onItemClicked(this, parent, view, position, id) }

        // Match the dropdown width to the input container
        binding.inputContainer.post { updateDropDownWidth(this) }

        // Reset constraints for LabelView
        val id = binding.inputContainer.id
        binding.labelView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToTop = id
        }
        binding.helperTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = id
        }

        // bottomMargin comes from data, which is still null unless setup ran before the views were
        // created.
        data?.bottomMargin?.let {
            binding.selectFrame.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = it }
        }

        // Refresh the state and emit focus changes
        binding.inputField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> onInputFocusChanged(this, v, hasFocus) }

        // Custom keyboard IME actions handling
        binding.inputField.setOnEditorActionListener { v, actionId, event -> onEditorActionSent(this, v, actionId, event) }

        // Customize dropdown background
        context?.let { binding.inputField.setDropDownBackgroundDrawable(it.getDrawable(R.drawable.shape_autocomplete_powered_by_google_background)) }

        // Dropdown rounded corners
        DropDownMenu.setDropDownCornerRadii(
                context,
                binding.inputField.dropDownBackground as? LayerDrawable,
                true,
                true
        )

        // Sets the anchor view for this popup
        binding.inputField.setDropDownAnchor(binding.inputContainer.id)

        inputFieldId = binding.inputField.id

        binding.selectFrame.setOnClickListener { onFrameClicked(this, it) }

        binding.stateIconClickArea.setOnClickListener { onStateIconClicked(this, it) }
    }
    //</editor-fold>

    //<editor-fold desc="Listeners" defaultstate="collapsed">
    override fun setState(forceValidState: Boolean) {
        // Each state is picked by the first rule that matches, in this order: disabled,
        // validating, empty while optional, valid, invalid, filled. For example, a blank optional
        // field that is marked INVALID shows EMPTY. If forceValidState is true it shows INVALID,
        // and the error message is written.
        val hasFocus = hasFocus()
        val currentInteractionState = if (hasFocus) CInputThemeInteractionState.FOCUSED else CInputThemeInteractionState.DEFAULT
        val currentState = when {
            !isEnabled -> CInputThemeState.DISABLED
            validating -> CInputThemeState.VALIDATING
            isEmpty == true && superData?.isOptional == true && !forceValidState -> CInputThemeState.EMPTY
            valid == Valid.VALID -> CInputThemeState.VALID
            valid == Valid.INVALID -> {
                binding.helperTextView.setTextOrIgnore(data?.errorMessage)
                CInputThemeState.INVALID
            }
            else -> CInputThemeState.FILLED
        }

        // Colours depend only on the chosen state and focus.
        val newColors = theme?.getColors(currentState, hasFocus)

        // The theme is only reapplied when the state or the focus look changes. For example,
        // gaining focus while VALID reapplies it, but a repeat call with no change skips it.
        // Helper text below is refreshed on every call.
        if (this.currentState != currentState || this.currentInteractionState != currentInteractionState) {
            this.currentState = currentState
            this.currentInteractionState = currentInteractionState
            // The field stays disabled only while the state is DISABLED.
            binding.inputField.isEnabled = currentState != CInputThemeState.DISABLED
            setTheme(currentState, newColors)
        }

        helper.setHelperText(
                binding.helperTextView,
                binding.helperTextViewPhantom,
                currentState,
                newColors,
                data?.helperMessage,
                data?.validMessage,
                data?.errorMessage
        )
    }

    /**
     * Does nothing when no colours exist for the state.
     */
    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?) {
        colors ?: return

        CInputHelper.setBackground(binding.inputContainer, colors.background, colors.stroke)
        CInputHelper.setCursor(binding.inputField, colors.cursor)

        setInputTextColors(colors)

        val iconRes = when (state) {
            CInputThemeState.VALID -> R.drawable.ic_library_checkmark_circled
            CInputThemeState.INVALID -> R.drawable.ic_library_error
            CInputThemeState.DISABLED -> R.drawable.ic_library_lock
            else -> null
        }

        if (iconRes != null) {
            setStateIcon(iconRes, colors.iconColor)
            // The icon background is shown only for INVALID.
            binding.stateIconBackground.isVisible = state == CInputThemeState.INVALID
            binding.stateIconClickArea.isVisible = true
            binding.stateIconView.isVisible = true
            binding.stateValidatingSpinnerView.isVisible = false
            // Showing a state icon or the state spinner stops any running action spinner.
            cancelActionValidating()
        } else if (state == CInputThemeState.VALIDATING) {
            binding.stateValidatingSpinnerView.playAnimation()
            binding.stateIconBackground.isVisible = false
            binding.stateIconClickArea.isVisible = true
            binding.stateIconView.isVisible = false
            binding.stateValidatingSpinnerView.isVisible = true
            cancelActionValidating()
        } else {
            binding.stateIconClickArea.isVisible = false
            binding.stateIconView.isVisible = false
            binding.stateValidatingSpinnerView.isVisible = false
        }

        (binding.inputField.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // The right-side padding goes to zero when the state area or the action area is not
            // GONE. Only when both are GONE does the field get the start-padding dimension as its
            // end margin.
            it.marginEnd = if (binding.stateIconClickArea.visibility != View.GONE || binding.actionIconClickArea.visibility != View.GONE) {
                0
            } else {
                context?.resources?.getDimensionPixelSize(R.dimen.dc_component_input_area_padding_start) ?: 0
            }
        }
    }

    /**
     * The lambda fills a new Builder, which fully replaces earlier options. The parent's setup
     * runs last, after all fields are configured. The method returns this so calls can be chained.
     */
    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputSelectLoading {

        // Initialize builder
        val builder = Builder()

        func?.invoke(builder)
        data = builder

        // Setup field IME option
        binding.inputField.imeOptions = data?.imeOption ?: IME_ACTION_DONE
        data?.nextFocus?.let {
            binding.inputField.nextFocusDownId = it
        }

        // Set initial text
        data?.text?.let {
            binding.inputField.setText(it)
        }

        // Set initial helper text
        data?.helperMessage?.let {
            binding.helperTextView.text = it
            binding.helperTextViewPhantom.text = it
            binding.helperTextView.isVisible = true
        }

        // Set initial action icon
        data?.actionIcon?.let {
            // Tinted with the theme's action icon colour. The click area becomes visible whenever
            // an action icon is given.
            setActionIcon(it, theme.actionIcon)
            binding.actionIconClickArea.isVisible = true
        }

        // Setup suggestions adapter
        binding.inputField.post { setupAdapter(this) }

        // Configure filter
        data?.forceFilter?.let {
            binding.inputField.setForceFilter(it)
        }

        // Colorize spinners
        theme.validating.default.iconColor?.resToColorNN(context!!)?.let { color ->
            // Validation status and action animation
            binding.stateValidatingSpinnerView.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback<ColorFilter>(
                            PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_ATOP
                            )
                    )
            )

            binding.actionValidatingSpinnerView.addValueCallback(
                    KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    LottieValueCallback<ColorFilter>(
                            PorterDuffColorFilter(
                                    color,
                                    PorterDuff.Mode.SRC_ATOP
                            )
                    )
            )

            // Initialize state icon translationX
            if (data?.actionIcon != null) {
                // Moves the state icon 10dp toward the action icon, and the direction is flipped
                // for right-to-left layouts.
                binding.stateIconClickArea.translationX = if (RTLHelper.isRTL()) -(10F.dpToPxOrZero(context).toFloat()) else 10F.dpToPxOrZero(context).toFloat()
            }
        }

        super.setup(theme)
        return this
    }

    fun setOnEditorActionListener(): Observable<Int>? = bindingOrNull?.inputField?.editorActions()

    /**
     * Each subscription replaces the focus emitter and completes the old one. Events arrive on the
     * main thread, and the stream ends when the view is detached.
     */
    fun setOnFocusChangeListener() =
                    Observable.create<Boolean> { emitter -> onFocusEmitterChanged(this, emitter) }
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxLifecycleAndroid.bindView(this))

    /**
     * Clicks are routed to the text field, not to this container.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.inputField.setOnClickListener(listener)
    }
    //</editor-fold>

    //<editor-fold desc="Public Methods" defaultstate="collapsed">

    fun setSelectionFirst() {
        // Picks position 0 through the same click listener as a tap. An empty adapter therefore
        // only closes the dropdown.
        binding.inputField.onItemClickListener?.onItemClick(null, binding.inputField, 0, 0)
    }

    /**
     * Stops the validating flag without refreshing state. It then restores the valid value saved
     * when validation started, so the icon returns to what it showed before the spinner.
     */
    fun cancelValidating() {
        if (!isValidating()) return
        super.setValidating(false, false)
        previousValid?.let { // Restore last visible state
            super.setValid(it, true, false)
            previousValid = null
        }
    }

    /**
     * Runs only when the adapter reports at least one suggestion. With zero suggestions the
     * dropdown is left as it is. If dropdownHeightPos was given and the computed height equals the
     * current one, nothing changes. Otherwise the height is updated, and the dropdown is shown and
     * refreshed.
     */
    override fun filteringComplete() {
        (adapter as? IAutoCompleteAdapter)?.let {
            val suggestionsCount = (adapter as? IAutoCompleteAdapter)?.suggestionsCount
            if ((suggestionsCount ?: 0) >= 1) {
                val height = data?.dropdownHeightPos?.let {
                    DropDownMenu.getDropDownHeight(
                            context,
                            it.first.toInt(),
                            it.second.toInt(),
                            binding.inputField,
                            suggestionsCount ?: 0,
                            true,
                            24.0F.dpToPx(context)?.toInt()
                    ).first.toInt()
                }
                // A null height means no height settings were given. In that case the dropdown is
                // always shown.
                if (height == null || binding.inputField.dropDownHeight != height) {
                    // Height should be changed
                    height?.let { binding.inputField.dropDownHeight = it }
                    showDropDown(true)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    //<editor-fold desc="ITextInput" defaultstate="collapsed">
    fun addTextChangedListener(listener: TextWatcher) {
        binding.inputField.addTextChangedListener(listener)
    }

    //</editor-fold>

    // Action button start =====================================================================
    private var validatingAction = false

    /**
     * Valid value saved by setValidating, which cancelValidating puts back. It is cleared after it
     * is restored.
     */
    private var previousValid: Valid? = Valid.UNDEFINED

    fun isActionValidating(): Boolean = validatingAction

    /**
     * Any visibility other than GONE, including INVISIBLE, keeps the state icon moved 10dp.
     */
    fun showActionIcon(visibility: Int) {
        binding.actionIconClickArea.visibility = visibility
        if (visibility == View.GONE) {
            binding.stateIconClickArea.translationX = 0F
        } else {
            binding.stateIconClickArea.translationX = if (RTLHelper.isRTL()) -(10F.dpToPxOrZero(context).toFloat()) else 10F.dpToPxOrZero(context).toFloat()
        }
    }

    fun cancelActionValidating() {
        if (!validatingAction) return
        setActionValidating(false)
    }

    fun setOnActionClickListener(): Observable<Unit>? = bindingOrNull?.actionIconClickArea?.clicks()

    /**
     * Starting the action spinner cancels a running field validation. Stopping it only swaps the
     * spinner back to the action icon.
     */
    fun setActionValidating(validating: Boolean) {
        validatingAction = validating
        if (validating) {
            if (this.validating) {
                cancelValidating()
            }
            binding.actionValidatingSpinnerView.playAnimation()
            binding.actionIconView.isVisible = false
            binding.actionValidatingSpinnerView.isVisible = true
        } else {
            binding.actionValidatingSpinnerView.isVisible = false
            binding.actionIconView.isVisible = true
        }
    }

    override fun setValidating(validating: Boolean, setState: Boolean) {
        // Saves the current valid value before the parent changes it, so cancelValidating can
        // restore it.
        previousValid = valid
        super.setValidating(validating, setState)
    }

    open fun setStateIcon(resource: Int?, tint: Int?) = setIcon(binding.stateIconView, resource, tint)
    open fun setActionIcon(resource: Int?, tint: Int?) = setIcon(binding.actionIconView, resource, tint)
    // Action button end =======================================================================

    fun getText(): String? = binding.inputField.text?.toString()
    fun setText(text: String?) = binding.inputField.setText(text)
    fun setIMEOption(imeOption: Int) {
        binding.inputField.imeOptions = imeOption
    }

    /**
     * A NullPointerException from showing or dismissing the popup is logged and not rethrown.
     */
    fun showDropDown(shouldShow: Boolean) {
        try {
            if (shouldShow) {
                binding.inputField.showDropDown()
            } else {
                binding.inputField.dismissDropDown()
            }
        } catch (e: NullPointerException) {
            BaseLog.w("CInputSelectLoading", "NullPointerException on show dropdown call (view=${binding.inputField}): $e")
        }
    }
    //</editor-fold>

    //<editor-fold desc="Subroutines" defaultstate="collapsed">
    private fun onFrameClick() {
        // Tapping the frame only hides the keyboard. The field itself keeps focus.
        context?.asBaseFragmentActivity()?.hideSoftKeyboard(binding.selectFrame)
    }

    private fun onStateIconClick() {
        // A tap on the state icon focuses the field unless it is disabled.
        if (currentState != CInputThemeState.DISABLED) requestInputFocus()
    }
    //</editor-fold>
}
