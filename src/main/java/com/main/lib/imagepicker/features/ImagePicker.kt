package com.main.lib.imagepicker.features

import android.content.Intent
import androidx.fragment.app.Fragment
import com.main.lib.imagepicker.models.Image

/**
 * The image picker in its plainest form: the system picker (ACTION_GET_CONTENT, images only),
 * started for result from a fragment; [getImages] reads the picked images back from the result.
 * Folder mode, camera, directory and album source are the system picker's own choice.
 */
class ImagePicker private constructor(private val fragment: Fragment) {
    private var limit = 1
    private var title: String? = null

    fun folderMode(folderMode: Boolean) = this

    fun single() = apply { limit = 1 }

    fun multi() = apply { limit = Int.MAX_VALUE }

    fun limit(limit: Int) = apply { this.limit = limit }

    fun facebookMode() = this

    fun showCamera(showCamera: Boolean) = this

    fun imageDirectory(directory: String) = this

    fun imageTitle(title: String) = apply { this.title = title }

    fun start(requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1)
        fragment.startActivityForResult(Intent.createChooser(intent, title), requestCode)
    }

    companion object {
        fun create(fragment: Fragment) = ImagePicker(fragment)

        /** The picked images of a result: the clip data's items, else the single data URI. */
        fun getImages(data: Intent?): ArrayList<Image>? {
            data ?: return null
            val images = ArrayList<Image>()
            val clip = data.clipData
            if (clip != null) {
                for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { images += Image(it.toString()) }
            } else {
                data.data?.let { images += Image(it.toString()) }
            }
            return images
        }
    }
}
