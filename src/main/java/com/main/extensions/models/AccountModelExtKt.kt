/*
 * Extension helpers that turn an account's raw fields into display text and image paths. They
 * build a distance label bounded by the cached account meta, join age and name lines with the
 * shared separator, check ownership against the signed-in user and look up images portrait first.
 * Several property getters carry JvmName so the getX functions declared beside them do not clash
 * on the JVM.
 */
package com.main.extensions.models

import android.content.Context
import com.main.R
import com.main.apis.models.AccountModel
import com.main.apis.models.MessageModel
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.Fonts
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToString
import com.main.enums.Gender
import com.main.stores.UserStore

/**
 * Returns null when there is no distance, no cached meta location or no unit string. Example with
 * bounds 1..100: distance 150 gives the 100 km label plus "+". Distance 0.5 gives the 1 km label,
 * prefixed with "< " in compact mode or with the resource prefix when expanded.
 */
fun AccountModel.getDistanceString(context: Context, expanded: Boolean): String? {
    val distance = distance ?: return null
    val meta = AccountMetaController.cachedMeta()
    val location = meta?.location ?: return null

    // Shown value is clamped to the configured distance bounds
    val valueInRange = distance.coerceIn(location.distance_min_km, location.distance_max_km)
    val distanceWithUnits = StringBuilder(
        (R.string.library___units___length___km__placeholder.resToString(context) ?: return null)
            .format(valueInRange.formatNumber(true))
    )
    if (distance > location.distance_max_km) {
        distanceWithUnits.append("+")
    } else if (distance < location.distance_min_km) {
        if (expanded) {
            val prefixText = R.string.feature___profile___field___distance__min__prefix.resToString(context)
            val prefix = "$prefixText "
            distanceWithUnits.insert(0, prefix)
        } else {
            distanceWithUnits.insert(0, "< ")
        }
    }

    // Only in-range or above-max values are wrapped in the expanded suffix string; below-min
    // expanded text already carries its prefix and is returned unwrapped.
    return if (expanded && distance >= location.distance_min_km) {
        val key = R.string.feature___profile___field___distance__suffix
        key.resToString(context)?.format(distanceWithUnits)
    } else {
        distanceWithUnits.toString()
    }
}

/**
 * Null when the age is missing or zero. With a short home name, age and place are joined by the
 * separator, the order is swapped and the whole is isolated for right-to-left layouts. Without a
 * home name, only the formatted age is returned.
 */
val AccountModel.age_home_description get ()= if ((profile?.age_numeric ?: 0) == 0) {
    null
}
else {
    (home?.display_name_short?.isolateAuto()?.let {
        if (RTLHelper.isRTL) {
            String.format("$it ${Fonts.separator} %d", profile!!.age_numeric).isolateAuto()
        }
        else {
            String.format("%d ${Fonts.separator} $it", profile!!.age_numeric)
        }
    }) ?: profile?.age_numeric?.formatNumber()
}

fun AccountModel.getName_age_description() = name_age_description

@get:JvmName("nameAgeDescriptionOf")
val AccountModel.name_age_description get ()=
    if (this.name.isNullOrBlank()) null
    else {
        // A blank name gives null; an age below 1 leaves the name alone without the separator.
        if ((profile?.age_numeric ?: 0) < 1) {
            name
        }
        else {
            String.format("%s ${Fonts.separator} %d", name!!.isolateAuto(), profile!!.age_numeric)
        }
    }

fun AccountModel.isOwnProfile() = id == UserStore.instance.user?.id

fun AccountModel.imageAt(position : Int) : String? {
    return when {
        // Position 0 is always the portrait or a fixed fallback key, and later positions index
        // images shifted by one. imageGalleryAt instead indexes images directly.
        position == 0 -> {
            portrait?.path ?: "default_image"
        }
        else -> {
            images?.getOrNull(position - 1)?.path
        }
    }
}

fun AccountModel.imageGalleryAt(position : Int) : String? {
    return images?.getOrNull(position)?.path
}

@get:JvmName("sexOf")
val AccountModel.sex: Gender? get() = this.sex
fun AccountModel.getSex(): Gender? = sex

@get:JvmName("messageLastOf")
val AccountModel.messageLast: MessageModel? get ()= messages_latest?.lastOrNull()
fun AccountModel.getMessageLast() = messageLast

val AccountModel.profilePictureUrl get() = portrait?.urlFull ?: ""
val AccountModel.profilePictureCardUrl get() = portrait?.urlCard ?: ""
val AccountModel.profilePictureThumbUrl get() = portrait?.urlThumb ?: ""
