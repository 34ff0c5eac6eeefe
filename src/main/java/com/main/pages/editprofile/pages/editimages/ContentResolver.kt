package com.main.pages.editprofile.pages.editimages

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/** Decodes the image at [uri]; null when it cannot be opened or decoded. */
fun ContentResolver.load(uri: Uri): Bitmap? = runCatching { openInputStream(uri) }.getOrNull()?.use(BitmapFactory::decodeStream)
