/*
 * Packs one of three actions into a Runnable so it can be posted and run later. Each constructor
 * fixes mode and stores its two objects in target and argument, and run casts them back according
 * to mode. Mode 0 forwards a list item click, mode 1 shows a dialog once the activity is ready,
 * and mode 2 configures the notification delegate and always reports completion to a
 * TaskResultSink.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;
import android.widget.AbsListView;

import com.main.components.dialogs.dialog.CDialogHandle;
import com.main.components.dialogs.dialog.CDialogSuper;
import com.main.components.dialogs.dialoginput.CDialogInputSuper;

public final class DialogRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;
    public final boolean flag;

    public DialogRunnable(Activity activity, CDialogHandle cDialogHandle, boolean flag) {
        this.mode = 1;
        this.target = activity;
        this.argument = cDialogHandle;
        this.flag = flag;
    }

    public DialogRunnable(Context context, boolean flag, TaskResultSink taskResultSink) {
        this.mode = 2;
        this.target = context;
        this.flag = flag;
        this.argument = taskResultSink;
    }

    public DialogRunnable(boolean flag, AbsListView absListView, Integer position) {
        this.mode = 0;
        this.flag = flag;
        this.target = absListView;
        this.argument = position;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object argument = this.argument;
        boolean flag = this.flag;
        Object target = this.target;
        switch (mode) {
            case 0: {
                CDialogInputSuper.handleItemClick(flag, (AbsListView) target, (Integer) argument);
                return;
            }
            case 1: {
                CDialogSuper.Companion.showWhenReady((Activity) target, (CDialogHandle) argument, flag);
                return;
            }
            // This branch handles mode 2, the only other value any constructor sets.
            default: {
                Context context = (Context) target;
                TaskResultSink sink = (TaskResultSink) argument;
                try {
                    // When no binder call is being handled, getCallingUid returns this process's
                    // own uid, so a direct call passes; a caller with any other uid only causes an
                    // error to be logged.
                    boolean callerIsApp = Binder.getCallingUid() == context.getApplicationInfo().uid;
                    if (callerIsApp) {
                        // The initialized flag is stored before the delegate is changed, so it is
                        // written even if a delegate call below throws.
                        SharedPreferences.Editor edit = PreferenceStore.getPreferences(context).edit();
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager systemService = context.getSystemService(NotificationManager.class);
                        // With flag true the proxy delegate is set; with flag false the delegate
                        // is cleared only when it equals the package name compared below, and any
                        // other delegate is left alone.
                        if (flag) {
                            NotificationDelegates.setProxyDelegate(systemService);
                            return;
                        } else if (!"com.google.android.gms".equals(systemService.getNotificationDelegate())) {
                            return;
                        } else {
                            NotificationDelegates.clearDelegate(systemService);
                            return;
                        }
                    } else {
                        StringBuilder sb = new StringBuilder("error configuring notification delegate for package ");
                        sb.append(context.getPackageName());
                        Log.e("FirebaseMessaging", sb.toString());
                        return;
                    }
                } finally {
                    // This runs on every path, exceptions included, so whoever waits on the sink
                    // always receives a null result.
                    sink.setResult(null);
                }
            }
        }
    }
}
