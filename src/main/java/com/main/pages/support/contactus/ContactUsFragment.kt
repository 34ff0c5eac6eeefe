/*
 * Runs the support contact form: it loads the form metadata, builds the name, email, topic and
 * message inputs from it, validates them, and posts a ContactUsForm through SupportController.
 * Once the metadata request ends, setupView() configures the inputs, whether or not the request
 * succeeded. From then on, focus, selection and text listeners feed the validate* methods and
 * pageStateDidChange(), which decide whether the toolbar send action is enabled. Each validate*
 * method returns a result without visible change when hardValidate is false, and only shows error
 * marks and messages when it is true. Pressing send posts the form, and the companion
 * postContactForm() shows a success dialog, an offline dialog or an error dialog.
 */
package com.main.pages.support.contactus

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.apis.client.BackendException
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.inputs.enums.CInputThemeColors
import com.main.controllers.AppRaterController
import com.main.controllers.meta.ContactUsMetaController
import com.main.databinding.FragmentContactUsBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.nonBlank
import com.main.devutilities.extensions.resToColor
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.toWeakReference
import com.main.devutilities.extensions.bindToLifecycle
import com.main.enums.EmailStatus
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.models.contactus.ContactUsForm
import com.main.models.meta.contactusmeta.ContactUsMeta
import com.main.pages.BaseFragment
import com.main.pages.feature.conversation.ConversationFragment2
import com.main.pages.support.contactus.controllers.SupportController
import com.main.stores.UserStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.chromium.net.NetworkException

/**
 * ContactUs create view
 */
class ContactUsFragment : BaseFragment<FragmentContactUsBinding>(R.layout.fragment_contact_us) {

    override val TAG = "Contact Us page"

    /**
     * A preset topic key, stored through setSubject() before the view is set up. When it is
     * non-blank the topic picker is hidden, and commit() sends this value as the topic.
     */
    private var subject: String? = null
    /**
     * Sent unchanged as the form's reason field. This class only reads it.
     */
    private var reportReason: String? = null
    /**
     * Sent as the form's account_id, narrowed to Int in commit().
     */
    private var accountId: Long? = null

    // Meta data
    private var meta: ContactUsMeta? = null
    /**
     * Label of the "message" field taken from the metadata. setupView() fills it in, and
     * validateMessageInput() uses it to build the "required" error text.
     */
    private var messageLabel: String? = null
    /**
     * Range error text for the message field, built once in setupView() from the metadata's min
     * and max lengths. validateMessageInput() shows it whenever a non-empty message is out of
     * range.
     */
    private var errorMessageRange: String? = null

    override fun bind(view: View) = FragmentContactUsBinding.bind(view)

    override val scrollableContent: View?
        get() = bindingOrNull?.scrollContainer

    /**
     * When the screen underneath is a ConversationFragment2, the system toolbar color is reset to
     * the page background before leaving. The back press itself is still decided by super.
     */
    override fun handlesOnBackPressed(): Boolean {
        activity?.asBaseFragmentActivity()?.let { activity ->
            if (activity.getPreviousFragment() is ConversationFragment2) {
                activity.setSystemToolbarColor(
                    R.color.cc_page_background.resToColor(context = activity)
                )
            }
        }

        return super.handlesOnBackPressed()
    }

