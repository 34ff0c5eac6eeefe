/*
 * Lists the three location filter tabs and maps each to its localized label.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import com.main.R
import com.main.devutilities.extensions.resToStringNN

enum class LocationTab {
    Global,
    Area,
    Distance;

    /**
     * The when has no else branch, so adding a constant will not compile until it is given a label
     * here.
     */
    fun getTabText(context: Context): String {
        return when (this) {
            Global -> R.string.feature___prefer___location___tab__global.resToStringNN(context)
            Area -> R.string.feature___prefer___location___tab__home.resToStringNN(context)
            Distance -> R.string.feature___prefer___location___tab__distance.resToStringNN(context)
        }
    }
}
