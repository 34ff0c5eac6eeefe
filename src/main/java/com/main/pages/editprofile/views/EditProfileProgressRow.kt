/*
 * Fills the edit-profile header with complete or incomplete wording based on the stored user's
 * progress. Binding only schedules the work. The text is chosen when the posted setup runs, and it
 * reads UserStore at that moment rather than taking data from the builder.
 */
package com.main.pages.editprofile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditProfileProgressRowBinding
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.stores.UserStore

class EditProfileProgressRow(context: Context) : GroupieItem<EditProfileProgressRowBinding>(context) {

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EditProfileProgressRowBinding {

        return EditProfileProgressRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {

        // Configure the header in a deferred setup
        post {

            this.setup()
        }
    }

    private fun setup() {

        val user = UserStore.instance.getUser()
        // A missing user or missing progress counts as 0, so the incomplete text is shown. A
        // progress of 99 is incomplete, while 100 or more is complete.
        if ((user?.progress ?: 0) >= 100) {

            // Complete
            binding.progressRowTitle.text = R.string.edit___headline__complete.resToStringNN(context)
            binding.progressRowContent.text = R.string.edit___content__complete.resToStringNN(context).noOrphanWords()

        } else {

            // Incomplete
            binding.progressRowTitle.text = R.string.edit___headline__incomplete.resToStringNN(context)
            binding.progressRowContent.text = R.string.edit___content__incomplete.resToStringNN(context).noOrphanWords()
        }
    }
}
