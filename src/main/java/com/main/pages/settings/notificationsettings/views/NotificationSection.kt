/*
 * Renders one header of the notification settings list from a NotificationSettingsSectionHeader. A
 * caller creates the view and then calls setup, which writes the title and picks one of two
 * states. When the permission flag is set, the content line shows a fixed warning string in a
 * fixed color, the icon is visible, and tapping the header reaches the settings page through the
 * hosting MainActivity. Otherwise the supplied content is shown and the icon is hidden.
 */
package com.main.pages.settings.notificationsettings.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.main.R
import com.main.activities.main.MainActivity
import com.main.databinding.ViewNotificationSectionBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.settings.notificationsettings.NotificationSettingsFragment
import com.main.pages.settings.notificationsettings.enums.NotificationSettingsSectionHeader
import com.main.views.bindingviews.FrameLayoutViewBind

class NotificationSection(
    context: Context
) : FrameLayoutViewBind<ViewNotificationSectionBinding>(context) {

    /**
     * Both casts are safe casts, so a header tap does nothing when the context is not a
     * MainActivity or its current fragment is not the notification settings page.
     */
    companion object {
        // Sends the user to the system settings through the visible notification settings page
        private fun openSettingsFromHeader(notificationSection: NotificationSection, view: View) {
            ((notificationSection.context as? MainActivity)?.currentFragment as? NotificationSettingsFragment)?.sendUserToSettings()
        }
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, addToParent: Boolean): ViewNotificationSectionBinding {
        return ViewNotificationSectionBinding.inflate(layoutInflater, parent, addToParent)
    }

    /**
     * Returns the same instance, so creation and setup can be chained in one expression.
     */
    fun setup(data: NotificationSettingsSectionHeader): NotificationSection {
        binding.notificationTitle.text = data.title
        if (data.isMissingPermission) {
            binding.headerContainer.setOnClickListener { view -> openSettingsFromHeader(this, view) }
            binding.notificationContent.setTextColor(Color(0xFFB00020).toArgb())
            binding.notificationContent.text = R.string.settings___notification___permission___app__warning.resToStringNN(context)
            binding.notificationIcon.visibility = View.VISIBLE
        } else {
            binding.notificationContent.text = data.content
            binding.notificationIcon.visibility = View.GONE
        }
        return this
    }
}
