/*
 * Shows one preference row as a min/max interval picker and sends the chosen range to the server.
 * When bound, the item stores its Builder, fills the CInputInterval from that Builder's label,
 * values, keys and saved selections, and listens for range changes. A change turns the picked
 * indices into option keys. Only when they differ from the saved selections is
 * PreferFragment.patchPrefer called. Success stores the new map, and failure moves the picker back
 * to the saved selections. The Builder carries only its selections through a Parcel and compares
 * by them alone.
 */
package com.main.pages.feature.prefer.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.client.ApiResponse
import com.main.components.inputs.CInputInterval
import com.main.components.inputs.enums.CInputThemeColors
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.PreferIntevalViewBinding
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.hideSoftKeyboard
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.prefer.PreferFragment
import com.main.stores.UserStore
import java.util.HashMap

class PreferIntervalItemView(context: Context) :
    PreferSuper<PreferIntevalViewBinding>(context)
{
    /**
     * Null until setup runs; the handlers below read the bound Builder through it.
     */
    private var data: Builder? = null

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): PreferIntevalViewBinding
    {
        return PreferIntevalViewBinding.inflate(layoutInflater, parent, attachToParent)!!
    }

    override fun onAfterViews()
    {
        binding.frame.setOnClickListener {
            onFrameClick()
        }
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int)
    {
        // The cast throws if a different builder type is bound here; Builder.createView pairs this
        // view with this Builder.
        builder as Builder
        setup(builder)
    }

    private fun onFrameClick()
    {
        context?.asActivity()?.hideSoftKeyboard(binding.frame)
        // An enabled picker needs no prompt, so only a tap on a disabled one reaches showUpgrade.
        if (binding.intervalInputView.isEnabled)
            return

        showUpgrade()
    }

    private fun setFilterValue(
        optionKeyMin: String,
        optionKeyMax: String
    )
    {
        val map = HashMap<String, String>()
        data?.minFilterKey?.let {
            map[it] = optionKeyMin
        }
        data?.maxFilterKey?.let {
            // Trailing spaces, dashes and plus signs are stripped from the max key only, so a key
            // "30+" is saved as "30".
            map[it] = optionKeyMax.trimEnd(' ', '-', '+')
        }
        // HashMap equality compares entries, so the same range picked again sends no request.
        if (data?.selections != map)
        {
            // doOnError resets the picker before the empty subscribe error callback receives the
            // failure.
            PreferFragment.patchPrefer(context, map)
                ?.doOnError {
                    restoreSelectionOnError(it)
                }
                ?.subscribe({
                    applySelectionsResult(
                        map,
                        it
                    )
                }, {})
        }
    }

    private fun applySelectionsResult(map: HashMap<String, String>, it: ApiResponse)
    {
        // Written only after success, so selections keep matching the last accepted patch.
        data?.selections = map
    }

    private fun restoreSelectionOnError(e: Throwable)
    {
        val data = data
        if (data != null)
        {
            // A saved min key missing from keys maps to index 0; a key with no saved value gives
            // null.
            val minIndex = data.selections[data.minFilterKey]?.let {
                data.keys.indexOf(it).coerceAtLeast(0)
            }
            // An unknown max key falls back to the last option
            val maxIndex = data.selections[data.maxFilterKey]?.let {
                val index = data.keys.indexOf(it)
                if (index >= 0) index else data.keys.size - 1
            }
            // A trimmed max such as "30" is not found in keys ["18","25","30+"], so indexOf is -1
            // and the picker goes to the last option, index 2.
            binding.intervalInputView
                .setSelection(
                    minIndex,
                    maxIndex
                )
        }
        else
            binding.intervalInputView.setSelection(null, null)
    }

    private fun applyRangeFromKeys(
        optionKeyMin: String?,
        rangeStartIndex: Int,
        optionKeyMax: String?,
        rangeEndIndex: Int
    )
    {
        val data = data ?: return
        val keys = data.keys ?: return
        // Indices past either end fall back to the first or last key; e.g. keys ["18","25","30+"],
        // start 0, end 5 gives "18" and "30+".
        val keyMin = keys.getOrNull(rangeStartIndex)
            ?: keys.firstOrNull()
        val keyMax = keys.getOrNull(rangeEndIndex)
            ?: keys.lastOrNull()
        // Both keys are null only when keys is empty, and then nothing is sent.
        val validated = arrayOf(keyMin, keyMax)
            .takeIf { values -> values.all { it != null } }
            ?.filterNotNull()
            ?: return
        // The option keys handed to the listener are not used here; the keys come from the
        // indices.
        setFilterValue(validated[0], validated[1])
    }

    fun setup(newData: Builder)
    {
        // Stored first, since configureIntervalInput and the change listener both work from this
        // Builder.
        data = newData
        binding.intervalInputView.setup(
            CInputThemeColors.DARK
        ) {
            configureIntervalInput(newData, this@PreferIntervalItemView, this)
        }
        binding.intervalInputView.addIntervalChangeListener { optionKeyMin, rangeStartIndex, optionKeyMax, rangeEndIndex ->
            applyRangeFromKeys(optionKeyMin, rangeStartIndex, optionKeyMax, rangeEndIndex)
        }
    }

    class Builder(
        var selections: HashMap<String, String> = HashMap()
    ) : PreferRowBuilder(), Parcelable
    {
        override fun createView(context: Context): GroupieItem<*> =
            PreferIntervalItemView(context)

        // Equality and hash use only selections, so Builders with different labels or keys but
        // equal selections count as equal.
        override fun equals(other: Any?): Boolean
        {
            if (this === other) return true
            if (other !is Builder) return false
            if (selections != other.selections) return false
            return true
        }

        override fun hashCode(): Int
        {
            return selections.hashCode()
        }

        override fun toString(): String
        {
            return "Builder(selections=$selections)"
        }

        // Reads the count written by writeToParcel, then that many key/value pairs; a null string
        // becomes "".
        constructor(parcel: Parcel) : this(
            HashMap<String, String>()
                .apply {
                    (0 until parcel.readInt()).forEach { _ ->
                        val key = parcel.readString() ?: ""
                        val value = parcel.readString() ?: ""
                        put(key, value)
                    }
                }
        )

        override val layoutRes: Int = R.layout.prefer_inteval_view

        // E.g. filterKey "age" gives "age_min"; these names are the keys of selections and of the
        // patch map.
        val minFilterKey: String
            get() = "${this.filterKey}_min"

        val maxFilterKey: String
            get() = "${this.filterKey}_max"

        // Only selections are written, so other Builder fields are not restored from the Parcel.
        override fun writeToParcel(parcel: Parcel, flags: Int)
        {
            selections.let {
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
        }

        override fun describeContents(): Int
        {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Builder>
        {
            override fun createFromParcel(parcel: Parcel): Builder
            {
                return Builder(parcel)
            }

            override fun newArray(size: Int): Array<Builder?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}

private fun configureIntervalInput(
    builder: PreferIntervalItemView.Builder,
    view: PreferIntervalItemView,
    it: CInputInterval.Builder
)
{
    val minFilterKey = builder.minFilterKey
    val maxFilterKey = builder.maxFilterKey

    it.labelText = builder.label

    // Editing is blocked only for a plus-member feature when the user's membership is limited;
    // with no user or membership loaded it stays allowed.
    val canSet = !(builder.isPlusMemberFeature &&
            UserStore.instance.user
                ?.membership
                ?.is_limited == true)

    it.isActivated = canSet
    it.range = builder.values
    // Indices found in keys are applied to the range built from values, so the two lists are read
    // as matching by position.
    builder
        .selections[minFilterKey]
        ?.let { value ->
            builder.keys.indexOf(value)
                .coerceAtLeast(0)
                .let { index ->
                    it.selectedStartIndex = index
                }
        }
    // An unknown max key falls back to the last option
    builder
        .selections[maxFilterKey]
        ?.let { value ->
            val index = builder.keys.indexOf(value)
            it.selectedEndIndex = if (index >= 0) index else builder.keys.size - 1
        }
    // Only "age" and "height" get a unit label; any other filterKey leaves it null.
    it.unitLabel = (
        when (builder.filterKey)
        {
            "age" ->
                R.string.library___units___time___years.resToStringNN(view.context)

            "height" ->
                R.string.library___units___length___cm.resToStringNN(view.context)

            else -> null
        }
    )
}
