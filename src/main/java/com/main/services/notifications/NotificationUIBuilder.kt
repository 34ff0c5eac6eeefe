/*
 * Shows push notifications either inside the visible app or in the system tray.
 * showCustomNotification builds a NotificationModel from NotificationData, then routes it to an
 * in-app notification on the current BaseFragmentActivity when the app is visible, or to a
 * messaging-style system notification otherwise. showDefaultSystemNotification renders a
 * RemoteMessage.Notification as a big-text notification with an optional downloaded image. Both
 * paths use the same small icon and theme color, and their tap intents open MainActivity only when
 * it is the current activity, else StartUpActivity.
 */
package com.main.services.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.net.toUri

import com.bumptech.glide.Glide
import com.google.firebase.messaging.RemoteMessage
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.startup.StartUpActivity
import com.main.controllers.BaseApplication
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.andIntentFlagImmutable
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.isolated
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import unnamed.NotificationIds

internal object NotificationUIBuilder {

	/**
	 * The target is chosen when the intent is built, not when it is tapped, so a notification
	 * keeps the activity class that was current when it was posted.
	 */
	private fun getIntentClass(): Class<*> = if (BaseApplication.instance.currentActivity is MainActivity) {
		MainActivity::class.java
	} else StartUpActivity::class.java

	private fun getNotificationManager(context: Context): NotificationManager? =
		context.getSystemService(NotificationManager::class.java)

