/*
 * Runs the profile gallery edit screen, which shows a fixed number of image slots built from the
 * user's saved images and any gallery image tasks still in flight. Once the views exist, account
 * meta is loaded to set the slot count, and only then are the user and task streams observed.
 * Every emission from those streams schedules a debounced rebuild of the adapter list on the main
 * thread. Tapping a slot opens an upload, delete or retry dialog depending on what the slot holds.
 * New images come from the system photo picker, the camera or the Facebook picker, are decoded off
 * the main thread and are handed to ImageService for upload.
 */
package com.main.pages.editprofile.pages.editimages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.main.R
import com.main.apis.errors.ErrorUtility
import com.main.apis.models.ImageModel
import com.main.apis.models.UserModel
import com.main.components.dialogs.DialogActionItem
import com.main.components.dialogs.dialog.CDialogChoiceSingle
import com.main.components.dialogs.dialog.CDialogHandle
import com.main.controllers.connections.facebook.FacebookController
import com.main.controllers.meta.AccountMetaController
import com.main.custom.recycleview.layoutmanager.CustomGridLayoutManager
import com.main.databinding.EditImagesFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.createExternalTempJpegUri
import com.main.devutilities.extensions.dpToPx
import com.main.devutilities.extensions.resToString
import com.main.devutilities.extensions.resToStringNN
import com.main.lib.imagepicker.features.ImagePicker
import com.main.lib.imagepicker.models.Image
import com.main.media.ImageAction
import com.main.media.ImageService
import com.main.media.ImageTask
import com.main.media.ImageTaskStore
import com.main.models.meta.accountmeta.AccountMeta
import com.main.pages.BaseFragment
import com.main.pages.editprofile.pages.editimages.adapters.EditImagesListDecorator
import com.main.pages.editprofile.pages.editimages.adapters.EditImagesPickerAdapter
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController.getFacebookGalleryImages
import com.main.stores.UserStore
import com.main.threads.AppIO
import com.main.util.Status
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.facebook.FacebookSdk
import unnamed.OptionalValue

/**
 * Grid screen that turns saved images plus gallery tasks into slot items and routes slot taps to
 * the matching dialog.
 */
class EditImagesFragment : BaseFragment<EditImagesFragmentBinding>(R.layout.edit_images_fragment), EditImagesPickerAdapter.OnItemClickListener {
    companion object {
        /**
         * On API 33 and above this is the platform's picker maximum; below that it is unbounded,
         * so the min in pickerLimit leaves maxItems as it is.
         */
        private val MEDIA_STORE_LIMIT_MAX: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            MediaStore.getPickImagesMaxLimit()
        } else {
            Int.MAX_VALUE
        }

