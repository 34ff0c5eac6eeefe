/*
 * Runs a chain of completion steps after login. The user's comma-separated prompt text is parsed
 * into a queue of Step values, and executeNextStep takes them one at a time, opening the profile
 * editor or the email editor. Each flow ends by calling executeNextStep again, whether the user
 * saved, skipped through a dialog or the step was not needed; that call clears the back stack and,
 * once the queue is empty, resumes the activity normally. runFlow must fill the queue before the
 * chain starts. The instance holds the queue and the email start time, while a companion flag can
 * suppress the next conditional run.
 */
package com.main.controllers.account.complete

import android.content.Context
import androidx.fragment.app.Fragment
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.ApiServiceFactory
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogDualOption
import com.main.controllers.AppController
import com.main.controllers.Router
import com.main.controllers.UserStoreController
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.EmailStatus
import com.main.enums.LoginType
import com.main.modelsapi.UserResponse
import com.main.pages.editprofile.EditProfileFragment
import com.main.pages.settings.editemail.EditEmailFragment
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import java.io.Serializable
import java.util.concurrent.ConcurrentLinkedQueue

class CompleteController(private val loginType: LoginType) : Serializable {

    companion object {
        // When set, the next run that does not skip its conditions is ignored once
        private var ignoreNextRun = false
        fun setIgnoreNextRun(ignore: Boolean) {
            this.ignoreNextRun = ignore
        }

        /**
         * True only when the current fragment is a base fragment and either there is no previous
         * base fragment, or the current one is completing steps while the previous is not. For
         * example, moving from a normal page into a completing page gives true, and moving between
         * two completing pages gives false.
         */
        fun shouldShowSkipDialog(currentFragment: Fragment?, previousFragment: Fragment?): Boolean {
            val currentBaseFragment = currentFragment?.asBaseFragment()
            if (currentBaseFragment != null) {
                val previousBaseFragment = previousFragment?.asBaseFragment()
                return if (previousBaseFragment != null) {
                    currentBaseFragment.isCompletingSteps && !previousBaseFragment.isCompletingSteps
                } else {
                    true
                }
            } else {
                return false
            }
        }
    }

    /**
     * Null until runFlow parses a prompt, and rebuilt on every run, so any earlier queue is
     * dropped.
     */
    private var stepsToPerform: ConcurrentLinkedQueue<Step>? = null
    /**
     * Milliseconds at which the email step was shown, cleared when that step ends.
     */
    private var completeEmailFlowStart: Long? = null

    enum class Step(val apiName: String) {
        Edit(apiName = "edit"),
        Email(apiName = "email");

        companion object {
            /**
             * Unknown names give null, so runFlow drops them: a prompt of "edit,foo,email" yields
             * Edit then Email. Matching is exact, so a name with surrounding spaces is dropped
             * too.
             */
            fun from(apiName: String): Step? {
                return Step.values().firstOrNull { it.apiName == apiName }
            }
        }
    }

    private fun patchPromptShown(context: Context, step: Step) {
        val promptUpdate = ApiServiceFactory
            .getUsersApi()
            .patchUserPrompt(
                UserAuthStore.instance.userId,
                mapOf("prompt_showed" to step.apiName)
            )
        // The request is subscribed here and not returned, so the flow goes on without waiting for
        // it. The stored prompt is replaced only when the response carries one.
        promptUpdate
            .doOnNext { response: UserResponse ->
                val prompt = response.user?.prompt
                if (prompt != null) {
                    UserStoreController.setPrompt(prompt)
                }
            }
            .subscribeOn(AppIO.scheduler)
            .observeOn(AppIO.scheduler)
            .subscribe()
    }

    private fun shouldRunFlow(): Boolean {
        var shouldRun = true

        // A Resume login runs the flow only when AppController reports an app resume, and every
        // login type also needs a connection.
        if (loginType == LoginType.Resume)
            shouldRun = AppController.isAppResume()

        val connected = ServiceGenerator.isConnected()

        return shouldRun && connected
    }

    private fun shouldShowCompleteEmail(): Boolean {
        val emailStatus = UserStore.instance.user?.emailStatus
        // A missing user or status counts as nothing to do.
        return emailStatus != null && emailStatus != EmailStatus.Verified
    }

