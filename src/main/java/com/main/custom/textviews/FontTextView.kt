package com.main.custom.textviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.main.R
import com.main.devutilities.BaseLog
import com.main.devutilities.extensions.resToStringNN
import androidx.appcompat.widget.AppCompatTextView

open class FontTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    // Postpone font setup until text view is going to be attached to window.
    // We will be able to obtain bold or italic parameters when everything will be set up,
    // for example in xml file.
    private var pendingAttrs: AttributeSet? = attrs

    /**
     * Returns false and keeps the current typeface if the asset cannot be loaded.
     */
    private fun setCustomFont(ctx: Context, asset: String): Boolean {
        val tf: Typeface
        try {
            tf = Typeface.createFromAsset(ctx.assets, asset)
        } catch (e: Exception) {
            BaseLog.e("FontTextView", "Unable to load typeface: ${e.message}")
            return false
        }
        setTypeface(tf)
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The font is applied only on the first attach, because pendingAttrs is cleared, so later
        // reattaches do not reset a typeface set through code.
        pendingAttrs?.let { attrs ->
            pendingAttrs = null
            // Extract typeface, to detect if it is set to bold or normal
            val isBold = typeface?.style == Typeface.BOLD
            val attrsArrayRaw = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
            // The customFont attribute defaults to 0, the standard font family.
            val fontType = attrsArrayRaw.getInt(R.styleable.FontTextView_customFont, 0)
            val fontName = getFontName(context, fontType, isBold)
            setCustomFont(context, fontName)
            attrsArrayRaw.recycle()
        }
    }

    fun setCustomTypeface(tf: Int?, fontType: Int = 0) {
        // A null or non-bold style selects the regular font.
        val isBold = tf == Typeface.BOLD
        val fontName = getFontName(context, fontType, isBold)
        setCustomFont(context, fontName)
    }

    companion object {
        fun getFontName(context: Context, fontType: Int, isBold: Boolean): String {
            val fontNameId = when (fontType) {
                0 -> if (isBold) R.string.font_bold else R.string.font_regular
                1 -> if (isBold) R.string.font_variant_bold else R.string.font_variant_regular
                else -> {
                    BaseLog.w("FontTextView", "Unknown font type: $fontType")
                    if (isBold) R.string.font_bold else R.string.font_regular
                }
            }
            return fontNameId.resToStringNN(context)
        }
    }
}
