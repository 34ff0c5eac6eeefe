/*
 * Resets the shared CloseAccountController state and fetches the account meta while the commit
 * button leads on to the reason step. The meta request runs on AppIO's scheduler, delivers on the
 * main thread and is tied to the fragment's lifecycle. It stores only close_account_fields and
 * ignores errors, leaving meta as it was. The button does not wait for that request, so the next
 * step can open before meta is set.
 */
package com.main.pages.settings.closeaccount

import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.meta.AccountMetaController
import com.main.databinding.SettingsCloseAccountIntroFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment
import com.main.pages.settings.closeaccount.controllers.CloseAccountController
import com.main.pages.settings.closeaccount.controllers.CloseAccountRouter
import com.main.pages.settings.closeaccount.controllers.FeedbackForm
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * First close-account step: starts a fresh feedback form and leads on to the reason step.
 */
class CloseAccountIntroFragment : BaseFragment<SettingsCloseAccountIntroFragmentBinding>(
    R.layout.settings_close_account_intro_fragment) {

    override fun bind(view: View): SettingsCloseAccountIntroFragmentBinding
        = SettingsCloseAccountIntroFragmentBinding.bind(view)

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)
        // A new form on each visit keeps answers from an earlier pass through the flow out of this
        // one.
        CloseAccountController.feedbackForm = FeedbackForm()
        // The reason step lists the options of the account meta's close-account form.
        AccountMetaController.getMeta(context)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ CloseAccountController.meta = it.close_account_fields }, {})
        binding.introCommitButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
        // Progress stops without waiting for the meta request.
        stopProgress()
        binding.introCommitButton.setOnClickListener {
            // Taps while InputCoordinator.isClickable is false do nothing.
            if (!InputCoordinator.isClickable) return@setOnClickListener
            CloseAccountRouter.goToFeedbackReasonStep(context?.asBaseFragmentActivity())
        }
    }
}
