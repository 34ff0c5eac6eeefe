/*
 * Shows a preference row for a min/max interval filter, lets the user pick bounds in an interval
 * dialog, and saves them to the server. setup stores the Builder and unit suffix, decides whether
 * the row is active, and draws the title, icon and current selection. Tapping the frame opens the
 * dialog, or the upgrade prompt when inactive. Confirming maps the chosen display values back to
 * keys and calls onResult, which patches the preferences and, on success, replaces the Builder's
 * selections and redraws.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.components.dialogs.dialoginput.CDialogInputInterval
import com.main.components.dialogs.dialoginput.CDialogInputSuper
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferIntevalDialogViewBinding
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.indexOfOrNull
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextOrGone
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore

class PreferIntervalDialogItemView(context: Context) : PreferSuper<PreferIntevalDialogViewBinding>(
    context
) {
    /**
     * Set in setup; the click handlers return early and the refresh methods show no selection
     * while it is null.
     */
    private var data: Builder? = null

    /**
     * Appended to the selection text and passed to the dialog; only the "age" and "height" keys
     * get one.
     */
    private var unitPostfix: String? = null

    /**
     * Stored bounds live under "<filterKey>_min" and "<filterKey>_max"; equality, hashing and
     * parceling cover only selections, not inherited fields such as label, keys or values.
     */
    class Builder(
        var selections: HashMap<String, String> = hashMapOf()
    ) : PreferRowBuilder(), Parcelable {

        override val layoutRes: Int = R.layout.prefer_inteval_dialog_view
        override fun createView(context: Context): GroupieItem<*> = PreferIntervalDialogItemView(context)

        val minFilterKey: String get() = "${filterKey}_min"
        val maxFilterKey: String get() = "${filterKey}_max"
        val selectedMin: String? get() = selections[minFilterKey]
        /**
         * If only a max is stored, the min shows as the first value, e.g. values "18".."99" with
         * only the max set to "40" gives "18 - 40".
         */
        val selectedMinWithDefault: String? get() = selections[minFilterKey] ?: values?.firstOrNull()
        val selectedMax: String? get() = selections[maxFilterKey]
        val selectedMaxWithDefault: String? get() = selections[maxFilterKey] ?: values?.lastOrNull()
        /**
         * True when either bound is stored, even one that equals a default.
         */
        override fun hasSelected(): Boolean = selections.isNotEmpty()

        override fun describeContents() = 0
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false
            if (selections != other.selections) return false
            return true
        }
        override fun hashCode() = selections.hashCode()
        override fun toString() = "Builder(selections=$selections)"
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(selections.size)
            // Writes the count and then each key/value pair; createFromParcel must read them in
            // this same order.
            for ((key, value) in selections) { dest.writeString(key); dest.writeString(value) }
        }

        class Creator : Parcelable.Creator<Builder> {
            override fun createFromParcel(parcel: Parcel): Builder {
                val size = parcel.readInt()
                return Builder(hashMapOf<String, String>().apply { repeat(size) { this[parcel.readString() as String] = parcel.readString() as String } })
            }
            override fun newArray(size: Int) = arrayOfNulls<Builder>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Builder> = Creator()
        }
    }

    override fun inflate(
        layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean
    ): PreferIntevalDialogViewBinding = PreferIntevalDialogViewBinding.inflate(layoutInflater, parent, attachToParent)!!

    override fun onAfterViews() {
        binding.preferIntervalDialogFrame.setOnClickListener { onFrameClick() }
        binding.actionIconView.setOnClickListener { onActionIconClick() }
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        setup(builder as Builder)
    }

    fun setup(newData: Builder) {
        data = newData
        unitPostfix = when(newData.filterKey) {
            "age" -> R.string.library___units___time___years.resToStringNN(context)
            "height" -> R.string.library___units___length___cm.resToStringNN(context)
            else -> null

        }

        // Only a plus-member feature viewed by a user whose membership is limited becomes
        // inactive.
        setFilterActive(!(newData.isPlusMemberFeature && UserStore.instance.user?.membership?.is_limited == true))
        binding.intervalTitleView.text = newData.label
        binding.intervalIconView.setImageDrawable(ProfileMeta.getIconForCategory(newData.filterKey))

        refreshSelectionTextAndIcon()
    }

    private fun onActionIconClick() {
        // An active row with a selection clears both bounds; every other case behaves like a frame
        // tap.
        if (!active || data?.hasSelected() != true) onFrameClick() else onResult(startValue = null, endValue = null)
    }

    private fun onFrameClick() {
        if (!active) return showUpgrade()
        // No dialog opens without data or a values list.
        val data = this.data ?: return
        val values = data.values ?: return
        // The start and end indexes come from keys but are given to the dialog together with
        // values, so the two lists are read as aligned by position.
        CDialogInputInterval.showDialog(
            context,
            ProfileMeta.getIconForCategory(data.filterKey),
            data.label,
            values,
            // An unknown stored key falls back to the first entry
            data.selectedMin?.let { selectedMin -> data.keys?.let { keys -> keys.indexOfFirst { selection -> selection == selectedMin }.takeIf { it >= 0 } ?: 0 } },
            // An unknown stored key falls back to the last entry
            data.selectedMax?.let { selectedMax -> data.keys?.let { keys -> keys.indexOfFirst { selection -> selection == selectedMax }.takeIf { it >= 0 } ?: keys.lastIndex } },
            unitPostfix,
            ::confirmUnsavedChanges
        ) { interval, (startValue, endValue) -> applyIntervalSelection(interval, startValue, endValue) }
    }

    private fun applyIntervalSelection(interval: CDialogInputInterval, startValue: String?, endValue: String?) {
        // Turns the chosen display value into the key at the same position; gives null if the
        // value is not found or keys is shorter.
        val selectedStartKey = data?.values?.indexOfOrNull(startValue)?.let { data?.keys?.getOrNull(it) }
        val selectedEndKey = data?.values?.indexOfOrNull(endValue)?.let { data?.keys?.getOrNull(it) }
        // Each '+' in a key is replaced by '-' before the keys are sent.
        onResult(startValue = selectedStartKey?.replace('+', '-'), endValue = selectedEndKey?.replace('+', '-'))
        // The dialog closes as soon as the request is started, not when it completes.
        interval.dismiss()
    }

    private fun setFilterActive(value: Boolean) { active = value }

    private fun refreshSelectionTextAndIcon() {
        // Text is built only when a bound is stored and both defaulted bounds exist; in
        // right-to-left layouts the order is reversed and each part is isolated.
        var text = data?.takeIf { it.hasSelected() }?.run { selectedMinWithDefault to selectedMaxWithDefault }?.toList()?.takeIf { it.none { value -> value == null } }?.filterNotNull()?.run {
            if (RTLHelper.isRTL) "${this[1].isolateAuto()} - ${this[0].isolateAuto()}".isolateAuto() else "${this[0]} - ${this[1]}"}
        // The unit is added only when there is text, so an empty row shows nothing.
        if (text != null) unitPostfix?.let { text += " $it" }
        binding.intervalSelectionView.setTextOrGone(text)
        refreshActionIcon()
    }

    private fun refreshActionIcon() {
        // Inactive rows show a lock, rows without a selection show a gradient plus, and selected
        // rows show a cross.
        if (!active) {
            binding.actionIconView.setColor(R.color.cc_icon_light)
            binding.actionIconView.setImageDrawable(R.drawable.ic_library_lock)
        } else
            if (data?.hasSelected() != true) {
                binding.actionIconView.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
                binding.actionIconView.setImageDrawable(R.drawable.ic_library_plus_circled)
            } else {
                binding.actionIconView.setColor(R.color.cc_icon_light)
                binding.actionIconView.setImageDrawable(R.drawable.ic_library_cross_circled)
            }
    }

    private fun onResult(startValue: String?, endValue: String?) {
        // Values at the outer bounds of the range are sent as null
        val changedSelectedMetaOptions = hashMapOf<String, String?>().apply {
            // Both keys are always put, so a null entry means that bound is cleared, as the clear
            // action does by passing two nulls.
            data?.minFilterKey?.also { put(it, startValue?.takeIf { startValue != data?.values?.firstOrNull() }) }
            data?.maxFilterKey?.also { put(it, endValue?.takeIf { endValue != data?.values?.lastOrNull() }) }
        }
        // A failed request is ignored, which leaves the selections and display unchanged; nothing
        // is sent when patchPrefer returns null.
        PreferFragment.patchPrefer(context, changedSelectedMetaOptions)?.subscribe({ response -> onPreferPatched(changedSelectedMetaOptions, response) }, {})
    }

    private fun onPreferPatched(changedSelectedMetaOptions: HashMap<String, String?>, response: ApiResponse) {
        // Selections are rebuilt from the sent map without its null entries, e.g. {min: null, max:
        // "40"} becomes {max: "40"}; the response body is not read.
        data?.apply { selections = HashMap<String, String>().apply { for ((key, value) in changedSelectedMetaOptions) { value ?: continue; set(key, value) } } }
        refreshSelectionTextAndIcon()
    }

    companion object {
        /**
         * Closing is allowed unless the request is a system request and the dialog has changes; in
         * that case a confirm dialog is shown and closing is blocked.
         */
        private fun confirmUnsavedChanges(dialog: CDialogInputSuper<*>, isSystemRequest: Boolean): Boolean {
            if (isSystemRequest && dialog.hasChanged()) {
                dialog.showConfirmDialog(true)
                return false
            }
            return true
        }
    }
}
