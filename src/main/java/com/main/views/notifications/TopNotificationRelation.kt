/*
 * Fills the relation banner from a push and then starts the superclass slide-in. All view work is
 * posted to the main looper. The texts prefer the notification data's own strings over the model's
 * title and message. The picture prefers a bitmap, then a portrait url, then a default drawable.
 */
package com.main.views.notifications

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.main.R
import com.main.controllers.Router
import com.main.databinding.ViewNotificationTopRelationBinding
import com.main.devutilities.extensions.setTextOrGone
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel

/**
 * Top banner for a push about another account (message, interest, mutual match): the account's
 * picture, a headline and the message; a tap opens what the notification points at.
 */
class TopNotificationRelation(context: Context) : TopNotificationSuper<ViewNotificationTopRelationBinding>(context) {

	/**
	 * Uses bindingOrNull, so a call made before the layout is inflated gets null rather than an
	 * exception.
	 */
	override fun getContainerView(): View? = bindingOrNull?.notificationFrame
	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
		ViewNotificationTopRelationBinding.inflate(layoutInflater, parent, attachToParent)

	fun show(notificationModel: NotificationModel, data: NotificationData?) {
		// Posted to the main looper, like TopNotification.show.
		Handler(Looper.getMainLooper()).post {
			binding.notificationFrame.setListener(this@TopNotificationRelation)
			binding.notificationHeadline.text = data?.getTitleText(context) ?: notificationModel.title ?: ""
			binding.notificationContent.setTextOrGone(data?.getContentText(context) ?: notificationModel.message)
			val image: Any = data?.bitmap ?: data?.portraitUrl ?: R.drawable.as_notification_default
			val imageContext = context
			// Glide refuses a destroyed activity, so in that case only the picture is skipped,
			// while the texts, the click action and the animation still go ahead.
			if (imageContext !is Activity || !imageContext.isDestroyed) {
				Glide.with(imageContext).load(image).dontAnimate().into(binding.overridePictureView)
			}
			setClickAction {
				// The banner is dismissed first, then the notification is routed through the same
				// context.
				dismiss()
				Router.handleNotification(imageContext, notificationModel)
			}
			animateNotification()
		}
	}
}
