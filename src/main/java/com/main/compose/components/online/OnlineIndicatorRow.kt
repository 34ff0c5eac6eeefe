/*
 * Builds a labelled status line: it maps the state to a fixed label, then places a default-styled
 * dot beside gray text, vertically centered with 8dp between them.
 */
package com.main.compose.components.online

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

/**
 * Online Indicator Row
 * 
 * Combines the online indicator dot with text label
 */
@Composable
fun OnlineIndicatorRow(
    modifier: Modifier = Modifier,
    state: OnlineState,
    textStyle: TextStyle = LocalAppTheme.current.text.base
) {
    // The when covers both enum values exhaustively, so a new state needs a label here.
    val statusText = when (state) {
        OnlineState.Now -> "Online Now"
        OnlineState.Recently -> "Online Recently"
    }
    
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start)
    ) {
        OnlineIndicatorDot(
            state = state
        )
        
        // Only the color is overridden; every other property of textStyle passes through.
        AppText(
            text = statusText,
            style = textStyle.copy(color = Color.Gray),
        )
    }
}
