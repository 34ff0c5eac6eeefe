/*
 * Holds one area row's state in the edit-details list (the starting area, the area chosen now,
 * placeholder text and caller tag) and creates an EditDetailsAreaItemView to draw it.
 */
package com.main.pages.editprofile.views.details.views

import android.content.Context
import com.main.R
import com.main.apis.models.AreaModel
import com.main.custom.groupie.GroupieItem
import com.main.databinding.EditDetailsAreaViewBinding

data class EditDetailsAreaBuilder(
    var initialArea: AreaModel? = null,
    var currentArea: AreaModel? = null,
    var placeholder: String? = null,
    private var valid: Boolean? = null,
    val callerTag: String
) : EditDetailsItemBuilder() {

    override val layoutRes = R.layout.edit_details_area_view

    override fun createView(context: Context): GroupieItem<EditDetailsAreaViewBinding> {
        return EditDetailsAreaItemView(context)
    }


    companion object {

        fun build(
            key: String,
            callerTag: String,
            func: ((EditDetailsAreaBuilder) -> Unit)?
        ): EditDetailsAreaBuilder {

            // key is not a constructor parameter, so it is set after construction; func then fills
            // the other fields, and a null func leaves them at their defaults.
            val builder = EditDetailsAreaBuilder(callerTag = callerTag)
            builder.key = key
            func?.invoke(builder)

            return builder
        }
    }
}
