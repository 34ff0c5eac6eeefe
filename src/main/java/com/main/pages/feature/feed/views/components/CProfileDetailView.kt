package com.main.pages.feature.feed.views.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One line of a feed profile's details, e.g. its home or what it is seeking; tagged with its field key. */
class CProfileDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setup(labelKey: String, label: String) {
        tag = labelKey
        text = label
    }
}
