package com.main.custom.recycleview.layoutmanager

import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The app's staggered grid layout manager.
 */
class CustomStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation)
