/*
 * Binds a NotificationSettingsSectionRow to a title and a toggle, and turns user toggles into
 * server updates. setup stores the row and sets the toggle without firing the listener. A user
 * change then sends the flag through NotificationSettingsController and tells the adapter only on
 * success; on failure handleError flips the toggle back.
 */
package com.main.pages.settings.notificationsettings.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import com.main.databinding.ViewNotificationSettingRowBinding
import com.main.models.appSettings.AppSettings
import com.main.pages.settings.notificationsettings.adapters.IAppSettingsListAdapter
import com.main.pages.settings.notificationsettings.controllers.NotificationSettingsController
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSectionRow
import com.main.views.bindingviews.FrameLayoutViewBind

/** A toggle row: a change is sent to the server, and kept in the list's settings once taken. */
class NotificationRow(
  context: Context,
  private val adapter: IAppSettingsListAdapter,
) : FrameLayoutViewBind<ViewNotificationSettingRowBinding>(context) {
  /**
   * Null until setup runs, and the listener ignores toggles before then.
   */
  private var row: NotificationSettingsSectionRow? = null

  override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ViewNotificationSettingRowBinding {
    return ViewNotificationSettingRowBinding.inflate(layoutInflater, parent, attachToParent)
  }

  /**
   * A row whose type and subtype have no API name sends nothing, and the toggle keeps the user's
   * change.
   */
  private val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
    val item = row ?: return@OnCheckedChangeListener
    val apiName = AppSettings.getApiName(item.type, item.subType) ?: return@OnCheckedChangeListener
    NotificationSettingsController().updateNotificationSetting(apiName, isChecked)
      .subscribe({ adapter.updateNotificationSettingsObject(item.type, item.subType, isChecked) }, { handleError(this, it) })
  }

  fun setup(item: NotificationSettingsSectionRow): NotificationRow {
    row = item
    binding.notificationTitle.text = item.title
    setChecked(item.value)
    return this
  }

  /**
   * The listener is detached while the state is set, so showing a stored value or reverting a
   * failed change sends no request.
   */
  private fun setChecked(value: Boolean) {
    binding.toggleButton.setOnCheckedChangeListener(null)
    binding.toggleButton.isChecked = value
    binding.toggleButton.setOnCheckedChangeListener(listener)
  }

  companion object {
    /** A refused change puts the toggle back; the controller has already reported the error. */
    @JvmStatic
    fun handleError(row: NotificationRow, e: Throwable) {
      row.setChecked(!row.binding.toggleButton.isChecked)
    }
  }
}
