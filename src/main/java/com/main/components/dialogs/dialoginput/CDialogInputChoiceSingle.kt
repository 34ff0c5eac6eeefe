/*
 * Shows a full-screen single-choice list dialog and reports the chosen item's text to a
 * ListDialogResult. showDialog builds it only for a live activity, sets commitOnSelection and then
 * calls setupSingle, which wires the adapter, list taps and buttons before show runs. Taps go
 * through selectItem, which moves the adapter's selection and dims or restores the save button
 * using hasChanged. The save button or requestResult reads the selected item and passes its text
 * to the callback, which is held only through a weak reference.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.main.components.dialogs.ListDialogResult
import com.main.components.dialogs.dialoginput.adapters.DialogInputSingleChoiceAdapter
import com.main.components.dialogs.dialoginput.views.DialogInputActionListItem
import com.main.databinding.ComponentDialogInputSingleBinding
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.setTextOrGone
import java.lang.ref.WeakReference

class CDialogInputChoiceSingle(context: Context) : CDialogInputSuper<ComponentDialogInputSingleBinding>(context) {

    /**
     * Selection index given at setup, or null for none; hasChanged compares the adapter's current
     * index against it.
     */
    private var initialSelections: Int? = null
    private var adapter: DialogInputSingleChoiceAdapter? = null
    /**
     * Read by setupSingle to hide the save button and by selectItem to submit on every tap, so it
     * must be assigned before setupSingle runs, as showDialog does.
     */
    private var commitOnSelection: Boolean = false

    private fun selectItem(position: Int) {
        adapter?.selectItem(position)

        // hasChanged runs after the adapter has moved its selection, so tapping back onto the
        // original item dims the save button to half opacity again.
        if(hasChanged()) {
            binding.saveButtonView.changeAlphaOnPressed = true
            binding.saveButtonView.alpha = 1.0f
        } else {
            binding.saveButtonView.changeAlphaOnPressed = false
            binding.saveButtonView.alpha = 0.5f
        }

        //Commit on selection (if no commit button)
        if(commitOnSelection) {
            // Runs the hidden save button's listener, so the dialog dismisses and delivers the
            // tapped item, even when that item was already selected.
            binding.saveButtonView.callOnClick()
        }
    }

    private fun setupSingle(
        toolbarIcon: Int?,
        title: String?,
        cancelAction: ((CDialogInputSuper<*>, Boolean) -> Unit)?,
        items: ArrayList<String>,
        listCallback: ListDialogResult,
        currentSelections: Int?,
        scrollToMiddleIfNotSet: Boolean
    ) {
        this.initialSelections = currentSelections

        // If nothing else holds listCallback, it can be collected, and results are then skipped
        // without error.
        this.callbackRef = WeakReference(listCallback)
        setCancelAction(cancelAction)

        if(items.isEmpty()) {
            throw CustomDialogException("Multiple choice dialog items can't be empty")
        }

        //Setup views
        setToolbarIcon(toolbarIcon, binding.illustrationView)
        binding.dialogTitleView.setTextOrGone(title)

        //Setup save button
        if(commitOnSelection) {
            binding.saveButtonView.visibility = View.GONE
        }

        //Setup adapter
        adapter = DialogInputSingleChoiceAdapter(
            context,
            Array(items.size) {
                DialogInputActionListItem.Builder(items[it])
            },
            currentSelections
        )
        // A selection of 0 counts the same as none here: with seven items and selection null or 0,
        // the list scrolls to 7 / 2 = 3; otherwise it scrolls to the given selection.
        if(scrollToMiddleIfNotSet && (currentSelections ?: 0) == 0) {
            scrollTo((items.size / 2), binding.actionListView, false)
        } else {
            scrollTo(currentSelections, binding.actionListView, true)
        }

        //On item clicked
        binding.actionListView.setOnItemClickListener { _, _, position, _ ->
            selectItem(position)
        }

        //Submit button clicked
        binding.saveButtonView.setOnClickListener {
            // The dialog is dismissed before the callback runs; with no selected item or a
            // collected callback, nothing is reported.
            dismiss()
            adapter?.getSelectedItem()?.let { item ->
                callback?.onResult(item.getText())
            }
        }

        //Dismiss dialog button
        binding.dismissButton.setOnClickListener {
            dismiss()
        }

        //Set adapter
        binding.actionListView.adapter = adapter
    }

    private var callbackRef: WeakReference<ListDialogResult>? = null
    private val callback: ListDialogResult? get() = callbackRef?.get()

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInputSingleBinding {

        return ComponentDialogInputSingleBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        //Setup top margin so will not overlap with toolbar
        (binding.detailsInputDialogFrame.layoutParams as ViewGroup.MarginLayoutParams).also { marginParams ->
            context?.asBaseFragmentActivity()?.let { activity ->
                marginParams.topMargin =
                    10f.dpToPxOrZero(activity) + (activity.getSystemToolbarHeight() ?: 0)
            }
            // Assigning the params back applies the margin of 10dp plus the system toolbar height;
            // without a fragment activity the margin is left unchanged.
            binding.detailsInputDialogFrame.layoutParams = marginParams
        }

        //Animate page transition
        this.animatePage(true)
    }

    override fun hasChanged(): Boolean {
        return initialSelections != adapter?.getSelectedIndex()
    }

    /**
     * In case of cancel, press save before close dialog
     */
    override fun requestResult() {
        // Delivers the selected item's text without dismissing and without checking hasChanged.
        adapter?.getSelectedItem()?.let { item ->
            callback?.onResult(item.getText())

        }
    }

    companion object {

        /**
         * Start new details dialog
         */
        fun showDialog(
            context: Context?,
            illustration: Int? = null,
            title: String?,
            cancelAction: ((CDialogInputSuper<*>, Boolean) -> Unit)? = null,
            items: ArrayList<String>,
            listCallback: ListDialogResult,
            selection: Int?,
            commitOnSelection: Boolean = false,
            scrollToMiddleIfNotSet: Boolean = false
        ): CDialogInputChoiceSingle? {
            val activity = context?.asBaseActivity()
            // A missing, finishing or destroyed activity gives null and no dialog is built;
            // otherwise the value returned by show is passed back.
            return if(activity != null && !activity.isFinishing && !activity.isDestroyed) {
                CDialogInputChoiceSingle(context).let { dialog ->
                    dialog.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    dialog.commitOnSelection = commitOnSelection

                    dialog.setupSingle(
                        toolbarIcon = illustration,
                        title = title,
                        cancelAction = cancelAction,
                        items = items,
                        listCallback = listCallback,
                        currentSelections = selection,
                        scrollToMiddleIfNotSet = scrollToMiddleIfNotSet
                    )

                    show(activity, dialog)
                }
            } else {
                null
            }
        }
    }

    /**
     * Both views come from bindingOrNull, so they read as null whenever no binding is available.
     */
    override val backgroundView: View? get() = bindingOrNull?.dimBackgroundView
    override val foregroundView: View? get() = bindingOrNull?.detailsInputDialogFrame
}
