/*
 * Flattens notification settings sections into one list of headers and rows for a ListView and
 * builds a view for each entry. Rows get the adapter itself as IAppSettingsListAdapter, so a
 * toggle calls updateNotificationSettingsObject, which writes into the AppSettings object passed
 * in, the same one the fragment holds.
 */
package com.main.pages.settings.notificationsettings.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.devutilities.extensions.mapNestedArray
import com.main.enums.typedefs.APITypeDef
import com.main.models.appSettings.AppSettings
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSection
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSectionHeader
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSectionRow
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSectionView
import com.main.pages.settings.notificationsettings.views.NotificationRow
import com.main.pages.settings.notificationsettings.views.NotificationSection

class AppSettingsListAdapter(
  private val context: Context,
  private val notificationSettings: AppSettings,
  sections: Array<NotificationSettingsSection>,
) : BaseAdapter(), IAppSettingsListAdapter {
  /**
   * Computed once here; a changed set of sections needs a new adapter, as setupView creates.
   */
  private val items: List<NotificationSettingsSectionView> =
    sections.mapNestedArray { section -> section.flatMap() }

  override fun getCount(): Int {
    return items.size
  }

  override fun getItem(position: Int): NotificationSettingsSectionView? {
    // Out-of-range positions give null instead of throwing.
    return items.getOrNull(position)
  }

  override fun getItemId(position: Int): Long {
    return 0
  }

  /**
   * Headers are type 0 and rows type 1, matching the count of 2 from getViewTypeCount; anything
   * else gives -1.
   */
  override fun getItemViewType(position: Int): Int {
    val item = getItem(position)
    if (item is NotificationSettingsSectionHeader) return 0
    else if (item is NotificationSettingsSectionRow) return 1
    return -1
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    // Each call builds a fresh view without using convertView; an unknown item gets an empty
    // section view.
    return when (val item = getItem(position)) {
      is NotificationSettingsSectionHeader -> {
        NotificationSection(context).setup(item)
      }

      is NotificationSettingsSectionRow -> {
        // Passing the adapter lets the row report toggles back through
        // updateNotificationSettingsObject.
        NotificationRow(context, this)
          .setup(item)
      }

      else -> {
        NotificationSection(context)
      }
    }
  }

  override fun getViewTypeCount(): Int {
    return 2
  }

  override fun updateNotificationSettingsObject(
    @APITypeDef.NOTIFICATION.TYPE type: String?,
    @APITypeDef.NOTIFICATION.SUB_TYPE subtype: String?,
    value: Boolean?,
  ) {
    // The change applies only when all three are non-null, otherwise it is ignored; it is made in
    // memory on the shared settings object.
    if (type != null && subtype != null && value != null)
      notificationSettings.set(type, subtype, value)
  }

  companion object
}
