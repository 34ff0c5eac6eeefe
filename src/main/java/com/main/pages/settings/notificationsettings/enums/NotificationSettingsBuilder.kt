package com.main.pages.settings.notificationsettings.enums

import android.content.Context
import com.main.R
import com.main.models.appSettings.AppSettings

/** Builds the sections of the notification settings page from the user's settings. */
object NotificationSettingsBuilder {
  private val types = listOf("push_out", "push_in", "email")
  private val subTypes = listOf("interest", "interest_mutual", "message", "message_mutual", "marketing")

  /** Out-of-app pushes need the system permission; without it their header shows the warning. */
  fun getViewSections(
    context: Context,
    settings: AppSettings,
    notificationsEnabled: Boolean,
  ): Array<NotificationSettingsSection> = types.map { type ->
    NotificationSettingsSection(
      NotificationSettingsSectionHeader(
        "${context.getString(R.string.settings___notification___title)}: ${type.replace('_', ' ')}",
        context.getString(R.string.settings___notification___content),
        type == "push_out" && !notificationsEnabled,
      ),
      subTypes.map { NotificationSettingsSectionRow(type, it, it.replace('_', ' '), settings) }
    )
  }.toTypedArray()
}
