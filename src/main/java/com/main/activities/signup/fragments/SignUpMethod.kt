/*
 * Shows the sign-up method choices (email, Google, Facebook, Apple) and a link to the
 * existing-account login screen. Every click handler first checks InputCoordinator.isClickable and
 * does nothing when it is false. Email records its connection type on the host SignUpActivity's
 * form and advances the step. Apple and Facebook start their external flows and hand the result to
 * loginResultHandler, while Google starts its flow with only the activity. loginResultHandler is
 * taken from the host activity in onAttach and cleared in onDetach, so handlers see it only while
 * the fragment is attached.
 */
package com.main.activities.signup.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import com.main.R
import com.main.activities.login.LoginActivity
import com.main.activities.login.LoginInterface
import com.main.activities.signup.SignUpActivity
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.SessionController
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.apple.AppleController
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.databinding.SignupMethodFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPx
import com.main.pages.BaseFragment

class SignUpMethod : BaseFragment<SignupMethodFragmentBinding>(R.layout.signup_method_fragment) {
    /**
     * Null when the host activity does not implement LoginInterface; the Apple and Facebook flows
     * then receive null.
     */
    private var loginResultHandler: LoginInterface? = null

    private fun onLoginClick() {
        if (!InputCoordinator.isClickable) return
        // Request code for the login screen
        startActivityForResult(Intent(activity, LoginActivity::class.java), 5209)
        // Applied right after starting the login screen so that screen slides in from the right.
        activity?.overridePendingTransition(R.anim.enterfromright, R.anim.exittoleft)
    }

    /* Method Buttons */

    private fun onMethodAppleClick() {
        if (!InputCoordinator.isClickable) return
        activity?.asBaseFragmentActivity()?.let {
            // When this call returns null, nothing is subscribed and the click has no effect;
            // errors from the flow are only logged.
            AppleController.navigateToSignInWithAppleFragment(it, false)
                    ?.subscribe(
                            { appleCredential ->
                                BaseLog.d(TAG, "Apple auth success: $appleCredential")
                                // The field is read when the callback runs, not at subscribe time,
                                // so a fragment detached by then passes null.
                                SessionController.getInstance().loginOnBackendWithApple(appleCredential.appleCode, appleCredential.appleIdToken, loginResultHandler)
                            },
                            { error ->
                                BaseLog.w(TAG, "Apple auth error: $error")
                            }
                    )
        }
    }

    private fun onMethodEmailClick() {
        if (!InputCoordinator.isClickable) return

        (activity as? SignUpActivity)?.let {
            it.form.connectionType = ConnectionType.Email
            // The connection type is set before advancing so the next step already sees Email on
            // the form.
            it.goToNextStep()
        }
    }

    private fun onMethodFacebookClick() {
        if (!InputCoordinator.isClickable) return
        activity?.asBaseFragmentActivity()?.let {
            // The spinner starts before the flow so it is visible while the flow runs.
            it.startProgressSpinner()
            FacebookController.startLoginFlow(it, loginResultHandler)
        }
    }

    private fun onMethodGoogleClick() {
        if (!InputCoordinator.isClickable) return
        context?.asBaseActivity()?.let {
            // Unlike Apple and Facebook, Google gets no loginResultHandler from this fragment.
            GoogleAuthController.startSignupFlow(it)
        }
    }

    override fun bind(view: View) = SignupMethodFragmentBinding.bind(view)

    override fun onAfterViews() {
        stopProgress()

        // Every button uses ColorChange behaviour and a 4.5 dp shadow converted to pixels for the
        // current context.
        binding.methodButtonEmail
                .setup(CButtonTheme.White, CButtonBehaviourType.ColorChange) { it.shadow = 4.5f.dpToPx(context) }
                .setOnClickListener {
                    onMethodEmailClick()
                }

        binding.methodButtonGoogle
                .setup(CButtonTheme.Google, CButtonBehaviourType.ColorChange) {
                    // Only the Google button keeps its icon untinted.
                    it.shouldTintIcon = false
                    it.shadow = 4.5f.dpToPx(context)
                }
                .setOnClickListener {
                    onMethodGoogleClick()
                }

        binding.methodButtonFacebook
                .setup(CButtonTheme.Facebook, CButtonBehaviourType.ColorChange) { it.shadow = 4.5f.dpToPx(context) }
                .setOnClickListener {
                    onMethodFacebookClick()
                }

        binding.methodButtonApple
                .setup(CButtonTheme.Apple, CButtonBehaviourType.ColorChange) { it.shadow = 4.5f.dpToPx(context) }
                .setOnClickListener {
                    onMethodAppleClick()
                }

        binding.loginLinkView.apply {
            // OR-ing the flag keeps any paint flags already set and only adds underlining.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { onLoginClick() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity.let { activity ->
            loginResultHandler = activity as? LoginInterface
            if (loginResultHandler == null) {
                BaseLog.debugPrint("Warning! $activity does to implement LoginInterface")
            }
        }
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the fragment keeps no reference to the departing
        // activity.
        loginResultHandler = null
        super.onDetach()
    }
}
