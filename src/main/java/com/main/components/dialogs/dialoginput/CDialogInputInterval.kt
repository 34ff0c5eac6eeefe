/*
 * Shows a full-screen dialog for picking a start and end position from a list of labels and hands
 * the result to a lambda. showDialog builds it only for a live activity and calls setup, which
 * clamps the starting indices, configures the interval input view and attaches the listeners. The
 * interval change listener keeps currentStartIndex and currentEndIndex in step with the view and
 * sets the save button's opacity. hasChanged and requestResult compare those current indices with
 * the initial ones. The save button sends the view's input pair to resultListener, while
 * requestResult sends only the ends that moved.
 */
package com.main.components.dialogs.dialoginput

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.main.components.inputs.enums.CInputThemeColors
import com.main.databinding.ComponentDialogInputIntervalBinding
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.lastIndex
import com.main.devutilities.extensions.setTextOrGone

class CDialogInputInterval(context: Context) : CDialogInputSuper<ComponentDialogInputIntervalBinding>(context) {

    /**
     * Clamped indices from setup; they are the reference point for hasChanged, the save button
     * state and requestResult.
     */
    private var initialStartIndex = 0
    private var initialEndIndex = 0

    /**
     * Start at the initial indices and are then updated by the interval listener.
     */
    private var currentStartIndex = 0
    private var currentEndIndex = 0

    /**
     * Called from the save button and from requestResult with this dialog and a start/end pair of
     * labels.
     */
    private var resultListener: ((CDialogInputInterval, Pair<String?, String?>) -> Unit)? = null

    private fun setSaveButtonState(enableSave: Boolean) {
        // Only the opacity changes: 1.0 when the interval differs from the initial one, 0.5 when
        // it does not.
        binding.saveButtonView.alpha = if(enableSave) 1.0f else 0.5f
    }

    private fun setup(
        icon: Int?,
        title: String?,
        range: ArrayList<String>,
        initialStartIndex: Int?,
        initialEndIndex: Int?,
        unitPostfix: String?,
        cancelAction: ((CDialogInputSuper<*>, Boolean) -> Unit)?,
        resultListener: (CDialogInputInterval, Pair<String?, String?>) -> Unit
    ) {
        this.setCancelAction(cancelAction)
        this.resultListener = resultListener

        //Setup views
        setToolbarIcon(icon, binding.illustrationView)
        binding.dialogTitleView.setTextOrGone(title)

        //Setup vars
        this.initialStartIndex = initialStartIndex?.coerceIn(0, range.lastIndex) ?: 0
        // Indices are clamped into the range, so a start of -2 becomes 0 and one past the end
        // becomes the last index. A missing start means 0 and a missing end means the last index,
        // which selects the whole range.
        this.initialEndIndex = initialEndIndex?.coerceIn(0, range.lastIndex) ?: range.lastIndex
        this.currentStartIndex = this.initialStartIndex
        this.currentEndIndex = this.initialEndIndex

        //Setup component
        binding.intervalInputView.setup(CInputThemeColors.DARK) { val builder = this
            with(builder) {
                labelText = title
                this.range = range

                //Apply previously selected interval
                selectedStartIndex = this@CDialogInputInterval.initialStartIndex
                selectedEndIndex = this@CDialogInputInterval.initialEndIndex

                //Change unit postfix
                unitLabel = unitPostfix
            }
        }.addIntervalChangeListener { _, startIndex, _, endIndex ->
            //Values changed
            currentStartIndex = startIndex
            currentEndIndex = endIndex

            //Update save button state
            val enableSave = this@CDialogInputInterval.initialStartIndex != startIndex || this@CDialogInputInterval.initialEndIndex != endIndex
            setSaveButtonState(enableSave)
        }

        //Submit button clicked
        binding.saveButtonView.setOnClickListener {
            // Sends whatever pair the interval view's input returns, without dismissing; nothing
            // is sent when the binding or input is null.
            bindingOrNull?.intervalInputView?.input?.also { input ->
                resultListener.invoke(this@CDialogInputInterval, input)
            }
        }

        //Dismiss dialog button
        binding.dismissButton.setOnClickListener {
            dismiss()
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ComponentDialogInputIntervalBinding {
        return ComponentDialogInputIntervalBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        //Setup top margin so will not overlap with toolbar
        (binding.intervalInputDialogFrame.layoutParams as ViewGroup.MarginLayoutParams).also { marginParams ->
            context?.asBaseFragmentActivity()?.let { activity ->
                marginParams.topMargin =
                    10f.dpToPxOrZero(activity) + (activity.getSystemToolbarHeight() ?: 0)
            }
            binding.intervalInputDialogFrame.layoutParams = marginParams
        }

        //Animate page transition
        this.animatePage(true)
    }

    override fun hasChanged(): Boolean {
        // True as soon as either end differs from where setup placed it, regardless of the order
        // of moves.
        return (initialStartIndex != currentStartIndex || initialEndIndex != currentEndIndex)
    }

    /**
     * In case of cancel, press save before close dialog
     */
    override fun requestResult() {
        val resultList = binding.intervalInputView.values
        // Each end is reported only if it moved and is otherwise null: with initial indices 1 and
        // 4 and current 2 and 4, the listener gets the label at index 2 paired with null. An index
        // beyond the view's values also gives null.
        val selectedStartItem = if(initialStartIndex != currentStartIndex) resultList?.getOrNull(currentStartIndex) else null
        val selectedEndItem = if(initialEndIndex != currentEndIndex) resultList?.getOrNull(currentEndIndex) else null

        resultListener?.invoke(this@CDialogInputInterval, selectedStartItem to selectedEndItem)
    }

    companion object {

        /**
         * Start new details dialog
         */
        fun showDialog(
            context: Context?,
            illustration: Int?,
            title: String?,
            range: ArrayList<String>,
            initialStartIndex: Int?,
            initialEndIndex: Int?,
            unitPostfix: String?,
            cancelAction: ((CDialogInputSuper<*>, Boolean) -> Unit)?,
            resultListener: (CDialogInputInterval, Pair<String?, String?>) -> Unit
        ): CDialogInputInterval? {

            val activity = context?.asBaseActivity()
            // A missing, finishing or destroyed activity gives null; otherwise the value returned
            // by show is passed back.
            return if(activity != null && !activity.isFinishing && !activity.isDestroyed) {
                CDialogInputInterval(context).let { dialog ->
                    dialog.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

                    dialog.setup(
                        icon = illustration,
                        title = title,
                        range = range,
                        initialStartIndex = initialStartIndex,
                        initialEndIndex = initialEndIndex,
                        unitPostfix = unitPostfix,
                        cancelAction = cancelAction,
                        resultListener = resultListener
                    )

                    show(activity, dialog)
                }
            } else {
                null
            }
        }
    }

    /**
     * Both views come from bindingOrNull, so they are null whenever no binding is available.
     */
    override val backgroundView: View? get() = bindingOrNull?.dimBackgroundView
    override val foregroundView: View? get() = bindingOrNull?.intervalInputDialogFrame
}
