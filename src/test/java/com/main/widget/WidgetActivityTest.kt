package com.main.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.RemoteViews
import androidx.core.os.bundleOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.activities.startup.StartUpActivity
import com.main.enums.DeepLinkType
import com.main.models.DeepLink
import com.main.testing.RunningApp
import com.main.testing.focus
import com.main.testing.settleUntil
import com.main.testing.tap
import com.main.testing.waitFor
import com.squareup.picasso.PicassoProvider
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

/** The home-screen widget as the launcher shows it, and a finger on its grid. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [WidgetActivityTest.Launcher::class])
class WidgetActivityTest {

    @get:Rule
    val run = RunningApp()

    @Test
    fun gridCellOfASearchResultOpensThatMembersProfile() {
        run.backend.addPortrait("Karim")
        run.startLoggedIn()
        Robolectric.setupContentProvider(PicassoProvider::class.java) // made at a process's start, as the manifest asks
        val zone = TimeZone.getDefault()
        // the widget rests from 01:00 to 05:59: update it at noon, local time
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - utcHour)))
        try {
            val manager = shadowOf(AppWidgetManager.getInstance(run.app))
            val id = manager.createWidget(WidgetActivity::class.java, R.layout.widget_activity_login)
            // the launcher gives the widget its size, which its cells are fitted to
            AppWidgetManager.getInstance(run.app).updateAppWidgetOptions(id, bundleOf(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT to 400))
            WidgetActivity().onReceive(run.app, Intent(run.app, WidgetActivity::class.java)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            // once its portraits have loaded, the widget sends its grid, which the launcher shows
            run.settleUntil { manager.getViewFor(id).findViewById<View>(R.id.search_widget_grid_view) != null }
            val home = Robolectric.buildActivity(Activity::class.java).setup().get()
            home.setContentView(manager.getViewFor(id))
            // the launcher binds the grid's cells from the widget's factory, marked as collection items
            // (FLAG_WIDGET_IS_COLLECTION_CHILD, 2), which the host's stand-in adapter leaves out
            val cells = ListProvider(run.app, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
            val grid = home.requireViewById<GridView>(R.id.search_widget_grid_view)
            grid.adapter = object : BaseAdapter() {
                override fun getCount() = cells.count
                override fun getItem(i: Int) = null
                override fun getItemId(i: Int) = 0L
                override fun getView(i: Int, old: View?, parent: ViewGroup): View = cells.getViewAt(i)
                    .also { ReflectionHelpers.callInstanceMethod<Any>(it, "addFlags", from(Int::class.java, 2)) }
                    .apply(parent.context, parent)
            }
            // the widget asks for online members with a portrait: of the men, Karim alone has one
            run.settleUntil { grid.childCount == 1 }
            run.tap(grid.getChildAt(0).requireViewById(R.id.picture))
            // the system hands the cell's broadcast to the widget (the host gives manifest receivers only what their filters match)
            WidgetActivity().onReceive(run.app, shadowOf(run.app).broadcastIntents.single { it.action == "com.main.widget.PROFILE_ACTION" })
            val start = run.follow(home, StartUpActivity::class.java)
            assertEquals(DeepLink(DeepLinkType.Profile, run.backend.accountId("Karim").toString()), start.intent.getSerializableExtra("deepLink"))
            run.settleUntil { shadowOf(start).peekNextStartedActivity() != null }
            val main = run.follow(start, MainActivity::class.java)
            run.settleUntil { shadowOf(main).peekNextStartedActivity() != null }
            val modal = run.follow(main, ModalActivity::class.java)
            run.focus(modal)
            run.waitFor("Karim", modal)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aCellTappedAtNightStillOpensThatMembersProfile() {
        val zone = TimeZone.getDefault()
        // the widget rests from 01:00 to 05:59: the cell's broadcast comes at 03:00, local time
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 3 - utcHour)))
        try {
            val karim = run.backend.accountId("Karim")
            WidgetActivity().onReceive(run.app, Intent(run.app, WidgetActivity::class.java)
                .setAction("com.main.widget.PROFILE_ACTION")
                .putExtra("com.main.widget.PROFILE_ID", karim))
            run.waitUntil { shadowOf(run.app).peekNextStartedActivity() != null }
            val start = shadowOf(run.app).nextStartedActivity
            assertEquals(DeepLink(DeepLinkType.Profile, karim.toString()), start.getSerializableExtra("deepLink"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /**
     * The launcher's side: a widget's views are applied on the launcher's main thread (the host applies them on the
     * caller's, here the portraits' thread) and only to widgets the service holds (the click's update of widget 0).
     */
    @Implements(AppWidgetManager::class)
    class Launcher : ShadowAppWidgetManager() {
        @Implementation
        override fun updateAppWidget(appWidgetId: Int, views: RemoteViews?) {
            val held = getAppWidgetIds(ComponentName(RuntimeEnvironment.getApplication(), WidgetActivity::class.java))
            Handler(Looper.getMainLooper()).post { if (appWidgetId in held) super.updateAppWidget(appWidgetId, views) }
        }
    }
}
