/*
 * A ListView subclass that adds no behaviour; its three constructors pass code and XML arguments
 * straight to ListView, so layouts can inflate it.
 */
package com.main.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * The ListView that the app's list layouts use.
 */
class FocusFinderFreeListView : ListView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
