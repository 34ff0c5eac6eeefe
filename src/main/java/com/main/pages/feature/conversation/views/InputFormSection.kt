/*
 * Renders the conversation's message input: a text field, a send button that swaps with a progress
 * indicator, and an error line. setup picks between a floating and a default look, and the stored
 * style choice later decides which text colors setLoading applies. While loading, a filter that
 * replaces every edit with an empty string is added to the field's filters, and it is removed
 * again when loading ends. Callers observe typing and focus through the returned Rx observables,
 * and requestInputFocus reports, as a Single, whether the keyboard could be shown.
 */
package com.main.pages.feature.conversation.views

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.databinding.ConversationInputFormViewBinding
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToColorNN
import com.main.views.bindingviews.FrameLayoutViewBind
import com.jakewharton.rxbinding4.InitialValueObservable
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Single

class InputFormSection : FrameLayoutViewBind<ConversationInputFormViewBinding> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ConversationInputFormViewBinding {
        return ConversationInputFormViewBinding.inflate(layoutInflater,parent,attachToParent)
    }

    /**
     * Kept so that setLoading picks the colors that match the style, so setup should run before
     * the first setLoading call.
     */
    private var isFloatingStyle: Boolean = false
    fun setup(isFloatingStyle: Boolean) {
        this.isFloatingStyle = isFloatingStyle
        if (isFloatingStyle) {
            binding.strokeUpper.visibility = View.GONE
            binding.conversationInputFormFrame.setBackgroundColor(Color.TRANSPARENT)
            binding.messageInputContainer.setBackgroundResource(R.drawable.shape_conversation_input_form_floating)
            binding.messageField.setTextColor(R.color.cc_text_always_normal.resToColorNN(context))
            binding.messageField.setHintTextColor(R.color.cc_text_always_light.resToColorNN(context))
            binding.sendButton.setTextColor(R.color.cc_text_always_light.resToColorNN(context))
            binding.errorMessageView.setTextColor(R.color.red_normal_light.resToColorNN(context))
        } else {
            // In the default style only the send button's text color is set here; every other
            // color comes from the layout.
            binding.sendButton.setHasTransparentTextColor(true, R.color.cc_text_light.resToColorNN(context))
        }
    }

    override fun onAfterViews() {
        // The container starts activated; resetFormError puts it back in this state, and
        // setMessageActive(false) clears it.
        binding.messageInputContainer.isActivated = true
    }

    // Discards any typed input while a message is being posted
    private val swallowInputFilter = InputFilter { _, _, _, _, _, _ -> "" }

    /**
     * This is null only when the field's text is null; an empty field gives "".
     */
    val messageText: String? get() = binding.messageField.text?.toString()

    fun setMessageText(value: String?) {
        binding.messageField.setText(value)
    }

    fun setInputTextColor(resId: Int) {
        binding.messageField.setTextColor(resId.resToColorNN(context))
    }

    fun showError(error: String?) {
        binding.errorMessageView.text = error?.noOrphanWords()
        binding.errorMessageView.visibility = View.VISIBLE
    }

    fun resetFormError() {
        binding.messageInputContainer.isActivated = true
        binding.errorMessageView.visibility = View.GONE
    }

    fun setMessageActive(value: Boolean?) {
        // A null argument counts as false, so the container is deactivated.
        binding.messageInputContainer.isActivated = value == true
    }

    fun setMessageSelected(value: Boolean?) {
        binding.messageInputContainer.isSelected = value == true
    }

    /**
     * Returns null when the binding is not available; otherwise the observable emits the current
     * text as soon as it is subscribed, then every change.
     */
    fun setMessageTextWatcher(): InitialValueObservable<CharSequence>? = bindingOrNull?.messageField?.textChanges()

    fun setMessageFocusListener(): InitialValueObservable<Boolean>? = bindingOrNull?.messageField?.focusChanges()

    fun setEditable(editable: Boolean) {
        binding.messageField.isEnabled = editable
    }

    fun setOnSendListener(listener: View.OnClickListener) {
        binding.sendButton.setOnClickListener(listener)
    }

    /**
     * When the conversation is invalid the button keeps whatever state it already had.
     */
    fun setSendButtonState(isConversationValid: Boolean, isMessageValid: Boolean) {
        if (!isConversationValid) {
            return
        }
        // Disabled and activated are set independently, so a field holding "a" with isMessageValid
        // false ends up both disabled and activated.
        binding.sendButton.isDisabled = !isMessageValid
        binding.sendButton.isActivated = binding.messageField.text.toString().isNotEmpty()
    }

    var isLoading: Boolean = false
        private set

    fun setLoading(value: Boolean) {
        // This guard stops the filter from being appended twice, which a single removal pass would
        // leave half undone.
        if (isLoading == value) {
            return
        }

        if (value) {
            setInputTextColor(if (isFloatingStyle) R.color.cc_text_always_light else R.color.cc_text_light)
            binding.sendButton.visibility = View.INVISIBLE
            binding.postMessageProgress.visibility = View.VISIBLE

            // The filter is appended, so any filters the field already had, such as length limits,
            // keep working.
            binding.messageField.filters = binding.messageField.filters + swallowInputFilter
        } else {
            setInputTextColor(if (isFloatingStyle) R.color.cc_text_always_normal else R.color.cc_text_normal)
            binding.sendButton.visibility = View.VISIBLE
            binding.postMessageProgress.visibility = View.INVISIBLE

            // Removal matches this one filter instance by equality, so every other filter is kept
            // in its original order.
            binding.messageField.filters = binding.messageField.filters
                    .filter { it != swallowInputFilter }
                    .toTypedArray()
        }

        // The flag changes only after the views are updated, so the guard above compares against
        // the previous state.
        isLoading = value
    }

    fun clearInputs() {
        // The field is cleared with an empty string rather than null.
        setMessageText("")
    }

    // Emits whether the keyboard could be shown after focusing the message field
    fun requestInputFocus(): Single<Boolean> = Single.create { emitter ->
        binding.messageField.post {
            // This runs inside post, so the focus request waits until the field's queued layout
            // work has run.
            binding.messageField.requestFocus()
            // The result is false when context is null, when the activity cannot be resolved or
            // when showKeyboard does not return true; the Single never emits an error.
            val hasFocus = context?.asBaseActivity()?.showKeyboard(true, binding.messageField) == true
            emitter.onSuccess(hasFocus)
        }

    }
}
