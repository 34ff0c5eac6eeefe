package com.main.widget

import android.content.Intent
import android.widget.RemoteViewsService

/**
 * Hands the widget's grid view its adapter, a ListProvider for the widget id in the intent.
 */
class WidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        return ListProvider(applicationContext, intent)
    }
}
