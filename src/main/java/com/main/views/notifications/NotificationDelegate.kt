package com.main.views.notifications

/**
 * Hears when a bottom notification starts showing and when it is removed; duration is the length
 * of its slide animation in milliseconds.
 */
interface NotificationDelegate {
	fun notificationShowing(duration: Int)

	fun notificationRemoved(duration: Int)
}
