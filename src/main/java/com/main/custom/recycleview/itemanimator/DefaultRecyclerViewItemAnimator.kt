package com.main.custom.recycleview.itemanimator

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The item animator of the app's lists.
 */
class DefaultRecyclerViewItemAnimator : DefaultItemAnimator()
