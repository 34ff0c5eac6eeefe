/*
 * Holds the name row's display, initial and current values plus inherited item fields, creates the
 * matching row view, and writes itself to and rebuilds itself from a Parcel.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.custom.groupie.GroupieItem

data class EditDetailsNameBuilder(
  var rowDisplayValue: String? = null,
  var initialValue: String? = null,
  var currentValue: String? = null
) : EditDetailsItemBuilder(), Parcelable {
  override val layoutRes = R.layout.edit_details_name_view

  override fun createView(context: Context): GroupieItem<*> {
    return EditDetailsNameItemView(context)
  }

  /**
   * Write order must match the read order in createFromParcel: display value, initial, current,
   * then the inherited key, label, deactivated and optional.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(rowDisplayValue)
    dest.writeString(initialValue)
    dest.writeString(currentValue)
    writeItemFields(dest)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<EditDetailsNameBuilder> {
    override fun createFromParcel(parcel: Parcel): EditDetailsNameBuilder {
      // Constructor arguments are evaluated left to right, so the three reads fill
      // rowDisplayValue, initialValue and currentValue in that order.
      return EditDetailsNameBuilder(parcel.readString(), parcel.readString(), parcel.readString()).also { it.readItemFields(parcel) }
    }

    override fun newArray(size: Int): Array<EditDetailsNameBuilder?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where Android looks for a Parcelable's
     * creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<EditDetailsNameBuilder> = Creator()

    /**
     * key is set before func runs, so the block can read or overwrite it; a null func leaves all
     * other fields at their defaults.
     */
    fun build(key: String, func: ((EditDetailsNameBuilder) -> Unit)?): EditDetailsNameBuilder {
      val builder = EditDetailsNameBuilder()
      builder.key = key
      func?.invoke(builder)
      return builder
    }
  }
}
