/*
 * Points the platform's static Typeface fields at fonts loaded from the app's assets, so code that
 * reads Typeface.DEFAULT or the other replaced fields afterwards gets them. The object also
 * exposes a few shared characters.
 */
package com.main.devutilities

import android.content.Context
import android.graphics.Typeface

import com.main.R

import java.text.DecimalFormatSymbols

object Fonts {

    val separator = String(Character.toChars(8226))

    const val ellipse = 0x2026.toChar()

    /**
     * The fields are static, so set receives null as the instance; a missing or inaccessible field
     * only prints a stack trace and leaves that typeface unchanged.
     */
    private fun replaceFont(staticTypefaceFieldName: String, newTypeface: Typeface) {
        try {
            with (Typeface::class.java.getDeclaredField(staticTypefaceFieldName)) {
                isAccessible = true
                set(null, newTypeface)
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Read anew on each access from the default locale's symbols, falling back to '%'.
     */
    val percentage: Char
        get() = try {
            DecimalFormatSymbols.getInstance().percent
        } catch (e: UnsupportedOperationException) {
            '%'
        }

    fun setDefaultFont(context: Context) {
        val regular = Typeface.createFromAsset(context.assets, context.resources.getString(R.string.font_regular))
        val bold    = Typeface.createFromAsset(context.assets, context.resources.getString(R.string.font_bold))
        with(this) {
            replaceFont("DEFAULT", regular)
            replaceFont("DEFAULT_BOLD", bold)
            replaceFont("MONOSPACE", regular)
            replaceFont("SERIF", regular)
            replaceFont("SANS_SERIF", regular)
        }
    }
}
