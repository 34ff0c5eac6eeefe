/*
 * Groups one header with its toggle rows for the notification settings list.
 */
package com.main.pages.settings.notificationsettings.enums

/** A header with its rows. */
class NotificationSettingsSection(
  val header: NotificationSettingsSectionHeader,
  val rows: List<NotificationSettingsSectionRow>,
) {
  /**
   * Header first, then the rows in order, so a section with five rows flattens to six items.
   */
  fun flatMap(): List<NotificationSettingsSectionView> = listOf(header) + rows
}
