/*
 * Base for sign-up steps built around one input field. It wires the next button and keyboard
 * actions to the subclass's commit, shows errors through the SignUpActivity, shakes and focuses
 * the input, and runs the server check. validateOnServer writes the input into the activity's
 * form, starts progress and sends the form. Replies and backend errors below 500 go to the
 * subclass's serverDidValidate, which must stop progress itself; other errors go to
 * serverFailedToValidate.
 */
package com.main.activities.signup.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import com.main.R
import com.main.activities.signup.SignUpActivity
import com.main.apis.client.BackendException
import com.main.apis.errors.isOfflineException
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.components.inputs.CInputSuper
import com.main.components.inputs.enums.CInputThemeColors
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToAnim
import com.main.devutilities.extensions.resToString
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.ValidationErrorType
import com.main.modelsapi.APIValidationError
import io.reactivex.rxjava3.core.Observable
import androidx.viewbinding.ViewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

abstract class SignUpInputSuper<BINDING_CLASS : ViewBinding> : SignUpParent<BINDING_CLASS>, ShakeViewsDelegate {

    companion object {
        /**
         * The input theme that subclasses pass when setting up their input views.
         */
        internal val INPUT_THEME = CInputThemeColors.DARK_SIMPLE
    }

    override val TAG: String = "SignUpInput"
    private var isDirty: Boolean? = false
    private var stepContent: String? = null

    abstract val inputView: CInputSuper<*>?

    constructor()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    abstract fun commit()

    open fun showDropDown(shouldShow: Boolean) {}

    abstract fun serverDidValidate(result: APIValidationError?)

    /**
     * Every failure stops progress, but only an offline error shows a message; other errors end
     * without one.
     */
    private fun serverFailedToValidate(error: Throwable) {
        stopProgress()
        if (error.isOfflineException()) showError(R.string.error___offline___content, null)
    }

    override fun shakeViews() {
        // Nothing shakes when the subclass has no input view.
        val inputView = inputView ?: return
        val shake = R.anim.horizontal_shake.resToAnim(context)
        inputView.startAnimation(shake)
    }

    fun setupNextButton() {
        // Clears any earlier listener so that calling setup again leaves exactly one click
        // handler.
        if (nextBtn?.hasOnClickListeners() == true) nextBtn?.setOnClickListener(null)
        nextBtn?.setup(CButtonTheme.Gradient, CButtonBehaviourType.BounceMajor)
        nextBtn?.visibility = View.VISIBLE
        nextBtn?.setOnClickListener {
            // Clicks are ignored while InputCoordinator reports that input is not clickable.
            if (InputCoordinator.isClickable) {
                commit()
            }
        }
    }

    internal fun setDirty(isDirty: Boolean?) {
        this.isDirty = isDirty
    }

    internal fun setStepContent(stepContent: String?) {
        this.stepContent = stepContent
    }

    fun showError(errorMessage: String, validationError: ValidationErrorType?) {
        val activity = activity as? SignUpActivity
        activity?.validationError(errorMessage, validationError)
        // Any open drop-down is closed whenever an error is shown; the base showDropDown does
        // nothing.
        showDropDown(false)
    }

    fun showError(errorRes: Int, validationError: ValidationErrorType?) {
        val errorMessage = errorRes.resToString(context)

        // If the resource does not resolve to a string, no error is shown.
        if (errorMessage != null) {
            showError(errorMessage, validationError)
        }
    }

    fun setInputFocus() {
        val postHandler = Handler(Looper.getMainLooper())

        try {
            // Focus waits as long as the slide animation's integer value so it lands after the
            // step has slid in. Reading resources throws when the fragment is not attached, and
            // that error is logged and tracked.
            postHandler.postDelayed({
                inputView?.requestInputFocus(true)
            }, resources.getInteger(R.integer.sign_up_slide_animation).toLong())
        } catch (e: Exception) {
            BaseLog.w(TAG, "Failed to request focus on input in sign up: $e")
            BaseTracker.trackCaughtException(e)
        }
    }

    /**
     * bindToLifecycle ends the subscription with the fragment's lifecycle; a null observable adds
     * no listener.
     */
    fun setInputIMEListener(editorObservable: Observable<Int>?) {
        // The "done" and "next" keyboard actions act like a tap on the next button
        editorObservable?.compose(bindToLifecycle())
            ?.subscribe {
                when (it) {
                    EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT -> {
                        nextBtn?.performClick()
                    }
                }
            }
    }

    fun validateOnServer(input: String?) {
        val activity = activity as? SignUpActivity
        activity?.apply {
            // Nothing happens unless the host is a SignUpActivity. The input is stored in the form
            // under this step before the whole form is sent.
            form.setData(this@SignUpInputSuper.step, input)
            this@SignUpInputSuper.startProgress()
            controller?.validateSignUpFormObservable(form)
                ?.compose(this@SignUpInputSuper.bindToLifecycle())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    { data: APIValidationError? ->
                        this@SignUpInputSuper.serverDidValidate(data)
                    },
                    { error: Throwable? ->
                        if (error is BackendException) {
                            // Backend errors below 500, such as 400 or 422, are turned into a
                            // validation result and handled like a normal reply. Codes of 500 and
                            // above, such as 503, count as failures.
                            if (error.statusCode < 500) {
                                this@SignUpInputSuper.serverDidValidate(
                                    error.toValidationError()
                                )
                            } else {
                                this@SignUpInputSuper.serverFailedToValidate(error)
                            }
                        } else {
                            // Errors that are not backend errors, such as being offline, go to
                            // serverFailedToValidate.
                            this@SignUpInputSuper.serverFailedToValidate(error!!)
                        }
                    }
                )
        }
    }

}
