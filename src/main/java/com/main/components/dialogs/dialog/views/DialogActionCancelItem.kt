/*
 * A dialog's cancel text view: setting actionItem also sets its label, and a null item clears the
 * label.
 */
package com.main.components.dialogs.dialog.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.main.components.dialogs.DialogActionItem

/**
 * The cancel button of a dialog; it shows its action's text.
 */
class DialogActionCancelItem(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var actionItem: DialogActionItem? = null
        set(value) {
            field = value
            text = value?.text
        }

    /**
     * Takes a colour state list resource, so the text colour can follow the view's state.
     */
    fun setTextColorList(@ColorRes colors: Int) {
        setTextColor(ContextCompat.getColorStateList(context, colors))
    }
}
