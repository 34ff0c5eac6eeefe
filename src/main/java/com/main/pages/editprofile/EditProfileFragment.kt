/*
 * Builds a list of profile-editing rows and marks each one done or not from the current user in
 * UserStore and the profile meta categories. It also lets the user pick, shoot or import a
 * portrait, which is cropped and then uploaded. setupView loads the meta for the account's sex,
 * builds the rows with createRows, installs the adapter and then subscribes to user changes. After
 * that, every user update, pull-to-refresh or "edit_update_list" broadcast ends in
 * refreshRowsAndNotify, which recomputes each row's isDone through isProgressStepDone and animates
 * the progress bar. When isCompletingSteps is set, finished rows are hidden and completeAction may
 * fire once every shown row is done. Hash codes of profile, home and origin, taken at
 * construction, decide on back press whether account lists are refreshed or only progress is
 * reported.
 */
package com.main.pages.editprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.main.R
import com.main.activities.modal.ModalActivity
import com.main.apis.ServiceGenerator
import com.main.apis.client.BackendException
import com.main.apis.models.ProfileModel
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.dialogs.dialog.CDialogInfo
import com.main.components.inputs.enums.CInputThemeColors
import com.main.controllers.AppRaterController
import com.main.controllers.Router
import com.main.controllers.SessionController
import com.main.controllers.account.AccountController
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.animation.ProgressBarAnimation
import com.main.custom.groupie.GroupieRecyclerViewAdapter
import com.main.databinding.EditProfileFragmentBinding
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.getIntOrNull
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.createExternalTempJpegUri
import com.main.devutilities.extensions.observeLocalBroadcasts
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.tracking.BaseTracker
import com.main.lib.imagepicker.features.ImagePicker
import com.main.lib.imagepicker.models.Image
import com.main.media.ImageService
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.BaseFragment
import com.main.pages.editprofile.pages.editimages.EditImagesFragment
import com.main.pages.editprofile.views.EditProfileItemLink
import com.main.pages.editprofile.views.EditProfileItemProgress
import com.main.pages.editprofile.views.description.EditProfileItemDescription
import com.main.pages.editprofile.views.details.EditProfileItemDetails
import com.main.pages.editprofile.views.portrait.EditProfileItemPortrait
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController
import com.main.pages.editprofile.views.portrait.crop.EditPortraitCropFragment
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import com.canhub.cropper.CropImageView
import com.facebook.FacebookSdk
import com.main.devutilities.extensions.bindToLifecycle

/**
 * Implements OnRefreshListener so the pull-to-refresh layout calls onRefresh directly.
 */
class EditProfileFragment : BaseFragment<EditProfileFragmentBinding>(R.layout.edit_profile_fragment), SwipeRefreshLayout.OnRefreshListener {
    override val TAG = "EditProfilePage"

    companion object {
        internal val INPUT_THEME = CInputThemeColors.DARK
    }

    private var adapter: GroupieRecyclerViewAdapter? = null
    /**
     * User progress captured in onAfterViews; compared on back press for the rater trigger and in
     * onPageClose.
     */
    private var initialProgress: Int? = null
    /**
     * Receives true when the page completes itself through onSkipClick and false when the toolbar
     * done button is pressed.
     */
    private var completeAction: ((skipped: Boolean) -> Unit)? = null
    private var profileMeta: ProfileMeta? = null
    /**
     * Rows currently handed to the adapter; null until the meta has loaded, and cleared again in
     * onDestroy.
     */
    private var editProfileRows: ArrayList<EditProfileItem>? = null

    /**
     * Created by listenForUserChanges and disposed in onDestroyView.
     */
    private var userSubscription: Disposable? = null

    /**
     * Hash snapshots of the account's profile, home and origin, compared in onPageClose to detect
     * edits.
     */
    private var profileHashCode: Int? = null
    private var homeHashCode: Int? = null
    private var originHashCode: Int? = null
    /**
     * When set outside wizard mode, only the progress row and the row whose key matches stay
     * visible; the value "portrait" also affects shouldShowDoneButton.
     */
    private var filterCategoryKey: String? = null
    private var pageTitle: String? = null

    private var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var cameraLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * TakePicture only reports success, so the target Uri is kept here between launch and result.
     */
    private var cameraExternalUri: Uri? = null

    /**
     * Runs at construction, before onCreate; if state is restored, onCreate overwrites these with
     * the saved values, so a recreated page compares against its first snapshot.
     */
    init {
        val account = UserStore.instance.user?.account
        profileHashCode = account?.profile?.hashCode()
        homeHashCode = account?.home?.hashCode()
        originHashCode = account?.origin?.hashCode()
    }

