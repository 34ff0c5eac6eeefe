package com.main.devutilities.extensions

import android.app.PendingIntent
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import java.text.NumberFormat

// Resource ids: the plain forms give null without a context, the NN forms never give null.

fun Int.resToString(context: Context?): String? = context?.getString(this)

/** A plurals resource for [quantity], which also fills its placeholder. */
fun Int.resToString(context: Context?, quantity: Int): String? = context?.resources?.getQuantityString(this, quantity, quantity)

infix fun Int.resToStringNN(context: Context?): String = resToString(context).orEmpty()

fun Int.resToStringNN(resources: Resources): String = resources.getString(this)

fun Int.resToStringNN(context: Context?, quantity: Int): String = resToString(context, quantity).orEmpty()

/** For a context that is known to be there. */
fun Int.resToStringUnsafe(context: Context?): String = context!!.getString(this)

fun Int.resToColor(context: Context?): Int? = context?.let { ContextCompat.getColor(it, this) }

fun Int.resToColorNN(context: Context?): Int = resToColor(context) ?: 0

fun Int.resToDrawableNN(context: Context): Drawable = ContextCompat.getDrawable(context, this)!!

fun Int.resToPixels(context: Context?): Int = context?.resources?.getDimensionPixelSize(this) ?: 0

fun Int.resToBooleanNN(context: Context?): Boolean = context?.resources?.getBoolean(this) ?: false

fun Int.resToAnim(context: Context?): Animation? = context?.let { AnimationUtils.loadAnimation(it, this) }

/** The number in the current locale's digits, with thousands grouping when [useGrouping]. */
fun Int.formatNumber(useGrouping: Boolean = false): String =
    NumberFormat.getInstance().apply { isGroupingUsed = useGrouping }.format(this)

/** PendingIntent flags with FLAG_IMMUTABLE added. */
fun Int.andIntentFlagImmutable(): Int = this or PendingIntent.FLAG_IMMUTABLE


fun Float.dpToPx(context: Context?): Float? =
    context?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, it.resources.displayMetrics) }

fun Float.dpToPxOrZero(context: Context?): Int = dpToPx(context)?.toInt() ?: 0
