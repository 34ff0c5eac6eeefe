/*
 * Runs the close-account step where the user types a free-text feedback message, checks its length
 * against limits from the controller's meta, and moves on to the close-type step. Typing feeds a
 * debounced stream that stores the text in CloseAccountController.feedbackForm and revalidates.
 * Losing focus also revalidates, and each validation switches the commit button's activated state.
 * Next and skip both go through commit, which copies the input into the shared form, checks it
 * with isValid and passes a copy to the router, with the message removed when skipping. Tapping
 * the scroll view without scrolling hides the keyboard.
 */
package com.main.pages.settings.closeaccount.feedback

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.SettingsCloseAccountFeedbackMessageFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.Valid
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.bindToLifecycle
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.hideSoftKeyboard
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToString
import com.main.extensions.androidx.core.view.applyKeyboardInsets
import com.main.pages.BaseFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountController
import com.main.pages.settings.closeaccount.controllers.CloseAccountRouter
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class CloseAccountFeedbackMessageFragment :
    BaseFragment<SettingsCloseAccountFeedbackMessageFragmentBinding>(
        R.layout.settings_close_account_feedback_message_fragment
    ) {
    /**
     * Scroll offset captured on ACTION_DOWN and compared on ACTION_UP. It stays null until the
     * first press.
     */
    private var scrollStartY: Int? = null

    /**
     * The shared form keeps the typed message even when excludeMessage is true; only the copy
     * handed to the next step drops it. If isValid fails, nothing happens and the user stays on
     * this page.
     */
    private fun commit(excludeMessage: Boolean) {
        CloseAccountController.feedbackForm.message = binding.messageInputView.getText()

        if (CloseAccountController.feedbackForm.isValid(CloseAccountController.meta)) {
            CloseAccountRouter.goToTypeStep(
                context?.asBaseFragmentActivity(),
                CloseAccountController.feedbackForm.makeCopy(excludeMessage)
            )
        }
    }

    private fun onNextClick() {
        if (!InputCoordinator.isClickable) return

        // The button's activated flag stands for page validity. Pressing it while inactive only
        // marks the input invalid and does not advance.
        if (!binding.messageCommitButton.isActivated) {
            binding.messageInputView.setValid(false)
        } else {
            commit(excludeMessage = false)
        }
    }

    private fun onSkipClick() {
        if (!InputCoordinator.isClickable) return

        commit(excludeMessage = true)
    }

    // Hides the keyboard when the scroll view is tapped without being scrolled
    private fun onTouchOutsideInput(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollStartY = binding.feedbackMessageScrollView.scrollY
            }
            MotionEvent.ACTION_UP -> {
                scrollStartY?.also { startY ->
                    val currentY = binding.feedbackMessageScrollView.scrollY

                    // A 25 pixel tolerance counts small drifts as a tap. Starting at 100,
                    // releasing at 120 hides the keyboard, but releasing at 130 does not.
                    if (startY - 25 <= currentY && currentY <= startY + 25) {
                        context?.asBaseFragmentActivity()?.also { activity ->
                            activity.hideSoftKeyboard(binding.messageInputView)
                        }
                    }
                }
            }
        }

        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false
    }

    private fun setFocusListener() {
        binding
            .messageInputView
            .setOnFocusChangeListener()
            .bindToLifecycle(this)
            .subscribe {
                // Validation runs when the field loses focus, not when it gains it.
                if (!it) {
                    validatePage()
                }
            }
    }

    private fun setTextListener() {
        // Seeded with an empty string, which passes through the same debounce as typed text.
        val textChangeSubject = BehaviorSubject.create<String>().apply {
            onNext("")
        }

        binding.messageInputView.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        textChangeSubject.onNext(s.toString())
                    } else {
                        textChangeSubject.onNext("")
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            }
        )

        // Waits until typing pauses for 300 ms and drops any value equal to the last one
        // delivered, so a burst of keystrokes updates the form and revalidates once. Results are
        // handled on the main thread because they touch views.
        textChangeSubject.debounce(300L, TimeUnit.MILLISECONDS).distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .bindToLifecycle(this)
            .subscribe {
                CloseAccountController.feedbackForm.message = it
                validatePage()
            }
    }

    /**
     * Limits come from the first min and max rule in the meta, falling back to 10 and 1,000
     * characters. With those defaults, 50 characters gives VALID, 0 gives UNDEFINED, and 5 or
     * 1,200 gives INVALID. The empty and out-of-range cases both set the range error text, and
     * every result is also passed to the input through setValid.
     */
    private fun validateInputView(): Valid {
        val fieldName = CloseAccountController.meta?.message?.label?.lowerCase()
        val minLength = CloseAccountController.meta?.message?.rules?.min_length?.firstOrNull() ?: 10
        val maxLength = CloseAccountController.meta?.message?.rules?.max_length?.firstOrNull() ?: 1_000
        val text = binding.messageInputView.getText()
        val length = text?.length ?: 0

        return when {
            minLength <= length && length <= maxLength -> Valid.VALID
            length == 0 -> {
                binding.messageInputView.errorMessage = (
                    R.string.api___input___error___range_length.resToString(context)
                        ?.format(fieldName, minLength.formatNumber(), maxLength.formatNumber())
                )

                Valid.UNDEFINED
            }
            else -> {
                binding.messageInputView.errorMessage = (
                    if (minLength <= length && length <= maxLength) {
                        ""
                    } else {
                        R.string.api___input___error___range_length.resToString(context)
                            ?.format(fieldName, minLength.formatNumber(), maxLength.formatNumber())
                    }
                )

                Valid.INVALID
            }
        }.also { valid ->
            binding.messageInputView.setValid(valid)
        }
    }

    /**
     * Only VALID activates the commit button; UNDEFINED leaves it inactive, just like INVALID.
     */
    private fun validatePage(): Boolean =
        (validateInputView() == Valid.VALID)
            .also { valid ->
                binding.messageCommitButton.setActivated(valid)
            }

    override fun bind(view: View): SettingsCloseAccountFeedbackMessageFragmentBinding =
        SettingsCloseAccountFeedbackMessageFragmentBinding.bind(view)

    override fun onAfterViews() {
        binding.feedbackMessageScrollView.applyKeyboardInsets()

        binding.messageCommitButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)

        // The input is filled from the shared form before the listeners are attached. The helper
        // text shows the same minimum length used in validation, defaulting to 10.
        binding.messageInputView.setup(CInputThemeColors.DARK) {
            text = CloseAccountController.feedbackForm.message
            placeholderText = (
                R.string.settings___close_account___feedback___message__placeholder.resToString(context)
            )
            helperMessage = (
                R.string.settings___close_account___feedback___message__helper.resToString(context)
                    ?.format(
                        (CloseAccountController.meta?.message?.rules?.min_length?.firstOrNull() ?: 10).formatNumber()
                    )
            )
        }

        setFocusListener()
        setTextListener()

        binding.feedbackMessageScrollView.setOnTouchListener { _, event ->
            onTouchOutsideInput(event)
        }

        // This first validation sets the button state for any restored message before the user
        // interacts.
        validatePage()

        stopProgress()

        binding
            .messageCommitButton
            .setOnClickListener {
                onNextClick()
            }

        binding
            .messageSkipButton
            .setOnClickListener {
                onSkipClick()
            }
    }
}
