/*
 * Maps API strings to notification modes; from returns null for unknown names.
 */
package com.main.services.notifications.enums

enum class NotificationMode(val apiName: String) {
	RestrictRelationRx( "restrict_relation_rx"),
	;

	companion object {
		fun from(apiName: String): NotificationMode? =
			values().firstOrNull { apiName == it.apiName }
	}
}