    /**
     * Setup runs on two paths. The metadata request continues asynchronously, while the toolbar
     * and keyboard insets are configured right away, so the send action exists, disabled, before
     * any input has been built.
     */
    override fun onAfterViews() {
        // Load the meta data
        ContactUsMetaController.getMeta(requireContext())
            .bindToLifecycle(this)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                meta = it
                stopProgress()
                setupView()
            }, {
                // When the metadata fails to load, the inputs are still built, but meta stays
                // null. Labels are then missing, and validateMessageInput() finds no rules and
                // keeps reporting the message as invalid.
                setupView()
                cancelTransaction()
            })

        binding.scrollContainer.applyKeyboardInsets()

        // Set action bar text
        binding.toolbar.setActionText(R.string.component___dialog___action__send)
        // Send stays disabled until setSendButtonState() sees a fully valid page.
        binding.toolbar.setActionEnabled(false)
        binding.toolbar.setActionOnClick {
            // InputCoordinator.isClickable gates the tap. A hard validation then marks every
            // invalid field before commit() runs.
            if (InputCoordinator.isClickable) {
                if (validatePage(true)) {
                    commit()
                }
            }
        }

        // Reset the app rate trigger
        AppRaterController.resetTrigger()
    }

    /**
     * Refreshes the send button after a field loses focus or a topic is picked. Name and email
     * only need to be valid if they are activated, and topic and message must already report
     * isValid() == true. If any of these checks fails, the button is left untouched.
     */
    fun pageStateDidChange() {
        if ((
            binding.nameInputView.isValid() == true ||
                !binding.nameInputView.isActivated
            ) &&
            (
                binding.emailInputView.isValid() == true ||
                    !binding.emailInputView.isActivated
                ) &&
            binding.subjectInput.isValid() == true &&
            binding.messageInputView.isValid() == true
        ) {
            // A soft pass with no visible change; its result is not used here, because
            // setSendButtonState() validates again.
            validatePage(false)

            setSendButtonState()
        }
    }

    // <editor-fold desc="Methods">

    fun setSubject(subject: String?) {
        // Only stores the value. It takes effect at the next setupView(), which hides the topic
        // picker when the value is non-blank.
        this.subject = subject
    }

    // </editor-fold>

    // <editor-fold desc="View setup">

    private fun setSendButtonState() {
        // A soft validation, so enabling or disabling the button never shows error marks.
        val isValid = validatePage(false)

        binding.toolbar.setActionEnabled(isValid)
    }

    /**
     * Returns early if the view binding is gone, for example when the metadata arrives after the
     * view has been destroyed. Field labels and rules come from meta?.contact_fields under the
     * keys "name", "email", "topic" and "message". All of them are null when the metadata is
     * missing.
     */
    private fun setupView() {
        if (bindingOrNull?.frame != null) {
            // Setup the input fields
            val user = UserStore.instance.user
            val userName = user?.account?.name

            // A name already on the account hides the field. validateNameInput() treats a hidden
            // field as valid, and commit() then sends a null name.
            if (!userName.isNullOrBlank()) {
                // Hide name field if the user already set their name
                binding.nameInputView.visibility = View.GONE
            } else {
                binding.nameInputView.visibility = View.VISIBLE
                binding.nameInputView.setup(INPUT_THEME) {
                    labelText = meta?.contact_fields?.get("name")?.label
                    placeholderText =
                        R.string.support___contact___name__placeholder.resToString(context)
                    text = userName
                    isActivated = userName.isNullOrBlank()
                    imeOption = EditorInfo.IME_ACTION_NEXT
                    nextFocus = R.id.emailInputView
                }
                    .setOnEditorActionListener()?.let {
                        it.bindToLifecycle(this).subscribe { action ->
                            // Move on to the email input
                            if (action == EditorInfo.IME_ACTION_NEXT) {
                                binding.emailInputView.requestInputFocus(true)
                            }
                        }
                    }
            }

            // Hide the email input if the user has a valid email
            val showEmailInput =
                !(user?.emailStatus != EmailStatus.Invalid && user?.email != null)
            // The email field is shown only when the user's email is null or its status is
            // EmailStatus.Invalid. Otherwise it is hidden, and the success dialog falls back to
            // the stored email.
            if (showEmailInput) {
                binding.emailInputView.visibility = View.VISIBLE
                binding.emailInputView.setup(INPUT_THEME) {
                    labelText = meta?.contact_fields?.get("email")?.label
                    isActivated = showEmailInput
                    text = if (!showEmailInput) user?.email else null
                    placeholderText =
                        R.string.support___contact___email__placeholder.resToString(context)
                    imeOption = EditorInfo.IME_ACTION_NEXT

                    // Suggest mail domains, positioned relative to the scroll container
                    context?.resources?.getStringArray(R.array.mail_domain)?.let { domains ->
                        val location = IntArray(2)
                        // Stores the screen coordinates of the scroll container in location. Index
                        // 1 is its top y value on screen.
                        bindingOrNull?.scrollContainer?.getLocationOnScreen(location)
                        val suggestions = arrayListOf(*domains)
                        val bottom = bindingOrNull?.scrollContainer?.bottom ?: 0
                        // The suggestion popup receives the domain list together with the
                        // container's bottom and its on-screen top. No suggestions are set if the
                        // location array has no second entry.
                        location.getOrNull(1)?.let { top ->
                            this.suggestions = Pair(suggestions, Pair(bottom, top))
                        }
                    }
                }
                    .setOnEditorActionListener()?.let {
                        it.bindToLifecycle(this).subscribe { action ->
                            activity?.asBaseFragmentActivity()?.showKeyboard(false)
                            // Hides the keyboard. On "next", it clicks the topic input if no topic
                            // is validly selected; otherwise it just clears focus from the email
                            // field.
                            if (action == EditorInfo.IME_ACTION_NEXT &&
                                binding.subjectInput.getValidObject() != Valid.VALID
                            ) {
                                binding.subjectInput.performClick()
                            } else {
                                binding.emailInputView.clearFocus()
                            }
                        }
                    }
            } else {
                binding.emailInputView.visibility = View.GONE
            }

            // Hide the subject input if the subject is already set
            if (!subject.isNullOrBlank()) {
                binding.subjectInput.visibility = View.GONE
            } else {
                // Setup the input fields
                binding.subjectInput.visibility = View.VISIBLE
                val contactFormInput = binding.subjectInput.setup(INPUT_THEME) {
                    val topicField = meta?.contact_fields?.get("topic")
                    // The topic options become the picker entries. The cast yields null if toMap()
                    // does not return a LinkedHashMap, and the picker then gets no options.
                    val options = topicField?.options?.toMap() as? LinkedHashMap<String, String>
                    labelText = topicField?.label
                    dialogTitle = topicField?.label
                    this.options = options
                    // Preselect the option matching the given subject
                    options?.entries?.firstOrNull { it.key == subject }?.let {
                        // Preselects the entry whose key equals the preset subject. This block is
                        // only reached when subject is blank, and the picker is hidden otherwise.
                        selected = it
                    }
                    placeholderText =
                        R.string.support___contact___topic__placeholder.resToString(context)
                    errorMessage =
                        R.string.api___input___error___required.resToString(context)
                            ?.format(topicField?.label?.lowerCase())
                }
                // Picking a topic hard-validates it, which clears any error mark, and refreshes
                // the send button. Focus then moves to the message input only if the message is
                // not yet valid.
                contactFormInput?.onSelectionChangeListener {
                    validateSubject(true)
                    pageStateDidChange()
                    if (binding.messageInputView.getValidObject() != Valid.VALID) {
                        binding.messageInputView.requestInputFocus(true)
                    }
                }
            }

            // Setup message field
            val messageField = meta?.contact_fields?.get("message")
            val messageInputView = binding.messageInputView
            messageInputView.setup(INPUT_THEME) {
                // Also stores the label in the fragment field, so that validateMessageInput() can
                // build its "required" text later.
                messageLabel = messageField?.label
                val rangeFormat = R.string.api___input___error___range_length
                    .resToString(bindingOrNull?.messageInputView?.context)
                val label = messageField?.label?.lowerCase()
                val minLength = messageField?.rules?.min_length?.getOrNull(0)
                val maxLength = messageField?.rules?.max_length?.getOrNull(0)
                // For example, with label "message", min 10 and max 500, the range format receives
                // those three values in that order. The same text is reused as the field's error
                // message.
                errorMessageRange = String.formatOrNull(rangeFormat, label, minLength, maxLength)
                labelText = messageLabel
                placeholderText =
                    R.string.support___contact___message__placeholder.resToString(context)
                errorMessage = errorMessageRange
            }

            // Validate the name when it loses focus
            binding.nameInputView.setOnFocusChangeListener { hasFocus ->
                if (!hasFocus) {
                    validateNameInput(true)
                    pageStateDidChange()
                }
            }

            // Validate the email when it loses focus
            binding.emailInputView
                .setOnFocusChangeListener()
                .subscribe { hasFocus ->
                    if (!hasFocus) {
                        validateEmailInput(true)
                        pageStateDidChange()
                    }
                }

            // Validate the message when it loses focus and re-check it while typing
            binding.messageInputView
                .setOnFocusChangeListener()
                .subscribe { hasFocus ->
                    if (!hasFocus) {
                        validateMessageInput(true)
                        pageStateDidChange()
                    }
                }
            // Each keystroke in the message runs a soft validation of the whole page.
            binding.messageInputView.addTextChangedListener(object : TextWatcher {
                private var previousValidState: Boolean? = null
                override fun afterTextChanged(s: Editable?) {
                    // Covers all four fields, not only the message, so the button reflects the
                    // state of the whole page.
                    val fieldValidation = validatePage(false)

                    // previousValidState starts as null, so the first edit always updates the
                    // button. After that, the button is only touched when the page result flips
                    // between valid and invalid.
                    if (fieldValidation != previousValidState) {
                        previousValidState = fieldValidation
                        setSendButtonState()
                    }

                    // Clears any valid or invalid mark while the user types. The mark comes back
                    // on the next hard validation, for example when the field loses focus.
                    bindingOrNull?.messageInputView?.setValid(Valid.UNDEFINED)
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            })

            // Handle the keyboard for the message input when the containers gain focus
            binding.frame.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.asBaseFragmentActivity()
                        ?.showKeyboard(false, bindingOrNull?.messageInputView)
                }
            }
            // Same as the frame: when the content container gains focus, the message input is
            // passed to showKeyboard(false, …).
            binding.contentContainer.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    activity?.asBaseFragmentActivity()
                        ?.showKeyboard(false, bindingOrNull?.messageInputView)
                }
            }

            // A soft check with no visible change, run only when a subject was preset.
            if (subject != null) {
                validateSubject(false)
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="Validation">

    private fun validateEmailInput(hardValidate: Boolean): Boolean {
        // A hidden email field counts as valid, so users whose stored email is usable are never
        // blocked here.
        if (binding.emailInputView.visibility == View.GONE) {
            return true
        }

        var isValid = true

        // Assign the validation to a variable so that we have access to the details of invalidation
        val emailValidation = InputValidator.validateEmail(binding.emailInputView.text)
        isValid = emailValidation.isValid()

        if (hardValidate) {
            if (!isValid) {
                var message: String? = null
                // MINIMUM and MAXIMUM both show the max-length text with InputValidator.emailMax.
                // Blank, empty or null input shows the "required" text. Any other error clears the
                // message to null but still marks the field invalid.
                if (emailValidation
                    .containsAnyVararg(
                        InputValidationError.MINIMUM,
                        InputValidationError.MAXIMUM
                    )
                ) {
                    val errorFormat =
                        R.string.api___input___error___max_length.resToString(context = context)
                    message =
                        errorFormat
                            ?.format(
                                R.string.api___account___email__label.resToString(context = context)
                                    ?.lowerCase(),
                                InputValidator.emailMax
                            )
                } else if (emailValidation
                    .containsAnyVararg(
                        InputValidationError.BLANK,
                        InputValidationError.EMPTY,
                        InputValidationError.NULL
                    )
                ) {
                    val errorFormat =
                        R.string.api___input___error___required.resToString(context = context)
                    message =
                        errorFormat?.format(
                            R.string.api___account___email__label.resToString(context = context)
                                ?.lowerCase()
                        )
                }
                binding.emailInputView.errorMessage = message
            }

            // Only hard validation changes the field's mark. A soft call just returns the result.
            binding.emailInputView.setValid(isValid)
        }

        return isValid
    }

    private fun validateMessageInput(hardValidate: Boolean): Boolean {
        // Get the match from the validation data
        val messageField = meta?.contact_fields?.get("message")
        val messageRules = messageField?.rules

        // Absent text counts as length 0, which the checks below treat as "required".
        val textLength = binding.messageInputView.getText()?.length ?: 0

        // If there is no rule just leave this function
        if (messageRules == null) {
            // Without metadata rules, the message is reported invalid and its mark is cleared. The
            // page therefore cannot be sent until the rules are loaded.
            binding.messageInputView.setValid(Valid.UNDEFINED)
            return false
        }

        // A missing bound falls back to 0. For example, with min 10 and max 500, a length of 5
        // fails, a length of 10 passes and a length of 501 fails.
        val minLength = messageRules.min_length?.getOrNull(0) ?: 0
        val maxLength = messageRules.max_length?.getOrNull(0) ?: 0

        // Outside the allowed length range
        if (textLength > maxLength || minLength > textLength) {
            // If hardValidate is set then also add an error message
            if (hardValidate) {
                // Empty text shows the "required" message built from messageLabel. Any other
                // out-of-range length shows the precomputed range text.
                val message = when {
                    textLength < 1 ->
                        R.string.api___input___error___required
                            .resToString(context = context)
                            ?.format(messageLabel?.lowerCase())
                    else -> errorMessageRange
                }

                binding.messageInputView.errorMessage = message
                binding.messageInputView.setValid(Valid.INVALID)
            }

            return false
        }

        if (hardValidate) {
            binding.messageInputView.setValid(Valid.VALID)
        }

        return true
    }

    private fun validateNameInput(hardValidate: Boolean): Boolean {
        // A hidden name field is always valid
        if (binding.nameInputView.visibility == View.GONE) {
            return true
        }

        var isValid = true

        // Assign the validation to a variable so that we have access to the details of invalidation
        val nameValidation = InputValidator.validateName(binding.nameInputView.text)
        isValid = nameValidation.isValid()

        if (hardValidate) {
            if (!isValid) {
                var message: String? = null
                // MINIMUM and MAXIMUM show the range text built from InputValidator.nameMin and
                // nameMax. Blank, empty or null input shows "required". Other errors leave the
                // message null.
                if (nameValidation
                    .containsAnyVararg(
                        InputValidationError.MINIMUM,
                        InputValidationError.MAXIMUM
                    )
                ) {
                    val errorFormat =
                        R.string.api___input___error___range_length.resToString(context = context)
                    message =
                        errorFormat
                            ?.format(
                                R.string.api___account___name__label.resToString(context = context)
                                    ?.lowerCase(),
                                InputValidator.nameMin,
                                InputValidator.nameMax
                            )
                } else if (nameValidation
                    .containsAnyVararg(
                        InputValidationError.BLANK,
                        InputValidationError.EMPTY,
                        InputValidationError.NULL
                    )
                ) {
                    val errorFormat =
                        R.string.api___input___error___required.resToString(context = context)
                    message =
                        errorFormat
                            ?.format(
                                R.string.api___account___name__label.resToString(context = context)
                                    ?.lowerCase()
                            )
                }
                binding.nameInputView.errorMessage = message
            }
            binding.nameInputView.setValid(isValid)
        }

        return isValid
    }

    /**
     * Each validator is called on its own line, so with hardValidate true every field gets its
     * mark and message, even after an earlier field has already failed.
     */
    private fun validatePage(hardValidate: Boolean): Boolean {
        val nameInputValid = validateNameInput(hardValidate)
        val emailInputValid = validateEmailInput(hardValidate)
        val subjectValid = validateSubject(hardValidate)
        val messageInputValid = validateMessageInput(hardValidate)

        // The page is valid only if all four parts are valid. Hidden name, email and topic fields
        // count as valid.
        val valid = nameInputValid && emailInputValid && subjectValid && messageInputValid

        return valid
    }

    private fun validateSubject(hardValidate: Boolean): Boolean {
        if (binding.subjectInput.visibility == View.GONE) {
            return true
        }

        // A topic counts as chosen only when the picker's selected entry has a non-null key.
        val isValid = binding.subjectInput.getSelected().key != null

        if (isValid) {
            if (hardValidate) {
                binding.subjectInput.setValid(Valid.VALID)
            }

            return true
        } else {
            if (hardValidate) {
                binding.subjectInput.setValid(Valid.INVALID)
            }

            return false
        }
    }

    // </editor-fold>

    // <editor-fold desc="Submitting">

    private fun commit() {
        // Validates again with hardValidate true, even though the toolbar handler has just
        // validated. Any field left invalid gets its mark and message.
        if (validatePage(true)) {
            // The picked topic key wins. When the picker is hidden, its key is null and the preset
            // subject is sent instead.
            val subjectKey = binding.subjectInput.getSelected().key as String?
            val subject = subjectKey ?: this.subject
            val message = binding.messageInputView.getText()
            val name = binding.nameInputView.text?.nonBlank()
            val email = binding.emailInputView.text?.nonBlank()
            // The Long account id is narrowed with toInt(), so values outside the Int range wrap
            // around.
            val accountId = this.accountId?.toInt()

            val contactUsForm = ContactUsForm(
                name = name,
                email = email,
                topic = subject,
                message = message,
                account_id = accountId,
                reason = reportReason
            )

            // Posting goes through the companion function, which holds the fragment only through a
            // weak reference.
            postContactForm(this, contactUsForm)
        } else {
            // Call the validation again with hard validate to ensure errors show
            validatePage(true)
        }
    }

    // </editor-fold>

    companion object {
        val INPUT_THEME = CInputThemeColors.DARK

        fun postContactForm(
            fragment: BaseFragment<*>,
            form: ContactUsForm
        ) {
            // The callbacks read the fragment through this weak reference, and the subscription is
            // bound to the fragment's lifecycle.
            val weakFragment = fragment.toWeakReference()
            SupportController.postContactFormObservable(form)
                .bindToLifecycle(fragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        val context = weakFragment.get()?.context

                        val largeIcon: Int? = R.drawable.as_shared_form_sent

                        val title = R.string.support___contact___success__headline.resToString(context)

                        val content = R.string.support___contact___success__content.resToString(context)?.let {
                            // The success text is formatted with the email entered in the form, or
                            // with the user's stored email when the email field was hidden.
                            val email = form.email ?: UserStore.instance.user?.email
                            it.format(email)
                        }

                        CDialogInfo.showDialog(
                            context,
                            illustration = largeIcon,
                            title = title,
                            content = content,
                            buttonText = R.string.component___dialog___action__accept.resToString(context),
                            action = {
                                // Leave the page after the form was sent
                                if (context is ModalActivity) {
                                    // In a ModalActivity the dialog's action closes the modal with
                                    // close(false). Otherwise it triggers a back press on the
                                    // hosting activity.
                                    context.close(false)
                                } else {
                                    context?.asBaseFragmentActivity()?.onBackPressed()
                                }
                            }
                        )
                    },
                    { error ->
                        val context = weakFragment.get()?.context
                        // Progress is stopped on every error path. The success path never calls
                        // stopProgress(), because the page is left through the dialog instead.
                        weakFragment.get()?.stopProgress()
                        // NetworkException shows the offline dialog. A BackendException goes to
                        // the branch below. Every other error shows the generic error pop-up.
                        if (error is NetworkException) {
                            CDialogInfo.showOfflineDialog(context = context)
                        } else if (error is BackendException) {
                            val errorBuilder = StringBuilder()
                            // Only a 422 response yields per-field errors, one "label: message"
                            // line for each field the server marks invalid. Other backend errors
                            // and other exception types show a general error dialog.
                            val validationError =
                                if (error.apiResponse.status == 422) error.toValidationError() else null
                            if (validationError != null) {
                                validationError.errors?.let { errors ->
                                    errors.forEach { entry ->
                                        if (!entry.value.valid) {
                                            // For example, two invalid fields produce "Email:
                                            // <error>\n" and "Message: <error>\n", each taken from
                                            // the server's label and error_message. Fields marked
                                            // valid are skipped.
                                            errorBuilder.append(entry.value.label)
                                            errorBuilder.append(": ")
                                            errorBuilder.append(entry.value.error_message)
                                            errorBuilder.append("\n")
                                        }
                                    }
                                }

                                val errorText = errorBuilder.toString()

                                // If there is a valid error show it
                                if (weakFragment.get()?.isAdded == true) {
                                    // The field errors are shown only if the fragment is still
                                    // added and a context exists. Otherwise they are dropped
                                    // silently.
                                    if (context != null) {
                                        showPopUp(
                                            context,
                                            R.string.error___headline.resToStringNN(
                                                context
                                            ),
                                            errorText,
                                            R.string.component___dialog___action__accept.resToStringNN(
                                                context
                                            )
                                        )
                                    }
                                }
                            } else {
                                showErrorPopUp(weakFragment.get(), context)
                            }
                        } else {
                            showErrorPopUp(weakFragment.get(), context)
                        }
                    }
                )
        }

        /**
         * Shows the generic headline and "unknown error" content, but only while the fragment is
         * still added and a context exists.
         */
        private fun showErrorPopUp(fragment: BaseFragment<*>?, context: Context?) {
            if (fragment?.isAdded == true && context != null) {
                showPopUp(
                    context,
                    R.string.error___headline.resToStringNN(context),
                    R.string.error___unknown___content.resToStringNN(context),
                    R.string.component___dialog___action__accept.resToStringNN(context)
                )
            }
        }

        private fun showPopUp(context: Context?, title: String, message: String, button: String?) {
            // The finishing and destroyed checks apply only when the context resolves to an
            // activity. In that case the dialog is skipped for an activity that is closing.
            context?.asActivity()?.let {
                if (it.isFinishing) {
                    return
                }

                if (it.isDestroyed) {
                    return
                }
            }
            // Reached when the activity is alive, or when the context does not resolve to an
            // activity. The dialog is then shown without a check.
            CDialogInfo.showDialog(context, title = title, content = message, buttonText = button)
        }
    }
}
