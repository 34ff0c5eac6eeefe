package com.main.custom.recycleview.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The app's grid layout manager.
 */
class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount)
