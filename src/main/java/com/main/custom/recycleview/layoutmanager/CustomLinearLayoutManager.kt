package com.main.custom.recycleview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The app's linear layout manager, never reversed.
 */
class CustomLinearLayoutManager(context: Context?, orientation: Int) : LinearLayoutManager(context, orientation, false)
