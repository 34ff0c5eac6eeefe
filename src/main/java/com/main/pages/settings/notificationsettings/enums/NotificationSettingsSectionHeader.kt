package com.main.pages.settings.notificationsettings.enums

/** A section's header; with [isMissingPermission] the section's pushes are blocked by the system. */
class NotificationSettingsSectionHeader(
  val title: String,
  val content: String?,
  val isMissingPermission: Boolean,
) : NotificationSettingsSectionView
