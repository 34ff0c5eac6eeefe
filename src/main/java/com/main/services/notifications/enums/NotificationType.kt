/*
 * Notification kinds, each tied to its API string and Serializable; from maps a string back,
 * returning null for null or unknown values.
 */
package com.main.services.notifications.enums

import java.io.Serializable

enum class NotificationType(val apiName: String) : Serializable {
	Interest("interest"),
	Message("message"),
	InterestMutual("interest_mutual"),
	MessageMutual("message_mutual");

	companion object {
		fun from(apiName: String?): NotificationType? = when (apiName) {
			Interest.apiName -> Interest
			Message.apiName -> Message
			InterestMutual.apiName -> InterestMutual
			MessageMutual.apiName -> MessageMutual

			else -> null
		}
	}
}