	/**
	 * The group key equals the channel id, so all notifications on one channel bundle together.
	 */
	private fun getNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
		val builder = NotificationCompat.Builder(context, channelId)
		builder.setSmallIcon(R.drawable.as_shared_logo_icon_dark)
		builder.setWhen(System.currentTimeMillis())
		builder.setGroup(channelId)
		// Theme color, with the LED on for 1000 ms and off for 5000 ms.
		builder.setLights(
			R.color.theme_normal.resToColorNN(context), 1000, 5000
		)
		builder.setPriority(NotificationCompat.PRIORITY_HIGH)
		builder.setColor(R.color.theme_normal.resToColorNN(context))
		builder.setAutoCancel(true)
		builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
		builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)

		return builder
	}

	/**
	 * Every PendingIntent here uses request code 0, so the system tells them apart by action. With
	 * FLAG_UPDATE_CURRENT, a second notification for account 42 (action Tap42) reuses the first
	 * one's PendingIntent and replaces its model extra, while account 7 gets its own.
	 */
	private fun createAccountLaunchIntent(context: Context, model: NotificationModel): PendingIntent {
		val launcherIntent = Intent(context, getIntentClass())
		launcherIntent.action = "Tap${model.account_id}"
		launcherIntent.putExtra("notificationModel", model)
		return PendingIntent.getActivity(
			context.applicationContext,
			0,
			launcherIntent,
			PendingIntent.FLAG_UPDATE_CURRENT.andIntentFlagImmutable()
		)
	}

	/**
	 * One fixed action means all default notifications share a single PendingIntent with no
	 * extras.
	 */
	private fun createLaunchIntent(context: Context): PendingIntent {
		val launcherIntent = Intent(context, getIntentClass())
		launcherIntent.action = "TapMarketing"
		return PendingIntent.getActivity(
			context.applicationContext,
			0,
			launcherIntent,
			PendingIntent.FLAG_UPDATE_CURRENT.andIntentFlagImmutable()
		)
	}

	@RequiresApi(Build.VERSION_CODES.O)
	private fun createNotificationChannel(
		notificationManager: NotificationManager,
		channelId: String,
		channelName: String,
		alarmSound: Uri?
	) {
		val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)

		// With a null sound the channel keeps the system default notification sound.
		if (alarmSound != null) {
			channel.setSound(
				alarmSound,
				AudioAttributes.Builder()
					.setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.build()
			)
		}

		channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
		// Once a channel exists, repeat calls with the same id do not change its sound or
		// importance.
		notificationManager.createNotificationChannel(channel)
	}

	private fun showInAppNotification(data: NotificationData, model: NotificationModel) {
		// The notification is dropped without a trace when there is no current activity or it is
		// not a BaseFragmentActivity.
		val activity = BaseApplication.instance.currentActivity ?: return
		val baseFragmentActivity = activity.asBaseFragmentActivity() ?: return
		// Blocks the calling thread until showNotification has run on the main thread.
		runBlocking(Dispatchers.Main) {
			baseFragmentActivity.showNotification(model, data)
		}
	}

	private fun showSystemNotification(context: Context, data: NotificationData, model: NotificationModel) {
		val notificationManager = getNotificationManager(context)
		if (notificationManager == null) {
			BaseLog.debugPrint("Failed to create NotificationManager!")
			return
		}

		// Points at the bundled notify raw resource; if parsing throws, the channel is created
		// without a custom sound.
		val notificationSound = "android.resource://${context.packageName}/${R.raw.notify}"
		val notificationSoundUri = try {
			notificationSound.toUri()
		} catch (t: Throwable) {
			null
		}

		val notificationBuilder = getNotificationBuilder(context, "Soudfa_push_channel")
		createNotificationChannel(
			notificationManager,
			"Soudfa_push_channel",
			"Brightwave channel",
			notificationSoundUri
		)

		val title = data.getTitleText(context)
		// isolated is applied only to the body text; a null body stays null.
		val contentText = data.getContentText(context)?.isolated
		val launchIntent = createAccountLaunchIntent(context, model)
		val icon = data.getIcon()
		// The title doubles as the sender name and the icon as its avatar, so the notification
		// reads as one message from that sender.
		val me = Person.Builder()
			.setName(title)
			.setIcon(icon)
			.build()
		val messagingStyle = NotificationCompat.MessagingStyle(me)

		messagingStyle.addMessage(NotificationCompat.MessagingStyle.Message(contentText, System.currentTimeMillis(), me))

		notificationBuilder.setContentTitle(title)
		notificationBuilder.setContentText(contentText)
		notificationBuilder.setStyle(messagingStyle)
		notificationBuilder.setContentIntent(launchIntent)

		// A badge of "3" sets number 3; a missing or non-numeric badge leaves the count unset.
		val badge = data.badge?.toIntOrNull()

		if (badge != null) {
			notificationBuilder.setNumber(badge)
		}

		val notification = notificationBuilder.build()
		notificationManager.notify(NotificationIds.instance.getNextId(), notification)
	}

	fun showCustomNotification(context: Context, data: NotificationData) {
		// A null or non-numeric account id becomes null, and missing content text becomes an empty
		// string.
		val model = NotificationModel(
			data.accountId?.toLongOrNull(),
			data.type,
			data.isRestricted,
			data.getContentText(context).orEmpty()
		)

		// Visibility alone picks the route, so the same data gives an in-app notification in the
		// foreground and a tray entry in the background.
		if (BaseApplication.instance.isActivityVisible) {
			showInAppNotification(data, model)
		} else {
			showSystemNotification(context, data, model)
		}
	}

	fun showDefaultSystemNotification(
		context: Context, notification: RemoteMessage.Notification, channelId: String
	) {
		val body = notification.body
		val title = notification.title
		// The channel id also serves as its visible name, with high importance, unlike the default
		// importance of the custom path.
		val channel = NotificationChannel(
			channelId,
			channelId,
			NotificationManager.IMPORTANCE_HIGH
		)
		val notificationManager = context.getSystemService(NotificationManager::class.java)
		notificationManager?.createNotificationChannel(channel)

		val mBuilder = NotificationCompat.Builder(context, channelId).also {
			it.setSmallIcon(R.drawable.as_shared_logo_icon_dark)
			//Important need to be compat for older versions.
			it.setPriority(NotificationCompat.PRIORITY_HIGH)
			it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			it.setContentTitle(title)
			it.setContentText(body)

			it.setStyle(NotificationCompat.BigTextStyle().bigText(body))

			it.setColor(R.color.theme_normal.resToColorNN(context))
			it.setAutoCancel(true)

			// Glide loads the image synchronously and blocks this thread; any load failure leaves
			// the large icon unset.
			val image = notification.imageUrl?.let { mediaUri ->
				try {
					Glide.with(context)
						.asBitmap()
						.load(mediaUri)
						.placeholder(R.drawable.as_shared_placeholder_empty)
						.submit().get()
				} catch (e: Exception) {
					null
				}
			}

			it.setLargeIcon(image)

			it.setVibrate(longArrayOf(0))

			it.setContentIntent(createLaunchIntent(context))
			// The message's notification count, when present, becomes the badge number.
			notification.notificationCount?.let { badgeId ->
				it.setNumber(badgeId)
			}
		}

		// A fixed id means each new default notification replaces the one shown before it.
		val notificationId = 111

		val systemNotificationService = context.getSystemService(
			Context.NOTIFICATION_SERVICE
		) as? NotificationManager

		systemNotificationService?.notify(
			notificationId, mBuilder.build()
		)
	}
}
