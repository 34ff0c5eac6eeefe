package com.main.components.dialogs.dialoginput.views

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.main.views.bindingviews.FrameLayoutViewBind

/**
 * A row or cell of an input dialog's choice list, built from its [Builder].
 */
abstract class DialogInputActionItem<BINDING_CLASS : ViewBinding>(context: Context) : FrameLayoutViewBind<BINDING_CLASS>(context) {

    abstract fun setState(selected: Boolean, enabled: Boolean)

    abstract fun setup(builder: Builder, selected: Boolean)

    interface Builder {
        fun createView(context: Context): DialogInputActionItem<*>
        fun getText(): String
        fun getIcon(): Int?
    }
}