    /**
     * Returns false when meta, category, user, account or profile is missing, and true when the
     * category lists no fields. Otherwise each field name is read by reflection from the profile:
     * null, an empty String or an empty List fails the category, and other types leave the result
     * as it was. Example: fields ["height", "languages"] with height 180 and languages empty gives
     * true, then false, so the method returns false.
     */
    private fun categoryIsDone(categoryKey: String): Boolean {
        val meta = profileMeta ?: return false
        val category = meta.profile_categories?.get(categoryKey) ?: return false
        val user = UserStore.instance.user ?: return false
        val account = user.account ?: return false
        val profile = account.profile ?: return false
        val fields = category.fields ?: return true
        var isDone = true

        // every field of the category must be filled in on the profile
        for (fieldName in fields) {
            // declaredFields covers only fields declared on ProfileModel itself; a name with no
            // matching field gives a null field, a null value and so a not-done category.
            val field = ProfileModel::class.java.declaredFields.find { it.name == fieldName }
            // Backing fields of Kotlin properties are private, so access must be opened before
            // get.
            field?.isAccessible = true
            isDone = when (val value = field?.get(profile)) {
                null -> false
                is String -> value.isNotEmpty()
                is List<*> -> value.isNotEmpty()
                else -> isDone
            }
            if (!isDone) {
                return false
            }
        }

        return isDone
    }

    /**
     * With a context, five fixed rows come first in this order: progress, portrait, images, self
     * description, other description. One details row per meta category follows, in the map's
     * iteration order. Without a context, only the category rows are built. The wizard filter or
     * the category filter is applied last.
     */
    private fun createRows(profileMeta: ProfileMeta?): ArrayList<EditProfileItem> {
        var rows: ArrayList<EditProfileItem>
        val context = getContext()

        if (context != null) {
            val progressRow = EditProfileItemProgress("progress")
            val portraitRow = EditProfileItemPortrait("portrait", {
                showPortraitUploadDialog()
            }, isProgressStepDone("portrait"))
            val imagesTitle = R.string.edit___images___title.resToStringNN(context)
            val imageCount = UserStore.instance.user?.account?.images?.size ?: 0
            // 0 images gives the "empty" label, 1 to 4 gives the "few" label, and 5 or more gives
            // no label. This matches the 5-image threshold in isProgressStepDone.
            val imagesStatus = when(imageCount) {
                0 -> R.string.edit___images___status__incomplete__empty.resToString(getContext())
                in 1..4 -> R.string.edit___images___status__incomplete__few.resToString(getContext())
                else -> null
            }
            val imagesRow = EditProfileItemLink("images", imagesTitle, EditImagesFragment::class.java, imagesStatus, isProgressStepDone("images"))
            val selfTitle =  R.string.api___description___self__label.resToStringNN(context)
            val selfIncompleteTitle = R.string.edit___description___self__status__incomplete.resToString(getContext())
            // Both description rows share the key "description" and are told apart by fieldKey
            // "self" or "other", which refreshRow passes to isProgressStepDone.
            val selfDescriptionRow = EditProfileItemDescription("description", "self", selfTitle, selfIncompleteTitle, true, isProgressStepDone("self"))
            val otherTitle = R.string.api___description___other__label.resToStringNN(context)
            val otherIncompleteTitle = R.string.edit___description___other__status__incomplete.resToString(getContext())
            val otherDescriptionRow = EditProfileItemDescription("description", "other", otherTitle, otherIncompleteTitle, false, isProgressStepDone("other"))
            rows = arrayListOf(progressRow, portraitRow, imagesRow, selfDescriptionRow, otherDescriptionRow)
        } else {
            rows = arrayListOf()
        }

        // Each category key becomes the row key, and its done state comes from categoryIsDone.
        profileMeta?.profile_categories?.forEach { (key, _) ->
            val item = profileMeta.profile_categories?.get(key).let {
                val itemTitle = it?.label.toString()
                EditProfileItemDetails(itemTitle, key, isProgressStepDone(key))
            }
            rows.add(item)
        }

        val wizardSteps = isCompletingSteps

        // The progress row survives because its type falls to the else branch, which returns
        // false.
        if(wizardSteps) {
            // only the steps that are still open are shown
            rows.removeAll {
                when (it) {
                    is EditProfileItemDetails -> it.isDone == true
                    is EditProfileItemDescription -> it.isDone == true
                    is EditProfileItemLink -> it.isDone == true
                    is EditProfileItemPortrait -> it.isDone == true
                    else -> false
                }
            }
        } else if(filterCategoryKey != null) {
            // Uses the same keys as isProgressStepDone, so "portrait" or "images" keeps just that
            // fixed row.
            rows.removeAll { it !is EditProfileItemProgress && it.key != filterCategoryKey }
        }

        return rows
    }

