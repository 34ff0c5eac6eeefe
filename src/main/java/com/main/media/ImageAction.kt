/*
 * Four upload or delete actions, with checks that group them as portrait or gallery.
 */
package com.main.media

enum class ImageAction {
    PortraitUpload, PortraitDelete,
    GalleryUpload, GalleryDelete;

    fun isPortrait() = this == PortraitUpload || this == PortraitDelete
    fun isGallery() = this == GalleryUpload || this == GalleryDelete
}
