/*
 * A multi-line text input that gives its field a fresh view id, points the label and helper
 * constraints at it, and recomputes a themed state on every focus change from the enabled,
 * validating, optional-and-empty and validity flags. setup stores a Builder filled by a lambda,
 * applies line limits, initial text and the helper message, then runs the inherited setup with the
 * theme. Focus changes reach one Rx subscriber at a time through a shared emitter that each new
 * subscription completes and replaces. Builder writes its own fields, then the inherited ones, to
 * a Parcel in a fixed order that the reader mirrors.
 */
package com.main.components.inputs

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputTextAreaBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.setTextOrIgnore
import io.reactivex.rxjava3.core.Observable
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter

class CInputTextArea : CInputSuper<ComponentInputTextAreaBinding> {

    /**
     * Holds the layout's id until onAfterViews swaps in a generated one, so read it only after
     * that.
     */
    var inputFieldId: Int = binding.inputField.id

    private var data: Builder? = null
    /**
     * Emitter of the latest setOnFocusChangeListener subscription; null until someone subscribes,
     * so focus changes before that emit nothing.
     */
    private var focusEmitter: ObservableEmitter<Boolean>? = null

    /**
     * Null when the editable is null; whitespace-only text counts as empty because isBlank is
     * used.
     */
    private val isEmpty: Boolean?
        get() = binding.inputField.text?.isBlank()

    constructor(context: Context): super(context)
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    /**
     * Runs for clicks on the label or the frame; the safe calls skip hiding the keyboard when the
     * context gives no base activity.
     */
    private fun onClickOutsideInputArea() {
        context?.asBaseActivity()?.showKeyboard(false, binding.inputField)
    }

    fun addTextChangedListener(listener: TextWatcher) {
        binding.inputField.addTextChangedListener(listener)
    }

    override fun clearFocus() {
        binding.inputField.clearFocus()
    }

    override val superData: CInputBuilder? get() {
        return data
    }

    /**
     * These two read bindingOrNull, so unlike the other members they can return null instead of
     * touching the binding directly.
     */
    override val superInputView: EditText? get() {
        return bindingOrNull?.inputField
    }

    override val superLabelView: FontTextView? get() {
        return bindingOrNull?.labelView
    }

