/*
 * A preference row that shows one area filter and lets the user pick or clear an area for it.
 * Tapping the frame opens a loading select dialog. Committing in the dialog, or tapping the clear
 * icon, goes through sendSelection, which submits the change through PreferFragment.patchPrefer.
 * Only on success does it write the new area into the bound Builder, redraw, and notify the
 * listener. The Builder is held by reference and mutated in place, so the selection survives
 * rebinding from the same builder.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.AreaModel
import com.main.components.dialogs.dialoginput.CDialogInputSelectLoading
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferAreaViewBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.enums.Prefer
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore
import io.reactivex.rxjava3.disposables.Disposable

class PreferAreaItemView : PreferSuper<PreferAreaViewBinding> {
    /**
     * Set by setup and mutated by updateSelection and setSelection. A null value makes clicks and
     * redraws no-ops.
     */
    private var data: Builder? = null

    /**
     * Only the latest patch subscription is kept. Disposing the previous one stops an older
     * request's success callback from overwriting a newer choice.
     */
    private var disposable: Disposable? = null

    constructor(context: Context) : super(context) {
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isFocusable = true
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferAreaViewBinding {
        return PreferAreaViewBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onAfterViews() {
        binding.apply {
            preferAreaFrame.setOnClickListener { onFrameClick() }
            actionIconView.setOnClickListener { onActionIconClick() }
        }
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        setup(builder as Builder)
    }

    //Click
    private fun onActionIconClick() {
        // With no builder bound this falls back to onFrameClick, which also returns early, so the
        // click does nothing.
        val data = data ?: return onFrameClick()
        if (data.hasSelected()) {
            sendSelection(null)
        } else {
            onFrameClick()
        }
    }

    private fun onFrameClick() {
        val data = this.data ?: return
        // Rows whose builder has no filterKey never open the dialog.
        val key = data.filterKey ?: return

        val callTab = data.callerTag ?: "home"
        // The dialog is closed right after sendSelection starts the request, without waiting for
        // it to finish.
        CDialogInputSelectLoading.showDialog(
            context = context,
            key = key,
            label = data.label,
            placeholder = R.string.feature___prefer___area__placeholder.resToStringNN(context),
            initialArea = data.selection,
            currentArea = data.selection,
            useNearbyLocations = true,
            callerTag = callTab,
            commitAction = { dialog, _, result ->
                sendSelection(result)
                dialog.dismiss()
            },
            cancelAction = { dialog: CDialogInputSuper<*>, allowUserInteraction: Boolean ->
                if (allowUserInteraction && dialog.hasChanged()) {
                    // If the user can still interact and the dialog has unsaved changes, a
                    // confirmation is shown and the lambda returns false. Otherwise it returns
                    // true.
                    dialog.showConfirmDialog(true)
                    return@showDialog false
                }
                return@showDialog true
            },
        )
    }

    private fun sendSelection(resultArea: AreaModel?) {
        // Resending the current value makes no request. For example, clearing a row that has no
        // selection (null == null) returns here.
        if (data?.selection == resultArea) return
        val key = data?.filterKey ?: return

        disposable?.dispose()
        // Sends a single-entry map from the filter key to the area. The value is null when the
        // selection is being cleared.
        PreferFragment.patchPrefer(
            context,
            hashMapOf(key to resultArea)
        ).subscribe({
            // The error handler is empty, so a failed request leaves both the builder and the
            // displayed selection unchanged.
            updateSelection(resultArea)
        }, {}).let { disposable = it }
    }

    private fun updateSelection(model: AreaModel?) {
        data?.selection = model
        updateView()

        // The listener fires only for changes the user commits through this row. setSelection does
        // not call it.
        selectionChangedListener?.invoke(model)
    }

    private fun updateView() {
        binding.apply {
            val data = data ?: return

            // Title
            detailsTitleView.text = data.label

            // Subtitle
            detailsSelectionView.setTextNoneBlankOrGone(data.selection?.let {
                // The fallback order is nameTemp, then display_name_long, then the placeholder.
                // With no selection at all, the outer elvis also yields the placeholder.
                it.nameTemp ?: it.display_name_long ?: data.placeholder
            } ?: data.placeholder)

            // Display clear
            actionIconView.visibility = if (data.showClearButton) View.VISIBLE else View.GONE

            detailsIconView.setImageDrawable(
                ProfileMeta.getIconForCategory(data.filterKey)
            )

            // The icon matches what onActionIconClick will do. A selected row shows a cross that
            // clears it, and an empty row shows a gradient plus that opens the dialog.
            when {
                data.hasSelected() -> {
                    actionIconView.setColor(R.color.cc_icon_light)
                    actionIconView.setImageDrawable(
                        R.drawable.ic_library_cross_circled
                    )
                }
                else -> {
                    actionIconView.setGradient(
                        R.color.theme_gradient_theme_start,
                        R.color.theme_gradient_theme_end
                    )
                    actionIconView.setImageDrawable(
                        R.drawable.ic_library_plus_circled
                    )
                }
            }
        }
    }

    //Builder
    data class Builder(
        var filter: Prefer? = null,
        var keyValue: String? = null,
        var keyAreaId: String? = null,
        var keyCountry: String? = null,
        var selection: AreaModel? = null,
        val placeholder: String? = null,
        val callerTag: String,
        var showClearButton: Boolean = true,
    ) : PreferRowBuilder() {
        override val layoutRes: Int = R.layout.prefer_area_view
        override fun createView(context: Context): GroupieItem<*> = PreferAreaItemView(context)

        /**
         * A row counts as selected whenever selection is non-null, whatever the area's contents.
         */
        override fun hasSelected() = selection != null
    }

    // Listener
    private var selectionChangedListener: ((AreaModel?) -> Unit)? = null

    fun setSelectionChangedListener(listener: (AreaModel?) -> Unit) {
        this.selectionChangedListener = listener
    }

    /**
     * Updates the builder and redraws without sending a patch or calling the listener.
     */
    fun setSelection(selection: AreaModel?) {
        data?.selection = selection
        updateView()
    }

    //Base
    fun setup(data: Builder) {
        // Keeps a reference to the caller's builder, not a copy, so later selection changes are
        // written back into it.
        this.data = data

        updateView()
    }
}
