/*
 * Keeps a profile portrait row in step with two store streams: the current user and the first
 * portrait image task. Binding subscribes to both on the main thread and caches each value, and
 * the subscriptions are cleared when the view detaches. Any changed value redraws the whole row
 * through updateState, which passes both cached values to setUserState. That method fills the
 * image area, picks the action button and sets the overlay. The overlay comes from the task's
 * status when a task exists, and from the server portrait otherwise.
 */
package com.main.pages.editprofile.views.portrait

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.main.R
import com.main.apis.models.UserModel
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.connections.facebook.FacebookController
import com.main.custom.groupie.GroupieItem
import com.main.custom.groupie.GroupieItemBuilder
import com.main.databinding.EditProfilePortraitRowBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.media.ImageTask
import com.main.media.ImageTaskStore
import com.main.pages.editprofile.EditImageState
import com.main.stores.UserStore
import com.main.util.Status
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.OptionalValue
import com.facebook.AccessToken
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Renders the profile portrait row: image preview, an empty/error overlay, a
 * loading spinner, and a square action button (plus when no portrait exists,
 * pencil when one does). Reactive to user and image-task state.
 */
class EditProfilePortraitRow(context: Context) : GroupieItem<EditProfilePortraitRowBinding>(context) {

    /**
     * Both values are cached so an update on either stream can redraw using the other stream's
     * last value.
     */
    private var latestUser: UserModel? = null
    private var latestPortraitTask: ImageTask? = null
    /**
     * Set again on every bind; if the builder is not an EditProfileItemPortrait this becomes null
     * and taps do nothing.
     */
    private var onImageClick: (() -> Unit)? = null

    /**
     * Makes the Facebook token check run only on the first bind of this row instance.
     */
    private var isFirstLoad = true
    /**
     * Holds the two store subscriptions, so a rebind or a detach can drop them together.
     */
    private val disposables = CompositeDisposable()

