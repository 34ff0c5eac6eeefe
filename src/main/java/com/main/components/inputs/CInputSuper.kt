/*
 * Serves as the base for input components. It holds the theme, validation and state fields, and
 * routes label, text field and focus calls to the views each subclass exposes through
 * superLabelView, superInputView and superData. setup(theme) reads the label, placeholder and
 * enabled flag from superData, so the subclass must have its data first. Setting isEnabled there
 * goes through setEnabled into setState, which subclasses implement to choose colors. Validation
 * calls update valid and validating and usually rerun setState, while CInputBuilder carries the
 * shared builder fields and their Parcel layout.
 */
package com.main.components.inputs

import android.content.Context
import android.os.Parcel
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import com.main.components.inputs.enums.CInputThemeColors
import com.main.components.inputs.enums.CInputThemeInteractionState
import com.main.components.inputs.enums.CInputThemeState
import com.main.custom.textviews.FontTextView
import com.main.devutilities.Valid
import com.main.devutilities.ViewManager
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setHintOrIgnore
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextOrGone
import com.main.views.bindingviews.FrameLayoutViewBind
import androidx.viewbinding.ViewBinding

abstract class CInputSuper<BINDING_CLASS : ViewBinding> : FrameLayoutViewBind<BINDING_CLASS>
{
    /**
     * True while a validation is running; isValid reports null during that time regardless of
     * valid.
     */
    var validating = false
    var valid = Valid.UNDEFINED
    /**
     * Last state applied by a subclass's setState; resetting it to null makes the next setState
     * reapply colors.
     */
    var currentState: CInputThemeState? = null
    var currentInteractionState: CInputThemeInteractionState? = null
    var theme: CInputThemeColors? = null
    val helper = CInputHelper()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun clearFocus()
    {
        super.clearFocus()
        superInputView?.clearFocus()
    }

    fun setup(theme: CInputThemeColors)
    {
        // Set theme
        this.theme = theme

        // Data
        superLabelView?.setTextOrGone(superData?.labelText)
        superInputView?.setHintOrIgnore(superData?.placeholderText)
        // A null isActivated leaves the input enabled. This assignment goes through setEnabled and
        // so runs setState.
        isEnabled = superData?.isActivated ?: true
    }

    // Focus

    override fun hasFocus(): Boolean
    {
        // Focus is reported from the text field only, so an input without one always reports
        // false.
        return superInputView?.hasFocus() ?: false
    }

    fun requestInputFocus(showKeyboard : Boolean = true)
    {
        // Check if activated focusable
        if(superInputView?.isFocusable == true)
        {
            // Any exception from focusing, cursor placement or showing the keyboard is caught and
            // ignored.
            try
            {
                // Request focus and open keyboard
                superInputView?.let {

                    // Open
                    it.requestFocus()

                    // Set cursor
                    setCursorPositionEnd()

                    // Show
                    if (showKeyboard)
                    {
                        // The keyboard opens only when the context resolves to a base activity.
                        context?.asBaseActivity()?.showKeyboard(true, it)
                    }
                }
            }
            catch (ex: Exception)
            {
                // Focus failures are ignored
            }
        }
    }

    fun setCursorPositionEnd()
    {
        // Set cursor to end
        superInputView?.let { editText ->
            val position: Int = superInputView?.text?.length ?: 0
            // A selection at the text length puts the cursor after the last character; empty text
            // gives position 0.
            editText.setSelection(position)
        }
    }

    // Enum State

    override fun setEnabled(enabled: Boolean)
    {
        // Super
        super.setEnabled(enabled)

        // State
        setState()
    }

    /**
     * Called after enabling and after validation changes, with forceValidState passed through from
     * setValid.
     */
    abstract fun setState(forceValidState: Boolean = false)

    fun setIcon(imageView: ImageView?, imageResource: Int?, colorResource: Int?)
    {
        // Check for icon
        if (imageResource == null)
        {
            // A null resource leaves the current drawable and tint as they are.
            return
        }

        imageView?.let {

            // Apply drawable
            it.setImageDrawable(imageResource)
        }

        // Apply tint color
        colorResource?.let { ViewManager.setColorFilter(imageView, it, context) }
    }

