package com.main.models.profile

import com.main.models.meta.profilemeta.ProfileField

/**
 * A profile field's meta ([field]) under its [key], with the options the user has chosen for it.
 */
class ProfileMetaInfo {
    var key: String? = null
    var field: ProfileField? = null
    var chosenOptions: List<String>? = null
}