    fun getText(): String? {
        return binding.inputField.text?.toString()
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentInputTextAreaBinding {
        // The !! turns a null binding into an immediate exception.
        return ComponentInputTextAreaBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews() {
        // A generated id differs from the layout's fixed id, so the label and helper constraints
        // below must be re-pointed at it.
        binding.inputField.id = View.generateViewId()
        val fieldId            = binding.inputField.id
        // updating constrains
        binding.labelView.let {
            // The params are assigned back to the view so the changed constraint is applied.
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.bottomToTop    = fieldId
            }
        }
        binding.helperTextView.let {
            it.layoutParams = (it.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.topToBottom    = fieldId
            }
        }
        // Applied only if data is already set when views are created; the value is truncated to
        // Int.
        data?.bottomMargin?.also {
            val value = it.toInt()
            binding.selectFrame.let {
                it.layoutParams = (it.layoutParams as ViewGroup.MarginLayoutParams).also { layoutParams ->
                    layoutParams.bottomMargin    = value
                }
            }
        }
        // State is recomputed before emitting, so a subscriber sees the view already themed for
        // the new focus.
        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            setState()
            focusEmitter?.onNext(hasFocus)
        }
        inputFieldId    = binding.inputField.id

        View.OnClickListener { onClickOutsideInputArea() }.let {
            binding.labelView   .setOnClickListener(it)
            binding.selectFrame .setOnClickListener(it)
        }
        // while the text needs scrolling, the field keeps its touch events from the parent
        binding.inputField.setOnTouchListener { view, event ->
            val inputField = binding.inputField
            // Scrolling content means focused with more lines than maxLines, e.g. 14 lines with
            // maxLines 10.
            val isFilled = view.hasFocus() && (inputField.lineCount > inputField.maxLines)
            if (isFilled) {
                val isScroll = (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL
                // For ordinary touches the parent may not intercept, so drags scroll the text; an
                // ACTION_SCROLL event is left to the parent and returned as consumed.
                view.parent.requestDisallowInterceptTouchEvent(!isScroll)
                isScroll
            } else {
                // Returning false lets the EditText handle the touch itself.
                false
            }
        }
    }

    /**
     * Each new subscription completes the previous emitter and takes its place; the stream is
     * bound to this view's lifecycle.
     */
    fun setOnFocusChangeListener(): Observable<Boolean> {
        return Observable.create<Boolean> { emitter ->
            focusEmitter?.onComplete()
            focusEmitter = emitter
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleAndroid.bindView(this))
    }

    /**
     * Order sets precedence: disabled, validating, empty optional, valid, invalid, else filled.
     * Example: an optional blank field with VALID shows EMPTY unless forceValidState is true.
     */
    override fun setState(forceValidState: Boolean) {
        val hasFocus            = hasFocus()
        val interactionState    = if (hasFocus) CInputThemeInteractionState.FOCUSED else CInputThemeInteractionState.DEFAULT

        val state               = when {
            !isEnabled          -> CInputThemeState.DISABLED
            validating          -> CInputThemeState.VALIDATING
            superData.let { it?.isOptional == true && isEmpty == true && !forceValidState }
                                -> CInputThemeState.EMPTY
            valid == Valid.VALID
                                -> CInputThemeState.VALID
            valid == Valid.INVALID
                                -> {
                // showing the error message in the helper text
                binding.helperTextView.setTextOrIgnore(data?.errorMessage)
                CInputThemeState.INVALID
            }
            else                -> CInputThemeState.FILLED
        }
        val colors              = theme?.getColors(state, hasFocus)

        // Enabled flag and theme are reapplied only when state or interaction changes; helper text
        // is refreshed on every call.
        if (currentState != state || currentInteractionState != interactionState) {
            currentState            = state
            currentInteractionState = interactionState
            binding.inputField.isEnabled = state != CInputThemeState.DISABLED
            setTheme(state, colors)
        }

        helper.setHelperText(
            textView            = binding.helperTextView,
            phantomView         = binding.helperTextViewPhantom,
            state               = state,
            colors              = colors,
            helperTextDefault   = data?.helperMessage,
            helperTextValid     = data?.validMessage,
            helperTextInvalid   = data?.errorMessage)
    }

    fun setText(value: String?) {
        binding.inputField.setText(value)
    }

    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?) {
        // Null colors leave background, cursor and text colors as they were.
        colors?.also {
            CInputHelper.setBackground  (view = binding.inputField,
                color = it.background,
                strokeColor = it.stroke)
            CInputHelper.setCursor      (inputField = binding.inputField,
                cursorDrawableRes = it.cursor)
            setInputTextColors          (colors = it)
        }
    }

    fun setup(
        theme: CInputThemeColors,
        func: (Builder.() -> Unit)?
    ): CInputTextArea {
        // Each call replaces earlier data with a new Builder; a null lambda leaves the Builder
        // defaults.
        data = Builder().also { func?.invoke(it) }
        // A range of 3..8 gives minLines 3 and maxLines 8; without one the field is fixed at 10
        // lines, which also sets the limit used by the touch check.
        data?.linesRange
            ?.also {
                binding.inputField.minLines = it.first
                binding.inputField.maxLines = it.last
            } ?: run { binding.inputField.setLines(10) }
        data?.text?.also        { binding.inputField.setText(it) }
        data?.helperMessage
            ?.also {
                // The helper view and its phantom receive the same text.
                binding.helperTextView
                    .also { view ->
                        view.text       = it
                        binding.helperTextViewPhantom
                            .also { view ->
                                view.text   = it
                            }
                        view.visibility = View.VISIBLE
                    }
            }
        // The inherited setup runs after data is assigned, so superData already returns this
        // Builder.
        setup(theme)
        return this
    }

    class Builder(
        var text            : String?   = null,
        var linesRange      : IntRange? = null

    ): CInputBuilder(), Parcelable {

        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                // Reads in the order writeToParcel writes: text, a presence flag, first and last
                // only when the flag is non-zero, then the inherited fields.
                return Builder(
                    parcel.readString(),
                    when (parcel.readInt()) {
                        0    -> null
                        else -> IntRange(parcel.readInt(), parcel.readInt())
                    }
                ).also { it.readBuilderFields(parcel) }
            }
            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.also {
                it.writeString(text)

                when (linesRange)  {
                    null        -> it.writeInt(0)
                    else        -> {
                        it.writeInt(1)
                        // The !! is needed because a var property cannot be smart-cast; a range of
                        // 3..8 is written as 1, 3, 8.
                        it.writeInt (linesRange!!.first)
                        it.writeInt (linesRange!!.last)
                    }
                }
                writeBuilderFields(it)
            }
        }
    }
}
