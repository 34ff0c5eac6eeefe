/*
 * Header row of the account-manage list: it shows the name and edit badge from its
 * ManageHeaderBuilder, plus a progress ring and upload image. Clicking it opens the edit-profile
 * page. The user store is collected from onAttachedToWindow and the job is cancelled in
 * onDetachedFromWindow, so the ring and image update only while the view is attached.
 */
package com.main.pages.account.manage.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.components.indicators.counter.enums.CBadgeIndicatorTheme
import com.main.components.indicators.counter.enums.CBadgeIndicatorType
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.ManageHeaderViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.extensions.BuildConfigExt
import com.main.pages.debugmenu.DebugMenuFragment
import com.main.pages.editprofile.EditProfileFragment
import com.main.apis.models.UserModel
import com.main.stores.UserStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.launch

class ManageHeaderItem(context: Context) : GroupieItem<ManageHeaderViewBinding>(context) {
    /**
     * MainScope dispatches on the main thread, so the collector can update views directly.
     */
    private val scope = MainScope()
    /**
     * The running store collection, kept so that onDetachedFromWindow can cancel it. Each attach
     * replaces it.
     */
    private var observerJob: Job? = null

    init {
        binding.subText.text = R.string.account___edit___title__reference.resToStringNN(context)
        binding.progressRing.setGradientProgress(
                intArrayOf(
                        R.color.theme_gradient_theme_start.resToColorNN(context),
                        R.color.theme_gradient_theme_end.resToColorNN(context)
                )
        )
        // The same 0.75 ceiling that setProgress scales its value to.
        binding.progressRing.setSecondaryProgress(0.75f)

        setClickable(true)
        setFocusable(true)
        setOnClickListener { navigateToEdit() }

        // The sub text gets its own listener, so tapping it also opens the edit page.
        binding.subText.setOnClickListener {
            navigateToEdit()
        }

        // The long-press debug entry exists only in test builds. It returns true only when it
        // navigated, so otherwise the long press is not consumed.
        if (BuildConfigExt.isTest) {
            setOnLongClickListener {
                if (InputCoordinator.isClickable && !BuildConfigExt.isNotTest) {
                    context.asBaseFragmentActivity()?.beginTransactionTo(
                            DebugMenuFragment(),
                            R.id.fragmentPlaceholder
                    )

                    true
                } else false
            }
        }
    }

    private fun navigateToEdit() {
        // Does nothing when the context is not a base fragment activity.
        context?.asBaseFragmentActivity()?.let {
            EditProfileFragment().apply {
                setPageTitle(R.string.account___edit___title.resToString(it))
                // Sets the BaseFragment flag so that the edit page is marked to hide the bottom
                // toolbar.
                hideBottomToolbar = true

                it.beginTransactionTo(this, R.id.fragmentPlaceholder)
            }
        }
    }

    private fun setProgress(progress: Int) {
        // Maps a 0–100 percentage onto 0–0.75. For example, 60 gives 45 / 100 = 0.45, and 100
        // gives 0.75.
        binding.progressRing.setProgress((progress * 0.75f) / 100f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        observerJob = scope.launch {
            // Emissions whose valueOrNull is null are ignored and leave the ring and image as they
            // were.
            UserStore.instance.stream.collect { wrapper ->
                (wrapper.valueOrNull() as UserModel?)?.let { userModel ->
                    setProgress(userModel.progress)
                    binding.uploadImage.setupWith(userModel.account, false)
                }
            }
        }
    }

    override fun onBindView(groupieBuilder: GroupieItemBuilder, position: Int) {
        // A builder of another type returns early and leaves the previous contents on screen.
        val builder = groupieBuilder as? ManageHeaderBuilder
                ?: return

        binding.name.text = builder.userName

        // A null count is treated as 0, which hides the badge. A count of 3 shows the badge with
        // 3.
        val count = builder.count ?: 0
        if (count > 0) {
            binding.editBadgeView.setup(
                    CBadgeIndicatorType.Regular,
                    CBadgeIndicatorTheme.GradientTheme,
                    count
            )

            binding.editBadgeView.setVisibility(View.VISIBLE)
        } else binding.editBadgeView.setVisibility(View.GONE)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling stops the collector so that it no longer touches views after detach. Clearing
        // the field drops the finished job.
        observerJob?.cancel()
        observerJob = null
    }

    /**
     * Inflates the generated binding that GroupieItem exposes as binding.
     */
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ManageHeaderViewBinding =
        ManageHeaderViewBinding.inflate(layoutInflater, parent, attachToParent)
}
