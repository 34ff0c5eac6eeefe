/*
 * Binds an options row. The builder carries the options, an optional context for the dialog, and a
 * provider for the value to show afterwards. A tap opens a single-choice dialog with the row's key
 * as title, the hint as content, the options, and a Cancel item. The value is then read again from
 * the provider and written back into the builder.
 */
package com.main.pages.debugmenu.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.DebugMenuOptionsViewBinding

/** A debug menu row that offers its options in a dialog. */
class DebugMenuOptionsView(context: Context) : GroupieItem<DebugMenuOptionsViewBinding>(context) {

    class Builder(
        sectionId: String,
        key: String,
        var currentValue: String?,
        val currentValueHint: String?,
        restriction: Array<DebugMenuRestrictions>?,
    ) : DebugMenuRowBuilder(sectionId, key, restriction) {
        override val layoutRes: Int = R.layout.debug_menu_options_view
        /**
         * The context the dialog opens in; when null, the row's own context is used.
         */
        internal var context: Context? = null
        internal var options: Array<out DialogActionItem> = emptyArray()
        /** Gives the value to show after an option ran. */
        internal var valueProvider: (() -> String?)? = null

        fun setContext(context: Context?) {
            this.context = context
        }

        fun setOptions(options: Array<out DialogActionItem>) {
            this.options = options
        }

        fun setValueProvider(provider: (() -> String?)?) {
            valueProvider = provider
        }

        override fun createView(context: Context): GroupieItem<*> = DebugMenuOptionsView(context)
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        DebugMenuOptionsViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        val b = builder as Builder
        binding.debugMenuOptionsLabel.text = b.key
        showValue(b)
        b.applyEnabled(binding.debugMenuOptionsFrame)
        binding.debugMenuOptionsFrame.setOnClickListener {
            // The hint becomes the dialog's content text, and Cancel has no action attached.
            CDialogChoiceSingle.showDialog(
                context = b.context ?: context,
                title = b.key,
                content = b.currentValueHint,
                cancelAction = DialogActionItem("Cancel", null),
                actions = arrayOf(*b.options),
            )
            // The provider is read right after showDialog returns. Its result is stored as the
            // builder's currentValue, so later binds of this row show it too.
            b.valueProvider?.let { provider ->
                b.currentValue = provider()
                showValue(b)
            }
        }
    }

    /**
     * Hides the value line when currentValue is null. Unlike the action row, this row does not
     * fall back to the hint.
     */
    private fun showValue(b: Builder) {
        binding.debugMenuOptionsValueTextView.text = b.currentValue
        binding.debugMenuOptionsValueTextView.visibility = if (b.currentValue == null) View.GONE else View.VISIBLE
    }
}
