/*
 * Two overloads render plain or annotated text through BasicText and pass every argument through
 * unchanged. When no style is given, the theme's base style is read from LocalAppTheme at the call
 * site. Text takes at least one line, has no line limit, and ends in an ellipsis when it
 * overflows.
 */
package com.main.compose.theme.text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.main.compose.theme.LocalAppTheme

/**
 * String text style implement
 */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = LocalAppTheme.current.text.base,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // The ellipsis shows only when maxLines or the layout bounds clip the text.
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        minLines = minLines,
        maxLines = maxLines,
        overflow = overflow
    )
}

/**
 * Annotated string text style implement
 */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    style: TextStyle = LocalAppTheme.current.text.base,
    minLines: Int = 1,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    // Span styles inside the AnnotatedString are applied over the passed style.
    BasicText(
        text = text,
        modifier = modifier,
        style = style,
        minLines = minLines,
        maxLines = maxLines,
        overflow = overflow
    )
}
