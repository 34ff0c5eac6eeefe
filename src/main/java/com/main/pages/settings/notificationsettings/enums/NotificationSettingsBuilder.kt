/*
 * Turns the user's AppSettings into sections for the notification settings list. Both maps are
 * linked maps, so iteration keeps their written order: sections come out as push_out, push_in and
 * email, each with the same five rows in subTypes order, which gives 3 headers and 15 rows. Every
 * row holds the same settings object and reads its flag from it.
 */
package com.main.pages.settings.notificationsettings.enums

import android.content.Context
import com.main.R
import com.main.models.appSettings.AppSettings

/** Builds the sections of the notification settings page from the user's settings. */
object NotificationSettingsBuilder {
  /**
   * Notification type keys paired with the string resource of their section title.
   */
  private val types = linkedMapOf(
    "push_out" to R.string.settings___notification___push_out__title,
    "push_in" to R.string.settings___notification___push_in__title,
    "email" to R.string.settings___notification___email__title,
  )
  /**
   * Sub-type keys paired with their row label resource; each one becomes a row in every section.
   */
  private val subTypes = linkedMapOf(
    "interest" to R.string.settings___notification___interest__label,
    "interest_mutual" to R.string.settings___notification___interest_mutual__label,
    "message" to R.string.settings___notification___message__label,
    "message_mutual" to R.string.settings___notification___message_mutual__label,
    "marketing" to R.string.settings___notification___marketing__label,
  )

  /** Out-of-app pushes need the system permission; without it their header shows the warning. */
  fun getViewSections(
    context: Context,
    settings: AppSettings,
    notificationsEnabled: Boolean,
  ): Array<NotificationSettingsSection> = types.map { (type, title) ->
    NotificationSettingsSection(
      NotificationSettingsSectionHeader(
        context.getString(title),
        context.getString(R.string.settings___notification___content),
        type == "push_out" && !notificationsEnabled,
      ),
      subTypes.map { (subType, label) -> NotificationSettingsSectionRow(type, subType, context.getString(label), settings) }
    )
  }.toTypedArray()
}