    fun setInputTextColors(colors: CInputThemeColors.Colors)
    {
        // Get text color
        ViewManager.setTextColor(superInputView, colors.text, context)

        // Get placeholder text color
        superInputView?.setHintTextColor(colors.placeholder.resToColorNN(context))
    }

    // Valid/Invalid

    var errorMessage : String?
        get() = superData?.errorMessage
        set(value)
        {
            // Set message
            superData?.errorMessage = value

            // Change state
            if (currentState == CInputThemeState.INVALID)
            {
                // The state is refreshed only while the input is in the INVALID state.
                setState()
            }
        }

    var helperMessage : String?
        get() = superData?.helperMessage
        set(value)
        {
            // Set message
            superData?.helperMessage = value

            // Change state
            if (currentState != CInputThemeState.INVALID || currentState != CInputThemeState.VALID)
            {
                setState()
            }
        }

    open fun getValidObject(): Valid
    {
        return valid
    }

    fun isValid(): Boolean?
    {
        // Example: validating true with valid set to VALID still returns null.
        return when
        {
            // Validate
            validating -> null

            // Check value
            else -> when (valid)
            {
                Valid.VALID -> true
                Valid.INVALID -> false
                Valid.UNDEFINED -> null
            }
        }
    }

    fun isValidating(): Boolean
    {
        return validating
    }

    /**
     * Ends any running validation, maps true, false and null onto VALID, INVALID and UNDEFINED,
     * and refreshes state through the default triggerState.
     */
    fun setValid(value: Boolean?)
    {
        // Reset
        validating = false

        // Set value
        val mutableValid = when(value)
        {
            true -> Valid.VALID
            false -> Valid.INVALID
            else -> Valid.UNDEFINED
        }

        // Set
        setValid(mutableValid)
    }

    open fun setValid(valid: Valid, triggerState: Boolean = true, forceValidState: Boolean = false)
    {
        // Set result
        this.valid = valid

        // State
        if(triggerState || forceValidState)
        {
            // forceValidState alone triggers a refresh, even when triggerState is false.
            setState(forceValidState)
        }
    }

    open fun setValidating(isValidating : Boolean, triggerState: Boolean = true)
    {
        // Reset
        this.validating = isValidating
        // Starting or stopping a validation discards the previous result.
        this.valid = Valid.UNDEFINED

        // State
        if(triggerState)
        {
            setState()
        }
    }

    // Locals

    abstract val superData: CInputBuilder?
    abstract val superLabelView: FontTextView?
    abstract val superInputView: EditText?

    // Data

    abstract class CInputBuilder
    {
        // Shared fields read by setup and by the message properties; subclass builders extend this
        // class.
        var labelText: String? = null
        var placeholderText: String? = null
        var helperMessage: String? = null
        var errorMessage: String? = null
        var validMessage: String? = null
        var isActivated: Boolean? = null
        var isOptional = false
        var bottomMargin: Int? = null

        /** Written after a builder's own fields; readBuilderFields reads them back in this order. */
        fun writeBuilderFields(dest: Parcel) {
            // The order here must match readBuilderFields exactly, because Parcel data carries no
            // field names.
            dest.writeString(labelText)
            dest.writeString(placeholderText)
            dest.writeString(helperMessage)
            dest.writeString(errorMessage)
            dest.writeString(validMessage)
            // writeValue stores a type tag, so a null Boolean reads back as null.
            dest.writeValue(isActivated)
            // Stored as 1 or 0; on reading, any nonzero value becomes true.
            dest.writeInt(if (isOptional) 1 else 0)
            dest.writeValue(bottomMargin)
        }

        fun readBuilderFields(parcel: Parcel) {
            labelText = parcel.readString()
            placeholderText = parcel.readString()
            helperMessage = parcel.readString()
            errorMessage = parcel.readString()
            validMessage = parcel.readString()
            // A null class loader is enough for boxed Boolean and Int values.
            isActivated = parcel.readValue(null) as Boolean?
            isOptional = parcel.readInt() != 0
            bottomMargin = parcel.readValue(null) as Int?
        }
    }
}
