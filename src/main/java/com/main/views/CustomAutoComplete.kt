package com.main.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * The text field of the inputs with suggestions. With force filter set, it filters (and shows its
 * suggestions) whatever the length of the text.
 */
class CustomAutoComplete(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {
    private var forceFilter = false

    fun setForceFilter(forceFilter: Boolean) {
        this.forceFilter = forceFilter
    }

    override fun enoughToFilter(): Boolean = forceFilter || super.enoughToFilter()
}
