package com.main.widget

/**
 * Told by the widget's profile items when their images have loaded, so the grid can be refreshed.
 */
interface IWidgetGridView {
    fun profileItemsLoaded()
}
