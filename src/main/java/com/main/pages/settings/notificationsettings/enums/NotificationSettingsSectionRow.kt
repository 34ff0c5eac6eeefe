package com.main.pages.settings.notificationsettings.enums

import com.main.enums.typedefs.APITypeDef
import com.main.models.appSettings.AppSettings

/** One toggle: the flag of [type] and [subType]; an unset flag shows as on, as pushes are then shown. */
class NotificationSettingsSectionRow(
  @APITypeDef.NOTIFICATION.TYPE val type: String,
  @APITypeDef.NOTIFICATION.SUB_TYPE val subType: String,
  val title: String,
  private val settings: AppSettings,
) : NotificationSettingsSectionView {
  /** Read on each bind, so a rebuilt row shows a change the list has taken since. */
  val value: Boolean get() = settings.from(type, subType) ?: true
}