    /**
     * Portrait needs a url; images need at least 5, so 4 is false and 5 is true. "self" and
     * "other" share one rule: both descriptions non-blank, or editing disallowed. Both description
     * rows therefore always flip together. Any other key is treated as a meta category.
     */
    private fun isProgressStepDone(key: String): Boolean {
        val user = UserStore.instance.user
        return when(key) {
            "portrait" -> {
                user?.account?.portrait?.url != null
            }

            "images" -> {
                (user?.account?.images?.size ?: 0) >= 5
            }

            "self", "other" -> {
                val description = user?.account?.description
                val hasDescriptions = !description?.self.isNullOrBlank() && !description?.other.isNullOrBlank()
                hasDescriptions || description?.disallow_edit == true
            }

            else -> {
                categoryIsDone(key)
            }
        }
    }

    /**
     * Every emission of the user stream refreshes the rows on the main thread; the subscription is
     * disposed in onDestroyView.
     */
    private fun listenForUserChanges() {
        userSubscription = UserStore.instance.stream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            refreshRowsAndNotify()
        }
    }

    /**
     * The photo is at cameraExternalUri, which showPortraitUploadDialog set just before launching
     * the camera.
     */
    private fun onCameraResult(success: Boolean) {
        if (!success) {
            return
        }

        val uri = cameraExternalUri ?: return
        val context = getContext() ?: return
        val activity = context.asBaseFragmentActivity() ?: return
        EditPortraitCropFragment.startCropImage(activity, uri) {
            onCropImageResult(it, false)
        }
    }

    /**
     * A null result or bitmap uploads nothing, and a detached fragment with no context drops the
     * bitmap.
     */
    private fun onCropImageResult(result: CropImageView.CropResult?, isFromFacebook: Boolean) {
        val bitmap = result?.bitmap
        if (bitmap != null) {
            getContext()?.let { context ->
                ImageService.instance.uploadPortrait(context, bitmap)
            }
        }
    }

    /**
     * Public so callers outside this class, such as the Facebook portrait callback and the Glide
     * target in onActivityResult, can route a bitmap into the crop screen before upload.
     */
    fun onFacebookPortraitImageResult(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }

        val context = getContext() ?: return
        val activity = context.asBaseFragmentActivity() ?: return
        EditPortraitCropFragment.startCropImage(activity, bitmap) {
            onCropImageResult(it, true)
        }
    }

    /**
     * If all three hash codes match the snapshots, only a progress change is reported. Example:
     * initial 40 and now 55 calls progressUpdated, while 40 and 40 does nothing. Any hash
     * difference asks AccountController to refresh the account lists instead.
     */
    private fun onPageClose() {
        val user = UserStore.instance.user
        val progress = user?.progress
        val account = user?.account
        val profileHashCode = account?.profile?.hashCode()
        val homeHashCode = account?.home?.hashCode()
        val originHashCode = account?.origin?.hashCode()
        // Two nulls compare equal, so a part missing both before and after counts as unchanged.
        val compareHashCodes = profileHashCode == this.profileHashCode && homeHashCode == this.homeHashCode && originHashCode == this.originHashCode

        if (compareHashCodes) {
            // if progress changed, but the lists are the same
            if (progress != initialProgress) {
                AccountController.progressUpdated(getContext())
            }
        } else {
            // CHANGE LISTS
            AccountController.setRefreshAccountLists(getContext())
        }
    }

    /**
     * PickVisualMedia returns null when the picker closes without a selection.
     */
    private fun onPickImageResult(uri: Uri?) {
        if (uri == null) {
            return
        }

        val context = getContext() ?: return
        val activity = context.asBaseFragmentActivity() ?: return
        EditPortraitCropFragment.startCropImage(activity, uri) {
            onCropImageResult(it, false)
        }
    }

    /**
     * Ignored while InputCoordinator reports clicks as blocked; otherwise it completes with
     * skipped set to true.
     */
    private fun onSkipClick() {
        if (!InputCoordinator.isClickable) {
            return
        }

        completeAction?.invoke(true)
    }

    /**
     * Fetches the user on the IO scheduler and handles the result on the main thread. Both paths
     * stop the spinner and the pull-to-refresh indicator. Success refreshes the rows. A
     * BackendException leaves the rows as they are, while any other error still refreshes them
     * from the user already in UserStore.
     */
    private fun refreshPage() {
        SessionController.getInstance().fetchUser()
            .bindToLifecycle(this)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                stopProgress()
                binding.pullToRefresh.isRefreshing = false
                refreshRowsAndNotify()
            }, {
                stopProgress()
                binding.pullToRefresh.isRefreshing = false

                if (it !is BackendException) {
                    refreshRowsAndNotify()
                }
            })
    }

    /**
     * Updates isDone in place. Details and link rows use their key, description rows use fieldKey,
     * and the portrait row uses the fixed key "portrait".
     */
    private fun refreshRow(row: EditProfileItem) {
        if(row is EditProfileItemDetails) {
            row.isDone = isProgressStepDone(row.key)
        } else if(row is EditProfileItemDescription) {
            row.isDone = isProgressStepDone(row.fieldKey)
        } else if (row is EditProfileItemLink) {
            row.isDone = isProgressStepDone(row.key)

            // The status label is recomputed with the same 0, 1 to 4 and 5 or more rule as in
            // createRows.
            if(row.key == "images") {
                val rowImageCount = UserStore.instance.user?.account?.images?.size ?: 0
                val rowStatus = when(rowImageCount) {
                    0 -> R.string.edit___images___status__incomplete__empty.resToString(getContext())
                    in 1..4 -> R.string.edit___images___status__incomplete__few.resToString(getContext())
                    else -> null
                }
                row.incompleteLabel = rowStatus
            }
        } else if (row is EditProfileItemPortrait) {
            row.isDone = isProgressStepDone("portrait")
        }
    }

    /**
     * Animates the bar from its current value to the user's progress over 200 ms, for example from
     * 40 to 65. This touches binding, so it must only run while the view exists.
     */
    private fun refreshRows(rows: ArrayList<EditProfileItem>): ArrayList<EditProfileItem> {
        val user = UserStore.instance.user
        val progress = user?.progress ?: 0
        val progressBar = binding.progressBar
        val anim = ProgressBarAnimation(progressBar, progressBar.progress, progress)
        anim.duration = 200L
        progressBar.startAnimation(anim)

        rows.forEachIndexed { index, row ->
            refreshRow(row)

            // the images row is redrawn so its status label is updated
            if (row.key == "images") {
                // Only the images row is notified here; refreshRowsAndNotify also notifies the
                // whole set afterwards.
                adapter?.notifyItemChanged(index)
            }
        }

        return rows
    }

    /**
     * Rows are refreshed before skipIfAllStepsDone so the auto-skip sees fresh isDone values, and
     * only then is the list pushed to the adapter.
     */
    private fun refreshRowsAndNotify() {
        editProfileRows?.let { refreshRows(it) }
        skipIfAllStepsDone()
        adapter?.items = editProfileRows
        adapter?.notifyDataSetChanged()
    }

    /**
     * The done button completes the flow, or goes back when there is no completeAction; otherwise
     * the action opens the profile in preview mode.
     */
    private fun setupToolbarAction() {
        if(shouldShowDoneButton()) {
            binding.toolbar.setActionText(R.string.edit___prompt___action__dismiss)
            binding.toolbar.setActionOnClick {
                if (!InputCoordinator.isClickable) {
                    return@setActionOnClick
                }

                if (completeAction != null) {
                    completeAction?.invoke(false)
                } else {
                    context?.asBaseFragmentActivity()?.onBackPressed()
                }
            }
        } else {
            binding.toolbar.setActionText(R.string.edit___action__preview)
            binding.toolbar.setActionOnClick {
                if (!InputCoordinator.isClickable) {
                    return@setActionOnClick
                }

                Router.navigateToProfile(context, null, null, isPreviewMode = true)
            }
        }
    }

    /**
     * If the account has no sex, no meta is loaded and the list stays empty. Each meta load
     * rebuilds the rows from scratch. The first load creates the adapter, and later loads reuse it
     * with the new items.
     */
    private fun setupView() {
        stopProgress()

        val user = UserStore.instance.user
        val progress = user?.progress ?: 0
        binding.progressBar.setProgress(progress)

        val sex = user?.account?.sex
        if (sex != null) {
            ProfileMetaController.getMeta(requireContext(), sex)
                .toObservable()
                .bindToLifecycle(this)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profileMeta ->
                    this.profileMeta = profileMeta

                    editProfileRows = createRows(profileMeta)

                    if (adapter == null) {
                        adapter = getContext()?.let { GroupieRecyclerViewAdapter(it, editProfileRows) }
                        binding.list.adapter = adapter
                    } else {
                        adapter?.items = editProfileRows
                        binding.list.adapter = adapter
                        adapter?.notifyDataSetChanged()
                    }

                    listenForUserChanges()
                }, {
                    it.printStackTrace()
                })
        }
    }

    /**
     * True in wizard mode, or when the page is filtered to "portrait" and the user's restriction
     * requires a portrait.
     */
    private fun shouldShowDoneButton(): Boolean {
        if (isCompletingSteps) {
            return true
        }
        if (filterCategoryKey == "portrait") {
            val user = UserStore.instance.user
            if (user?.restriction?.portrait_required == true) {
                return true
            }
        }
        return false
    }

    /**
     * The dialog lists only what is available. Library appears if its launcher exists, the two
     * Facebook actions only when the SDK is initialized, camera if its launcher exists, and delete
     * only when a picture exists. The launchers are copied to locals because mutable properties
     * cannot be smart-cast inside the lambdas.
     */
    fun showPortraitUploadDialog() {
       val context = getContext() ?: return
       val pickImageLauncher = pickImageLauncher
        val cameraLauncher = cameraLauncher
       val user = UserStore.instance.user
       val hasProfilePicture = user?.account?.hasProfilePicture(true) ?: false

        val actions = arrayListOf<DialogActionItem>()
        if (pickImageLauncher != null) {
            actions.add(DialogActionItem(R.string.edit___image_picker___action__library.resToStringNN(context)) {
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            })
        }

        if (FacebookSdk.isInitialized()) {
            actions.add(DialogActionItem(R.string.edit___portrait___action__facebook.resToStringNN(context)) {
                EditPortraitController.getFacebookPortraitImage(context) {
                    onFacebookPortraitImageResult(it)
                }
            })
            actions.add(DialogActionItem(R.string.edit___image_picker___action__facebook.resToStringNN(context)) {
                EditPortraitController.getFacebookGalleryImage(context, this)
            })
        }

        if (cameraLauncher != null) {
            actions.add(DialogActionItem(R.string.edit___image_picker___action__camera.resToStringNN(context)) {
                // The Uri is stored before the camera starts so onCameraResult can find the file.
                cameraLauncher.launch(context.createExternalTempJpegUri().also { cameraExternalUri = it })
            })
        }

        if (hasProfilePicture) {
           actions.add(DialogActionItem(R.string.edit___portrait___action__delete.resToStringNN(context)) {
               EditPortraitController.deleteCurrentProfilePicture()
           })
        }

        CDialogChoiceSingle.showDialog(
            context = context,
            title = R.string.edit___portrait___upload__title.resToStringNN(context),
            content = R.string.edit___portrait___upload__content.resToStringNN(context),
            cancelAction = DialogActionItem(R.string.component___dialog___action__reject.resToStringNN(context), null),
            actions = actions.toTypedArray(),
        )
    }

    /**
     * Runs only in wizard mode while visible, and returns if no rows exist yet. Rows that are not
     * steps, such as progress, count as done. So when every step row is done, onSkipClick calls
     * completeAction(true).
     */
    private fun skipIfAllStepsDone() {
        if (!isCompletingSteps || !isVisibleToUser) {
            return
        }

        val allDone = editProfileRows?.all {
            when (it) {
                is EditProfileItemDetails -> it.isDone == true
                is EditProfileItemDescription -> it.isDone == true
                is EditProfileItemLink -> it.isDone == true
                is EditProfileItemPortrait -> it.isDone == true
                else -> true
            }
        } ?: return

        if (allDone) {
            onSkipClick()
        }
    }

    override fun bind(view: View): EditProfileFragmentBinding {
        return EditProfileFragmentBinding.bind(view)!!
    }

    /**
     * Null once the view is gone, because bindingOrNull is used.
     */
    override val scrollableContent: View?
        get() = bindingOrNull?.list


    /**
     * Outside wizard mode, progress growth sets the app rater trigger; for example, 40 at open and
     * 55 now sets it. onPageClose runs in both modes before the base class decides.
     */
    override fun handlesOnBackPressed(): Boolean {
        if (!isCompletingSteps) {
            val user = UserStore.instance.user
            val progress = user?.progress ?: 0
            val initialProgress = initialProgress ?: 0

            if (progress > initialProgress) {
                AppRaterController.setTrigger()
            }
        }

        onPageClose()

        return super.handlesOnBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result ends handling for every request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        val context = getContext() ?: return

        when(requestCode) {
            // Takes the first image from the ImagePicker result, loads it as a bitmap with Glide
            // and sends it down the same crop path as a Facebook portrait.
            2222 -> {
                // as? gives null rather than throwing when the result is not an ArrayList, and the
                // return below then ends handling.
                val imagesList = ImagePicker.getImages(data) as? ArrayList<Image>
                val image = imagesList?.firstOrNull() ?: return
                val url = image.path ?: return

                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            onFacebookPortraitImageResult(resource)
                        }

                        // Nothing to release, because the bitmap is handed on at once and never
                        // kept.
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            }
        }
    }

    /**
     * Order matters: the progress snapshot and the toolbar action are set before setupView builds
     * the rows.
     */
    override fun onAfterViews() {
        pageTitle?.let {
            binding.toolbar.setTitle(it)
        }

        (context as? ModalActivity)?.dragToCloseIsEnabled = false

        if (isCompletingSteps) {
            BaseTracker.track("edit_prompt_view")
        }

        val user = UserStore.instance.user
        initialProgress = user?.progress

        setupToolbarAction()

        binding.pullToRefresh.setOnRefreshListener(this)
        binding.pullToRefresh.setColorSchemeResources(R.color.cc_swipe_to_refresh_gradient_start, R.color.cc_swipe_to_refresh_gradient_end)

        // Any "edit_update_list" broadcast refetches the user while this fragment's lifecycle
        // lasts.
        getContext()?.observeLocalBroadcasts("edit_update_list")
            ?.bindToLifecycle(this)
            ?.subscribe {
                refreshPage()
            }

        setupView()
    }

    /**
     * Activity result launchers must be registered during creation, before the fragment starts;
     * registering them later throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            profileHashCode = savedInstanceState.getIntOrNull("profileHashCode")
            homeHashCode = savedInstanceState.getIntOrNull("homeHashCode")
            originHashCode = savedInstanceState.getIntOrNull("originHashCode")
        }
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onPickImageResult(uri)
        }
        cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            onCameraResult(success)
        }
    }

    /**
     * Subscription disposal is done in onDestroyView so user updates stop touching binding once
     * the view is gone.
     */
    override fun onDestroy() {
        editProfileRows = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        userSubscription?.dispose()
        userSubscription = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pan while paused, resize while resumed; pull-to-refresh is enabled only while resumed.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        binding.pullToRefresh.isEnabled = false
    }

    /**
     * The fetch starts even when offline; the offline dialog is shown in addition.
     */
    override fun onRefresh() {
        refreshPage()
        binding.pullToRefresh.isRefreshing = true

        if (!ServiceGenerator.isConnected()) {
            CDialogInfo.showOfflineDialog(context)
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.pullToRefresh.isEnabled = true
    }

    /**
     * Only non-null snapshots are written, and onCreate reads them back with getIntOrNull.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        profileHashCode?.let { outState.putInt("profileHashCode", it) }
        homeHashCode?.let { outState.putInt("homeHashCode", it) }
        originHashCode?.let { outState.putInt("originHashCode", it) }
    }

    /**
     * When the page becomes visible after its rows exist, it refetches the user and shows the
     * spinner.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (!isVisibleToUser) {
            setHasOptionsMenu(false)
        } else {
            setHasOptionsMenu(true)
            if (adapter != null && editProfileRows != null) {
                refreshPage()
                startProgress()
            }
        }
    }

    /**
     * Recomputes rows and may auto-complete, but does not reassign the adapter items.
     */
    public fun detailUpdated(metaKey: String) {
        editProfileRows?.let { refreshRows(it) }
        skipIfAllStepsDone()
    }

    public fun setCompleteAction(completeAction: ((skipped: Boolean) -> Unit)?) {
        this.completeAction = completeAction
    }

    /**
     * Read by createRows and shouldShowDoneButton, so it must be set before the view is built.
     */
    public fun setFilterCategoryKey(filterCategoryKey: String?) {
        this.filterCategoryKey = filterCategoryKey
    }

    /**
     * Applied only in onAfterViews.
     */
    public fun setPageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
    }

}
