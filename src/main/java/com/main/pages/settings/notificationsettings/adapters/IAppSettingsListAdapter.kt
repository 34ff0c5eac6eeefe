package com.main.pages.settings.notificationsettings.adapters

import com.main.enums.typedefs.APITypeDef

/** What a notification row tells its list once the server has taken a changed flag. */
interface IAppSettingsListAdapter {
  fun updateNotificationSettingsObject(
    @APITypeDef.NOTIFICATION.TYPE type: String?,
    @APITypeDef.NOTIFICATION.SUB_TYPE subtype: String?,
    value: Boolean?,
  )
}
