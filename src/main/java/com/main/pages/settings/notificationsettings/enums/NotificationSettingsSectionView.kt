package com.main.pages.settings.notificationsettings.enums

/** One item of the flattened notification settings list: a section header or a toggle row. */
sealed interface NotificationSettingsSectionView
