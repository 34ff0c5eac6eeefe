/*
 * Shows one settings row whose switch links or unlinks a Google, Facebook or Apple account with
 * the backend. setup picks the provider through setContent, fills the title and icon, and sets the
 * switch from the controller's current link state. A user touch arms the notify flag, so the next
 * check change runs handleToggle, while changes made in code go through setButtonState, which
 * disarms it first. handleToggle checks the host activity and the network, shows the spinner, then
 * calls a connect or disconnect method for the provider. Each result ends in callSuccess, which
 * hides the spinner and may toast, or callFailed, which hides it, may toast and puts the switch
 * back to a given state.
 */
package com.main.pages.settings.connections.views

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.main.MainActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.UserNotifier
import com.main.controllers.connections.ConnectionType
import com.main.controllers.connections.apple.AppleController
import com.main.controllers.connections.apple.AppleIdCredential
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.connections.google.GoogleAuthController
import com.main.databinding.ViewConnectionRowBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.enums.APIErrors
import com.main.pages.BaseFragment
import com.main.threads.AppIO
import com.main.views.bindingviews.RelativeLayoutViewBind
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ConnectionRow(
    context: Context
) : RelativeLayoutViewBind<ViewConnectionRowBinding>(context) {

    /**
     * Null until setContent runs; while it is null or not one of the three handled types,
     * handleToggle, callSuccess and setup take no provider-specific action.
     */
    private var connectionType: ConnectionType? = null
    /**
     * Set to true by a user touch and to false by setButtonState; onConnectionButtonToggle acts
     * only while it is true, so checks set from code start no flow. Nothing resets it after a flow
     * succeeds.
     */
    internal var notify: Boolean = false

    override fun inflate(
        layoutInflater: LayoutInflater, parent: ViewGroup,
        attachToParent: Boolean
    ): ViewConnectionRowBinding {
        return ViewConnectionRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        // The touch handler returns false, so the event is not consumed and the switch still
        // toggles after notify is armed.
        binding.connectionButton.setOnTouchListener { _, _ -> onConnectionButtonTouch() }
        binding.connectionButton.setOnCheckedChangeListener { _, isChecked ->
            onConnectionButtonToggle(isChecked)
        }
    }

    private fun callStarted() {
        bindingOrNull?.loadingSpinner?.visibility = VISIBLE
    }

    private fun callSuccess() {
        bindingOrNull?.loadingSpinner?.visibility = GONE
        // An async result may arrive after the row has lost its views; with no switch to read, no
        // toast is shown.
        if (bindingOrNull?.connectionButton == null) return
        // The switch already shows the requested state, so checked means a connect finished and
        // unchecked means a disconnect finished. Google results show no toast.
        val isToggled =
            binding.connectionButton.isChecked
        when (connectionType) {
            ConnectionType.Facebook -> {
                if (isToggled) {
                    UserNotifier.notifyUserWithToast(
                        R.string.settings___connections___facebook___success__connected.resToStringNN(context),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    UserNotifier.notifyUserWithToast(
                        R.string.settings___connections___facebook___success__disconnected.resToStringNN(context),
                        Toast.LENGTH_SHORT
                    )
                }
            }
            ConnectionType.Apple -> {
                if (isToggled) {
                    UserNotifier.notifyUserWithToast(
                        R.string.settings___connections___apple___success__connected.resToStringNN(context),
                        Toast.LENGTH_SHORT
                    )
                } else {
                    UserNotifier.notifyUserWithToast(
                        R.string.settings___connections___apple___success__disconnected.resToStringNN(context),
                        Toast.LENGTH_SHORT
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * message is a string resource id, with -1 meaning no toast; isConnected is the state the
     * switch is put back to without re-triggering the listener.
     */
    private fun callFailed(message: Int, isConnected: Boolean) {
        bindingOrNull?.loadingSpinner?.visibility = GONE
        if (message != -1) {
            UserNotifier.notifyUserWithToast(message, Toast.LENGTH_SHORT)
        }
        setButtonState(isConnected)
    }

    private fun onConnectionButtonTouch(): Boolean {
        notify = true
        return false
    }

    private fun onConnectionButtonToggle(isChecked: Boolean) {
        // Ignores check changes made from code, such as setup or a revert through setButtonState.
        if (!notify) return
        val ctx: Context = context ?: return
        if (isChecked) {
            handleToggle(true)
        } else {
            // Unchecking asks first: accept runs the disconnect, while reject rechecks the switch
            // through setButtonState, so no flow starts.
            val headline: String = String.format(
                R.string.settings___connections___confirm__disconnect__headline.resToStringNN(ctx),
                binding.connectionTitle.text
            )
            val content: String =
                R.string.settings___connections___confirm__disconnect__content.resToStringNN(ctx)
            val okayOption: DialogActionItem = DialogActionItem(
                R.string.component___dialog___action__accept.resToStringNN(ctx),
                { handleToggle(false) }
            )
            val declineOption: DialogActionItem = DialogActionItem(
                R.string.component___dialog___action__reject.resToStringNN(ctx),
                {
                    setButtonState(true)
                }
            )
            CDialogDualOption.showDialog(
                ctx,
                null,
                headline,
                content,
                declineOption,
                null,
                okayOption,
                CButtonTheme.Gradient,
                false
            )
        }
    }

    private fun handleToggle(isConnecting: Boolean) {
        // Without a MainActivity host and a current BaseFragment, the method returns quietly and
        // leaves the switch in its new state, with no request and no spinner.
        val mainActivity: MainActivity = context as? MainActivity ?: return
        val currentFragment: Fragment = mainActivity.currentFragment ?: return
        val baseFragment: BaseFragment<*> = currentFragment.asBaseFragment() ?: return
        if (!ServiceGenerator.isConnected()) {
            UserNotifier.notifyUserWithNoInternetToast(R.string.error___offline___content, Toast.LENGTH_SHORT)
            // Offline, the switch goes back to its state before this toggle; a connect attempt
            // (isConnecting true) is unchecked again.
            setButtonState(!isConnecting)
            return
        }
        // The spinner shows only after both checks pass; the provider methods hide it through
        // callSuccess or callFailed once their result arrives.
        callStarted()
        when (connectionType) {
            ConnectionType.Google -> {
                if (!isConnecting) {
                    disconnectGoogle(baseFragment)
                } else {
                    connectGoogle(baseFragment)
                }
            }
            ConnectionType.Facebook -> {
                if (!isConnecting) {
                    disconnectFacebook(baseFragment)
                } else {
                    connectFacebook(baseFragment)
                }
            }
            ConnectionType.Apple -> {
                if (!isConnecting) {
                    disconnectApple(baseFragment)
                } else {
                    connectApple(baseFragment)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope; startConnectFlow suspends until done, and any
     * exception resets the switch to unchecked with an unknown-error toast.
     */
    private fun connectGoogle(baseFragment: BaseFragment<*>) {
        val activity = context?.asActivity() ?: return
        baseFragment.lifecycleScope.launch {
            try {
                GoogleAuthController.startConnectFlow(activity)
                callSuccess()
            } catch (e: Exception) {
                e.printStackTrace()
                callFailed(R.string.error___unknown___content, false)
            }
        }
    }

    /**
     * The backend stream is bound to the fragment lifecycle, runs on AppIO.scheduler and delivers
     * on the main thread; each emission counts as success and each error goes to
     * handleFacebookConnectError.
     */
    private fun connectFacebook(baseFragment: BaseFragment<*>) {
        // Subscribed only once the Facebook login has succeeded
        val connectObservable = FacebookController
            .connect()
            .compose(baseFragment.bindToLifecycle())
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { callSuccess() }
            .doOnError { e -> handleFacebookConnectError(e, baseFragment) }
        val activity = context?.asActivity() ?: return
        val callback = object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                // Cancelling the Facebook login resets the switch to unchecked and shows no toast.
                callFailed(-1, false)
            }

            override fun onError(error: FacebookException) {
                // Passing -1 suppresses the generic toast, so only the Facebook-specific message
                // appears.
                callFailed(-1, false)
                UserNotifier.notifyUserWithToast(
                    R.string.settings___connections___facebook___error.resToString(activity),
                    Toast.LENGTH_SHORT
                )
            }

            override fun onSuccess(loginResult: LoginResult) {
                // The backend connect starts only here, after the Facebook login succeeds; the
                // returned subscription is not kept.
                connectObservable.subscribe()
            }
        }
        FacebookController.login(activity, callback)
    }

    private fun handleFacebookConnectError(e: Throwable, baseFragment: BaseFragment<*>) {
        // Errors that are not BackendException show the unknown-error toast, set the switch to the
        // controller's current Facebook state and are passed on to ErrorUtility.
        if (e !is BackendException) {
            callFailed(R.string.error___unknown___content, FacebookController.isConnected)
            ErrorUtility.handleFailure(e)
            return
        }
        val errorName = e.toApiError().errorName
        when {
            errorName == APIErrors.FacebookUserInUse.apiName -> {
                callFailed(
                    R.string.auth___facebook___error___facebook_user_in_use,
                    FacebookController.isConnected
                )
            }
            // An already-connected reply counts as success and returns early, so the Facebook
            // login is kept.
            errorName == APIErrors.FacebookAlreadyConnected.apiName -> {
                callSuccess()
                return
            }
            else -> callFailed(R.string.error___unknown___content, FacebookController.isConnected)
        }
        // Reached for in-use and other backend errors: the local Facebook login made for this
        // attempt is dropped.
        FacebookController.logout()
        BaseLog.i(baseFragment.TAG, "connectFacebook failed")
    }

    private fun connectApple(baseFragment: BaseFragment<*>) {
        val activity: BaseFragmentActivity<*>? =
            context?.asBaseFragmentActivity()
        if (activity == null) return
        // navigateToSignInWithAppleFragment may return null; the elvis then resets the switch to
        // unchecked with no toast, the same as an error from the sign-in stream.
        AppleController.navigateToSignInWithAppleFragment(
            activity,
            true,
            R.id.fragmentPlaceholder
        )?.subscribe(
            { appleIdCredential ->
                handleAppleResult(appleIdCredential, baseFragment)
            },
            { e ->
                BaseLog.w("connections", "Apple auth error: " + e)
                callFailed(-1, false)
            }
        ) ?: callFailed(-1, false)
    }

    private fun handleAppleResult(
        credential: AppleIdCredential,
        baseFragment: BaseFragment<*>
    ) {
        BaseLog.d("connections", "Apple auth success")
        // Sends the code and id token from Apple sign-in to the backend.
        val obsConnect = AppleController.connect(
            credential.appleCode, credential.appleIdToken
        )
        obsConnect.subscribe(
            { callSuccess() },
            { e ->
                if (e is BackendException) {
                    val errorName: String? = e.toApiError().errorName
                    when {
                        // In-use and unknown backend errors reset the switch to unchecked with a
                        // toast, then log.
                        errorName == APIErrors.AppleUserInUse.apiName -> {
                            callFailed(R.string.auth___apple___error___apple_user_in_use, false)
                        }
                        // Already connected counts as success; return@subscribe skips the log line
                        // below.
                        errorName == APIErrors.AppleAlreadyConnected.apiName -> {
                            callSuccess()
                            return@subscribe
                        }
                        else -> callFailed(R.string.error___unknown___content, isConnected = false)
                    }
                    BaseLog.i(baseFragment.TAG, "connectApple failed")
                } else {
                    // Errors that are not BackendException show the unknown-error toast and are
                    // passed on to ErrorUtility.
                    callFailed(R.string.error___unknown___content, isConnected = false)
                    ErrorUtility.handleFailure(e)
                }
            }
        )
    }

    /**
     * The stream emits a Boolean; false or an error means the account is still linked, so the
     * switch is rechecked with an unknown-error toast.
     */
    private fun disconnectGoogle(baseFragment: BaseFragment<*>) {
        val obsDisconnect = GoogleAuthController
            .disconnect()
            .compose(baseFragment.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
        obsDisconnect.subscribe(
            { success ->
                if (success) {
                    callSuccess()
                } else callFailed(R.string.error___unknown___content, true)
            },
            { callFailed(R.string.error___unknown___content, true) }
        )
    }

    private fun disconnectFacebook(baseFragment: BaseFragment<*>) {
        val obsDisconnect = FacebookController
            .disconnect()
            .compose(baseFragment.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
        obsDisconnect.subscribe(
            { callSuccess() },
            {
                callFailed(
                    R.string.error___unknown___content,
                    FacebookController.isConnected
                )
            }
        )
        // The local Facebook logout runs right after subscribing, without waiting for the backend
        // result; on failure the switch is set to FacebookController.isConnected.
        FacebookController.logout()
    }

    /**
     * Handles its Boolean result the same way as disconnectGoogle.
     */
    private fun disconnectApple(baseFragment: BaseFragment<*>) {
        val obsDisconnect = AppleController
            .disconnect()
            .compose(baseFragment.bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
        obsDisconnect.subscribe(
            { success ->
                if (success) {
                    callSuccess()
                } else callFailed(R.string.error___unknown___content, true)
            },
            { callFailed(R.string.error___unknown___content, true) }
        )
    }

    /**
     * For any type other than the three handled ones, the method returns after storing it and
     * leaves the title and icon unchanged. Only Apple tints its icon, with apple_primary.
     */
    fun setContent(connectionType: ConnectionType) {
        this.connectionType = connectionType
        val title: String
        val icon: Int
        when (connectionType) {
            ConnectionType.Google -> {
                title = R.string.settings___connections___google___headline.resToStringNN(context)
                icon = R.drawable.ic_external_google
            }
            ConnectionType.Facebook -> {
                title = R.string.settings___connections___facebook___headline.resToStringNN(context)
                icon = R.drawable.as_connections_facebook
            }
            ConnectionType.Apple -> {
                title = R.string.settings___connections___apple___headline.resToStringNN(context)
                icon = R.drawable.ic_external_apple
                binding.connectionIcon.imageTintList = ColorStateList.valueOf(
                    R.color.apple_primary.resToColorNN(context)
                )
            }
            else -> return
        }
        binding.connectionTitle.text = title
        binding.connectionIcon.setImageDrawable(icon)
    }

    /**
     * Sets the switch to the controller's current link state; while notify is false, as after
     * construction, the listener ignores this change.
     */
    fun setup(type: ConnectionType) {
        setContent(type)
        when (connectionType) {
            ConnectionType.Google -> binding.connectionButton.isChecked = GoogleAuthController.isConnected
            ConnectionType.Facebook -> binding.connectionButton.isChecked = FacebookController.isConnected
            ConnectionType.Apple -> binding.connectionButton.isChecked = AppleController.isConnected
            else -> {
            }
        }
    }

    private fun setButtonState(isChecked: Boolean) {
        // notify is cleared before isChecked is set, so onConnectionButtonToggle ignores the
        // resulting check change.
        if (bindingOrNull?.connectionButton == null) return
        notify = false
        binding.connectionButton.isChecked = isChecked
    }

    companion object
}
