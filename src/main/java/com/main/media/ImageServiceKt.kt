/*
 * Writes a picked bitmap to a temporary JPEG at quality 75 so it can be uploaded. The bitmap is
 * first scaled down so its longer side fits the portrait max size from the account meta. Any
 * IOException shows a toast and gives a null result, which the upload callers take as nothing to
 * queue.
 */
@file:JvmName("ImageServiceKt")

package com.main.media

import android.content.Context
import android.graphics.Bitmap
import com.main.R
import com.main.controllers.UserNotifier
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.extensions.createTempJpegFile
import java.io.IOException

private fun compressImage(bitmap: Bitmap, context: Context): Bitmap {
    // blockingGet waits for the meta on the calling thread.
    val portraitConfig = AccountMetaController.getMeta(context)
        .blockingGet()
        .portrait
    val width = bitmap.getWidth()
    val height = bitmap.getHeight()
    var scaleFactor: Float = 1.0f
    // Example: with a max of 1000, a 4000x3000 bitmap gets factor 0.25 and becomes 1000x750.
    // Images within the limit keep factor 1.
    if (width >= height && width > portraitConfig.max_size_px) {
        scaleFactor = portraitConfig.max_size_px / width.toFloat()
    } else if (height >= width && height > portraitConfig.max_size_px) {
        scaleFactor = portraitConfig.max_size_px / height.toFloat()
    }
    return Bitmap.createScaledBitmap(
        bitmap,
        (width * scaleFactor).toInt(),
        (height * scaleFactor).toInt(),
        true
    )
}

internal fun writeBitmapToFile(context: Context, bitmap: Bitmap) =
    try {
        val file = context.createTempJpegFile()
        val compressedImage = compressImage(bitmap, context)
        file.outputStream().use {
            compressedImage.compress(Bitmap.CompressFormat.JPEG, 75, it)
        }
        file
    } catch (e: IOException) {
        UserNotifier.notifyUserWithNoInternetToast(R.string.edit___image_picker___error__unknown, 0)
        null
    }