    private fun shouldShowCompleteProfile(): Boolean {
        // A missing user or progress compares unequal to 100, so it counts as incomplete; for
        // example, progress 80 gives true.
        return !(UserStore.instance.user?.progress == 100)
    }

    fun runFlow(activity: BaseFragmentActivity<*>, skipConditions: Boolean = false): Boolean {
        // Returns true and starts the first step only when the parsed queue is non-empty. A null
        // user or prompt leaves the queue null and returns false, and an empty prompt splits into
        // one blank name that is dropped, which also returns false.
        fun run(): Boolean {
            return UserStore
                .instance
                .user
                .run {
                    stepsToPerform = this?.prompt?.let { prompt ->
                        val steps = prompt.split(",").mapNotNull { apiName -> Step.from(apiName) }
                        ConcurrentLinkedQueue<Step>(steps)
                    }
                    stepsToPerform?.isNotEmpty() ?: false
                }
                .also {
                    if (it) {
                        executeNextStep(activity)
                    }
                }
        }
        var ret = false
        if (skipConditions) {
            ret = run()
        } else {
            // One conditional run consumes the flag and resets it, so only that single run is
            // skipped. A run with skipConditions neither checks nor clears it.
            if (!ignoreNextRun) {
                if (shouldRunFlow()) {
                    ret = run()
                }
            } else {
                ignoreNextRun = false
            }
        }
        return ret
    }

    fun shouldShowComplete(): Boolean {
        return (shouldRunFlow() && (shouldShowCompleteEmail() || shouldShowCompleteProfile())).run {
            // split returns at least one element for any string, so this test fails only when the
            // user or prompt is null.
            this && (UserStore.instance.user?.prompt?.split(",")?.size ?: 0) > 0
        }
    }

    fun showSkipEmailDialog(activity: BaseFragmentActivity<*>) {
        BaseTracker.trackCompletePrompt("skip", "back_dialog")
        // The email, blank when absent, fills the placeholder in the confirm text. Confirming ends
        // the email step as a skip from the back dialog, and cancel just closes the dialog.
        val email = UserStore.instance.user?.email ?: ""
        CDialogDualOption
            .showDialog(
                activity,
                title = R.string.settings___email__prompt___dismiss__confirm___headline.resToString(activity),
                content = String.format(R.string.settings___email__prompt___dismiss__confirm___content.resToStringNN(activity), email),
                cancelAction = DialogActionItem(R.string.settings___email__prompt___dismiss__confirm___action__cancel.resToString(activity), null),
                action = DialogActionItem(R.string.edit___prompt___dismiss__confirm___action__confirm.resToString(activity), { endEmailFlow(activity, false, true) })
            )
    }

    private fun endProfileFlow(activity: BaseFragmentActivity<*>) {
        val user = UserStore.instance.user
        // With a portrait already set, the profile step ends with no dialog.
        val portraitPresent = user?.account?.portrait?.has == true
        if (portraitPresent) {
            executeNextStep(activity)
            return
        }
        val restriction = user?.restriction?.portrait_required == true
        val title: String
        val message: String
        // The restriction flag only changes the wording. Both variants offer the later action,
        // which moves to the next step, while the upload action stays on the page.
        if (user != null && restriction) {
            title = R.string.edit___portrait_restriction___headline__required.resToStringNN(activity)
            message = R.string.edit___portrait_restriction___content__required.resToStringNN(activity)
        } else {
            title = R.string.edit___portrait_restriction___headline__recommend.resToStringNN(activity)
            message = R.string.edit___portrait_restriction___content__recommend.resToStringNN(activity)
        }

        val positiveAction = DialogActionItem(R.string.edit___portrait_restriction___action.resToString(activity), {
            (activity.currentFragment as? EditProfileFragment)?.showPortraitUploadDialog()
        })

        val negativeAction = DialogActionItem(R.string.component___dialog___action__later.resToString(activity), { executeNextStep(activity) })

        CDialogDualOption
            .showDialog(
                activity,
                illustration = R.drawable.as_feature_profile_portrait_required,
                title = title,
                content = message,
                action = positiveAction,
                cancelAction = negativeAction
            )
    }

