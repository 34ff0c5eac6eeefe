/*
 * Shows the profile-completion tile: a headline and guide text chosen by whether the user's
 * progress has reached 100, a gradient progress bar, the account's upload image, and a
 * call-to-action for the step named by the tile's subtype. init reads the current user once after
 * inflation, and setup fills the call-to-action from the tile. While the view is attached, a
 * coroutine collects the UserStore stream to refresh the upload image. That coroutine is started
 * on attach, and on detach it is cancelled and previousProgress is cleared.
 */
package com.main.pages.feature.feed.views.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.R
import com.main.apis.models.FeedItemModel
import com.main.apis.models.UserModel
import com.main.controllers.Router
import com.main.controllers.meta.ProfileMetaController
import com.main.databinding.FeedEditViewBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.feed.views.FeedView
import com.main.stores.UserStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.rx3.collect
import kotlinx.coroutines.launch

class EditView: FeedView<FeedEditViewBinding> {

    /************
     * Defaults *
     ************/

    private var previousProgress: Int? = null

    /************
     * Observer *
     ************/

    private var observerJob: Job? = null

    /*************
     * Lifecycle *
     *************/

    constructor(context: Context) : super(context)

    /*********
     * Cycle *
     *********/

    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ) = FeedEditViewBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )

    override fun onAfterViews() {
        init()

        binding
            .contentContainer
            .setOnClickListener {
                onMainContainerClick()
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        observerJob = MainScope().launch {
            UserStore
                .getInstance()
                .stream
                .collect {
                    // Emissions that carry no user value are ignored.
                    val userModel = it.valueOrNull() as UserModel? ?: return@collect

                    // skip updates that do not change the progress
                    if (tileIsInitialized() && previousProgress == userModel.progress) {
                        return@collect
                    }

                    // previousProgress starts null and is reset on detach, so the first emission
                    // after each attach always refreshes the image, as does any emission that
                    // arrives before a tile is set.
                    previousProgress = userModel.progress

                    binding
                        .uploadImage
                        .setupWith(
                            userModel.account,
                            useFullPortrait = true
                        )
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // observers
        observerJob?.cancel()

        // state
        previousProgress = null
    }

    /**
     * Unlike the content tiles, this setup repopulates on every call, even for an equal tile.
     */
    override fun setup(tile: FeedItemModel) {
        this.tile = tile

        populateCell()
    }

    /********
     * Init *
     ********/

    private fun init() {
        UserStore
            .getInstance()
            .user
            ?.let { userModel ->
                userModel
                    .progress
                    .let { progress ->
                        setProgress(progress)

                        // The call-to-action is hidden from 100 upward: a progress of 99 shows it
                        // and 100 hides it. If UserStore has no user, init changes none of these
                        // views.
                        binding
                            .ctaView
                            .visibility = if (progress >= 100) View.GONE else View.VISIBLE
                    }

                binding
                    .progressBarView
                    .setGradientProgress(
                        intArrayOf(
                            R.color.theme_gradient_theme_start.resToColorNN(context),
                            R.color.theme_gradient_theme_end.resToColorNN(context)
                        )
                    )

                // The secondary progress is fixed at 0.75, the same value setProgress gives the
                // primary bar at a progress of 100.
                binding
                    .progressBarView
                    .setSecondaryProgress(0.75f)
            }
    }

    /**********
     * Events *
     **********/

    private fun onMainContainerClick() {
        if (InputCoordinator.isClickable) {
            mainActivity?.let {
                Router.navigateToEdit(it)
            }
        }
    }

    /*********
     * Views *
     *********/

    private fun populateCell() {
        val subtype = tile.subtype

        // When no status text is found for the subtype, the call-to-action is not set up again and
        // keeps its earlier listener.
        subtype
            .getProgressStatus()
            ?.let { status ->
                binding
                    .ctaView
                    .setup(
                        status,
                        View.OnClickListener listener@{
                            if (!InputCoordinator.isClickable) {
                                return@listener
                            }

                            // navigateToStep receives the raw subtype, and after navigating the
                            // call-to-action is made visible.
                            Router.navigateToStep(
                                context,
                                subtype
                            )

                            binding
                                .ctaView
                                .visibility = View.VISIBLE
                        }
                    )
            }
    }

    /**
     * Maps a subtype key to its incomplete-status text. Three fixed keys use string resources; for
     * "images", the empty variant is chosen when the user, account or image list is missing or
     * holds zero images, and otherwise the few variant. Any other key, including null, is looked
     * up in the profile meta categories for the user's sex. blockingGet holds the calling thread
     * until getMeta delivers, and a missing meta or category yields null.
     */
    private fun String?.getProgressStatus(): String? {
        val user = UserStore.instance.user

        return when (this) {
            "portrait" -> {
                R.string.edit___portrait___status__incomplete.resToStringNN(context)
            }
            "images" -> {
                when {
                    (user?.account?.images?.size ?: 0) == 0 -> {
                        R.string.edit___images___status__incomplete__empty.resToStringNN(context)
                    }
                    else -> R.string.edit___images___status__incomplete__few.resToStringNN(context)
                }
            }
            "description" -> {
                R.string.edit___description___status__incomplete.resToStringNN(context)
            }
            else -> {
                val meta = ProfileMetaController.getMeta(
                    context,
                    user?.account?.sex
                ).blockingGet()

                meta?.profile_categories?.get(this)?.label_incomplete
            }
        }
    }

    /**
     * Chooses the complete or incomplete headline and guide text at the threshold of 100, applying
     * noOrphanWords to the guide text, then sets the bar.
     */
    private fun setProgress(progress: Int) {
        if (progress >= 100) {
            binding
                .headerView
                .setHeadline(R.string.edit___headline__complete.resToStringNN(context))

            binding
                .guideContentTextView
                .text = R.string.edit___content__complete
                .resToStringNN(context)
                .noOrphanWords()
        } else {
            binding
                .headerView
                .setHeadline(R.string.edit___headline__incomplete.resToStringNN(context))

            binding
                .guideContentTextView
                .text = R.string.edit___content__incomplete
                .resToStringNN(context)
                .noOrphanWords()
        }

        (progress * 0.75f / 100f)
            .let {
                // The bar gets progress scaled by 0.75: a progress of 60 gives 60 * 0.75 / 100 =
                // 0.45, and a progress of 100 gives 0.75.
                binding
                    .progressBarView
                    .setProgress(it)
            }
    }
}
