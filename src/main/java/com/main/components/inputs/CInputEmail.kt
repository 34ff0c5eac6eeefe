/*
 * An email text input built on CInputSuper, with a drop-down of address suggestions supplied by
 * EmailFilterAdapter. setup stores a Builder and applies its IME option, initial text, helper
 * message and adapter, then runs the inherited setup(theme). onAfterViews wires layout constraints
 * and the focus and editor-action listeners. Each focus change calls setState, which derives a
 * theme state from the enabled, validating, empty and validity flags and repaints only when that
 * state or the focus changes. Focus changes are also pushed to the latest Observable subscriber
 * through focusEmitter.
 */
package com.main.components.inputs

import android.app.Activity
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.main.R
import com.main.components.inputs.adapters.EmailFilterAdapter
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.DropDownMenu
import com.main.custom.ITextInput
import com.main.custom.textviews.FontTextView
import com.main.databinding.ComponentInputEmailBinding
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.invokeBuilder
import com.main.devutilities.extensions.setTextOrIgnore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding4.widget.editorActions
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

class CInputEmail : CInputSuper<ComponentInputEmailBinding>, ITextInput {
    @Suppress("unused")
    constructor(context: Context) : super(context)

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Created in setup only when the builder has suggestions; while it is null, filteringComplete
     * does nothing.
     */
    var adapter: EmailFilterAdapter? = null
    /**
     * Set by setup and null until then, or when setup gets a null block, so every read goes
     * through a safe call.
     */
    private var data: Builder? = null
    /**
     * Holds the emitter of the most recent setOnFocusChangeListener subscriber and is replaced on
     * each new subscription.
     */
    private var focusEmitter: ObservableEmitter<Boolean>? = null
    /**
     * Starts as the layout id and is reassigned in onAfterViews after a fresh id is generated, so
     * read it only after that has run.
     */
    var inputFieldId: Int = binding.inputField.id

    override val superData: CInputSuper.CInputBuilder?
        get() = data

    override val superInputView: EditText?
        get() = bindingOrNull?.inputField

    override val superLabelView: FontTextView?
        get() = bindingOrNull?.labelView

