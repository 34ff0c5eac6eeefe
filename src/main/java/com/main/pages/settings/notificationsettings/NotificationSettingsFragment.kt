/*
 * Shows the user's notification settings as a list, fetched from the API when none are held yet,
 * with a fallback to the cached copy when the request fails offline. prepareFragmentForTransaction
 * stores the reply in notificationSettings, then setupView builds an AppSettingsListAdapter from
 * those settings and the sections from NotificationSettingsBuilder, which also get the current
 * system notification switch. A network-change listener registered in onAfterViews refreshes the
 * list, and its id is kept so onDetach can remove it. sendUserToSettings opens the system app
 * details screen and, on return, runs the stored runnable only if notifications are now enabled.
 */
package com.main.pages.settings.notificationsettings

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import com.main.R
import com.main.apis.errors.isOfflineException
import com.main.databinding.FragmentNotificationSettingsPaneBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.models.appSettings.AppSettings
import com.main.modelsapi.AppSettingsAPIResponse
import com.main.pages.BaseFragment
import com.main.pages.settings.notificationsettings.adapters.AppSettingsListAdapter
import com.main.pages.settings.notificationsettings.controllers.NotificationSettingsController
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsBuilder
import com.main.stores.UserStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.main.devutilities.extensions.bindToLifecycle
import java.util.UUID

class NotificationSettingsFragment :
  BaseFragment<FragmentNotificationSettingsPaneBinding>(R.layout.fragment_notification_settings_pane) {
  private var notificationSettingsController: NotificationSettingsController? = null
  private var notificationSettings: AppSettings? = null
  /**
   * Created on first access and reused afterwards, since the getter stores the new controller in
   * the backing field.
   */
  val controller: NotificationSettingsController
    get() = notificationSettingsController ?: NotificationSettingsController().also { notificationSettingsController = it }

  override val TAG = "Notification Settings Page"
  private var adapter: AppSettingsListAdapter? = null

  override fun bind(view: View): FragmentNotificationSettingsPaneBinding {
    return FragmentNotificationSettingsPaneBinding.bind(view)
  }

  private fun onNetworkChanges() {
    adapter?.notifyDataSetChanged()
  }

  private fun setupView() {
    stopProgress()
    // Stops when no list view is bound, so the adapter is only built and set while the view
    // exists.
    if (bindingOrNull?.settingsList == null) return
    // The adapter is null when settings or context are missing, and setAdapter(null) then leaves
    // the list empty; the enabled flag is read at build time, so each rebuild picks up the current
    // system state.
    adapter = notificationSettings?.let {
      val context = this@NotificationSettingsFragment.context ?: return@let null
      AppSettingsListAdapter(
        context,
        it,
        NotificationSettingsBuilder.getViewSections(
          context,
          it,
          NotificationManagerCompat.from(context).areNotificationsEnabled(),
        )
      )
    }
    binding.settingsList.setAdapter(adapter)
  }

  private var networkChangeListenerId: UUID? = null

  override fun onAfterViews() {
    binding.root.applySystemBarsPadding(false, true)
    // The earlier id is passed back in and the returned id is kept so onDetach can remove this
    // listener.
    networkChangeListenerId = (activity?.asBaseFragmentActivity())?.addOnNetworkChangeListener(
      networkChangeListenerId
    ) { networkState ->
      onNetworkChanges()
      // As the lambda's last expression, the fragment's current lifecycle state is its result.
      lifecycle.currentState
    }
  }

  override fun onDetach() {
    super.onDetach()
    // The id is cleared only when removal returns true; on false, or with no activity, it is kept.
    if (networkChangeListenerId != null) {
      (activity?.asBaseFragmentActivity())
        ?.removeOnNetworkChangeListener(networkChangeListenerId!!)
        ?.let { if (it) networkChangeListenerId = null }
    }
  }

  override fun onResume() {
    super.onResume()
    // A first resume fetches; later resumes reuse the held settings and only rebuild the list,
    // which re-reads the system switch after returning from system settings.
    if (notificationSettings == null) {
      prepareFragmentForTransaction()
    } else setupView()
  }

  public fun prepareFragmentForTransaction() {
    // Bound to the fragment's lifecycle and observed on the main thread, because setupView touches
    // views.
    NotificationSettingsController().getNotificationSettings().bindToLifecycle(this)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { response: AppSettingsAPIResponse ->
            this.notificationSettings = response.setting?.let { NotificationSettingsController.toAppSettings(it) }
            setupView()
          }, { error: Throwable ->
            // When offline, fall back to the cached settings of the current user
            if (error.isOfflineException()) {
              // With no signed-in user or no matching cache nothing is shown and, unlike other
              // errors, the transaction is not cancelled.
              val cached = NotificationSettingsController.readCached(UserStore.instance.user?.id)
              if (cached != null) {
                notificationSettings = cached
                setupView()
              }
            } else cancelTransaction()
          })

  }

  private var runnable: Runnable? = null

  fun sendUserToSettings(runnable: Runnable? = null) {
    // Kept so onActivityResult can run it after the user returns.
    this.runnable = runnable
    // 3215 is the request code that onActivityResult matches.
    startActivityForResult(
      Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:com.example.app")
      ),
      3215
    )
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 3215) {
      // With no context it returns without running; the runnable is not cleared, so a later
      // matching result can run it again.
      if (NotificationManagerCompat.from(this@NotificationSettingsFragment.context ?: return).areNotificationsEnabled())
        runnable?.run()
    }
  }

}
