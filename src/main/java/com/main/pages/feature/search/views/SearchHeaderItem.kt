package com.main.pages.feature.search.views

import android.content.Context
import android.widget.FrameLayout

/** Leading search item (position 0) held free for the guide; the adapter binds nothing into it. */
class SearchHeaderItem(context: Context) : FrameLayout(context)
