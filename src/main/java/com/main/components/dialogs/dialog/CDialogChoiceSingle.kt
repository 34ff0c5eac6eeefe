/*
 * Builds and shows a centered single-choice dialog inside a host Activity, in one of two modes.
 * One mode lists DialogActionItem entries; the other lists strings and returns the picked entry
 * through a ListDialogResult. Each companion factory refuses to run without a live Activity, then
 * creates the view and attaches it to a dialog handle from CDialogSuper. It fills the view with
 * setup or setupSelectList and only then shows it. The adapter field holds the list adapter
 * created by either setup path, and it is read afterwards when deciding whether to show the list
 * dividers.
 */
package com.main.components.dialogs.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialoginput.CustomDialogException
import com.main.components.dialogs.ListDialogResult
import com.main.components.dialogs.dialog.adapters.SingleChoiceAdapter
import com.main.databinding.ComponentDialogSingleBinding
import com.main.devutilities.extensions.resToColorNN

class CDialogChoiceSingle(context: Context) :
    CDialogSuper<ComponentDialogSingleBinding>(context) {
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogSingleBinding {
        return ComponentDialogSingleBinding.inflate(layoutInflater, parent, attachToParent)
    }

    companion object {
        fun showDialog(
            context: Context,
            illustration: Int? = null,
            title: String?,
            content: String? = null,
            cancelAction: DialogActionItem?,
            actions: Array<DialogActionItem>,
            cancelable: Boolean = true
        ): CDialogHandle? {
            // A context that is not an Activity, or an Activity that is finishing or destroyed,
            // yields null instead of a handle, so callers must handle a null result.
            val activity = if (context is Activity) context else null
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialogTemplate = CDialogChoiceSingle(context)
            dialogTemplate.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialogTemplate.gravity = Gravity.CENTER
            // The handle is created before setup because setupCancel and the adapter both take it
            // as an argument.
            val dialog = CDialogSuper.attachToDialog(activity, dialogTemplate, cancelAction?.action)
            dialogTemplate.setup(
                illustration,
                title,
                content,
                cancelAction,
                actions,
                dialog
            )

            return CDialogSuper.show(context, dialog, cancelable)
        }

        fun showDialogWithCallback(
            context: Context,
            illustrationResId: Int?,
            title: String?,
            textContent: String?,
            cancelAction: DialogActionItem?,
            items: ArrayList<String>,
            listCallback: ListDialogResult,
            selection: Int?,
            cancelable: Boolean = true
        ): CDialogHandle? {

            val activity = if (context is Activity) context else null
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return null
            }

            val dialogTemplate = CDialogChoiceSingle(context)
            dialogTemplate.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialogTemplate.gravity = Gravity.CENTER
            val dialog = CDialogSuper.attachToDialog(
                activity,
                dialogTemplate,
                cancelAction?.action
            )
            // Unlike showDialog, an empty items list makes setupSelectList throw
            // CustomDialogException, which propagates out of this call before the dialog is shown.
            dialogTemplate.setupSelectList(
                illustrationResId,
                title,
                textContent,
                cancelAction,
                items,
                dialog,
                listCallback,
                selection
            )

            return CDialogSuper.show(
                context,
                dialog,
                cancelable
            )
        }
    }

    internal var adapter: SingleChoiceAdapter? = null


    private fun activateSeparatorIfNeeded() {
        // Posted so the measurement runs after the list has been laid out; before that, child
        // positions and the list height are not yet known.
        binding.actionListView.post {
            val lastVisiblePosition = binding.actionListView.lastVisiblePosition
            // getChildAt takes an index among the attached children, not an adapter position,
            // hence the offset. For example, with first visible 3 and last visible 7, the child at
            // index 4 is read.
            val lastItem = binding.actionListView.getChildAt(lastVisiblePosition - binding.actionListView.firstVisiblePosition)
            // With no adapter lastIndex is 0, which, like a single-item list, skips the divider
            // change.
            val lastIndex = adapter?.let { it.count - 1 } ?: 0
            // Show the dividers only when the list overflows and has more than one item
            if ((lastItem?.bottom ?: 0) > binding.actionListView.height && lastIndex != 0) {
                binding.listTopDivider.visibility = View.VISIBLE
                binding.listBottomDivider.visibility = View.VISIBLE
            }
        }
    }

    fun setup(
        illustration: Any?,
        title: String?,
        textContent: String?,
        cancelAction: DialogActionItem?,
        actions: Array<DialogActionItem>,
        dialog: CDialogHandle?,
    ): CDialogChoiceSingle {

        setupIllustration(illustration, binding.illustrationView)
        binding.titleView.text = title
        setupSubText(textContent, binding.subTextView)
        setupCancel(cancelAction, dialog, binding.cancelActionView)


        // With no actions the list is hidden and the cancel button is restyled as the primary
        // action. These styles are applied after setupCancel, so they are what remains.
        if (actions.isEmpty()) {
            binding.actionListView.visibility = View.GONE
            binding.cancelActionView.setTextColor(R.color.cc_text_white.resToColorNN(context))
            binding.cancelActionView.setBackgroundResource(R.drawable.action_primary_background)

            return this
        }

        adapter = SingleChoiceAdapter(
            context,
            dialog,
            actions
        )
        binding.actionListView.adapter = adapter
        activateSeparatorIfNeeded()

        return this
    }

    fun setupSelectList(
        illustration: Any?,
        title: String?,
        content: String?,
        cancelAction: DialogActionItem?,
        items: ArrayList<String>,
        dialog: CDialogHandle?,
        callback: ListDialogResult?,
        selected: Int?
    ): CDialogChoiceSingle {

        setupIllustration(illustration, binding.illustrationView)

        binding.titleView.text = title
        setupSubText(content, binding.subTextView)
        if (items.isEmpty()) {
            throw CustomDialogException("List choice dialog items can't be empty")
        }

        // The strings are passed as an Any array together with the initial selection, which may be
        // null.
        adapter = SingleChoiceAdapter(
            context,
            dialog,
            items.toTypedArray<Any>(),
            selected
        ).apply {
            // position indexes items directly, because the adapter was built from the same list in
            // the same order. The dialog is dismissed before the callback receives the chosen
            // string.
            setItemClickListener { _, _, position: Int, _ ->
                // Close dialog
                dialog?.dismiss()
                // Handle callback
                callback?.onResult(
                    items[position]
                )

            }
        }
        binding.actionListView.adapter = adapter
        activateSeparatorIfNeeded()

        setupCancel(cancelAction, dialog, binding.cancelActionView)
        // Scrolling is done last, once the adapter is attached, so the selected row can be brought
        // into view.
        scrollToFirstSelected(selected, binding.actionListView)

        return this
    }
}
