/*
 * Runs one of many unrelated background jobs selected by taskId, so a single Runnable class can be
 * queued for any of them. Many cases call straight into a static entry point. The others restore a
 * saved session, refresh view layout-bounds flags, flush or persist TraceSampler data, fetch
 * settings, log purchases, load rules and models, or set integrity flags. Jobs guarded by
 * SafeGuard first check disabledTargets and pass Throwables to SafeGuard.handleThrowable instead
 * of letting them escape.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.main.activities.login.LoginActivity;
import com.main.components.dialogs.dialog.CDialogDualOption;
import com.main.components.emtpyview.CEmptyViewKt;
import com.main.controllers.BaseApplication;
import com.main.controllers.location.LocationController;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionClientSetting;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionInfoAdvanced;
import com.main.pages.debugmenu.datagenerator.DebugMenuSectionProductMode;
import com.main.pages.editprofile.EditProfileFragment;
import com.main.pages.feature.conversation.ConversationFragment2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
  public final int taskId;

  public TaskRunnable(int taskId) {
    this.taskId = taskId;
  }

  @Override
  public final void run() {
    int taskId = this.taskId;
    // link, purchases and sessionInfo start as null and sessions starts empty; a case that fails
    // to fill one of them carries that start value forward.
    Object link = null;
    ArrayList purchases = null;
    Set sessions = new HashSet();
    SessionInfo sessionInfo = null;
    int index = 0;
    switch(taskId) {
      case 0: {
        // Each guarded job is skipped entirely once its class is in disabledTargets.
        if(SafeGuard.disabledTargets.contains(ProcessStateChecker.class)) {
          return;
        }

        // Exceptions from the check are dropped; only other Throwables, such as Errors, reach
        // handleThrowable, because the Exception clause matches first.
        try {
          ProcessStateChecker.check((ActivityManager) AppContextProvider.getContext().getSystemService("activity"));
        } catch(Exception ignored) {
        } catch(Throwable throwable) {
          SafeGuard.handleThrowable(ProcessStateChecker.class, throwable);
        }

        return;
      }
      case 1: {
        TraceSampler.flush(6);
        return;
      }
      case 2: {
        StartupTasks.run();
        return;
      }
      case 3: {
        // A session is restored from preferences only when none is in memory; otherwise this case
        // does nothing.
        if(SessionTracker.currentSession == null) {
          SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext());
          long startTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L);
          long endTime = preferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L);
          String sessionId = preferences.getString("com.facebook.appevents.SessionInfo.sessionId", null);
          // All three saved values must be present; a time of 0 or a missing id leaves sessionInfo
          // null, and that null is stored as it is.
          if(startTime != 0L && endTime != 0L && sessionId != null) {
            sessionInfo = new SessionInfo(startTime, endTime);
            sessionInfo.interruptionCount = preferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0);
            SharedPreferences sourcePreferences = PreferenceManager.getDefaultSharedPreferences(AppContextProvider.getContext());
            // The source link is built only when a calling package was saved; otherwise
            // sourceApplicationInfo is set to null.
            if(sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
              String callingPackage = sourcePreferences.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null);
              boolean openedByApplink = sourcePreferences.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false);
              link = new LinkInfo(callingPackage, 1, openedByApplink);
            }

            sessionInfo.sourceApplicationInfo = (LinkInfo)link;
            sessionInfo.diskRestoreTime = System.currentTimeMillis();
            // UUID.fromString throws on a malformed id, and in that case currentSession is never
            // assigned.
            sessionInfo.sessionId = UUID.fromString(sessionId);
          }

          SessionTracker.currentSession = sessionInfo;
          return;
        }

        return;
      }
      case 4: {
        int flag = AlarmManagerSchedulerBroadcastReceiver.a;
        return;
      }
      case 5: {
        MaintenanceTasks.run();
        return;
      }
      case 6: {
        ObjectVector instances = b9.k1;
        // Holding the list's lock for the whole pass keeps its content and size consistent with
        // other code that locks the same list.
        synchronized(instances) {
          int sdkVersion = Build.VERSION.SDK_INT;
          Object[] views = instances.content;
          int count = instances.size;
          // Before API 30 the layout-bounds flag is re-read and applied to every view.
          if(sdkVersion < 30) {
            while(index < count) {
              b9 view = (b9)views[index];
              boolean showLayoutBounds = view.getShowLayoutBounds();
              Class viewClass = b9.h1;
              view.setShowLayoutBounds(DebugLayoutBounds.isEnabled());
              // A refresh is posted only for views whose flag actually changed, so an unchanged
              // setting causes no work.
              if(showLayoutBounds != view.getShowLayoutBounds()) {
                view.post(new ViewRefreshTask(view, 2));
              }

              ++index;
            }

            return;
          }

          // From API 30 on, no flag is compared, and every registered view gets a kind-3 task.
          while(index < count) {
            b9 view = (b9)views[index];
            view.post(new ViewRefreshTask(view, 3));
            ++index;
          }
        }

        return;
      }
      case 7: {
        if(!SafeGuard.disabledTargets.contains(TraceSampler.class)) {
          try {
            // pendingFlush is cleared first, and flush(2) then runs unless FlushPolicy.current()
            // returns 2.
            TraceSampler.pendingFlush = null;
            String tag = FacebookSdkInit.tag;
            if(FlushPolicy.current() != 2) {
              TraceSampler.flush(2);
            }
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(TraceSampler.class, throwable);
          }
        }

        return;
      }
      case 8: {
        if(!SafeGuard.disabledTargets.contains(TraceSampler.class)) {
          try {
            // The store is persisted before it is replaced by an empty TraceLock; if persist
            // throws, the old store is kept.
            EventTracker.persist(TraceSampler.store);
            TraceSampler.store = new TraceLock(0);
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(TraceSampler.class, throwable);
          }
        }

        return;
      }
      case 9: {
        // The set makes one settings query per distinct application id, so three sessions from two
        // apps lead to two querySettings calls. If getSessions fails or the class is disabled,
        // sessions stays empty and nothing is queried.
        HashSet applicationIds = new HashSet();
        TraceLock store = TraceSampler.store;
        if(!SafeGuard.disabledTargets.contains(TraceSampler.class)) {
          try {
            sessions = TraceSampler.store.getSessions();
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(TraceSampler.class, throwable);
          }
        }

        for(Object session: sessions) {
          applicationIds.add(((TraceSession)session).applicationId);
        }

        for(Object applicationId: applicationIds) {
          SettingsFetcher.querySettings(((String)applicationId), true);
        }

        return;
      }
      case 10: {
        BaseApplication.runBackgroundInit();
        return;
      }
      case 11: {
        CDialogDualOption.Companion.logOut();
        return;
      }
      case 12: {
        CEmptyViewKt.trackDismissBoost();
        return;
      }
      case 13: {
        ConversationFragment2.runPendingAction();
        return;
      }
      case 14: {
        DebugMenuSectionClientSetting.setEnglishLocale();
        return;
      }
      case 15: {
        DebugMenuSectionClientSetting.setFrenchLocale();
        return;
      }
      case 16: {
        DebugMenuSectionClientSetting.setArabicLocale();
        return;
      }
      case 17: {
        DebugMenuSectionClientSetting.resetLocale();
        return;
      }
      case 18: {
        DebugMenuSectionInfoAdvanced.reloadFcmToken();
        return;
      }
      case 19: {
        DebugMenuSectionProductMode.showNotImplemented();
        return;
      }
      case 20: {
        EditProfileFragment.deleteProfilePicture();
        return;
      }
      case 21: {
        Context context = AppContextProvider.getContext();
        ArrayList loggedPurchases = BillingReflection.getPurchases(context, PurchaseLogger.skuType);
        // When the logged purchases are empty, purchase history is fetched by reflection, but only
        // if the billing service class and its getPurchaseHistory method can be found; otherwise
        // an empty list is used.
        if(loggedPurchases.isEmpty()) {
          Object skuType = PurchaseLogger.skuType;
          if(!SafeGuard.disabledTargets.contains(BillingReflection.class)) {
            try {
              ArrayList emptyPurchases = new ArrayList();
              if(skuType != null) {
                BillingReflection billing = BillingReflection.INSTANCE;
                Class serviceClass = billing.loadClass(context, "com.android.vending.billing.IInAppBillingService");
                if(serviceClass != null && billing.findMethod(serviceClass, "getPurchaseHistory") != null) {
                  purchases = billing.filterPurchases(billing.getPurchaseHistory(context, skuType));
                } else {
                  purchases = emptyPurchases;
                }
              } else {
                purchases = emptyPurchases;
              }
            }
            catch(Throwable throwable) {
              SafeGuard.handleThrowable(BillingReflection.class, throwable);
            }
          }

          // If BillingReflection is disabled or throws, purchases still holds its null start value
          // at this point.
          loggedPurchases = purchases;
        }

        PurchaseLogger.logPurchases(context, loggedPurchases, false);
        return;
      }
      case 22: {
        Context context = AppContextProvider.getContext();
        // In-app purchases are logged first with false, then purchases of type subs with true.
        PurchaseLogger.logPurchases(context, BillingReflection.getPurchases(context, PurchaseLogger.skuType), false);
        Object skuType = PurchaseLogger.skuType;
        if(!SafeGuard.disabledTargets.contains(BillingReflection.class)) {
          try {
            BillingReflection billing = BillingReflection.INSTANCE;
            purchases = billing.filterPurchases(billing.getPurchasesOfType(context, skuType, "subs"));
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(BillingReflection.class, throwable);
          }
        }

        PurchaseLogger.logPurchases(context, purchases, true);
        return;
      }
      case 23: {
        LocationController.completeLocationSettings();
        return;
      }
      case 24: {
        LoginActivity.runPendingLoginStep();
        return;
      }
      case 25: {
        LoginActivity.runLoginCleanup();
        return;
      }
      case 26: {
        Set disabled = SafeGuard.disabledTargets;
        if(!disabled.contains(RestrictionManager.class)) {
          try {
            AdvertisingInfo advertisingInfo = AdvertisingInfoProvider.getInfo(AppContextProvider.getContext());
            // Rules load only when no advertising info is available or tracking is not limited.
            if(advertisingInfo == null || !advertisingInfo.limitTracking) {
              RestrictionManager manager = RestrictionManager.INSTANCE;
              // This checks the manager instance, which is a separate entry from the class checked
              // above.
              if(!disabled.contains(manager)) {
                try {
                  AppSettings settings = SettingsFetcher.querySettings(AppContextProvider.getApplicationId(), false);
                  if(settings != null) {
                    String rulesJson = settings.rulesJson;
                    if(rulesJson != null) {
                      try {
                        // Rules are cleared before parsing, so malformed JSON, whose exception is
                        // dropped, leaves the registry empty.
                        RuleRegistry.getRules().clear();
                        Providers.loadRules(new JSONObject(rulesJson));
                      }
                      catch(JSONException ignored) {
                      }
                    }
                  }
                }
                catch(Throwable throwable) {
                  SafeGuard.handleThrowable(manager, throwable);
                }
              }

              // This is set even when the settings fetch failed, because the inner handler catches
              // that failure.
              RestrictionManager.enabled = true;
            }
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(RestrictionManager.class, throwable);
          }
        }

        return;
      }
      case 27: {
        ModelManager manager = ModelManager.INSTANCE;
        Set disabled = SafeGuard.disabledTargets;
        if(!disabled.contains(ModelManager.class)) {
          try {
            SharedPreferences preferences = AppContextProvider.getContext().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0);
            String models = preferences.getString("models", null);
            // A missing or empty stored string becomes an empty object, which forces a fetch
            // below.
            JSONObject modelsJson = models == null || models.length() == 0 ? new JSONObject() : new JSONObject(models);
            long requestTime = preferences.getLong("model_request_timestamp", 0L);
            // Cached models are reused while they are younger than three days.
            if(!FeatureManager.isEnabled(Feature.ModelRequest) || modelsJson.length() == 0 || disabled.contains(manager) || requestTime == 0L || System.currentTimeMillis() - requestTime >= 259200000L) {
              modelsJson = manager.fetchModels();
              // A null fetch ends the job without touching the stored models or enabling any of
              // them.
              if(modelsJson == null) {
                return;
              }

              // The fresh models are saved with the current time as the new request timestamp.
              preferences.edit().putString("models", modelsJson.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
            }

            // Cached and freshly fetched models alike go through addModels and then enableModels;
            // Exceptions are dropped, and only other Throwables are reported.
            manager.addModels(modelsJson);
            manager.enableModels();
          }
          catch(Exception ignored) {
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(ModelManager.class, throwable);
          }
        }

        return;
      }
      case 28: {
        if(!SafeGuard.disabledTargets.contains(ModelManager.class)) {
          try {
            ModelTasks.run();
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(ModelManager.class, throwable);
          }
        }

        return;
      }
      default: {
        // Any taskId above 28 lands here, and the integrity flags are set only when neither
        // ModelManager nor IntegrityManager is disabled.
        Set disabled = SafeGuard.disabledTargets;
        if(disabled.contains(ModelManager.class)) {
          return;
        }

        try {
          if(disabled.contains(IntegrityManager.class)) {
            return;
          }

          try {
            // enabled is set before the gate lookup, so it stays true even if getBoolean throws;
            // the sample flag defaults to false.
            IntegrityManager.enabled = true;
            IntegrityManager.sampleEnabled = FeatureGates.getBoolean("FBSDKFeatureIntegritySample", AppContextProvider.getApplicationId(), false);
          }
          catch(Throwable throwable) {
            SafeGuard.handleThrowable(IntegrityManager.class, throwable);
          }
        }
        catch(Throwable throwable) {
          SafeGuard.handleThrowable(ModelManager.class, throwable);
        }
      }
    }
  }
}
