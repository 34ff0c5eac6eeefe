/*
 * Runs a bug-report screen: it loads contact-form metadata, builds email, page-choice and message
 * inputs from it, validates them, and posts a form with the fixed topic "technical". onAfterViews
 * starts observeMeta, and both the success and failure callbacks run setupView, so the inputs are
 * only configured once the load has finished, with meta still null after a failure. Validation has
 * two modes: with false it only returns a Boolean, which drives the toolbar send action; with true
 * it also writes error messages and valid markers onto the inputs. Sending goes onSubmitClicked →
 * validatePage(true) → commit → ContactUsFragment.postContactForm.
 */
package com.main.pages.support.bug

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.apis.models.UserModel
import com.main.components.inputs.CInputDialogChoice
import com.main.components.inputs.CInputEmail
import com.main.components.inputs.CInputTextArea
import com.main.controllers.AppRaterController
import com.main.controllers.meta.ContactUsMetaController
import com.main.databinding.BugFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.nonBlank
import com.main.enums.EmailStatus
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.models.contactus.ContactUsForm
import com.main.models.meta.contactusmeta.ContactUsMeta
import com.main.pages.BaseFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.support.contactus.ContactUsFragment
import com.main.stores.UserStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle

class BugFragment : BaseFragment<BugFragmentBinding>(R.layout.bug_fragment)
{
    /**
     * Stays null until onMetaLoaded stores a result. While it is null, validateMessageInput
     * returns false, so the send action cannot become enabled.
     */
    private var meta: ContactUsMeta? = null

    /**
     * Both strings are built in setupView before the message input's setup block reads them in
     * configureMessageInput. They are reused later by validateMessageInput.
     */
    private var messageLabel: String? = null
    private var errorMessageRange: String? = null

    /* Lifecycle:
	   ------------------------------- */

    override fun onAfterViews()
    {
        // Only starts the load. The inputs are set up later from the subscription callbacks, not
        // here.
        observeMeta()
        this.binding.bugScrollContainer.applyKeyboardInsets()
        this.binding.toolbar.setActionText(R.string.component___dialog___action__send)
        // Starts disabled. Only setSendButtonState enables it, and only when validatePage(false)
        // passes.
        this.binding.toolbar.setActionEnabled(false)
        this.binding.toolbar.setActionOnClick { onSubmitClicked() }

        AppRaterController.resetTrigger()
    }

    override val scrollableContent: View?
            get() = this.bindingOrNull?.bugScrollContainer

    override fun handlesOnBackPressed(): Boolean
    {
        this.activity?.asBaseFragmentActivity()?.let { activity ->

            // if the previous fragment was the conversation fragment, then restore
            // the toolbar color to the page background color

            activity.getPreviousFragment()?.let { frag ->
                if (frag is ConversationFragment2) {

                    activity.setSystemToolbarColor(R.color.cc_page_background
                            .resToColor(activity))
                }
            }
        }

        // The return value comes entirely from the base class. The color change above is only a
        // side effect.
        return super.handlesOnBackPressed()
    }

    override fun bind(view: View) = BugFragmentBinding.bind(view)

    /* View Binding:
	   ---------------------------------------- */

