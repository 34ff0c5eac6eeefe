/*
 * Shows one preference as a row with a single chosen value, and lets the user change it through a
 * single-choice dialog. setup, reached through onBindView, stores the Builder and must run before
 * clicks or results do anything. A chosen label is mapped by its position in values to the key at
 * the same position in keys, and that key is sent with PreferFragment.patchPrefer. Only when that
 * call succeeds is the new index stored and the row redrawn; for the gender key the whole
 * PreferFragment page is refreshed instead. The Builder parcels only its selection index.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.main.R
import com.main.components.dialogs.ListDialogResult
import com.main.components.dialogs.dialoginput.CDialogInputChoiceSingle
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferChoiceSingleViewBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.setImageDrawable
import com.main.devutilities.extensions.setTextNoneBlankOrGone
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore

class PreferChoiceSingleItemView(context: Context) : PreferSuper<PreferChoiceSingleViewBinding>(context),
    ListDialogResult {
    /**
     * Stays null until setup runs, so the safe calls below make a click or a result arriving
     * before binding do nothing.
     */
    private var data: Builder? = null
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferChoiceSingleViewBinding {
        return PreferChoiceSingleViewBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews() {
        binding.preferMultipleFrame.setOnClickListener {
            onFrameClick()
        }
    }

    private fun onFrameClick() {
        if (active) {
            data?.values?.let { values ->
                CDialogInputChoiceSingle.showDialog(
                    context,
                    ProfileMeta.getIconForCategory(data?.filterKey),
                    data?.label,
                    { dialog, shouldConfirm ->
                        // Ask for confirmation before closing when the selection was changed
                        if (shouldConfirm && dialog.hasChanged()) {
                            // Returning false keeps the dialog open while the confirmation is
                            // shown.
                            dialog.showConfirmDialog(true)
                            false
                        } else {
                            // Nothing was changed or no confirmation was asked for, so returning
                            // true lets the dialog close.
                            true
                        }
                    }, values,
                    this,
                    data?.selection,
                    true,
                )
            }
        } else {
            // This path is taken for plus-member rows when the user's membership is limited, as
            // worked out in setup.
            showUpgrade()
        }
    }

    override fun onBindView(item: GroupieItemBuilder, position: Int) {
        // The cast throws if this view is bound to a builder of any other type.
        setup(item as Builder)
    }

    /**
     * The result is the chosen value text, not its index. For example, values ["A","B"], keys
     * ["a","b"] and result "B" give index 1, and "b" is sent.
     */
    override fun onResult(result: String) {
        data?.filterKey?.let { filterKey ->
            data?.values?.let { values ->
                val index = values.indexOf(result)

                val apiContentString = data?.keys?.let { keys ->
                    keys[index]
                }

                // If patchPrefer returns null, nothing is subscribed and the old selection stays.
                PreferFragment.patchPrefer(context, filterKey, apiContentString)?.subscribe({ result->
                    setSelection(index)
                }, {
                    // On failure the previous selection is kept.
                })
            }
        }
    }

    private fun setSelection(
        result: Int
    ) {
        data?.selection = result

        // A gender change refreshes the whole page, but only when the activity's current fragment
        // is a PreferFragment; otherwise nothing is redrawn.
        if (data?.filterKey == "gender") {
            val currentFragment =
                (context?.asBaseFragmentActivity())?.currentFragment
                            var preferFragment:PreferFragment? = null
                            if(currentFragment is PreferFragment){
                               preferFragment=currentFragment
                            }
                
                            preferFragment?.
                            refreshPage()
        } else {
            refreshSelectionTextAndIcon()
        }
    }

    fun setup(newData: Builder) {
        data = newData

        // Only a plus-member row for a user whose membership is_limited is true becomes inactive.
        // A null user or membership leaves the row active.
        active = !(newData.isPlusMemberFeature && UserStore.instance.user?.membership?.is_limited == true)

        binding.detailsTitleView.text = data?.label
        binding.detailsIconView.setImageDrawable(ProfileMeta.getIconForCategory(data?.filterKey))

        refreshSelectionTextAndIcon()
    }

    private fun refreshSelectionTextAndIcon() {
        // The shown text is values[selection]. Null is passed when data or values is null.
        binding.detailsSelectionView.setTextNoneBlankOrGone(
            data?.let { data ->
                data.values?.get(data.selection)
            }
        )
    }

    /**
     * selection is an index into the values list of PreferRowBuilder. CREATOR rebuilds a Builder
     * from that index alone, so no other field comes back from a parcel.
     */
    class Builder(var selection: Int) : PreferRowBuilder(), Parcelable {
        @LayoutRes
        override val layoutRes: Int = R.layout.prefer_choice_single_view
        override fun createView(context: Context): GroupieItem<*> =
            PreferChoiceSingleItemView(context)

        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(selection)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Builder?> = object : Parcelable.Creator<Builder?> {
                override fun createFromParcel(parcel: Parcel) = Builder(parcel.readInt())
                override fun newArray(size: Int): Array<Builder?> = arrayOfNulls(size)
            }
        }

        /**
         * Equality looks only at selection, so two rows with different labels but the same index
         * are equal. hashCode uses the same field, which keeps the two consistent.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false

            if (selection != other.selection) return false

            return true
        }

        override fun hashCode(): Int {
            return selection
        }

        override fun toString(): String {
            return "Builder(selection=$selection)"
        }


    }
}