    // Lifecycle

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): EditProfilePortraitRowBinding {
        return EditProfilePortraitRowBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun onBindView(builder: GroupieItemBuilder, position: Int) {
        if (isFirstLoad) {
            isFirstLoad = false
            // This only needs to be touched once per row lifetime.
            ensureFreshFacebookToken()
        }
        
        // A safe cast, so an unexpected builder type gives a null callback instead of an
        // exception.
        val portraitItem = builder as? EditProfileItemPortrait
        this.onImageClick = portraitItem?.onImageClick

        setupListeners()
        // Runs after the listeners; each call clears the old subscriptions first, so a rebind does
        // not stack duplicate handlers.
        setupSubscriptions()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear rather than dispose, so the same container can take new subscriptions when the row
        // is bound again.
        disposables.clear()
    }

    // Network

    private fun ensureFreshFacebookToken() {
        // Runs only when a Facebook token exists; the token refresh starts from the graph request
        // callback, and that request's result is ignored.
        if (AccessToken.getCurrentAccessToken() != null) {
            FacebookController.performUserGraphRequest { _, _ ->
                AccessToken.refreshCurrentAccessTokenAsync()
            }
        }
    }

    // Stores

    private fun onImageTasksReceived(tasks: List<ImageTask>) {
        // Uses only the first portrait task in the list; with none it becomes null, which later
        // means the server state decides the overlay.
        val newValue = tasks.firstOrNull { it.action.isPortrait() }

        // If the value equals the cached one, nothing is redrawn. For example, a first null user
        // matches the initial null cache and draws nothing.
        val isSame = latestPortraitTask == newValue
        latestPortraitTask = newValue

        if (!isSame) updateState()
    }

    private fun onUserReceived(user: UserModel?) {
        val isSame = latestUser == user
        latestUser = user

        if (!isSame) updateState()
    }

    // Logic

    private fun setActionButton(isEdit: Boolean) {
        // Edit mode shows a pencil with a gradient at angle 315 on a white button; otherwise a
        // plus sign on a gradient button.
        if (isEdit) {
            binding.portraitActionButton.setup(CButtonTheme.WhiteCamo, CButtonBehaviourType.BounceMinor) { builder ->
                builder.setIcon(R.drawable.ic_library_pencil)
                builder.applyIconGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end, R.color.theme_gradient_theme_fallback, 315)
            }
        } else {
            binding.portraitActionButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.BounceMinor) { builder ->
                builder.setIcon(R.drawable.ic_library_plus)
            }
        }
    }

    private fun setImageArea(user: UserModel?, task: ImageTask?) {
        val localFile = task?.file
        val serverUrl = user?.account?.portrait?.url

        // A local file that still exists wins over the server URL, so a pending upload shows its
        // own file. If that file is gone, the URL is used instead.
        when {
            localFile != null && localFile.exists() -> {
                binding.emptyOverlay.isVisible = false
                // Forces a Drawable load of the local file; a failed load shows the offline
                // portrait placeholder.
                Glide.with(context)
                    .`as`(Drawable::class.java)
                    .load(localFile)
                    .error(R.drawable.as_shared_portrait_offline)
                    .dontAnimate()
                    .into(binding.portraitImageView)
            }
            serverUrl != null -> {
                binding.emptyOverlay.isVisible = false
                Glide.with(context)
                    .load(serverUrl)
                    .error(R.drawable.as_shared_portrait_offline)
                    .dontAnimate()
                    .into(binding.portraitImageView)
            }
            else -> {
                binding.emptyOverlay.isVisible = true
                // When the user or the restriction is null, the portrait counts as not required.
                val isRequired = user?.restriction?.portrait_required ?: false

                // Clears the image so a previously loaded portrait does not stay behind the empty
                // overlay.
                binding.portraitImageView.setImageDrawable(null)

                // A required portrait shows a red icon, untoggled text and the required
                // background. Otherwise the icon is a gradient, the text is toggled and the card
                // uses the elevated colour.
                if (isRequired) {
                    binding.emptyOverlayIcon.setColor(R.color.red_normal)
                    binding.emptyOverlayText.isToggled = false
                    binding.cardBackground.setBackgroundResource(R.drawable.edit_profile_portrait_empty_state_required)
                } else {
                    binding.emptyOverlayIcon.setGradient(R.color.theme_gradient_theme_start, R.color.theme_gradient_theme_end)
                    binding.emptyOverlayText.isToggled = true
                    binding.cardBackground.setBackgroundColor(R.color.background_elevated.resToColorNN(context))
                }
            }
        }
    }

    private fun setOverlay(@ColorRes overlayTint: Int?, @StringRes text: Int?, showProgress: Boolean) {
        // A null tint hides the whole overlay container; any other value tints it and shows it.
        when (overlayTint) {
            null -> binding.overlayContainer.isVisible = false
            else -> {
                binding.overlayContainer.setBackgroundColor(overlayTint.resToColorNN(context))
                binding.overlayContainer.isVisible = true
            }
        }

        // A null text hides the label. Showing progress swaps the action button for the spinner
        // and dims the image to half opacity.
        binding.overlayText.setTextOrGone(text?.resToStringNN(context))
        binding.portraitProgressSpinner.isVisible = showProgress
        binding.portraitActionButton.isVisible = !showProgress

        binding.portraitImageView.alpha = if (showProgress) { 0.5f } else { 1.0f }
    }

    private fun setOverlayState(imageState: EditImageState, @StringRes overrideText: Int? = null) {
        when (imageState) {
            EditImageState.Default -> setOverlay(null, null, false)
            EditImageState.Error -> setOverlay(R.color.red_normal, overrideText, false)
            // Moderation always shows the pending label and ignores overrideText. Error shows
            // overrideText, so a null reason shows the red tint with no text.
            EditImageState.Moderation -> setOverlay(R.color.black_black, R.string.edit___images___pending__label, false)
            EditImageState.Progress -> setOverlay(R.color.white_white, null, true)
        }
    }

    private fun setUserState(user: UserModel?, task: ImageTask?) {
        setImageArea(user, task)

        val account = user?.account
        val portrait = account?.portrait
        // Overlay state taken from the server portrait; it is used only when there is no local
        // task.
        val overlayState = EditImageState.from(portrait)

        // The pencil shows for an existing portrait or a server error. For example, has = false
        // with state Error still gives the edit button.
        setActionButton(portrait?.has == true || overlayState == EditImageState.Error)

        // A task's status overrides the server state: Initial or Loading shows progress, Loaded
        // clears the overlay, and Failed shows the error with the task's reason text.
        when (task) {
            null -> setOverlayState(overlayState)
            else -> when (task.status) {
                Status.Initial, Status.Loading -> setOverlayState(EditImageState.Progress)
                Status.Loaded -> setOverlayState(EditImageState.Default)
                Status.Failed -> setOverlayState(EditImageState.Error, task.errorReason?.getTextRes())
            }
        }
    }

    // Events / Subscriptions

    private fun setupListeners() {
        binding.cardContainer.setOnClickListener {
            // Both tap targets go through the same InputCoordinator gate and the same callback.
            if (InputCoordinator.isClickable) {
                onImageClick?.invoke()
            }
        }
        binding.portraitActionButton.setOnClickListener {
            if (InputCoordinator.isClickable) {
                onImageClick?.invoke()
            }
        }
    }

    private fun setupSubscriptions() {
        disposables.clear()

        // User.
        val userStream = UserStore.instance.stream
            .observeOn(AndroidSchedulers.mainThread())
        // Results arrive on the main thread because the views change here; the optional value is
        // cast to a nullable UserModel.
        disposables.add(userStream.subscribe { event: OptionalValue -> onUserReceived(event.valueOrNull() as UserModel?) })

        // Image tasks.
        val imageTaskStream = ImageTaskStore.instance.stream
            .observeOn(AndroidSchedulers.mainThread())
        disposables.add(imageTaskStream.subscribe { tasks: List<ImageTask> -> onImageTasksReceived(tasks) })
    }

    /**
     * Redraws every part of the row from both cached values, whichever stream changed.
     */
    private fun updateState() {
        setUserState(latestUser, latestPortraitTask)
    }

    companion object
}
