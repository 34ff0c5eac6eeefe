/*
 * Routes callbacks to static handlers chosen by an integer kind that is fixed at construction,
 * passing the stored owner and the incoming value. accept covers the consumer-style kinds and
 * apply covers the two mapping kinds. c forwards to InputFormSection whatever the kind, and l
 * handles a completed task for an m80 owner. The owner is cast to whatever type the chosen handler
 * needs, so a kind paired with the wrong owner type fails with ClassCastException only when the
 * callback fires.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.main.activities.login.LoginActivity;
import com.main.activities.login.forgotpassword.ForgotPasswordFragment;
import com.main.controllers.connections.google.GoogleAuthController;
import com.main.controllers.location.LocationController;
import com.main.pages.feature.conversation.views.InputFormSection;
import com.main.pages.settings.location.LocationSettingsFragment;
import com.main.views.htmlview.HtmlViewFragment;

public final class ActionDispatcher
        implements pg0, vh0, mm1, s34
{
    /**
     * Selects the branch in accept and apply; c and l ignore it.
     */
    public final int
    kind;
    /**
     * Passed as the first argument to each handler; its runtime type must match the cast in the
     * branch that kind selects.
     */
    public final Object
    owner;

    public
    ActionDispatcher(Object owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void
    accept(final Object o) {
        // Kinds with no case of their own, such as 1, 7 and 10 to 12, fall to the default branch.
        // For example, kind 10 ends up calling LoginActivity.invokeResultCallback with owner cast
        // to dg2.
        switch (kind) {
            case 28: {
                LoginActivity.invokeSessionErrorCallback((dg2) owner, o);
                break;
            }
            case 27: {
                LoginActivity.invokeSessionCallback((dg2) owner, o);
                break;
            }
            case 26: {
                LoginActivity.invokeStatusCallback((dz1) owner, o);
                break;
            }
            case 25: {
                LoginActivity.invokeTokenErrorCallback((eg2) owner, o);
                break;
            }
            case 24: {
                LoginActivity.invokeTokenCallback((eg2) owner, o);
                break;
            }
            case 23: {
                LoginActivity.invokeLoginErrorCallback((dg2) owner, o);
                break;
            }
            case 22: {
                LoginActivity.invokeLoginCallback((dg2) owner, o);
                break;
            }
            case 21: {
                LocationSettingsFragment.invokePermissionCallback((ef2) owner, o);
                break;
            }
            case 20: {
                LocationSettingsFragment.invokeLocationCallback((dz1) owner, o);
                break;
            }
            case 19: {
                LocationController.invokePermissionCallback((ef2) owner, o);
                break;
            }
            case 18: {
                LocationController.invokePatchCallback((y42) owner, o);
                break;
            }
            case 17: {
                LocationController.invokePatchResultCallback((vq0) owner, o);
                break;
            }
            case 16: {
                LocationController.invokeLocationCallback((zu) owner, o);
                break;
            }
            case 15: {
                LocationController.invokeSuccessCallback((zu) owner, o);
                break;
            }
            case 14: {
                LocationController.invokeUpdateErrorCallback((y42) owner, o);
                break;
            }
            case 13: {
                LocationController.invokeUpdateCallback((y42) owner, o);
                break;
            }
            case 9: {
                HtmlViewFragment.invokeContentErrorCallback((au1) owner, o);
                break;
            }
            case 8: {
                HtmlViewFragment.invokeContentCallback((au1) owner, o);
                break;
            }
            case 6: {
                GoogleAuthController.invokeConnectErrorCallback((l81) owner, o);
                break;
            }
            case 5: {
                GoogleAuthController.invokeConnectCallback((l81) owner, o);
                break;
            }
            case 4: {
                GoogleAuthController.invokeActivityResultCallback((vq0) owner, o);
                break;
            }
            case 3: {
                GoogleAuthController.invokeHandleResultCallback((l81) owner, o);
                break;
            }
            case 2: {
                GoogleAuthController.invokeDisconnectErrorCallback((l81) owner, o);
                break;
            }
            case 0: {
                ForgotPasswordFragment.acceptValue((fj1) owner, o);
                break;
            }
            default: {
                LoginActivity.invokeResultCallback((dg2) owner, o);
                break;
            }
        }
    }

    @Override
    public Object
    apply(final Object o) {
        // Only kind 7 has its own branch; any other kind, including ones meant for accept, maps
        // through HtmlViewFragment.mapContentResult with owner cast to ij.
        switch (kind) {
            case 7: {
                return GoogleAuthController.invokeDisconnectCallback((l81) owner, o);
            }
            default: {
                return HtmlViewFragment.mapContentResult((ij) owner, o);
            }
        }
    }

    @Override
    public void
    c(final k34 source) {
        // Treats owner as an InputFormSection whatever kind was given at construction.
        InputFormSection.runRequestInputFocus((InputFormSection) owner, source);
    }

    @Override
    public Object
    l(final oe4 task) {
        final m80 messaging = (m80) owner;
        final Throwable error;
        // Retries only when task.k() is false and task.g() yields a throwable whose non-empty
        // message contains FID_ALREADY_USED:. Any other outcome returns the original task
        // unchanged. The isEmpty check runs before contains, so a null message never reaches
        // contains.
        if (!task.k() && (error = task.g()) != null && !TextUtils.isEmpty(error.getMessage()) && error.getMessage().contains("FID_ALREADY_USED:")) {
            Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
            ((hc1) (ic1) messaging.y).c.w().delete();
            // The delete above runs before messaging.v() is called, as the log text states, and
            // the result of v() replaces the task as the return value.
            return messaging.v();
        }
        return task;
    }
}
