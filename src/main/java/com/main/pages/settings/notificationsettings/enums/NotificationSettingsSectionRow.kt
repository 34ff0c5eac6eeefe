package com.main.pages.settings.notificationsettings.enums

import com.main.enums.typedefs.APITypeDef

/** One toggle: the flag of [type] and [subType]; an unset flag shows as on, as pushes are then shown. */
class NotificationSettingsSectionRow(
  @APITypeDef.NOTIFICATION.TYPE val type: String,
  @APITypeDef.NOTIFICATION.SUB_TYPE val subType: String,
  val title: String,
  val value: Boolean,
) : NotificationSettingsSectionView
