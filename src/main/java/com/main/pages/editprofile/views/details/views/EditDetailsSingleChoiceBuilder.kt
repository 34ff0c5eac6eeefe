/*
 * Holds the parcelable state of a single-choice row in the edit-details list: a list of option
 * pairs, the initial and current selection pairs, and a placeholder. `createView` supplies the row
 * view that reads this state. `build` creates an instance for a key and lets a caller fill the
 * rest. The parcel round trip writes the subclass fields first and the inherited item fields last.
 * `CREATOR` reads them back in that same order.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.custom.groupie.GroupieItem

class EditDetailsSingleChoiceBuilder(
    var options: ArrayList<Pair<String, String>>? = null,
    var initialSelection: Pair<String, String>? = null,
    var currentSelection: Pair<String, String>? = null,
    var placeholder: String? = null,
) : EditDetailsItemBuilder(), Parcelable {
    override val layoutRes: Int
        get() = R.layout.edit_details_single_choice_view

    override fun createView(context: Context): GroupieItem<*> {
        return EditDetailsSingleChoiceItemView(context)
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: presence flag, count, each
     * pair, then initial selection, current selection and placeholder; CREATOR then reads the
     * inherited key, label, deactivated and optional. Changing one side without the other
     * corrupts every later field.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ArrayList<Pair<String, String>>().also { list ->
            repeat(parcel.readInt()) {
                // The cast is unchecked; it relies on each element having been written as a Pair
                // by writeToParcel, and Kotlin's Pair is Serializable.
                list.add(parcel.readSerializable() as Pair<String, String>)
            }
        },
        parcel.readSerializable() as Pair<String, String>?,
        parcel.readSerializable() as Pair<String, String>?,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only the 0 flag, while an empty list writes 1 then a count of 0, so
        // an empty list comes back empty rather than null.
        options?.let { list ->
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeSerializable(it)
            }
        } ?: parcel.writeInt(0)

        parcel.writeSerializable(initialSelection)
        parcel.writeSerializable(currentSelection)
        parcel.writeString(placeholder)
        // The inherited fields go last because CREATOR calls readItemFields only after the private
        // constructor has consumed everything written above.
        writeItemFields(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality covers only the four fields declared here, not inherited ones such as key or label,
     * so two builders differing only in those compare equal; the row view relies on this
     * comparison to decide whether to rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditDetailsSingleChoiceBuilder) return false
        if (options != other.options) return false
        if (initialSelection != other.initialSelection) return false
        if (currentSelection != other.currentSelection) return false
        if (placeholder != other.placeholder) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals with the usual 31 multiplier, treating each null
        // as 0, so equal builders always hash alike.
        var result = options?.hashCode() ?: 0
        result = 31 * result + (initialSelection?.hashCode() ?: 0)
        result = 31 * result + (currentSelection?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EditDetailsSingleChoiceBuilder(options=$options, initialSelection=$initialSelection, currentSelection=$currentSelection, placeholder=$placeholder)"
    }

    companion object {
        fun build(
            key: String,
            func: ((EditDetailsSingleChoiceBuilder) -> Unit)?
        ): EditDetailsSingleChoiceBuilder {
            val builder = EditDetailsSingleChoiceBuilder()
            // The key is set before the caller's block runs, so the block can read it or overwrite
            // it.
            builder.key = key
            func?.invoke(builder)
            return builder
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EditDetailsSingleChoiceBuilder> {
            override fun createFromParcel(parcel: Parcel): EditDetailsSingleChoiceBuilder {
                // The private constructor reads the subclass fields, then readItemFields continues
                // from the same parcel position.
                return EditDetailsSingleChoiceBuilder(parcel).also { it.readItemFields(parcel) }
            }

            override fun newArray(size: Int): Array<EditDetailsSingleChoiceBuilder?> {
                return arrayOfNulls(size)
            }
        }
    }


}
