package com.main.views.htmlview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the HTML pages.
 */
class MarkDownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
