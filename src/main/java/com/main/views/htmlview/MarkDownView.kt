package com.main.views.htmlview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * The text view of the HTML pages. It shows markdown; HTML in it passes through as HTML.
 */
class MarkDownView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setMarkdown(markdown: String) {
        val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(markdown))
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
