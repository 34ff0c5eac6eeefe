/*
 * Supplies the cells of the widget's grid straight from the shared WidgetActivity.views array and
 * keeps no list of its own, so the count and the items follow whatever that array holds at the
 * moment. When it is built while the array is empty, it broadcasts an update for its own widget id
 * back to WidgetActivity, which starts filling the array. Each cell it returns gets a fill-in
 * intent with its account id, which completes the click template WidgetActivity sets on the grid.
 */
package com.main.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.main.devutilities.tracking.BaseTracker
import com.main.R

/*
 The ListProvider supplies the gridview with the profile items stored in WidgetActivity.views.
 The widget id is read from the intent request.
 */
class ListProvider(private val context: Context?, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Declared before init, which reads it. It falls back to INVALID_APPWIDGET_ID when the intent
     * lacks the extra.
     */
    private var appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

    init {
        // count is getCount(), so this fires only when no items have been built yet.
        if (count == 0) {
            sendUpdateListRequest()
        }
    }

    override fun onCreate() {}

    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int {
        return WidgetActivity.views.size
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getItemId(i: Int): Long {
        return 0
    }

    override fun getLoadingView(): RemoteViews? {
        val context = context ?: return null
        return WidgetProfileItem(context,context.packageName, R.layout.view_image_progress, 0, null)
    }


    override fun getViewAt(i: Int): RemoteViews {
        return try {
            // Slots made by arrayOfNulls can still be null, and such a slot shows the progress
            // layout with account id 0.
            val item = WidgetActivity.views[i] ?: WidgetProfileItem(context,context?.packageName, R.layout.view_image_progress, 0, null)
            val fillIntent = Intent()
            // This is the key WidgetActivity reads when it handles PROFILE_ACTION.
            fillIntent.putExtra("com.main.widget.PROFILE_ID", item.accountId)
            item.setOnClickFillInIntent(R.id.picture, fillIntent)
            item
        }catch (e:Exception){
            WidgetProfileItem(context,context?.packageName, R.layout.view_image_progress, 0, null)
        }
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    private fun sendUpdateListRequest() {
        val updateIntent = Intent(context, WidgetActivity::class.java)
        updateIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        try {
            context?.sendBroadcast(updateIntent)
        } catch (e: PendingIntent.CanceledException) {
            BaseTracker.trackCaughtException(e)
        }
    }

    companion object {
        val TAG = "widget_grid_adapter"
    }
}
