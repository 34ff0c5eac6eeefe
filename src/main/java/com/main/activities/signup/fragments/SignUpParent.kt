/*
 * Base for sign-up step fragments, holding per-step state (selection, step, stepTitle) that other
 * code sets and subclasses read. It exposes the host's next button and sends a sign-up tracking
 * event on every resume while the host is a SignUpActivity.
 */
package com.main.activities.signup.fragments

import androidx.viewbinding.ViewBinding
import com.main.activities.signup.SignUpActivity
import com.main.activities.signup.SignUpStep
import com.main.components.buttons.CButtonSquare
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.tracking.BaseTracker
import com.main.pages.BaseFragment

abstract class SignUpParent<BINDING_CLASS : ViewBinding> : BaseFragment<BINDING_CLASS> {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    internal var selection: String? = null
    internal var step: SignUpStep? = null
    internal var stepTitle: String? = null

    /**
     * Null when the host is not a SignUpActivity or its binding is gone.
     */
    val nextBtn: CButtonSquare? get() = (context as? SignUpActivity)?.bindingOrNull?.nextBtn

    override fun onResume() {
        super.onResume()

        if (activity is SignUpActivity) {
            val activity = activity as SignUpActivity

            // Tracking ids
            val connectionType = activity.form?.connectionType
            val service = connectionType?.signUpTrackerName?.lowerCase()
            val mSignUpSlot = step?.name?.lowerCase()
            // Falls back to "onResume" with no connection type and " NULL" with no step; a step
            // named Gender is sent as "gender".
            BaseTracker.trackSignUpEvents(service ?: "onResume", mSignUpSlot
                    ?: " NULL")
        }
    }
}
