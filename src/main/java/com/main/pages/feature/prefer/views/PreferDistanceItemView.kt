/*
 * Shows one distance preference row: a labelled interval selector plus a loading spinner, driven
 * by a Builder. onBindView passes the Builder to setup, which stores it and fills the selector
 * from it. When the user moves the selector, the chosen key goes to PreferFragment.patchPrefer. On
 * success it becomes the Builder's selection; on error the selector returns to the stored
 * selection.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.inputs.enums.CInputThemeColors
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferDistanceViewBinding
import com.main.enums.Prefer
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore

class PreferDistanceItemView : PreferSuper<PreferDistanceViewBinding> {
    // ---
    // Vars
    // ---
    private var data: Builder? = null

    // ---
    // Constructors
    // ---
    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(context: Context) : super(context)

    // ---
    // Functions
    // ---
    override fun onAfterViews() {
        super.onAfterViews()
        // A key index outside keys, or missing keys, becomes null and is patched as a null value.
        binding.selectorInputView.addIntervalChangeListener { _, keyIndex ->
            onResult(data?.keys?.getOrNull(keyIndex))
        }
    }

    override fun onBindView(
        builder: GroupieItemBuilder, position: Int,
    ) {
        setup(builder as Builder)
    }

    fun onResult(value: String?) {
        // Nothing is patched when there is no Builder or no filterKey.
        data?.filterKey?.also { filterKey ->
            PreferFragment.patchPrefer(context, filterKey, value)
                .doOnError {
                    // Restore the selector to the last stored selection
                    data?.also { data ->
                        val selection = data.selection
                        // If the stored selection is not among keys, the -1 from indexOfFirst
                        // becomes null before it reaches the selector.
                        val index = data.keys?.indexOfFirst { key -> key == selection }
                        binding.selectorInputView.setSelection(index?.takeIf { it != -1 })
                    }
                }
                .subscribe({
                    // The stored selection changes only after a successful patch, so the error
                    // path restores the previous value.
                    data?.selection = value
                }, {
                    // The selector is already restored in doOnError
                })
        }
    }

    fun setSelection(selection: String?) {
        data?.also {
            it.selection = selection
        }
        // A null selection matches a null key; with no Builder or keys the index is 0.
        val index = data?.keys?.indexOfFirst { selection.equals(it)} ?: 0
        // A selection not found (-1) falls back to the first entry, unlike the error path in
        // onResult, which passes null.
        binding.selectorInputView.setSelection(index.let {
            if (it != -1) {
                it
            } else {
                0
            }
        })
    }

    fun setup(newData: Builder) {
        // Stored first, so data inside the selector lambda below refers to newData.
        data = newData
        setSpinner(newData.isLoading)
        binding.selectorInputView.setup(CInputThemeColors.DARK) {
            labelText = data?.label
            // Deactivated only for a plus-member feature when the current user's membership is
            // limited.
            isActivated = (!(data?.isPlusMemberFeature == true && UserStore.instance.user?.membership?.is_limited == true))
            data?.values?.also { values ->
                range = values
            }
            // With keys ["a","b"] and selection null or "c", the index falls back to 0.
            val selection = data?.selection ?: ""
            val index = data?.keys?.indexOfFirst { selection == it}?.let { index ->
                if (index == -1) {
                    0
                } else {
                    index
                }
            } ?: 0
            selectedIndex = index
        }
        setFilterActive(newData.isEnabled)
    }

    private fun setFilterActive(active: Boolean) {
        this.active = active
        binding.selectorInputView.isEnabled = active
    }

    private fun setSpinner(isLoading: Boolean) {
        data?.also { data ->
            data.isLoading = isLoading
        }
        binding.distanceLoadingSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): PreferDistanceViewBinding {
        return PreferDistanceViewBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    // ---
    // Builder
    // ---
    data class Builder(
        var filter: Prefer? = null,
        var selection: String? = null,
        var isEnabled: Boolean = true,
        var isLoading: Boolean = false,
    ) : PreferRowBuilder(), Parcelable {
        override val layoutRes = R.layout.prefer_distance_view


        override fun createView(context: Context): GroupieItem<*> {
            return PreferDistanceItemView(context)
        }

        /**
         * Reads must follow the write order: presence flag, filter name, selection, isEnabled,
         * isLoading.
         */
        companion object CREATOR : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                return Builder(
                    (if (parcel.readInt() == 0) null else Prefer.valueOf(parcel.readString()!!)),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Builder?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            val filter = filter
            with(dest) {
                // A 0 flag with no name marks a missing filter, and the reader then skips the
                // name, keeping both sides aligned.
                if (filter == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeString(filter.name)
                }
                writeString(selection)
                writeInt(if (isEnabled) 1 else 0)
                writeInt(if (isLoading) 1 else 0)
            }
        }
    }
}
