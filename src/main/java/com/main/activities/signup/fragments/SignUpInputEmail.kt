/*
 * Runs the sign-up step where the user enters an email address. The input is checked locally while
 * the user types and again on commit, and only an address the server accepts is stored before the
 * activity moves on. While the fragment is resumed, a TextChangeWatcher feeds a debounced Rx
 * stream into validateInput, which sets the next button, the valid state and the helper text.
 * Domain suggestions are attached only after the container is laid out, because they need its
 * position on screen. Server errors are mapped to validation types, and a duplicate address gets a
 * clickable link to login.
 */
package com.main.activities.signup.fragments

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.view.View
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.activities.signup.SignUpActivity
import com.main.components.inputs.CInputEmail
import com.main.components.inputs.CInputSuper
import com.main.databinding.SignupEmailInputFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputValidation
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.Valid
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.normalize
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.ValidationErrorType
import com.main.modelsapi.APIValidationError
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class SignUpInputEmail :
    SignUpInputSuper<SignupEmailInputFragmentBinding>(R.layout.signup_email_input_fragment) {

    /**
     * Null whenever bindingOrNull is null, so callers must handle a missing input.
     */
    override val inputView: CInputSuper<*>?
        get() = bindingOrNull?.emailInputView

    /**
     * The watcher and the input view it was attached to are kept together, so
     * addTextChangedListener can reuse one watcher instead of attaching another on every resume.
     */
    private var textChangeWatcher: TextChangeWatcher? = null
    private var watchedInput: Any? = null
    /**
     * Live only between onResume and onPause, so debounced validations stop while the fragment is
     * paused.
     */
    private var textChangeDisposable: Disposable? = null

    override fun onAfterViews() {
        binding.title.text = stepTitle
        // The first setup applies the placeholder label and any stored selection, so returning to
        // this step shows the accepted address again.
        binding.emailInputView.setup(INPUT_THEME) { configureEmailBuilder(this@SignUpInputEmail, this) }
        // suggestions are set up once the container has been laid out
        binding.signUpInputContainer.post {
            setupEmailInputView(this)
        }
        setInputIMEListener(binding.emailInputView.setOnEditorActionListener())
        setupNextButton()
        // Runs once so the button, valid state and helper text match any prefilled text before the
        // user types.
        validateInput()
    }

    override fun onResume() {
        // Resubscribes the text stream that onPause disposed, then refreshes the button from the
        // stored selection.
        setListenersAndStates()
        setInputFocus()
        super.onResume()
    }

    override fun onPause() {
        textChangeDisposable?.dispose()
        textChangeDisposable = null
        super.onPause()
    }

    private fun setListenersAndStates() {
        addTextChangedListener()
        setButtonState()
    }

    private fun configureEmailBuilder(fragment: SignUpInputEmail, builder: CInputEmail.Builder) {
        builder.placeholderText = (
            R.string.api___account___email__label.resToString(fragment.context)
        )
        builder.text = fragment.selection
    }

    private fun setupEmailInputView(fragment: SignUpInputEmail) {
        fragment.binding.emailInputView.setup(INPUT_THEME) {
            configureSuggestionBuilder(fragment, this)
        }
    }

    private fun setButtonState() {
        if (selection?.isNotEmpty() == true) {
            // Next is active only when a stored selection exists and the input reports valid. An
            // empty or null selection forces it off even if the typed text is valid; validateInput
            // later sets it from the typed text.
            nextBtn?.isActivated = binding.emailInputView.isValid() == true
        } else nextBtn?.isActivated = false
    }

    private fun addTextChangedListener() {
        textChangeDisposable?.dispose()
        val input = binding.emailInputView
        // The watcher is reused only while it is attached to this same input instance (reference
        // equality). After the view is recreated, a new one is created and attached, so one input
        // never gets the same watcher twice.
        val textChangeWatcher = this.textChangeWatcher.takeIf { watchedInput === input }
            ?: TextChangeWatcher().also {
                input.addTextChangedListener(it)
                this.textChangeWatcher = it
                watchedInput = input
            }
        // Waits for 300 ms without typing and drops repeats of the same text. Results are handled
        // on the main thread because they touch views. For example, typing a, ab and abc quickly
        // yields one callback with abc.
        textChangeDisposable = textChangeWatcher.textChangeSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler).subscribe { newText ->
                onEmailTextChanged(this, textChangeWatcher, newText)
            }
    }

    private fun onEmailTextChanged(fragment: SignUpInputEmail, textChangeWatcher: TextChangeWatcher, newText: String) {
        fragment.validateInput()
        (fragment.activity as? SignUpActivity)?.apply {
            // inputText holds the text from before the most recent edit, so the notification
            // closes when that edit changed the length. Going from ab to abc compares 3 with 2 and
            // closes it, while replacing one character with another leaves it open.
            if (newText.length != textChangeWatcher.inputText.length) {
                closeBottomNotification()
            }
        }
        fragment.setDirty(true)
    }

    private fun configureSuggestionBuilder(
        fragment: SignUpInputEmail,
        builder: CInputEmail.Builder
    ) {
        builder.isOptional = true
        // 1 . resolve coordinates
        val coordinates = IntArray(2)
        // This needs layout, which is why it runs inside post: the container's screen Y (index 1)
        // and its bottom are only meaningful after layout.
        fragment.binding.signUpInputContainer.getLocationOnScreen(coordinates)
        // mail domains offered as suggestions
        val countries: Array<String> = fragment.resources.getStringArray(R.array.mail_domain)
        val adapter: ArrayList<String> = arrayListOf(*countries)
        // Falls back to 0 when the binding is already gone.
        val bindingHeight = fragment.bindingOrNull?.signUpInputContainer?.bottom ?: 0

        // 2. prep values: container bottom and its Y position on screen
        val dropdownOffSet = coordinates.getOrNull(1)
        if (dropdownOffSet != null) {
            val dropdownSetup = Pair(bindingHeight, dropdownOffSet)
            // Suggestions are a pair of the domain list and (container bottom, screen Y).
            builder.suggestions = (
                    Pair(adapter, dropdownSetup)
            )
        }
    }

    override fun commit() {
        // first validate locally
        val text = binding.emailInputView.text
        val normalized = text?.normalize()
        // The normalized text is checked locally. The server check runs only when that passes, and
        // it receives the text as read from the input.
        val validated = InputValidator.validateEmail(normalized)
        if (validated.isValid) {
            validateOnServer(binding.emailInputView.text)
        } else showStepDefaultError(validated)
    }

    override fun serverDidValidate(result: APIValidationError?) {
        stopProgress()
        val errors = result?.errors
        // Server errors are keyed by field, and this step's entry is looked up by the lowercased
        // step name. A null result, a null map or a missing key all leave stepError null, which
        // falls into the error branch.
        val stepError = if (result != null && errors != null) errors[step?.name?.lowerCase()] else null
        binding.emailInputView.setValid(stepError?.valid)
        val context = context
        val activity = context as? SignUpActivity
        when {
            // Only an explicit valid == true accepts the address, and it is saved to selection
            // before moving on so the step can be prefilled later.
            stepError?.valid == true -> {
                selection = binding.emailInputView.text
                // Any exception from requesting focus is logged and tracked instead of aborting,
                // so goToNextStep still runs.
                try {
                    activity?.rootView?.requestFocus()
                } catch (e: Exception) {
                    BaseLog.w(TAG, "Failed to request focus on email sign up: $e")
                    BaseTracker.trackCaughtException(e)
                }
                activity?.goToNextStep()
            }
            else -> {
                val errorCode = stepError?.error_code
                val errorMessage = stepError?.error_message
                // From here on the input is marked invalid, whatever the error code.
                binding.emailInputView.setValid(Valid.INVALID, triggerState = true)
                val errorType = if (context != null) {
                    // Codes are compared in lowercase. Unknown codes, or a missing context, give a
                    // null error type, so the server message is shown without a type.
                    when (errorCode?.lowerCase()) {
                        "max_length" -> ValidationErrorType.LengthMaximum
                        "email_domain" -> ValidationErrorType.EmailDomain
                        "unique" -> {
                            val uniqueKey = R.string.auth___login___title__reference.resToStringNN(context)
                            // The login reference text is inserted into the message and made
                            // clickable. Tapping it closes the notification and opens login with
                            // the address the server returned in value.
                            val emailUnique = String.format(R.string.signup___email___error__unique.resToStringNN(context), uniqueKey)
                            val errorLabel = ValidationErrorType.Unique
                            val spannedMessage = SpannableStringBuilder(emailUnique)
                            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    val activity: Activity? =
                                        this@SignUpInputEmail.activity
                                    if (activity is SignUpActivity) {
                                        activity.closeBottomNotification()
                                        pushToLogin(stepError?.value)
                                    }
                                }
                            }
                            val startIndexOfLink = spannedMessage.indexOf(uniqueKey)
                            // (make sure this does not exceed the length of the string)
                            val endLinkSpan = if (startIndexOfLink + uniqueKey.length > spannedMessage.length) spannedMessage.length else startIndexOfLink + uniqueKey.length
                            spannedMessage.setSpan(clickableSpan, startIndexOfLink, endLinkSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            activity?.validationErrorWithLink(spannedMessage, errorLabel)
                            binding.emailInputView.helperMessage = ""
                            // Returns early so the generic validationError below is not also shown
                            // for a duplicate address.
                            return
                        }
                        else -> null
                    }
                } else null
                binding.emailInputView.helperMessage = ""
                activity?.validationError(errorMessage, errorType)
            }
        }
    }

    private fun pushToLogin(email: String?) {
        val intent = Intent(activity, LoginActivity::class.java)
        // The email extra is added only for a non-null, non-empty value; otherwise login opens
        // without it.
        if (email?.isNotEmpty() == true) {
            intent.putExtra("email", email)
        }
        startActivityForResult(intent, 5209)
        // overwrite animation
        activity?.overridePendingTransition(R.anim.enterfromright, R.anim.exittoleft)
    }

    private fun validateInput() {
        val normalized = binding.emailInputView.text?.normalize()
        val validated = InputValidator.validateEmail(normalized)
        nextBtn?.isActivated = validated.isValid
        // The valid state has three values: true when valid, false only when the maximum length is
        // exceeded, and null for other failures such as a half-typed address, so partial input is
        // not flagged as an error.
        binding.emailInputView.setValid(if (validated.isValid) true else if (validated.hasMaximumError) false else null)
        showFeedback(validated, text = binding.emailInputView.text)
    }

    private fun showFeedback(
        result: InputValidation,
        text: String?
    ) {
        val context = context
        val message: String? = if (context != null) {
            // A valid address shows the confirmation with the typed text. Too long shows the
            // max-length message with the lowercased label and InputValidator.emailMax. Anything
            // else shows the generic helper, and with no context the message is null.
            if (result.isValid) String.format(R.string.signup___email___valid.resToStringNN(context), text) else
                if (result.hasMaximumError) String.format(
                    R.string.api___input___error___max_length.resToStringNN(context),
                    R.string.
                    api___account___email__label.resToStringNN(context).lowerCase(), InputValidator.emailMax) else
                    R.string.signup___email___helper.resToStringNN(context)
        } else null
        // the helper message is set on the main thread
        context?.mainLooper?.let {
            // Posted through the main looper so the view update runs on the main thread.
            Handler(it).post { showHelperMessage(this, message) }
        }
    }

    private fun showHelperMessage(fragment: SignUpInputEmail, helperMessage: String?) {
        fragment.binding.emailInputView.helperMessage = helperMessage
    }

    private fun showStepDefaultError(result: InputValidation) {
        if (!result.isValid) {
            val errorMessage: String?
            val errorType: ValidationErrorType
            // The invalid state is set before the context check, so with no context the input is
            // marked invalid but no message appears.
            binding.emailInputView.setValid(Valid.INVALID, triggerState = true)
            val context = context
            // checks are done in order, the first match is shown
            when {
                context == null -> {
                    return
                }
                // empty text
                result.containsAnyVararg(InputValidationError.EMPTY, InputValidationError.BLANK) -> {
                    errorMessage = String.format(R.string.api___input___error___required.resToStringNN(context),
                        R.string.
                        api___account___email__label.resToStringNN(context).lowerCase())
                    errorType = ValidationErrorType.Required
                    showError(errorMessage = errorMessage, validationError = errorType)
                }
                // email syntax invalid
                result.containsAnyVararg(InputValidationError.FORMAT) -> {
                    errorType = ValidationErrorType.Email
                    // Uses the syntax error string resource directly, with no formatted text.
                    showError(errorRes = R.string.signup___email___error__email_syntax,
                        validationError = errorType)
                }
                // max length exceeded
                result.hasMaximumError -> {
                    // Unlike the required message, this one keeps the label's original case. If
                    // none of these errors is present, only the invalid state remains.
                    errorMessage = String.format(R.string.api___input___error___max_length.resToStringNN(context),
                        R.string.
                        api___account___email__label.resToStringNN(context),
                        InputValidator.emailMax)
                    errorType = ValidationErrorType.LengthMaximum
                    showError(errorMessage = errorMessage, validationError = errorType)
                }
            }
        }
    }

    override fun bind(view: View): SignupEmailInputFragmentBinding = SignupEmailInputFragmentBinding.bind(view)

    override fun showDropDown(shouldShow: Boolean) {
        // only show when there is text and at least one suggestion
        if (shouldShow) {
            val email = binding.emailInputView.text
            if (email != null && email.isBlank()) {
                // suggestions not needed
                return
            }
            // handle case where no suggestions exist
            val hasSuggestion = (binding.emailInputView.adapter?.suggestionsCount ?: 0) >= 1
            if (!hasSuggestion) return
        }
        // Requests to hide always reach this line. Requests to show reach it only when the text is
        // not blank and the adapter has at least one suggestion.
        binding.emailInputView.showDropDown(shouldShow)
    }
}
