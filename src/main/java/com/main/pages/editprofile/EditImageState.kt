package com.main.pages.editprofile

import com.main.apis.models.PortraitModel

/**
 * Overlay state of an image in the edit-profile screens.
 */
enum class EditImageState {
    Default, Error, Moderation, Progress;

    companion object {
        /** A portrait still in review shows the moderation overlay; any other shows none. */
        fun from(portrait: PortraitModel?): EditImageState =
            if (portrait?.in_review == true) Moderation else Default
    }
}
