/*
 * Fills a title and a text view from the inherited row once an account is set, and hides both when
 * the label or a string value is missing. inflate supplies the binding that buildView writes to.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.databinding.ProfileAboutViewBinding
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.setTextNoneBlankOrGone

class ProfileSimpleTextView @JvmOverloads constructor(
    context: Context
) : ProfileViewSuper<ProfileAboutViewBinding>(context) {
    override fun buildView() {
        if (account != null) {
            // Title and content are only shown when both the label and a text value are present
            val values = arrayOf(row?.label, row?.value as? String)
            // A value that is not a String, such as an Int 5, casts to null, so this check fails
            // and both views are hidden.
            if (values.all { it != null }) {
                // Both entries passed the check, so filterNotNull keeps them in order: label
                // first, then content.
                val (title, content) = values.filterNotNull()
                binding.simpleTextTitle.setTextNoneBlankOrGone(title)
                binding.simpleTextContent.setTextNoneBlankOrGone(content.noOrphanWords())
            } else {
                binding.simpleTextTitle.visibility = View.GONE
                binding.simpleTextContent.visibility = View.GONE
            }
            // Runs whenever row is non-null, after the branch above, so it rewrites both views.
            // Content text becomes null when the value is not a String.
            row?.let {
                binding.simpleTextTitle.setTextNoneBlankOrGone(it.label)
                binding.simpleTextContent.text = (it.value as? String)?.noOrphanWords()
            }
        }
    }

    /**
     * The same parent and attach flag pass straight to the binding's inflate.
     */
    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileAboutViewBinding =
        ProfileAboutViewBinding.inflate(layoutInflater, parent, attachToParent)!!
}
