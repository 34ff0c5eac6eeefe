/*
 * One step of the membership cancel flow, where the user writes a feedback message. The input
 * starts with the message held in the shared MembershipCancelController.feedbackForm. Typed text
 * goes through TextChangeWatcher, is debounced, is written back to the form and is checked again;
 * that check turns the commit button's activated state on or off. Length limits come from the
 * controller's meta rules and fall back to 10 and 1000. Next needs a valid message, skip does not,
 * and both hand a copy of the form to the router for the type step.
 */
package com.main.pages.settings.membership.cancel

import android.view.MotionEvent
import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.SettingsMembershipCancelFeedbackMessageFragmentBinding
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
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelController
import com.main.pages.settings.membership.cancel.controllers.MembershipCancelRouter
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CancelFeedbackMessageFragment:
BaseFragment<SettingsMembershipCancelFeedbackMessageFragmentBinding>(R.layout.settings_membership_cancel_feedback_message_fragment) {

    /**
     * Scroll offset recorded at touch-down and compared at touch-up, to tell a tap from a scroll.
     */
    private var scrollStartY: Int? = null



    // Local
    override fun bind(view: View): SettingsMembershipCancelFeedbackMessageFragmentBinding {
        return SettingsMembershipCancelFeedbackMessageFragmentBinding.bind(view)
    }

    override fun onAfterViews() {
        binding.feedbackMessageScrollView.applyKeyboardInsets()
        binding.messageCommitButton.setup(
            CButtonTheme.Gradient,
                CButtonBehaviourType.ColorChange)

        binding.messageInputView.setup(CInputThemeColors.DARK) {
            text = MembershipCancelController.feedbackForm.message
            placeholderText = R.string.settings___membership___feedback___message__placeholder.resToString(context)

            val helperMessageRes = R.string.settings___membership___feedback___message__helper.resToString(context)
            val helperMessage = helperMessageRes?.let {
                // Uses the first min_length rule, or 10, formatted into the helper text's
                // placeholder.
                val minLength = MembershipCancelController.meta?.message?.rules?.min_length?.firstOrNull() ?: 10
                String.format(helperMessageRes, minLength.formatNumber())
            }
            this.helperMessage = helperMessage
        }

        setFocusListener()
        setTextListener()
        binding.feedbackMessageScrollView.setOnTouchListener { _, event -> onTouchOutsideInput(event) }
        validatePage()


        stopProgress()
        binding.messageCommitButton.setOnClickListener { onNextClick() }
        binding.messageSkipButton.setOnClickListener { onSkipClick() }
    }

    private fun setFocusListener() {
        // Checks the page only when the input loses focus, that is, when the emitted value is
        // false.
        binding.messageInputView.setOnFocusChangeListener()
            .bindToLifecycle(this)
            .subscribe {
                if (!it) {
                    validatePage()
                }
            }
    }

    private fun setTextListener() {
        val listener = TextChangeWatcher()
        binding.messageInputView.addTextChangedListener(listener)
        // Waits for a 300 ms pause in typing and drops values equal to the last one, so each pause
        // writes and checks the text at most once.
        listener.textChangeSubject.debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AppIO.scheduler)
            .bindToLifecycle(this)
            .subscribe {
                MembershipCancelController.feedbackForm.message = it
                validatePage()
            }
    }

    /**
     * Gives three results from the text length, with the default limits 10 and 1000: a length of
     * 25 is VALID, 0 is UNDEFINED with the range error text set, and 5 is INVALID with the same
     * error.
     */
    private fun validateInputView(): Valid {
        val field = MembershipCancelController.meta?.message?.label?.lowerCase()
        val minLength = MembershipCancelController.meta?.message?.rules?.min_length?.firstOrNull() ?: 10
        val maxLength = MembershipCancelController.meta?.message?.rules?.max_length?.firstOrNull() ?: 1000

        val length = binding.messageInputView.getText()?.length ?: 0
        val isValid = if (length in minLength .. maxLength) {
            Valid.VALID
        }
        else if (length == 0) {
            val error = R.string.api___input___error___range_length.resToString(context)
            binding.messageInputView.errorMessage = error?.let { String.format(error, field, minLength.formatNumber(), maxLength.formatNumber()) }
            Valid.UNDEFINED
        }
        else {
            val error = if (length in minLength .. maxLength) ""
            else R.string.api___input___error___range_length.resToString(context)
            binding.messageInputView.errorMessage = error?.let { String.format(error, field, minLength.formatNumber(), maxLength.formatNumber()) }
            Valid.INVALID
        }

        binding.messageInputView.setValid(isValid)
        return isValid
    }

    private fun validatePage(): Boolean {
        val isValid = validateInputView() == Valid.VALID

        // onNextClick reads this activated state to decide whether it may commit.
        binding.messageCommitButton.isActivated = isValid
        return isValid
    }

    private fun onNextClick() {
        if (!InputCoordinator.isClickable) {
            return
        }

        if (!binding.messageCommitButton.isActivated) {
            // If the page is not valid, the field is marked invalid and nothing is committed.
            binding.messageInputView.setValid(false)
            return
        }

        commit(false)
    }

    private fun onSkipClick() {
        if (!InputCoordinator.isClickable) {
            return
        }

        commit(true)
    }

    private fun onTouchOutsideInput(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> scrollStartY = binding.feedbackMessageScrollView.scrollY
            MotionEvent.ACTION_UP -> {
                val startY = scrollStartY
                if (startY == null) {
                    return false
                }

                val endY = binding.feedbackMessageScrollView.scrollY
                // Allows 25 px of drift. With a start of 100, an end of 120 falls in 75..125 and
                // hides the keyboard; an end of 140 counts as a scroll and does nothing.
                if (endY !in (startY - 25) .. (startY + 25)) {
                    return false
                }

                context?.asBaseFragmentActivity()?.hideSoftKeyboard(binding.messageInputView)
                return false
            }
        }

        // Each path returns false, so the scroll view still handles the touch itself.
        return false
    }

    private fun commit(excludeMessage: Boolean) {
        // Reads the text straight from the input, so a change still waiting in the debounce is not
        // lost.
        MembershipCancelController.feedbackForm.message = binding.messageInputView.getText()
        // Only an explicit false stops the commit; a null result lets it go on.
        if (MembershipCancelController.feedbackForm.isValid(MembershipCancelController.meta) == false) {
            return
        }

        // On skip, excludeMessage is true when the form copy is made for the next step.
        MembershipCancelRouter.goToTypeStep(context?.asBaseFragmentActivity(), MembershipCancelController.feedbackForm.makeCopy(excludeMessage))
    }



}
