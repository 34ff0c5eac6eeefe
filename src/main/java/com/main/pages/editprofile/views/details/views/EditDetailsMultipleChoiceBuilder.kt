/*
 * Holds the state for a multiple-choice detail editor: an option list, the selection at open time,
 * the current selection and a maxLimit. Each option and selection entry is a Pair of strings.
 * createView supplies EditDetailsMultipleChoiceItemView for the layout in layoutRes. equals and
 * hashCode compare the four constructor fields by value and ignore the inherited item fields. The
 * builder is Parcelable, so writeToParcel and Creator.createFromParcel must keep the same field
 * order. The inherited fields are handled last by writeItemFields and readItemFields.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.custom.groupie.GroupieItem

class EditDetailsMultipleChoiceBuilder(

    var options: ArrayList<Pair<String, String>>? = null,
    var initialSelection: ArrayList<Pair<String, String>>? = null,
    var currentSelection: ArrayList<Pair<String, String>>? = null,

    var maxLimit: Int = 0

) : EditDetailsItemBuilder(), Parcelable {

    override val layoutRes: Int = R.layout.edit_details_multiple_choice_view

    override fun createView(context: Context): GroupieItem<*> = EditDetailsMultipleChoiceItemView(context)

    /**
     * No file descriptors are written, so the contents flags are 0.
     */
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {

        if (this === other) {

            return true
        }

        if (other !is EditDetailsMultipleChoiceBuilder) {

            return false
        }

        if (options != other.options) {

            return false
        }

        if (initialSelection != other.initialSelection) {

            return false
        }

        if (currentSelection != other.currentSelection) {

            return false
        }

        return maxLimit == other.maxLimit
    }

    override fun hashCode(): Int {

        // Uses the usual 31-multiplier combination. A null list contributes 0, in line with equals
        // treating two null lists as equal.
        var result = options?.hashCode() ?: 0

        result = 31 * result + (initialSelection?.hashCode() ?: 0)

        result = 31 * result + (currentSelection?.hashCode() ?: 0)

        result = 31 * result + maxLimit.hashCode()

        return result
    }

    override fun toString() = "EditDetailsMultipleChoiceBuilder(options=$options, initialSelection=$initialSelection, currentSelection=$currentSelection, maxLimit=$maxLimit)"

    /**
     * Each list is written as a flag int (0 = null, 1 = present), then its size, then each Pair
     * serialized. A two-pair options list gives 1, 2, pair, pair. maxLimit follows, then the
     * inherited key, label, deactivated and optional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        // let rebinds the mutable property to a local so it can be smart-cast to non-null inside
        // the branches.
        options.let { options ->

            if (options == null) {

                dest.writeInt(0)

            } else {

                dest.writeInt(1)

                dest.writeInt(options.size)

                options.forEach {

                    dest.writeSerializable(it)
                }
            }
        }

        initialSelection.let { initialSelection ->

            if (initialSelection == null) {

                dest.writeInt(0)

            } else {

                dest.writeInt(1)

                dest.writeInt(initialSelection.size)

                initialSelection.forEach {

                    dest.writeSerializable(it)
                }
            }
        }

        currentSelection.let { currentSelection ->

            if (currentSelection == null) {

                dest.writeInt(0)

            } else {

                dest.writeInt(1)

                dest.writeInt(currentSelection.size)

                currentSelection.forEach {

                    dest.writeSerializable(it)
                }
            }
        }

        dest.writeInt(maxLimit)

        writeItemFields(dest)
    }

    companion object {

        /**
         * Sets key before running func, so func sees the key when it fills in the lists and limit.
         * A null func returns a builder with only the key set.
         */
        fun build(key: String, func: ((EditDetailsMultipleChoiceBuilder) -> Unit)?): EditDetailsMultipleChoiceBuilder {

            val builder = EditDetailsMultipleChoiceBuilder()

            builder.key = key

            func?.invoke(builder)

            return builder
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EditDetailsMultipleChoiceBuilder> = Creator()
    }

    class Creator : Parcelable.Creator<EditDetailsMultipleChoiceBuilder> {

        override fun createFromParcel(source: Parcel): EditDetailsMultipleChoiceBuilder {

            // This first int is the presence flag from writeToParcel. 0 means the list is null;
            // any other value means a size follows, then that many Pairs.
            val optionsSize = source.readInt()

            val options: ArrayList<Pair<String, String>>? =

                if (optionsSize == 0) {
                    null

                } else {

                    val newOptionsSize = source.readInt()

                    val newOptions = ArrayList<Pair<String, String>>(newOptionsSize)

                    repeat(newOptionsSize) {

                        // Each element is read back as a Serializable and cast unchecked to a Pair
                        // of strings. This relies on writeToParcel having written only such Pairs.
                        val strPair = source.readSerializable() as Pair<String, String>

                        newOptions.add(strPair)
                    }

                    newOptions
                }

            val initialSelectionSize = source.readInt()
            val initialSelection: ArrayList<Pair<String, String>>? =

                if (initialSelectionSize == 0) {
                    null

                } else {

                    val newOptionsSize = source.readInt()

                    val newOptions = ArrayList<Pair<String, String>>(newOptionsSize)

                    repeat(newOptionsSize) {

                        val strPair = source.readSerializable() as Pair<String, String>

                        newOptions.add(strPair)
                    }

                    newOptions
                }

            val currentSelectionSize = source.readInt()
            val currentSelection: ArrayList<Pair<String, String>>? =

                if (currentSelectionSize != 0) {

                    val newOptionsSize = source.readInt()

                    val newOptions = ArrayList<Pair<String, String>>(newOptionsSize)

                    repeat(newOptionsSize) {

                        val strPair = source.readSerializable() as Pair<String, String>

                        newOptions.add(strPair)
                    }

                    newOptions

                } else {
                    null
                }

            // Read only after all three lists, matching the write order.
            val maxLimit = source.readInt()

            // The inherited fields follow maxLimit, in the order writeToParcel writes them.
            return EditDetailsMultipleChoiceBuilder(options, initialSelection, currentSelection, maxLimit).also { it.readItemFields(source) }
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<EditDetailsMultipleChoiceBuilder?> {

            return arrayOfNulls(size)
        }
    }
}
