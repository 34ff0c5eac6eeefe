/*
 * Runs one sign-up step that collects a single text value, either a name or an age, depending on
 * `step`. Each edit goes from a TextWatcher into a BehaviorSubject, and the subscription debounces
 * it and drops repeats before calling handleTextChange. handleTextChange then uses validateInput
 * to set the input's valid state, the helper message and whether the next button is active. commit
 * checks validity again: an invalid value gets a step-specific error, a valid age is stored in the
 * activity's form and the flow advances, and a valid name is sent for server validation, whose
 * answer comes back in serverDidValidate. The subscription is made in onResume and disposed in
 * onPause, while the watcher is attached only once per input view instance.
 */
package com.main.activities.signup.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.activities.signup.SignUpStep
import com.main.components.inputs.CInputSuper
import com.main.components.inputs.CInputText
import com.main.databinding.SignupTextInputFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputValidationError
import com.main.devutilities.InputValidator
import com.main.devutilities.Valid
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.ValidationErrorType
import com.main.models.signup.ValidationResult
import com.main.modelsapi.APIValidationError
import com.main.threads.AppIO
import java.util.Timer
import java.util.TimerTask
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class SignUpInputText : SignUpInputSuper<SignupTextInputFragmentBinding>(R.layout.signup_text_input_fragment) {

    private val keys = ArrayList<String>()

    /**
     * Holds the pending delayed "name is valid" message. Each new valid name cancels it and
     * replaces it, so only the latest schedule can fire.
     */
    private var validationTimer: Timer? = null

    /**
     * Records which input view already carries the watcher, so resuming with the same view does
     * not add a second watcher; a different view instance gets a fresh one.
     */
    private var watchedInput: Any? = null
    /**
     * Taken from the attached watcher, so resubscribing after a pause reuses the same subject and
     * its latest text.
     */
    private var textChangeSubject: BehaviorSubject<String>? = null
    private var textChangeDisposable: Disposable? = null

    //region Listeners

    /**
     * For text input
     * Runs on user text change
     */
    private fun addTextChangedListener() {
        val textWatcher = object : TextWatcher {

            val textChangeSubject = BehaviorSubject.create<String>()

            init {
                // The subject is seeded so it always holds a value. Subscribers skip their first
                // emission, so neither this seed nor the text replayed on resubscription triggers
                // validation.
                textChangeSubject.onNext("")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val text = if (s.isNotEmpty()) s.toString() else ""
                textChangeSubject.onNext(text)
            }
        }

        // This is an identity check. When the view is unchanged, the watcher built above is
        // discarded and the existing subject stays in use.
        if (watchedInput !== binding.textInputView) {
            binding.textInputView.addTextChangedListener(textWatcher)
            watchedInput = binding.textInputView
            textChangeSubject = textWatcher.textChangeSubject
        }
        // Debounced text changes, handled on the main thread. The first value, seeded or
        // replayed on subscription, is skipped.
        textChangeDisposable?.dispose()
        // For example, typing "A", "An", "Ann" within 300 ms produces one handleTextChange("Ann").
        // Deleting and retyping back to "Ann" inside the window is dropped by
        // distinctUntilChanged. If no subject was ever set, the disposable stays null.
        textChangeDisposable = textChangeSubject?.skip(1)?.debounce(300L, TimeUnit.MILLISECONDS)?.distinctUntilChanged()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(AppIO.scheduler)
            ?.subscribe { text -> handleTextChange(text) }
    }

    /**
     * The button is active only when a stored selection exists and the input reports valid. A null
     * from isValid() counts as inactive.
     */
    private fun setButtonState() {
        if (selection?.isNotEmpty() == true) {
            nextBtn?.isActivated = (binding.textInputView.isValid() == true)
        } else {
            nextBtn?.isActivated = false
        }
    }

    /**
     * Set listeners for on text change
     */
    private fun setListenersAndStates() {
        // The listener is set up before the button state and focus, so the subscription is live by
        // the time the user can type.
        addTextChangedListener()
        setButtonState()
        binding.textInputView.requestInputFocus()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // The fragment is reattached only when the orientation really changes or has never been
        // recorded, so repeated callbacks with the same orientation do nothing.
        if (orientationOld == null || orientation != orientationOld) {
            orientationOld = orientation
            reattachFragment()
        }
    }

    override fun onResume() {
        setListenersAndStates()
        setInputFocus()
        super.onResume()
    }

    override fun onPause() {
        // Disposing stops debounced events from reaching handleTextChange while paused. The
        // watcher stays attached and keeps feeding the subject, and on resume the replayed value
        // is skipped.
        textChangeDisposable?.dispose()
        textChangeDisposable = null
        super.onPause()
    }

    //endregion

    //region View

    override fun bind(view: View) = SignupTextInputFragmentBinding.bind(view)

    override fun commit() {
        (activity as? SignUpActivity)?.let { activity: SignUpActivity ->
            binding.textInputView.text?.let { str ->

                val value: String = when (step) {
                    // Only names are trimmed, so "  Ann " becomes "Ann". Ages are used exactly as
                    // typed.
                    SignUpStep.Name -> str.trim()
                    else -> str
                }

                // A null from isValid() (undetermined, such as a single age digit) is treated as
                // invalid. Because names are trimmed first, a whitespace-only name counts as
                // blank.
                if (binding.textInputView.isValid() != true) {
                    val isBlank = value.length == 0
                    showStepDefaultError(isBlank)
                } else {
                    when (step) {
                        SignUpStep.Name -> {
                            // The name is not stored here; serverDidValidate stores it only after
                            // the server accepts it.
                            validateOnServer(value)
                        }
                        SignUpStep.Age -> {
                            activity.apply {
                                // The age is written to the form and to selection before
                                // advancing, so returning to this step prefills it.
                                form.setData(step, value)
                                this@SignUpInputText.selection = value
                                goToNextStep()
                            }
                        }
                        else -> {
                            // ignore
                        }
                    }
                }
            }
        }

    }

    /**
     * Returns null once the binding is gone, rather than throwing.
     */
    override val inputView: CInputSuper<*>? get() {
        return bindingOrNull?.textInputView
    }

    override fun onAfterViews() {
        binding.title.text = stepTitle

        // The builder lambda is filled in by configureTextInput, which chooses the input type and
        // placeholder for the step.
        binding.textInputView.setup(INPUT_THEME) { configureTextInput(this) }
        setInputIMEListener(binding.textInputView.setOnEditorActionListener())

        if (step == SignUpStep.Age) {
            // Limiting ages to two characters keeps typed numbers within 0..99, the span that
            // validateInput's ranges check.
            binding.textInputView.setInputFilter(arrayOf(InputFilter.LengthFilter(2)))
        }

        setupNextButton()

        // Validating the stored selection, or an empty string, right away sets the input state,
        // helper and button for restored values.
        val input = selection ?: ""
        validateInput(input)
    }

    //endregion

    //region Interaction

    override fun serverDidValidate(result: APIValidationError?) {
        // Errors are looked up by the lowercased step name, so the Name step reads the "name"
        // entry. If the result, the map or the entry is missing, error stays null and control
        // falls through to the invalid path with a null message.
        stopProgress()
        val activity = context as? SignUpActivity

        var error: ValidationResult? = null
        result?.let { result: APIValidationError ->
            result.errors?.let {
                error = it[step?.name?.lowerCase()]
            }
        }

        error?.let { validationResult: ValidationResult ->
            if (validationResult.valid) {
                // The trimmed text becomes the step's selection before the flow advances.
                selection = binding.textInputView.text?.trim()

                try {
                    activity?.rootView?.requestFocus()
                } catch (e: Exception) {
                    // A focus failure is logged and tracked but does not stop the step from
                    // advancing.
                    BaseLog.w(TAG, "Failed to request focus on password sign up: $e")
                    BaseTracker.trackCaughtException(e)
                }

                activity?.goToNextStep()
                // Returning here skips all the error handling below.
                return
            }
        }

        //Error was parsed
        binding.textInputView.setValid(Valid.INVALID, triggerState = true)

        // For names, known lowercase error codes map to specific types. An unknown code leaves the
        // type null, and the server message is passed on unchanged.
        if (step == SignUpStep.Name) {
            var type: ValidationErrorType? = null
            val code = error?.error_code?.lowerCase()
            val msg = error?.error_message

            when (code) {
                "restricted_characters" -> type = ValidationErrorType.RestrictedCharacters
                "no_email" -> type = ValidationErrorType.NameNoEmail
                "no_phone" -> type = ValidationErrorType.NameNoPhone
                "no_contact_info" -> type = ValidationErrorType.NameNoContactInfo
            }

            if (activity != null) {
                activity.validationError(msg, type)
            }
            // The helper text is cleared because the activity displays the error itself.
            binding.textInputView.helperMessage = ""
            binding.textInputView.setValid(value = false)
        } else {
            activity?.validationError(error?.error_message, null)
            binding.textInputView.helperMessage = ""
        }
    }

    /**
     * Handle text input change
     */
    private fun handleTextChange(s: String) {
        // Revalidates, closes any bottom notification the activity shows, and marks the step
        // dirty. This runs only from the debounced subscription, on the main thread.
        validateInput(s)

        (activity as? SignUpActivity)
            ?.closeBottomNotification()

        setDirty(true)
    }

    /**
     * Validate input by step
     */
    private fun validateInput(input: String): Boolean {
        // valid is three-valued: true, false, or null for a neutral state. sendFeedback sets the
        // valid feedback, the next button's activation and the return value all at once.
        var valid: Boolean? = null
        var sendFeedback = false

        // This local function reads the valid and sendFeedback values chosen by the step branch
        // below, so it must run after that branch.
        fun finishValidation(): Boolean {
            binding.textInputView.setValid(valid)
            showFeedback(valid = sendFeedback, name = input)
            nextBtn?.isActivated = sendFeedback
            return sendFeedback
        }

        when (step) {
            SignUpStep.Name -> {
                val results = InputValidator.validateName(input.trim())
                // A name that fails for any reason other than maximum length, such as being too
                // short, leaves valid null. The field is not marked invalid while typing; only
                // over-long names are flagged at once.
                if (results.isValid()) {
                    valid = true
                    sendFeedback = true
                } else if (results.hasMaximumError) {
                    valid = false
                    sendFeedback = false
                }
            }

            SignUpStep.Age -> {
                val ageInt: Int? = input.toIntOrNull()
                // For example, "25" is valid. "5" falls in 0..9 with length 1, so it stays
                // neutral. "05" parses to 5 but has length 2, so it is invalid. "17", "ab" and ""
                // are invalid, since toIntOrNull gives null for the last two and null is in
                // neither range.
                val allowedRange = 18..99
                if (ageInt in allowedRange) {
                    valid = true
                    sendFeedback = true
                } else {
                    val allowedRangeSNAP = 0..9
                    if (ageInt in allowedRangeSNAP) {
                        valid = null
                        sendFeedback = false
                        if (input.length > 1) {
                            valid = false
                        }
                    } else {
                        valid = false
                        sendFeedback = false
                    }
                }
            }

            else -> {
                BaseLog.d(TAG, "Can't validate sign-up step")
            }
        }
        // The result equals sendFeedback, so it matches the button activation just set.
        return finishValidation()
    }

    /**
     * Feedback message about input
     */
    private fun showFeedback(valid: Boolean, name: String) {
        // For ages, a valid value shows the valid text. Digits of length two or more, such as "17"
        // or "05", show the minimum-age error. One digit or an empty string (which isDigitsOnly
        // accepts) shows nothing. Any other text shows the number error with the lowercased age
        // label.
        val message: String? = when (step) {
            SignUpStep.Age -> {
                if (valid) {
                    R.string.signup___age___valid.resToString(context)
                } else {
                    if (TextUtils.isDigitsOnly(name)) {
                        if (name.length > 1) {
                            R.string.signup___age___error__min_value.resToString(context)
                        } else {
                            null
                        }
                    } else {
                        R.string.api___input___error___number.resToString(context)?.let {
                            String.format(it, R.string.api___profile___age___label.resToString(context)?.lowerCase())
                        }
                    }
                }
            }
            SignUpStep.Name -> {
                if (valid) {
                    validationTimer?.cancel()
                    // The timer is not a daemon thread. It first runs after 500 ms with a 1 ms
                    // period, but the task cancels the timer on its first run, so the message is
                    // posted only once.
                    validationTimer = Timer("nameValidator", false)
                    validationTimer?.schedule(object : TimerTask() {
                        override fun run() {
                            validationTimer?.cancel()
                            // TimerTask runs on the timer thread, so the helper update is posted
                            // to the main looper. The name formatted in is the untrimmed input.
                            context?.mainLooper?.let { looper: Looper ->
                                Handler(looper).post(object : Runnable {
                                    override fun run() {
                                        context?.let { context: Context ->
                                            binding.textInputView.helperMessage = R.string.signup___name___valid.resToStringNN(context).format(name)
                                        }
                                    }
                                })
                            }
                        }
                    }, 500, 1)
                    // The helper message is set by the timer once it fires
                    return
                }
                // Cancelling here keeps a stale "valid" message from appearing after the name
                // becomes invalid.
                validationTimer?.cancel()

                val length = name.length
                // Only names longer than nameMax get a message; other invalid names get null,
                // which clears the helper.
                if (length > InputValidator.nameMax) {
                    val error = String.formatOrNull(
                        R.string.api___input___error___max_length.resToString(context),
                        R.string.api___account___name__label.resToString(context)?.lowerCase(),
                        InputValidator.nameMax
                    )
                    error
                } else null
            }
            else -> null
        }
        // This runs for every case except a valid name, which returned early so the timer sets the
        // message.
        binding.textInputView.helperMessage = message
    }

    /**
     * Called from commit when the input is not valid. It marks the field invalid and shows the
     * error that fits the step.
     */
    private fun showStepDefaultError(blank: Boolean) {
        binding.textInputView.setValid(Valid.INVALID, triggerState = true)
        when (step) {
            SignUpStep.Name -> {
                // This checks the untrimmed text. Null, empty or blank input gives "required",
                // then the minimum and maximum length checks follow. Any other failure shows only
                // the invalid state.
                val results = InputValidator.validateName(binding.textInputView.text)
                context?.let { context: Context ->
                    val nameString = R.string.api___account___name__label.resToStringNN(context).lowerCase()

                    if (results.containsAnyVararg(InputValidationError.NULL, InputValidationError.EMPTY, InputValidationError.BLANK)) {
                        showError(
                            errorMessage = R.string.api___input___error___required.resToStringNN(context).format(nameString),
                            validationError = ValidationErrorType.Required
                        )
                    } else if (results.hasMinimumError) {
                        showError(
                            errorMessage = R.string.api___input___error___min_length.resToStringNN(context).format(nameString, InputValidator.nameMin),
                            validationError = ValidationErrorType.LengthMinimum
                        )
                    } else if (results.hasMaximumError) {
                        showError(
                            errorMessage = R.string.api___input___error___max_length.resToStringNN(context).format(nameString, InputValidator.nameMax),
                            validationError = ValidationErrorType.LengthMaximum
                        )
                    }
                }
            }
            SignUpStep.Age -> {
                // blank comes from commit, where it means the typed age is empty.
                if (blank) {
                    context?.let { context: Context ->
                        showError(String.format(R.string.api___input___error___required.resToStringNN(context),
                            R.string.api___profile___age___label.resToStringNN(context).lowerCase()), ValidationErrorType.Required)
                    }
                } else {
                    try {
                        val input: String = binding.textInputView.text ?: ""
                        val num = Integer.parseInt(input)
                        // An age above 80 only refocuses the input, and one below 18 shows the
                        // minimum error. An age from 18 to 80 adds nothing beyond the invalid
                        // state.
                        if (num > 80) {
                            binding.textInputView.requestInputFocus()
                        } else if (num < 18) {
                            showError(errorRes = R.string.signup___age___error__min_value, ValidationErrorType.AgeMinimum)
                        }
                    } catch (ex: Exception) {
                        // Non-numeric text reports the number error under the RestrictedCharacters
                        // type.
                        if (ex is NumberFormatException) {
                            R.string.api___input___error___number.resToString(context)?.let { error: String ->
                                val name = R.string.api___profile___age___label.resToString(context)?.lowerCase()
                                showError(String.format(error, name), ValidationErrorType.RestrictedCharacters)
                            }
                        }
                    }
                }
            }
            else -> BaseLog.d(TAG, "Unknown step")
        }
    }

    private fun configureTextInput(builder: CInputText.Builder) {
        builder.apply {
            isOptional = true
            // The input is prefilled with the stored selection, so revisiting the step shows the
            // earlier value.
            text = selection

            when (step) {
                SignUpStep.Name -> {
                    // Names capitalise each word. Ages use the phone keypad class, which offers
                    // digits.
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    val string = R.string.signup___name___placeholder.resToString(context)
                    placeholderText = string
                }
                SignUpStep.Age -> {
                    inputType = InputType.TYPE_CLASS_PHONE
                    placeholderText = R.string.api___profile___age___label.resToString(context)
                }
                else -> {
                    // ignore
                }
            }
        }
    }

    //endregion

}
