/*
 * Shows a full-screen crop step for a portrait that starts from either a Uri or a bitmap, and
 * hands the crop result back to the caller. startCropImage builds the fragment and sets the image
 * and the result delegate before pushing it into the activity's placeholder. onAfterViews then
 * loads the image into a square-locked crop view and wires up the buttons. Done requests an
 * asynchronous JPEG crop, closes the page and forwards the result. Cancel or a failed image load
 * only closes the page, and the system bar appearance pushed during setup is restored in
 * onDestroyView.
 */
package com.main.pages.editprofile.views.portrait.crop

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.canhub.cropper.CropImageView
import com.main.R
import com.main.activities.BaseFragmentActivity
import com.main.activities.modal.ModalActivity
import com.main.databinding.EditPortraitCropFragmentBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.setImageDrawable
import com.main.extensions.android.content.pushSystemBarAppearance
import com.main.extensions.android.view.BarForeground
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment

internal class EditPortraitCropFragment : BaseFragment<EditPortraitCropFragmentBinding>(R.layout.edit_portrait_crop_fragment) {
    init {
        shouldChangeSystemToolbarColor = true
    }

    /**
     * Holds the restore handle from pushSystemBarAppearance. It is run and cleared in
     * onDestroyView, so each pushed appearance is restored once.
     */
    private var restoreSystemBars: Runnable? = null

    // region RESOLVERS

    override val scrollableContent: View? = null

    override fun bind(view: View): EditPortraitCropFragmentBinding = EditPortraitCropFragmentBinding.bind(view)!!

    // endregion

    // region DATA MEMBERS

    private var imageUri: Uri? = null
    /**
     * This field is lateinit and is read only after an isInitialized check. If imageUri is also
     * set, the Uri wins, and if neither is set the crop view stays empty.
     */
    private lateinit var facebookPicture: Bitmap
    private var resultDelegate: CropImageView.OnCropImageCompleteListener? = null

    fun setImageUri(imageUri: Uri?) {
        this.imageUri = imageUri
    }

    fun setFacebookPicture(bitmap: Bitmap) {
        facebookPicture = bitmap
    }

    fun setResultDelegate(resultDelegate: CropImageView.OnCropImageCompleteListener) {
        this.resultDelegate = resultDelegate
    }

    // endregion

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(true, true)

        val activity = activity
        restoreSystemBars = activity?.pushSystemBarAppearance(
                BarForeground.LIGHT,
                BarForeground.LIGHT
        )

        val modalActivity = context as? ModalActivity
        // Drag-to-close is turned off only when the host is a ModalActivity; with any other host
        // this does nothing.
        modalActivity?.dragToCloseIsEnabled = false

        stopProgress()

        binding.rotateLeftImageView.setImageDrawable(R.drawable.ic_library_arrow_left)
        binding.rotateRightImageView.setImageDrawable(R.drawable.ic_library_arrow_right)

        if (imageUri != null) {
            binding.cropImageView.setOnSetImageUriCompleteListener { view, uri, error ->
                BaseLog.i("", "")
                // A load failure closes the page without calling the delegate, so the caller's
                // callback never fires in this case.
                if (error != null) {
                    BaseLog.i("EditPortraitCrop", "Image could not be loaded: ${error.message}")
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }

            binding.cropImageView.setImageUriAsync(imageUri)
        } else if (this::facebookPicture.isInitialized) {
            binding.cropImageView.setImageBitmap(facebookPicture)
        }

        // The fixed 1:1 ratio keeps the crop frame square, so every cropped result has equal width
        // and height.
        binding.cropImageView.setAspectRatio(1, 1)
        binding.cropImageView.setFixedAspectRatio(true)

        binding.cropImageView.setMinimumHeight(400)
        binding.cropImageView.guidelines = CropImageView.Guidelines.ON

        binding.cancelButtonView.setOnClickListener { onCancelButtonClick() }
        binding.rotateLeftImageView.setOnClickListener { onRotateLeftClick() }
        binding.rotateRightImageView.setOnClickListener { onRotateRightClick() }
        binding.doneButtonView.setOnClickListener { onDoneButtonClick() }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        restoreSystemBars?.run()
        restoreSystemBars = null
    }

    // region CLICK LISTENERS

    private fun onCancelButtonClick() {
        // The click is ignored while InputCoordinator reports that input is blocked.
        if (!InputCoordinator.isClickable) return
        activity?.onBackPressed()
    }

    private fun onDoneButtonClick() {
        val activity = activity ?: return

        val delegate: CropImageView.OnCropImageCompleteListener? = resultDelegate
        // When input is blocked or no delegate was set, the page closes without cropping.
        if (!InputCoordinator.isClickable || delegate == null) {
            activity.onBackPressedDispatcher.onBackPressed()
            return
        }

        binding.doneButtonView.isActivated = false
        // The listener requests back navigation first and only then forwards the result. The
        // delegate therefore runs after the page has started closing.
        binding.cropImageView.setOnCropImageCompleteListener(CropImageView.OnCropImageCompleteListener { view, result ->
            activity.onBackPressedDispatcher.onBackPressed()
            delegate.onCropImageComplete(view, result)
        })
        // The crop is encoded as JPEG at quality 90.
        binding.cropImageView.croppedImageAsync(
                Bitmap.CompressFormat.JPEG,
                90,
                0,
                0,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE,
                null
        )
    }

    private fun onRotateLeftClick() {
        // In right-to-left layouts the rotation sign is flipped, so the left and right buttons
        // keep turning the image toward the side their arrows point in the mirrored layout.
        binding.cropImageView.rotateImage(if (!RTLHelper.isRTL()) -90 else 90)
    }

    private fun onRotateRightClick() {
        binding.cropImageView.rotateImage(if (!RTLHelper.isRTL()) 90 else -90)
    }

    // endregion

    companion object {
        /**
         * The image must be a Uri or a Bitmap; any other type calls callback(null) at once and no
         * fragment is shown. Otherwise the callback fires only when Done completes a crop, and
         * never on cancel.
         */
        fun startCropImage(activity: BaseFragmentActivity<*>, image: Any, callback: (CropImageView.CropResult?) -> Unit) {
            val fragment = EditPortraitCropFragment()
            fragment.isCompletingSteps = false
            fragment.hideBottomToolbar = true

            when (image) {
                is Uri -> fragment.setImageUri(image)
                is Bitmap -> fragment.setFacebookPicture(image)
                else -> {
                    callback(null)
                    return
                }
            }

            fragment.setResultDelegate(CropImageView.OnCropImageCompleteListener { view: CropImageView, result: CropImageView.CropResult ->
                callback(result)
            })

            // The image and delegate are set before the transaction, so they are already in place
            // when onAfterViews reads them.
            activity.beginTransactionTo(fragment, R.id.fragmentPlaceholder)
        }
    }
}