        /**
         * Calculates picker limit, ensuring it respects [MediaStore.getPickImagesMaxLimit]
         * on SDKs >= 33, and ensures it is never less than 2
         */
        fun pickerLimit(maxItems: Int): Int {
            // For example, maxItems 9 with a platform limit of 100 gives 9, and maxItems 1 or 0
            // gives 2; the AndroidX multiple-media contract rejects limits under 2.
            return maxOf(2, minOf(maxItems, MEDIA_STORE_LIMIT_MAX))
        }
    }

    override val TAG = "EditImages"

    /**
     * Holds the account meta, user and task subscriptions; it is cleared in onDestroyView.
     */
    private val disposables = CompositeDisposable()
    /**
     * Main-looper handler used only to debounce adapter rebuilds.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var adapter: EditImagesPickerAdapter? = null
    private var layoutManager: CustomGridLayoutManager? = null
    private var itemOffsetDecoration: EditImagesListDecorator? = null
    /**
     * The rebuild that is currently scheduled, kept so a newer request can cancel it.
     */
    private var updateAdapterRunnable: Runnable? = null

    private var user: UserModel? = null
    /**
     * Latest snapshot of the task stream, reduced to gallery actions.
     */
    private var galleryTasks: List<ImageTask> = listOf()

    /**
     * Slot count; it is replaced by the account meta's imageMaxCount unless that value is -1.
     */
    private var maxItems: Int = 9
    private var columns: Int = 3
    private var isFirstRun = true

    private var pickImagesLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var cameraLauncher: ActivityResultLauncher<Uri>? = null
    /**
     * Temp file the camera writes into; TakePicture reports only a Boolean, so onCameraResult
     * reads the image back from here.
     */
    private var cameraExternalUri: Uri? = null
    /**
     * Kept so the dialog can be dismissed together with the view.
     */
    private var uploadDialog: CDialogHandle? = null

    //----------------------------------------------------------------------------------------------
    // region Lifecycle
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideBottomToolbar = true
        // Launchers must be registered before the fragment is created, so the picker limit is
        // fixed here from the default maxItems, before account meta has arrived; later changes to
        // maxItems do not reach this launcher.
        pickImagesLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(pickerLimit(maxItems)), this::onPickImagesResult)
        cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture(), this::onCameraResult)
    }

    override fun onAfterViews() {
        binding.toolbar.setActionText(R.string.edit___prompt___action__dismiss)
        binding.toolbar.setActionOnClick {
            if (InputCoordinator.isClickable) {
                context?.asBaseActivity()?.onBackPressed()
            }
        }

        // Once per fragment instance, refresh the Facebook access token if the user is logged in
        if (isFirstRun) {
            isFirstRun = false
            if (AccessToken.getCurrentAccessToken() != null) {
                // The graph request's result is ignored; its callback only starts the asynchronous
                // token refresh.
                FacebookController.performUserGraphRequest { _, _ ->
                    AccessToken.refreshCurrentAccessTokenAsync()
                }
            }
        }

        // setupView has to run before loadAccountMeta, because performUpdateAdapter does nothing
        // while the adapter is still null.
        setupView()
        loadAccountMeta()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the container usable, so subscriptions added after the
        // view is recreated are not disposed at once.
        disposables.clear()
        uploadDialog?.dismiss()
        uploadDialog = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        val oldOrientation = orientationOld
        // Columns are recomputed only when no orientation was recorded yet or the orientation has
        // changed.
        if (oldOrientation == null || orientation != oldOrientation) {
            orientationOld = newConfig.orientation
            layoutManager?.let {
                val columns = calculateColumns()
                // The span count is changed in place and the decoration is rebuilt, so the spacing
                // matches the new column count.
                it.spanCount = columns
                setupDecorator(columns)
            }
        }
    }

    // endregion
    //----------------------------------------------------------------------------------------------

    override fun onItemClick(position: Int, item: ImageItem) {
        if (!InputCoordinator.isClickable) {
            return
        }
        // An empty slot opens the upload dialog; a saved image with no task, or one whose delete
        // failed, opens the delete dialog; a failed upload opens the failure dialog; all other
        // states, such as a running task, ignore the tap.
        if (item.model == null && item.task == null) {
            showUploadImageDialog()
        } else if (item.model != null && item.task == null) {
            showDeleteImageDialog(item.model)
        } else if (item.model != null && item.task?.action == ImageAction.GalleryDelete && item.task.status == Status.Failed) {
            showDeleteImageDialog(item.model)
        } else if (item.task?.action == ImageAction.GalleryUpload && item.task.status == Status.Failed) {
            showUploadFailureDialog(item.task)
        }
    }

    /**
     * Can go negative when the account holds more images than maxItems, for example 9 - 10 = -1.
     */
    private fun getMissingProfileImages(): Int {
        val user = user
        val images = user?.account?.images ?: listOf()
        return maxItems - images.size
    }

    private fun calculateColumns(): Int {
        // The column count comes from per-orientation integer resources.
        val resId = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.integer.gallery_column_portrait
        } else {
            R.integer.gallery_column_landscape
        }
        return resources.getInteger(resId)
    }

    /**
     * Entries are keyed by image id in a LinkedHashMap, so replacing a value keeps the image's
     * position. Tasks that do not match a saved image are appended under their task id, and the
     * list is then padded or cut to count.
     */
    private fun createItems(count: Int, images: List<ImageModel>, tasks: List<ImageTask>): List<ImageItem> {
        val itemMapping = mutableMapOf<String, ImageItem>()
        images.forEach { model ->
            itemMapping[model.id.toString()] = ImageItem(
                status = Status.Loaded,
                model = model,
            )
        }
        tasks.forEach { task ->
            val model = task.model
            if (model != null && model.id.toString() in itemMapping) {
                // A task on an existing image replaces that image's entry
                itemMapping[model.id.toString()] = ImageItem(
                    status = task.status,
                    model = model,
                    task = task,
                )
            } else {
                // New uploads follow the saved images, in the order the task stream lists them.
                itemMapping[task.id] = ImageItem(
                    status = task.status,
                    task = task,
                )
            }
        }
        val items = itemMapping.values.toList()
        // Example: count 9, with 3 saved images and 1 new upload task, gives 3 Loaded items, 1
        // task item and 5 Initial empty slots; items beyond count are dropped.
        return (0 until count).map { index ->
            items.getOrNull(index) ?: ImageItem(
                status = Status.Initial,
            )
        }.apply {
            for ((index, item) in this.withIndex()) {
                println("*IMAGE*, index $index: $item")
            }
        }
    }

    private fun loadAccountMeta() {
        startProgress()
        // Meta is fetched on the IO scheduler and delivered on the main thread; both success and
        // error go to onAccountMetaResult.
        val disposable = AccountMetaController.getMeta(context)
                .subscribeOn(AppIO.scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(
                        { accountMeta -> onAccountMetaResult(accountMeta, null) },
                        { error -> onAccountMetaResult(null, error) }
                )
        disposables.add(disposable)
    }

    private fun onAccountMetaResult(accountMeta: AccountMeta?, error: Throwable?) {
        stopProgress()
        // A failed load is only logged, and the screen goes on with the current maxItems.
        if (error != null) {
            BaseLog.e(TAG, "Failed to load account meta")
            error.printStackTrace()
        }

        if (accountMeta != null && accountMeta.imageMaxCount != -1) {
            this.maxItems = accountMeta.imageMaxCount
        }

        // Streams are observed only after meta resolves, so the first rebuild already uses the
        // final slot count.
        observeUser()
        observeImageTasks()
    }

    private fun observeImageTasks() {
        val disposable = ImageTaskStore.instance.stream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onImageTasksReceived)
        disposables.add(disposable)
    }

    private fun observeUser() {
        val disposable = UserStore.instance.stream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event: OptionalValue ->
                    onUserReceived(event.valueOrNull() as UserModel?)
                }
        disposables.add(disposable)
    }

    private fun onImageTasksReceived(tasks: List<ImageTask>) {
        galleryTasks = tasks.filter { it.action.isGallery() }
        updateAdapter()
    }

    private fun onUserReceived(user: UserModel?) {
        this.user = user
        updateAdapter()
    }

    private fun performUpdateAdapter() {
        // Returns early if setupView returned before creating an adapter.
        val adapter = adapter ?: return
        val images = user?.account?.images ?: listOf()
        val items = createItems(maxItems, images, galleryTasks)
        adapter.submitList(items)
    }

    private fun updateAdapter() {
        // Debounce: any pending rebuild is cancelled and a new one is posted after 100 ms. For
        // example, a user emission at 0 ms and a task emission at 40 ms produce a single rebuild
        // at 140 ms.
        updateAdapterRunnable?.let(handler::removeCallbacks)
        val runnable = Runnable { performUpdateAdapter() }.also {
            updateAdapterRunnable = it
        }
        handler.postDelayed(runnable, 100)
    }

    private fun setupDecorator(columns: Int) {
        // The previous decoration is removed first so offsets do not stack when columns change.
        itemOffsetDecoration?.let(binding.recyclerView::removeItemDecoration)
        // The 16 dp spacing is converted to pixels, with 0 used when there is no context.
        val paddingPx = 16f.dpToPx(context)?.toInt() ?: 0
        val divider = EditImagesListDecorator(columns, paddingPx, false, false).also {
            itemOffsetDecoration = it
        }
        binding.recyclerView.addItemDecoration(divider)
    }

    private fun setupView() {
        // Without a context nothing is set up and the adapter stays null.
        val context = context ?: return
        val columns = calculateColumns()
        val adapter = EditImagesPickerAdapter(context, this).also {
            adapter = it
        }
        binding.recyclerView.adapter = adapter
        layoutManager = CustomGridLayoutManager(context, columns).also {
            binding.recyclerView.layoutManager = it
        }
        setupDecorator(columns)
        // With no item animator, rebuilt lists swap in without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.setHasFixedSize(true)
        this.columns = columns
    }

    override fun bind(view: View): EditImagesFragmentBinding {
        return EditImagesFragmentBinding.bind(view)!!
    }

    override val scrollableContent: View?
        get() = bindingOrNull?.recyclerView

    private fun showDeleteImageDialog(image: ImageModel) {
        // The dialog is skipped if the fragment has no context. Reject has no action, and Delete
        // calls deleteGallery for this image.
        CDialogChoiceSingle.showDialog(
                context ?: return,
                null,
                R.string.component___options_menu___action__edit.resToString(context),
                null,
                DialogActionItem(R.string.component___dialog___action__reject.resToString(context), null),
                arrayOf(
                    DialogActionItem(R.string.edit___images___action__delete.resToString(context)) {
                        ImageService.instance.deleteGallery(image)
                    },
                ),
        )
    }

    private fun showMaxImageErrorToast() {
        val context = context ?: return
        // The localized message is filled in with the current maxItems.
        ErrorUtility.showErrorToast(String.format(R.string.edit___images___error___max_reached.resToStringNN(context), maxItems))
    }

    private fun showUploadFailureDialog(task: ImageTask) {
        val actions = mutableListOf<DialogActionItem>()
        // Retry is offered only when the task's error reason allows it; delete is always offered
        // and cancels the task.
        if (task.errorReason?.canRetry == true) {
            actions += DialogActionItem(R.string.component___dialog___action__retry.resToString(context)) {
                ImageService.instance.retry(task)
            }
        }
        actions += DialogActionItem(R.string.edit___images___action__delete.resToString(context)) {
            ImageService.instance.cancel(task)
        }
        CDialogChoiceSingle.showDialog(
                context ?: return,
                null,
                R.string.component___options_menu___action__edit.resToString(context),
                null,
                DialogActionItem(R.string.component___dialog___action__reject.resToString(context), null),
                actions.toTypedArray(),
        )
    }

    private fun showUploadImageDialog() {
        val context = context ?: return
        val galleryLauncher = pickImagesLauncher
        val cameraLauncher = cameraLauncher
        val actions = mutableListOf<DialogActionItem>()
        if (galleryLauncher != null) {
            actions += DialogActionItem(R.string.edit___image_picker___action__library.resToStringNN(context)) {
                // The launcher is started only while the fragment is still added, because the
                // dialog action may fire later.
                if (isAdded) {
                    val request = PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly).build()
                    galleryLauncher.launch(request)
                }
            }
        }
        // The Facebook option appears only once the SDK is initialized and asks for as many images
        // as there are free slots.
        if (FacebookSdk.isInitialized()) {
            actions += DialogActionItem(R.string.edit___image_picker___action__facebook.resToStringNN(context)) {
                getFacebookGalleryImages(context, this, getMissingProfileImages())
            }
        }
        if (cameraLauncher != null) {
            actions += DialogActionItem(R.string.edit___image_picker___action__camera.resToStringNN(context)) {
                if (isAdded) {
                    // The URI is stored before launching so onCameraResult can find the written
                    // file.
                    cameraLauncher.launch(context.createExternalTempJpegUri().also { cameraExternalUri = it })
                    context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                }
            }
        }
        // The handle is stored so onDestroyView can dismiss the dialog.
        uploadDialog = CDialogChoiceSingle.showDialog(
                context,
                null,
                R.string.edit___images___upload__headline.resToStringNN(context),
                R.string.edit___images___upload__content.resToStringNN(context),
                DialogActionItem(R.string.component___dialog___action__reject.resToStringNN(context), null),
                actions.toTypedArray(),
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to FacebookController first, including cancelled ones; only
        // non-cancelled results are routed further.
        FacebookController.handleActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                // Facebook image picker
                2222 -> {
                    // The safe cast turns an unexpected result type into null, which
                    // onFacebookImagesResult ignores.
                    onFacebookImagesResult(ImagePicker.getImages(data) as? ArrayList<Image>)
                }
            }
        }
    }

    private fun onCameraResult(success: Boolean) {
        val uri = cameraExternalUri
        // A failed capture, or a missing temp URI, ends here without uploading.
        if (!success || uri == null) {
            return
        }
        val context = context ?: return
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                // Decoding and EXIF rotation run on IO; if decoding yields null the coroutine
                // ends, otherwise the upload is started on Main.
                context.contentResolver.load(uri)?.let { rotateBitmapIfRequired(context, uri, it) }
            } ?: return@launch
            ImageService.instance.uploadGallery(context, bitmap)
        }
    }

    private fun onFacebookImagesResult(images: List<Image>?) {
        if (images == null) {
            return
        }

        val imagePaths = mutableListOf<String>()
        // Images without a path are skipped.
        images.forEach { image ->
            val path = image.path
            if (path != null) {
                imagePaths += path
            }
        }

        val context = context ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // Glide's submit().get() blocks, so loading runs on IO; an image that fails to load is
            // logged and skipped, and uploads are started from that IO context.
            withContext(Dispatchers.IO) {
                val bitmaps = imagePaths.mapNotNull { path ->
                    try {
                        Glide.with(context)
                                .asBitmap()
                                .load(path)
                                .submit()
                                .get()
                    } catch (e: Exception) {
                        BaseLog.e(TAG, "Failed to load Facebook image")
                        null
                    }
                }
                bitmaps.forEach { bitmap ->
                    ImageService.instance.uploadGallery(context, bitmap)
                }
            }
        }
    }

    private fun onPickImagesResult(images: List<Uri>?) {
        if (images == null) {
            return
        }
        val context = context ?: return
        val savedImages = user?.account?.images ?: listOf()
        // Counts uploads whose model is not yet among the saved images, so a finished upload
        // already saved is not counted twice.
        val pendingUploads = galleryTasks.count { task ->
            task.action == ImageAction.GalleryUpload && savedImages.none { it.id == task.model?.id }
        }
        // Example: maxItems 9, 5 saved images and 2 pending uploads leave 2 free; picking 4
        // uploads the first 2 and shows the toast. coerceAtLeast keeps take from getting a
        // negative count.
        val accountMaxCount = (getMissingProfileImages() - pendingUploads).coerceAtLeast(0)
        val uris = images.take(accountMaxCount)
        CoroutineScope(Dispatchers.Main).launch {
            val bitmaps = withContext(Dispatchers.IO) {
                uris.mapNotNull { uri ->
                    context.contentResolver.load(uri)
                }
            }
            // Bitmaps that decode to null were already dropped by mapNotNull; the rest are
            // uploaded in pick order.
            bitmaps.forEach { bitmap ->
                ImageService.instance.uploadGallery(context, bitmap)
            }
        }
        // The toast appears at once, while decoding of the accepted images goes on in the
        // background.
        val exceededAccountMaxCount = images.size > accountMaxCount
        if (exceededAccountMaxCount) {
            showMaxImageErrorToast()
        }
    }

    private fun rotateBitmapIfRequired(context: Context, uri: Uri, bitmap: Bitmap): Bitmap {
        // The orientation is read from a second stream on the same URI; if that stream cannot be
        // opened, the bitmap is returned unchanged.
        val orientation = context.contentResolver.openInputStream(uri)?.use { input ->
            val exif = ExifInterface(input)
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } ?: return bitmap

        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            else -> return bitmap
        }

        // Builds a rotated, filtered copy; for example, ROTATE_90 on a 4000x3000 bitmap gives
        // 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
