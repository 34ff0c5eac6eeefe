package com.main.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.stores.UserStore
import com.main.testing.RunningApp
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The home-screen widget, updated as the launcher updates it. */
@RunWith(AndroidJUnit4::class)
class WidgetActivityTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun updateListsSearchResultsForLoggedInUser() {
        run.backend.addPortrait("Omar")
        run.startLoggedIn()
        val zone = TimeZone.getDefault()
        // the widget rests from 01:00 to 05:59: update it at noon, local time
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)))
        try {
            val manager = shadowOf(AppWidgetManager.getInstance(run.app))
            val id = manager.createWidget(WidgetActivity::class.java, R.layout.widget_activity_login)
            WidgetActivity().onReceive(run.app, Intent(run.app, WidgetActivity::class.java)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            // the widget asks for online members with a portrait: of the men, Omar alone has one
            waitFor({ "views ${WidgetActivity.views.size}, user ${UserStore.instance.user?.id}" }) { WidgetActivity.views.isNotEmpty() }
            val list = ListProvider(run.app, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            assertEquals(listOf(run.backend.accountId("Omar")), (0 until list.count).map { WidgetActivity.views[it]!!.accountId })
            assertNotNull(list.getViewAt(0))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Runs the main looper, its clock going on, while the widget's loads run on their threads. */
    private fun waitFor(state: () -> String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: ${state()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