    /**
     * Returns early when there are no suggestions and closes the drop-down when the text is empty.
     * Otherwise, if the builder gave a max-height pair, it asks DropDownMenu for a height and
     * refreshes the adapter only when the height is unknown or has changed. Example: 3 suggestions
     * giving 300 px while dropDownHeight is already 300 means no refresh; if dropDownHeight is
     * 200, it is set to 300 and the adapter is notified.
     */
    override fun filteringComplete() {
        adapter?.let { a ->
            a.suggestionsCount.let { count ->
                if (count < 1) return
                // A null text skips this check and falls through to resizing.
                text?.let { t ->
                    if (t.isEmpty()) {
                        binding.inputField.dismissDropDown()
                        return
                    }
                }

                var height: Int? = null
                data?.suggestions?.second?.let { mh ->
                    height = DropDownMenu.getDropDownHeight(
                        context,
                        mh.first,
                        mh.second,
                        binding.inputField,
                        count,
                        false,
                        24f.dpToPx(context)?.toInt()
                    ).first
                }

                // With no max-height pair, height stays null, so the adapter is notified on every
                // completed filter.
                if (height == null || binding.inputField.dropDownHeight != height) {
                    height?.let { h -> binding.inputField.dropDownHeight = h }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Writes go straight to the field; reset sets null to clear it.
     */
    var text: String?
        get() = binding.inputField.text?.toString()
        set(value) = binding.inputField.setText(value)

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentInputEmailBinding {
        return ComponentInputEmailBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // Ensure IDs exist for constraint chaining
        binding.inputContainer.id = View.generateViewId()
        // Replacing the layout id is why inputFieldId and the drop-down anchor are both set from
        // it at the end of this method.
        binding.inputField.id = View.generateViewId()

        // Match the drop-down width to the container once it is laid out
        binding.inputContainer.post {
            // Posting waits until the container has been laid out, so its measured width is not
            // zero when copied to the drop-down.
            binding.inputField.setDropDownWidth(
                binding.inputContainer.width
            )
        }

        // Chain label + helper to the container
        val containerId = binding.inputContainer.id

        // The label sits above the input container and the helper text sits below it.
        val label: View = binding.labelView
        val labelLp = label.layoutParams as ConstraintLayout.LayoutParams
        labelLp.bottomToTop = containerId
        label.layoutParams = labelLp

        val help: View = binding.helperTextView
        val helpLp = help.layoutParams as ConstraintLayout.LayoutParams
        helpLp.topToBottom = containerId
        help.layoutParams = helpLp

        // Apply bottom margin from builder (if provided)
        data?.bottomMargin?.let { bm ->
            val select: View = binding.selectFrame
            // The margin is set in pixels and only if data is already set when this runs.
            val lp = select.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = bm
            select.layoutParams = lp
        }

        // Refresh the state and forward focus changes to the current subscriber
        binding.inputField.setOnFocusChangeListener { _, hasFocus ->
            setState()
            // Nothing is emitted while no one has subscribed.
            focusEmitter?.let { emitter ->
                @Suppress("UNCHECKED_CAST")
                emitter.onNext(hasFocus)
            }
        }
        binding.inputField.setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                // NEXT looks the target id up in the hosting Activity; if the context is not an
                // Activity, focus stays put but the action is still consumed.
                EditorInfo.IME_ACTION_NEXT -> {
                    data?.nextFocus?.let { id -> (context as? Activity)?.findViewById<View>(id)?.requestFocus() }
                    true
                }

                // Clearing focus fires the focus listener, which runs setState again.
                EditorInfo.IME_ACTION_DONE -> {
                    context?.asBaseActivity()?.showKeyboard(false, v)
                    v?.clearFocus()
                    true
                }

                else -> false
            }
        }

        // A null is passed when the drop-down background is not a LayerDrawable.
        DropDownMenu.setDropDownCornerRadii(
            context,
            binding.inputField.dropDownBackground as? LayerDrawable,
            true
        )

        // Anchoring to the container, whose width was copied above, lines the drop-down up with
        // the whole framed field.
        binding.inputField.setDropDownAnchor(binding.inputContainer.id)
        inputFieldId = binding.inputField.id
        binding.stateIconClickArea.setOnClickListener { onStateIconClick() }
    }

    /**
     * Tapping the state icon focuses the field unless it is disabled.
     */
    private fun onStateIconClick() {
        if (currentState != CInputThemeState.DISABLED) {
            requestInputFocus()
        }
    }

    fun showDropDown(shouldShow: Boolean) {
        if (shouldShow) {
            binding.inputField.showDropDown()
        } else {
            binding.inputField.dismissDropDown()
        }
    }

    /**
     * Each new subscription completes the previous subscriber, so only one consumer gets focus
     * events at a time. Emission and subscription run on the main thread, and the stream is bound
     * to this view's lifecycle through RxLifecycle.
     */
    @Suppress("unused")
    fun setOnFocusChangeListener(): Observable<Boolean> {
        // Only the latest subscriber receives focus changes; the previous one is completed
        return Observable.create<Boolean> { emitter: ObservableEmitter<Boolean> ->
            focusEmitter?.let { previous ->
                previous.onComplete()
            }
            focusEmitter = emitter
        }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this))
    }

    /**
     * Returns null when the binding is not available.
     */
    fun setOnEditorActionListener(): Observable<Int>? =
        bindingOrNull?.inputField?.editorActions()

    fun addTextChangedListener(listener: TextWatcher) = binding.inputField.addTextChangedListener(listener)

    /**
     * Whitespace-only text counts as empty; the value is null only if the field's text is null.
     */
    private val isEmpty: Boolean?
        get() = (binding.inputField.text?.isBlank())

    /**
     * Precedence is disabled, validating, empty-and-optional (unless forceValidState), valid,
     * invalid, then filled. Example: an optional field holding only spaces with valid INVALID
     * becomes EMPTY, not INVALID. Helper text is refreshed on every call, even when the state is
     * unchanged.
     */
    override fun setState(forceValidState: Boolean) {
        val focused = hasFocus()
        val interactionState = if (focused) {
            CInputThemeInteractionState.FOCUSED
        } else {
            CInputThemeInteractionState.DEFAULT
        }
        val newState = when {
            !isEnabled -> CInputThemeState.DISABLED
            validating -> CInputThemeState.VALIDATING
            isEmpty == true && data?.isOptional == true && !forceValidState -> CInputThemeState.EMPTY
            valid == Valid.VALID -> CInputThemeState.VALID

            valid == Valid.INVALID -> {
                // The error message is rewritten each time INVALID is chosen.
                binding.helperTextView.setTextOrIgnore(data?.errorMessage)
                CInputThemeState.INVALID
            }

            else -> CInputThemeState.FILLED
        }

        val state = theme?.getColors(newState, focused)
        // Colors and icons are reapplied only when the state or focus has actually changed.
        if (currentState != newState || currentInteractionState != interactionState) {
            currentState = newState
            currentInteractionState = interactionState
            // The field is enabled in every state except DISABLED.
            binding.inputField.isEnabled = newState != CInputThemeState.DISABLED
            setTheme(newState, state)
        }

        helper.setHelperText(
            binding.helperTextView,
            binding.helperTextViewPhantom,
            newState,
            state,
            data?.helperMessage,
            data?.validMessage,
            data?.errorMessage
        )
    }