    fun showSkipProfileDialog(activity: BaseFragmentActivity<*>) {
        CDialogDualOption
            .showDialog(
                activity,
                title = R.string.edit___prompt___dismiss__confirm___headline.resToString(activity),
                content = R.string.edit___prompt___dismiss__confirm___content.resToString(activity),
                cancelAction = DialogActionItem(R.string.edit___prompt___dismiss__confirm___action__cancel.resToString(activity), null),
                action = DialogActionItem(R.string.edit___prompt___dismiss__confirm___action__confirm.resToString(activity), { endProfileFlow(activity) })
            )
    }

    fun startProfileFlow(activity: BaseFragmentActivity<*>) {
        // When the profile is complete, the step is skipped without being recorded as shown.
        if (shouldShowCompleteProfile()) {
            patchPromptShown(activity, Step.Edit)

            // The page sets the same isCompletingSteps flag that shouldShowSkipDialog compares,
            // and its complete action ends the profile step.
            val fragment = EditProfileFragment().apply {
                setPageTitle(R.string.edit___title__prompt.resToString(activity))
                this.hideBottomToolbar = true
                this.isCompletingSteps = true
                setCompleteAction { _ -> endProfileFlow(activity) }
            }

            activity.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
        } else {
            executeNextStep(activity)
        }
    }

    fun startEmailFlow(activity: BaseFragmentActivity<*>) {
        if (shouldShowCompleteEmail()) {
            patchPromptShown(activity, Step.Email)
            completeEmailFlowStart = System.currentTimeMillis()
            BaseTracker.trackCompletePrompt("view")
            // The callback decides how the step ends. A repeated email step is passed to
            // executeNextStep directly, so the queue keeps its remaining steps.
            Router.navigateToEditEmail(activity, true, loginType) { didSave: Boolean, fragmentClass: Class<*> ->
                // A saved email that leads back to the email page repeats the email step
                if (didSave && fragmentClass == EditEmailFragment::class.java) {
                    executeNextStep(activity, Step.Email)
                } else {
                    endEmailFlow(activity, didSave, false)
                }
            }
        } else {
            executeNextStep(activity)
        }
    }

    private fun endEmailFlow(activity: BaseFragmentActivity<*>, didSave: Boolean, calledBySkipDialog: Boolean) {
        System.out.println("CompleteController.endEmailFlow 1")
        // Elapsed milliseconds become whole seconds by integer division, so 4500 ms reports 4, and
        // without a recorded start the duration is 0. Clearing the start keeps a later call from
        // reusing it.
        val timeToCompleteEmail = completeEmailFlowStart?.let { (System.currentTimeMillis() - it).toInt() } ?: 0
        System.out.println("CompleteController.endEmailFlow 2")
        completeEmailFlowStart = null
        System.out.println("CompleteController.endEmailFlow 3")
        BaseTracker.trackCompletePrompt("duration", null, timeToCompleteEmail / 1_000)
        System.out.println("CompleteController.endEmailFlow 4")
        if (!didSave) {
            System.out.println("CompleteController.endEmailFlow 5")
            // The skip source separates the confirm in the back dialog from a skip reported by the
            // email page's callback.
            BaseTracker.trackCompletePrompt("skip", if (calledBySkipDialog) "back_dialog_confirm" else "button")
        } else {
            System.out.println("CompleteController.endEmailFlow 6")
            BaseTracker.trackCompletePrompt("done")
        }
        System.out.println("CompleteController.endEmailFlow 7")
        executeNextStep(activity)
    }

    private fun executeNextStep(activity: BaseFragmentActivity<*>, insertStep: Step? = null) {
        val step: Step?
        activity.clearStack()
        // A passed step runs without taking anything from the queue. Otherwise poll takes the
        // head, or returns null when the queue is empty or was never built, and null resumes the
        // activity.
        if (insertStep != null) {
            step = insertStep
        } else {
            step = stepsToPerform?.poll()
        }

        when (step) {
            Step.Edit -> startProfileFlow(activity)
            Step.Email -> startEmailFlow(activity)
            else -> activity.resumeActivityNormally()
        }
    }
}
