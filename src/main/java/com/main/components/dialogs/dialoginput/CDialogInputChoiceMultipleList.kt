/*
 * Shows a full-screen dialog with its options in a vertical list, where the user can tick several
 * options and save them. The flow matches the grid variant: showDialog creates the view, setup
 * stores the limit, baseline and weak callback and wires the adapter and listeners, then
 * CDialogInputSuper.show displays it. This version takes plain strings in showDialog and wraps
 * each in a DialogInputActionListItem.Builder. Its setup refuses an empty option list by throwing
 * CustomDialogException. Each tap refreshes the counter and the save button's alpha. The chosen
 * positions reach the caller when save is pressed or when requestResult is called.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import com.main.components.dialogs.MultipleListDialogResult
import com.main.components.dialogs.dialoginput.adapters.DialogInputMultipleChoiceAdapter
import com.main.components.dialogs.dialoginput.views.DialogInputActionItem
import com.main.components.dialogs.dialoginput.views.DialogInputActionListItem
import com.main.databinding.ComponentDialogInputMultipleListBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.setTextOrGone
import java.lang.ref.WeakReference
import java.util.Objects

public class CDialogInputChoiceMultipleList public constructor(context: Context) :
    CDialogInputSuper<ComponentDialogInputMultipleListBinding>(context) {
    private var maxLimit: Int? = null
    /**
     * Copied in setup, so hasChanged compares against the starting state even if the list given to
     * the adapter changes later.
     */
    private var initialSelections: ArrayList<Int>? = null
    /**
     * Held weakly, so once the listener is collected callback reads null and both result paths
     * quietly skip reporting.
     */
    private var callbackRef: WeakReference<MultipleListDialogResult?>? = null
    private val callback: MultipleListDialogResult?
        get() = callbackRef?.get()
    private var adapter: DialogInputMultipleChoiceAdapter<DialogInputActionListItem>? = null
    internal override val backgroundView: View?
        get() = bindingOrNull?.dimBackgroundView
    internal override val foregroundView: View?
        get() = bindingOrNull?.detailsInputDialogFrame

    /**
     * Ignored until setup has built the adapter. After the adapter toggles the item, the button is
     * fully opaque with press feedback when the selection differs from the start, and at half
     * alpha without feedback otherwise; clicks still work in both states.
     */
    private fun selectMultipleChoiceItem(position: Int) {
        if (adapter == null) return
        adapter!!.selectItem(position)
        setMaxLimitState()
        if (hasChanged()) {
            binding.saveButtonView.changeAlphaOnPressed = true
            binding.saveButtonView.alpha = 1F
        } else {
            binding.saveButtonView.changeAlphaOnPressed = false
            binding.saveButtonView.alpha = .5F
        }
    }

    private fun setMaxLimitState() {
        var text: String? = null
        // The counter is shown only for a limit of 1 or more. For example, with a limit of 5 and 2
        // selected it reads " - 2/5" before number formatting, and in right-to-left layouts it
        // reads " - 5/2".
        if (!(maxLimit == null || maxLimit!! < 1)) {
            // A missing selected list counts as zero.
            val selectionCount = if ((adapter?.getSelectedItems() == null)) 0 else adapter!!.getSelectedItems()!!.size
            text = if (RTLHelper.isRTL()) {
                " - " + maxLimit!!.formatNumber() + "/" + selectionCount.formatNumber()
            } else {
                " - " + selectionCount.formatNumber() + "/" + maxLimit!!.formatNumber()
            }
        }
        binding.dialogCountView.setTextOrGone(text)
    }

    // Unchanged only when the selection has the initial size and every selected item was initially selected
    override fun hasChanged(): Boolean {
        // Differing sizes mean changed; a null baseline against an empty selection (null vs 0)
        // also counts as changed.
        if (!Objects.equals(
                if ((initialSelections == null)) null else initialSelections!!.size,
                if ((adapter?.getSelectedItems() == null)) null else adapter!!.getSelectedItems()!!.size
            )
        ) return true
        // Sizes matched here, so a null selection means both are null, and that is still reported
        // as changed.
        if (adapter?.getSelectedItems() == null) return true
        return initialSelections?.containsAll(adapter!!.getSelectedItems()!!) != true
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInputMultipleListBinding {
        return ComponentDialogInputMultipleListBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        val detailsInputDialogFrame: View = binding.detailsInputDialogFrame
        val params = detailsInputDialogFrame.layoutParams as ViewGroup.MarginLayoutParams
        context?.asBaseFragmentActivity()?.let {
            // With an activity, the top margin becomes 10dp plus the system toolbar height, or 0
            // for the toolbar when it is unknown; at density 2 with a 56px toolbar that is 20 + 56
            // = 76px.
            params.topMargin = 10F.dpToPxOrZero(it) + (it.getSystemToolbarHeight() ?: 0)
        }
        detailsInputDialogFrame.layoutParams = params
        animatePage(true)
    }

    /**
     * Sends the current selection, or null without an adapter, and leaves the dialog open.
     */
    override fun requestResult() {
        val resultCallback = this.callback
        if (resultCallback != null) {
            val selectedItems = adapter?.getSelectedItems()
            resultCallback.onResult(selectedItems)
        }
    }

    public fun setup(
        icon: Int?,
        title: String?,
        cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)?,
        items: ArrayList<DialogInputActionItem.Builder>,
        listCallback: MultipleListDialogResult?,
        maxLimit: Int?,
        selections: ArrayList<Int>?
    ): CDialogInputChoiceMultipleList {
        this.maxLimit = maxLimit
        this.initialSelections = selections?.let { ArrayList(it) }
        callbackRef = WeakReference<MultipleListDialogResult?>(listCallback)
        setCancelAction(cancelAction)

        // Thrown after the limit, baseline, callback and cancel action are already stored, but
        // before any adapter or listener exists.
        if (items.isEmpty()) throw CustomDialogException("Multiple choice dialog items can't be empty")

        adapter = DialogInputMultipleChoiceAdapter<DialogInputActionListItem>(
            Objects.requireNonNull(context),
            items,
            selections ?: ArrayList(),
            maxLimit
        )

        // Scrolls toward the highest preselected position, or passes null when there is none.
        scrollTo(
            selections?.maxOrNull(),
            binding.actionListView,
            true
        )

        setToolbarIcon(icon, binding.illustrationView)
        binding.dialogTitleView.text = title
        // Fills the counter before any tap, because it is otherwise refreshed only on clicks.
        setMaxLimitState()

        binding.actionListView.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                selectMultipleChoiceItem(
                    position
                )
            }
        // Dismisses before reading the adapter's selection and passing it to the callback, if the
        // callback is still alive.
        binding.saveButtonView.setOnClickListener { v: View? ->
            this.dismiss()
            val dialogCallback = this.callback
            dialogCallback?.onResult(adapter?.getSelectedItems())
        }
        binding.dismissButton.setOnClickListener { v: View? -> this.dismiss() }
        binding.actionListView.adapter = adapter
        return this
    }

    public companion object {
        public fun showDialog(
            context: Context?,
            illustration: Int?,
            title: String?,
            maxLimit: Int?,
            items: ArrayList<String>,
            selections: ArrayList<Int>?,
            cancelAction: ((CDialogInputSuper<*>, Boolean) -> Boolean)?,
            callback: MultipleListDialogResult?
        ): CDialogInputChoiceMultipleList? {
            // Without a context, no dialog is created.
            if (context == null) return null
            val hostActivity = context.asBaseActivity()
            // Shows only when the context is a base activity that is neither finishing nor
            // destroyed; a null activity makes the comparison false and yields null.
            return if (hostActivity?.isFinishing == false && !hostActivity.isDestroyed) {
                val detailsInputDialog = CDialogInputChoiceMultipleList(context)
                detailsInputDialog.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Wraps each string in one builder, in the same order, so preselected positions
                // point at the same entries as items.
                val builderList = ArrayList<DialogInputActionItem.Builder>()
                for (d in items) {
                    builderList.add(DialogInputActionListItem.Builder(d))
                }
                detailsInputDialog.setup(
                    illustration,
                    title,
                    cancelAction,
                    builderList,
                    callback,
                    maxLimit,
                    selections
                )
                // Its return value becomes the result of the whole if expression.
                CDialogInputSuper.show(hostActivity, detailsInputDialog)
            } else null
        }
    }
}
