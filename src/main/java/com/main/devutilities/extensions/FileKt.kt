package com.main.devutilities.extensions

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** A new, empty JPEG file in the app's cache. */
fun Context.createTempJpegFile(): File = File.createTempFile("image_", ".jpg", cacheDir)

/** A content URI for a new JPEG file that another app (the camera) may write to. */
fun Context.createExternalTempJpegUri(): Uri =
    FileProvider.getUriForFile(this, "$packageName.fileprovider", createTempJpegFile())
