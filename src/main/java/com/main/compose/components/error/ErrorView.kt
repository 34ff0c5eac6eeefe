/*
 * Shows a full-size, centred error state: an image, a one-line title, an optional subtitle and an
 * optional primary button, stacked in one column. Text colours and styles come from the current
 * app theme. The icon is the only child that can shrink, so on short screens the text and button
 * keep their full size.
 */
package com.main.compose.components.error

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.main.compose.components.button.ButtonTheme
import com.main.compose.components.button.ButtonThemes
import com.main.compose.components.button.PrimaryButton
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    subtitle: String? = null,
    buttonText: String? = null,
    buttonTheme: ButtonTheme = ButtonThemes.gradient,
    onClick: (() -> Unit)? = null
) {
    val theme = LocalAppTheme.current
    // The caller's modifier comes first, so any size or padding it sets applies outside this
    // fill-max-size and the 32dp/24dp inner padding.
    val containerModifier = modifier.fillMaxSize()
        .padding(horizontal = 32.dp, vertical = 24.dp)

    // wrapContentWidth then widthIn centres the column and caps it at 500dp. For example, a
    // 1000dp-wide screen leaves 936dp after padding, and the column takes 500dp of it, centred.
    Column(
        modifier = containerModifier.wrapContentWidth().widthIn(max = 500.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f, fill = false) lets the image use at most the height left after the text and
        // button, without stretching to fill it. ContentScale.Fit keeps its aspect ratio, and its
        // width stays capped at 444dp.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .weight(1f, fill = false)
                .widthIn(max = 444.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Fit
        )

        // The title is limited to one line. The subtitle below allows up to three lines.
        AppText(
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            text = title,
            style = theme.text.titleSmall.copy(
                color = theme.colors.inkNormal,
                textAlign = TextAlign.Center
            ),
            maxLines = 1
        )

        // A null subtitle adds no text and none of its 8dp top padding.
        if (subtitle != null) {
            AppText(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                text = subtitle,
                style = theme.text.bodyMedium.copy(
                    color = theme.colors.inkWeak,
                    textAlign = TextAlign.Center
                ),
                maxLines = 3
            )
        }

        // The button needs both a label and a click handler
        if (buttonText != null && onClick != null) {
            PrimaryButton(
                modifier = Modifier.padding(top = 24.dp),
                text = buttonText,
                theme = buttonTheme,
                onClick = onClick
            )
        }
    }
}
