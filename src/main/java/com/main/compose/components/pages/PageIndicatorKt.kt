package com.main.compose.components.pages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One bar per page, the page at index in selectedColor. An index outside 0 until pageCount leaves
 * every bar in unselectedColor; a single page shows no indicator.
 */
@Composable
fun PageIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    index: Int,
    selectedColor: Color = Color.White,
    unselectedColor: Color = Color.White.copy(alpha = 0.3f),
    barThickness: Dp = 3.dp,
    barSpacing: Dp = 4.dp,
) {
    if (pageCount <= 1) return
    // The bars share the row's width.
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(barSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (i in 0 until pageCount) {
            Box(
                Modifier
                    .weight(1.0f)
                    .height(barThickness)
                    .clip(RoundedCornerShape(barThickness / 2))
                    .background(if (i == index) selectedColor else unselectedColor)
            )
        }
    }
}