    /**
     * Does nothing when colors is null. Only VALID, INVALID and DISABLED get an icon, only INVALID
     * shows the icon background, and the click area is hidden for every other state.
     */
    fun setTheme(state: CInputThemeState, colors: CInputThemeColors.Colors?) {
        colors?.let { c ->
            CInputHelper.setBackground(binding.inputContainer, c.background, c.stroke)
            CInputHelper.setCursor(binding.inputField, c.cursor)
            setInputTextColors(c)
            when (state) {
                CInputThemeState.VALID -> R.drawable.ic_library_checkmark_circled
                CInputThemeState.INVALID -> R.drawable.ic_library_error
                CInputThemeState.DISABLED -> R.drawable.ic_library_lock
                else -> null
            }?.let { icon ->
                setStateIcon(icon, c.iconColor)
                binding.stateIconBackground.visibility =
                    if (state == CInputThemeState.INVALID) View.VISIBLE else View.GONE
                binding.stateIconClickArea.visibility = View.VISIBLE
            } ?: run {
                binding.stateIconClickArea.visibility = View.GONE
            }
        }
    }

    fun setStateIcon(@DrawableRes icon: Int?, @ColorInt iconColor: Int?) =
        setIcon(binding.stateIconView, icon, iconColor)

    /**
     * In suggestions, the first value is the address list for the adapter and the optional second
     * pair is passed to getDropDownHeight by filteringComplete.
     */
    fun setup(theme: CInputThemeColors, func: (Builder.() -> Unit)?): CInputEmail {
        data = func?.invokeBuilder(Builder())

        // Without a builder value, the keyboard action defaults to DONE.
        binding.inputField.imeOptions = data?.imeOption ?: EditorInfo.IME_ACTION_DONE
        data?.nextFocus?.let { id -> binding.inputField.nextFocusDownId = id }
        data?.text?.let { t -> binding.inputField.setText(t) }
        data?.helperMessage?.let { m ->
            binding.helperTextView.text = m
            binding.helperTextViewPhantom.text = m

            // The helper is shown only when a message is given; the phantom view gets the same
            // text but its visibility is left as it is.
            binding.helperTextView.visibility = View.VISIBLE
        }

        data?.suggestions?.let { p ->
            adapter = EmailFilterAdapter(context, p.first, this)
            binding.inputField.setAdapter(adapter)
        }

        setup(theme)
        return this
    }

    /**
     * Clears the text and validation flags, then lets setState work out the resulting state.
     */
    fun reset() {
        text = null
        validating = false
        valid = Valid.UNDEFINED
        setState()
    }

    /**
     * Holds the options read by setup and onAfterViews and can be put in a Parcel along with the
     * inherited builder fields.
     */
    class Builder(
        var text: String? = null,
        var suggestions: Pair<ArrayList<String>, Pair<Int, Int>?>? = null,
        var imeOption: Int? = null,
        var nextFocus: Int? = null
    ) : CInputSuper.CInputBuilder(), Parcelable {

        /**
         * Each nullable Int is written as a 0/1 presence flag, followed by the value only when
         * present. The inherited builder fields follow. Creator reads fields in exactly this
         * order, so any field added or reordered here must change both sides together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            // Kotlin's Pair is Serializable, so the whole nested suggestions structure goes in as
            // one value.
            dest.writeSerializable(suggestions)
            val imeOption = imeOption
            if (imeOption == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(imeOption)
            }
            val nextFocus = nextFocus
            if (nextFocus == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(nextFocus)
            }
            writeBuilderFields(dest)
        }

        override fun describeContents() = 0

        class Creator : Parcelable.Creator<Builder> {
            /**
             * The two nullable ints are read with mirrored checks, but in both a 0 flag means
             * absent. The inherited fields are read last, matching writeToParcel.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Builder(
                parcel.readString(),
                parcel.readSerializable() as Pair<ArrayList<String>, Pair<Int, Int>?>?,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            ).also { it.readBuilderFields(parcel) }

            /**
             * Returns an array of nulls of the requested size.
             */
            override fun newArray(size: Int) = arrayOfNulls<Builder?>(size)
        }

        /**
         * Android looks up this static CREATOR field to rebuild a Builder from a Parcel.
         */
        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR: Parcelable.Creator<Builder> = Creator()
        }
    }
}
