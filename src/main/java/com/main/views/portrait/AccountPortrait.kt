package com.main.views.portrait

import com.main.apis.models.AccountModel

/**
 * The account's portrait, or its gender's default picture when it has none.
 */
fun AccountModel.toPortraitData(): PortraitData = PortraitData(
    url = portrait?.path,
    thumbUrl = portrait?.url_thumb,
    defaultImageResource = defaultPicture
)
