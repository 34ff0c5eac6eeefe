/*
 * Binds an EditProfileItemLink to a row that shows a title, an optional progress label and an
 * action button. onBindView passes the entry's data to setup, which picks the button style from
 * the done state. It also sends clicks on both the whole row and the button to onItemClick. That
 * method creates the target page from its class and opens it in the activity's fragment
 * placeholder.
 */
package com.main.pages.editprofile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.R
import com.main.apis.errors.ErrorUtility
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditProfileLinkRowBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragment
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.setTextOrGone
import com.main.pages.BaseFragment

class EditProfileLinkRow(context: Context) : GroupieItem<EditProfileLinkRowBinding>(context) {

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): EditProfileLinkRowBinding {

        return EditProfileLinkRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

	override fun onBindView(builder: GroupieItemBuilder, position: Int) {

        // Builders of any other type leave the row unbound and without click listeners.
        val link = builder as? EditProfileItemLink ?: return

        val progressStateText = link.progressStateText
        this.setup(link.title, link.isDone == true, progressStateText)

        binding.wrapper.setOnClickListener {

            this.onItemClick(link.title, link.fragmentName)
        }

        binding.linkActionButton.setOnClickListener {

            this.onItemClick(link.title, link.fragmentName)
        }
	}

    private fun setup(title: String?, isDone: Boolean, progressStateText: String?) {

        binding.linkRowTitleView.text = title
        // When the entry is done, progressStateText is null, so the label view is hidden.
        binding.linkRowProgressStateView.setTextOrGone(progressStateText)

        if (isDone) {

            // Set the icon for the button to the pencil

            binding.linkActionButton.setup(CButtonTheme.WhiteCamo, CButtonBehaviourType.BounceMinor) {

                it.setIcon(R.drawable.ic_library_pencil)

                it.applyIconGradient(
                    R.color.theme_gradient_theme_start,
                    R.color.theme_gradient_theme_end,
                    R.color.theme_gradient_theme_fallback,
                    315
                )
            }

        } else {

            // Set the button to add

            binding.linkActionButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.BounceMinor) {

                it.setIcon(R.drawable.ic_library_plus)
            }
        }
    }

    private fun onItemClick(title: String?, fragmentName: Class<*>?) {

        // Clicks are ignored while InputCoordinator reports input as blocked.
        if (InputCoordinator.isClickable) {

            try {

                val activity = this.context?.asBaseFragmentActivity() ?: return

                // A link without a page class does nothing, so no spinner starts.
                if (fragmentName == null) return

                // Instantiate the target page and open it

                val instance = fragmentName.newInstance() as? BaseFragment<*>

                // The new page inherits isCompletingSteps from the page currently shown. If there
                // is no current page, or it is not a BaseFragment, the flag becomes false.
                instance?.isCompletingSteps = activity.currentFragment?.asBaseFragment()?.isCompletingSteps == true

                if (instance != null) {

                    // The spinner starts only when the created object really is a BaseFragment. A
                    // class of any other type is silently skipped.
                    activity.startProgressSpinner()

                    activity.beginTransactionTo(instance, R.id.fragmentPlaceholder)
                }

            } catch (exception: Exception) {

                // Covers reflective creation failing, for example a class with no public
                // no-argument constructor, as well as transaction errors.
                ErrorUtility.handleFailure(exception)
            }
        }
    }
}