    private fun setupView()
    {
        // setupView runs from an async callback, so it returns early if the view binding is
        // already gone. Later lines use the non-null binding.
        if (this.bindingOrNull?.bugFrame == null) return

        // configure email

        val user = UserStore.instance.user
        // For example, a user whose emailStatus is Invalid counts as missing an email even when
        // user.email is set. Only then is the email input shown and configured.
        val missingEmail = (user == null ||
                user.emailStatus == EmailStatus.Invalid ||
                user.email == null)
        if (missingEmail)
        {
            this.binding.bugEmailInputView.visibility = View.VISIBLE
            this.binding.bugEmailInputView
                    .setup(ContactUsFragment.INPUT_THEME) {

                        configureEmailInput(missingEmail, user, this)
                    }
                    .setOnEditorActionListener()
                    ?.bindToLifecycle(this)
                    ?.subscribe { editorAction ->

                        onEditorAction(editorAction)
                    }
        }
        else
        {
            // A hidden email input counts as valid, because validateEmailInput returns true for
            // View.GONE.
            this.binding.bugEmailInputView.visibility = View.GONE
        }

        // configure page

        this.binding.pageInput.visibility = View.VISIBLE
        this.binding.pageInput
                .setup(ContactUsFragment.INPUT_THEME) { configurePageInput(this) }
                ?.onSelectionChangeListener { onPageSelectionChanged(it) }

        // configure message

        messageLabel = R.string.support___bug___message__label.resToString(this.context)

        // The placeholders are filled with the lowercased message label and the first entries of
        // the "message" min_length and max_length rules from meta. With rules of 10 and 500, those
        // two numbers go into the text.
        errorMessageRange = String.formatOrNull(
                R.string.api___input___error___range_length
                        .resToStringNN(this.binding.bugMessageInputView.context),
                messageLabel?.lowerCase(),
                this.meta?.contact_fields
                        ?.get("message")
                        ?.rules
                        ?.min_length
                        ?.getOrNull(0),
                this.meta?.contact_fields
                        ?.get("message")
                        ?.rules
                        ?.max_length
                        ?.getOrNull(0))


        this.binding.bugMessageInputView
                .setup(ContactUsFragment.INPUT_THEME) { configureMessageInput(this) }

        /* Form Field Events:
		   --------------------------- */

        this.binding.bugEmailInputView
                .setOnFocusChangeListener()
                .subscribe { onEmailFocusChanged(it) }

        // Message validation with visible errors happens when focus leaves the field, not while
        // typing.
        this.binding.bugMessageInputView
                .setOnFocusChangeListener()
                .subscribe { onMessageFocusChanged(it) }

        // When user comments, enable send button only when valid

        this.binding.bugMessageInputView.addTextChangedListener(object : TextWatcher
        {
            // Starts as null, so the first text change always calls setSendButtonState. After that
            // it is called only when the validity flips.
            private var previousValidState: Boolean? = null

            override fun afterTextChanged(s: Editable?)
            {
                // Runs in silent mode, so typing never puts error messages on the inputs.
                val validInputs = validatePage(false)

                if (validInputs != previousValidState)
                {
                    previousValidState = validInputs
                    this@BugFragment.setSendButtonState()
                }

                // Runs on every keystroke. It clears any VALID or INVALID marker until the next
                // blur or submit sets it again.
                this@BugFragment.bindingOrNull?.bugMessageInputView?.setValid(Valid.UNDEFINED)
            }

            override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                                          ) {}

            override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                                      ) {}
        })

        // Show the keyboard for the message when the space around it gets focus

        this.binding.bugFrame.setOnFocusChangeListener { view, isFocused ->

            onBugFrameFocusChanged(view, isFocused) }

        // Both surrounding containers send focus on to the message input's keyboard.
        this.binding.bugContentContainer.setOnFocusChangeListener { view, isFocused ->

            onContentContainerFocusChanged(view, isFocused) }
    }

    private fun configureEmailInput(
            missingEmail: Boolean,
            user: UserModel?,
            builder: CInputEmail.Builder
                                   )
    {
        // Reads the "email" field of the metadata. When meta is null the label stays null.
        builder.labelText = this.meta?.contact_fields?.get("email")?.label

        builder.isActivated = missingEmail
        builder.text = if (!missingEmail && user != null) user.email else null

        builder.placeholderText = (R.string.support___contact___email__placeholder
                                           .resToString(this.context))

        builder.imeOption = EditorInfo.IME_ACTION_NEXT

        // don't forget mail suggestions

        this.context?.resources
                ?.getStringArray(R.array.mail_domain)
                ?.let { domains ->

                    // screen position of the scroll container

                    val contentOffset = IntArray(2)
                    // getLocationOnScreen fills the array with x and y. Only the y value is passed
                    // on below.
                    this.bindingOrNull?.bugScrollContainer?.getLocationOnScreen(contentOffset)

                    val suggestions = arrayListOf(*domains)
                    // Falls back to 0 when the binding is already gone.
                    val bottom = this.bindingOrNull?.bugScrollContainer?.bottom ?: 0

                    // provide suggestion data

                    contentOffset.getOrNull(1)?.let { offsetY ->
                        builder.suggestions = suggestions to (bottom to offsetY)
                    }
                }
    }

    private fun configureMessageInput(builder: CInputTextArea.Builder)
    {
        builder.labelText = messageLabel

        builder.placeholderText = (R.string.support___bug___message__placeholder
                                           .resToString(this.context))

        builder.errorMessage = errorMessageRange
    }

    private fun configurePageInput(builder: CInputDialogChoice.Builder)
    {
        val field = this.meta?.contact_fields?.get("page")

        // The as? cast gives null instead of throwing when the converted map is not a
        // LinkedHashMap. The builder then gets no options.
        @Suppress("UNCHECKED_CAST")
        val options = field
                ?.options
                ?.toMap() as? LinkedHashMap<String, String>

        builder.labelText = field?.label
        builder.dialogTitle = field?.label
        builder.options = options

        builder.placeholderText = (R.string.support___bug___page__placeholder
                                           .resToString(this.context))
        // The required-field message is formatted with the page field's label in lowercase.
        builder.errorMessage = (
                R.string.api___input___error___required
                        .resToString(this.context)
                        ?.format(field?.label
                                         ?.lowerCase()))
    }

    /* Events:
	   -------------------------------------------------- */

    private fun onSubmitClicked()
    {
        if (!InputCoordinator.isClickable)
        {
            return
        }

        // Validates with errors shown, so every invalid field is marked. commit validates again
        // before building the form.
        if (validatePage(true))
        {
            commit()
        }
    }

    private fun onPageSelectionChanged(page: Map.Entry<String?, String?>)
    {
        // Marks the page choice visibly first, then re-evaluates the send action.
        validatePageInput(true)
        pageStateDidChange()

        // After a page is picked, focus moves to the message input unless it is already marked
        // VALID.
        if (this.binding.bugMessageInputView.getValidObject() != Valid.VALID)
        {
            this.binding
                    .bugMessageInputView
                    .requestInputFocus(true)
        }
    }

    fun pageStateDidChange()
    {
        // The send action is only refreshed when the email passes or is not activated, and a page
        // is chosen. Otherwise the toolbar action keeps its previous state.
        if ((binding.bugEmailInputView.isValid() == true || !binding.bugEmailInputView.isActivated) &&
                (binding.pageInput.isValid() == true && binding.pageInput.isValid() == true))
        {
            validatePage(false)
            setSendButtonState()
        }
    }

    /* Async:
	   ------------------------------------------------ */

    private fun observeMeta()
    {
        // Bound to the fragment lifecycle, with results delivered on the main thread because both
        // callbacks touch views.
        ContactUsMetaController
                .getMeta(requireContext())
                .bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onMetaLoaded(it) },
                        { onMetaLoadFailed(it) }
                          )
    }

    /* Send Email Event:
	   ------------------------------------------------------- */

    /**
     * Submit if the form is valid.
     */

    private fun commit()
    {
        if (validatePage(true))
        {
            // The email comes from nonBlank on the input text, and the page is the key of the
            // selected choice.
            val form = ContactUsForm(
                    email = binding.bugEmailInputView.text?.nonBlank(),
                    topic = "technical",
                    page = binding.pageInput.getSelected().key,
                    message = binding.bugMessageInputView.getText()
                                    )

            ContactUsFragment.postContactForm(this, form)
            return
        }

        validatePage(true)
    }

    /* Services:
	   --------------------------------- */

    /**
     * Complete the validation process and return the result to
     * the caller.
     */

    private fun validatePage(disclaimerMode: Boolean): Boolean
    {
        // All three checks run before the results are combined, not in a short-circuit chain. This
        // way, in disclaimer mode, every invalid field gets its marker, not just the first one.
        val validEmail = validateEmailInput(disclaimerMode)
        val validPage = validatePageInput(disclaimerMode)
        val validMessage = validateMessageInput(disclaimerMode)

        return validEmail && validPage && validMessage
    }

    /**
     * @return true when the email input is valid.
     */

    private fun validateEmailInput(disclaimer: Boolean): Boolean
    {
        // When the user already has a usable email, the input is hidden and accepted as is.
        if (this.binding.bugEmailInputView.visibility == View.GONE) return true

        val emailValidation = InputValidator.validateEmail(this.binding.bugEmailInputView.text)
        val valid = emailValidation.isValid()

        if (disclaimer)
        {
            if (!valid)
            {
                this.binding
                        .bugEmailInputView
                        .errorMessage = (
                                when
                                {
                                    // Both MINIMUM and MAXIMUM errors show the max-length text
                                    // with InputValidator.emailMax. BLANK, EMPTY and NULL show the
                                    // required text. Any other error clears the message to null.
                                    emailValidation.containsAnyVararg(
                                            InputValidationError.MINIMUM,
                                            InputValidationError.MAXIMUM
                                                       ) ->
                                        R.string.api___input___error___max_length
                                                .resToString(this.context)
                                                ?.format(R.string.api___account___email__label
                                                                 .resToString(this.context)
                                                                 ?.lowerCase(),
                                                         InputValidator.emailMax)

                                    emailValidation.containsAnyVararg(
                                            InputValidationError.BLANK,
                                            InputValidationError.EMPTY,
                                            InputValidationError.NULL
                                                       ) ->
                                        R.string.api___input___error___required
                                                .resToString(this.context)
                                                ?.format(
                                                        R.string.api___account___email__label
                                                                .resToString(this.context)
                                                                ?.lowerCase())

                                    else -> null
                                })
            }

            // Applied in disclaimer mode for both outcomes. A valid email therefore also gets its
            // marker updated.
            this.binding.bugEmailInputView.setValid(valid)
        }

        return valid
    }

    /**
     * @return true when the message input is valid.
     */
    
    private fun validateMessageInput(disclaimer: Boolean): Boolean
    {
        val ruleSet = this.meta?.contact_fields
                ?.get("message")
                ?.rules

        // Null text counts as length 0.
        val len = this.binding.bugMessageInputView.getText()?.length ?: 0

        // With no rules it reports invalid even in silent mode, and resets the marker to
        // UNDEFINED.
        ruleSet ?: return false.also { this.binding.bugMessageInputView.setValid(Valid.UNDEFINED) }

        val min = ruleSet.min_length?.getOrNull(0) ?: 0
        // A missing rule defaults to 0. For example, with no max rule, any non-empty text fails
        // the len > max check.
        val max = ruleSet.max_length?.getOrNull(0) ?: 0

        // With min 10 and max 500: a length of 3 fails, 0 fails with the required message, and 50
        // passes.
        if (len > max || min > len)
        {
            if (disclaimer)
            {
                this.binding.bugMessageInputView.errorMessage = (
                        when
                        {
                            // Empty text gets the required message. Any other out-of-range length
                            // gets the range message built in setupView.
                            len < 1 -> R.string.api___input___error___required
                                    .resToString(this.context)
                                    ?.format(messageLabel?.lowerCase())

                            else -> this.errorMessageRange

                        })

                this.binding.bugMessageInputView.setValid(Valid.INVALID)
            }

            return false
        }

        // In silent mode a passing message leaves its marker untouched.
        if (disclaimer)
        {
            this.binding.bugMessageInputView.setValid(Valid.VALID)
        }

        return true
    }

    /**
     * @return true when the user selected a page to leave
     * feedback for
     */

    private fun validatePageInput(disclaimer: Boolean): Boolean
    {
        if (this.binding.pageInput.visibility == View.GONE) return true

        // A selection whose key is null means no page was chosen.
        if (this.binding.pageInput.getSelected().key == null)
        {
            if (disclaimer)
            {
                this.binding.pageInput.setValid(Valid.INVALID)
            }

            return false
        }
        else if (disclaimer)
        {
            this.binding.pageInput.setValid(Valid.VALID)
        }

        return true
    }

    /**
     * Updates the toolbar action.
     */

    private fun setSendButtonState()
    {
        // The action is enabled exactly when silent validation of all three inputs passes.
        this.binding.toolbar.setActionEnabled(validatePage(false))
    }

    /* Event Handlers:
	   ----------------------------------------------- */

    private fun onMetaLoaded(meta: ContactUsMeta?)
    {
        // Must be stored before setupView, because the builders and the range message read it.
        this.meta = meta
        stopProgress()
        setupView()
    }

    private fun onMetaLoadFailed(error: Throwable?)
    {
        // After a failure the inputs are still built, but with meta null. Labels and options stay
        // empty, and message validation keeps failing.
        setupView()
        cancelTransaction()
    }

    private fun onBugFrameFocusChanged(
            view: View?,
            hasFocus: Boolean
                                      )
    {
        // Losing focus is ignored. Only gaining focus opens the keyboard.
        if (!hasFocus)
        {
            return
        }

        // When focused, show the keyboard for message input

        this.activity
                ?.asBaseFragmentActivity()
                ?.showKeyboard(false, this.bindingOrNull?.bugMessageInputView)
    }

    private fun onContentContainerFocusChanged(
            view: View?,
            hasFocus: Boolean
                                              )
    {
        if (!hasFocus)
        {
            return
        }

        // When focused, show the keyboard for message input

        this.activity
                ?.asBaseFragmentActivity()
                ?.showKeyboard(false, this.bindingOrNull?.bugMessageInputView)
    }

    private fun onMessageFocusChanged(hasFocus: Boolean)
    {
        if (hasFocus)
        {
            return
        }

        // Blurring the message shows its errors, then refreshes the send action through
        // pageStateDidChange.
        validateMessageInput(true)
        pageStateDidChange()
    }

    private fun onEmailFocusChanged(hasFocus: Boolean)
    {
        if (hasFocus)
        {
            return
        }

        // Blurring the email shows its errors, then refreshes the send action the same way.
        validateEmailInput(true)
        pageStateDidChange()
    }

    private fun onEditorAction(editorAction: Int?)
    {
        // Hide keyboard

        this.activity
                ?.asBaseFragmentActivity()
                ?.showKeyboard(false)

        when
        {
            // For a NEXT action while no page is marked VALID, the page chooser is opened with
            // performClick. Any other action, or an already valid page, just clears focus from the
            // email input.
            editorAction != EditorInfo.IME_ACTION_NEXT ||
                    this.bindingOrNull?.pageInput?.getValidObject() == Valid.VALID ->
            {
                this.bindingOrNull?.bugEmailInputView?.clearFocus()
            }

            else -> this.bindingOrNull?.pageInput?.performClick()
        }
    }
}
