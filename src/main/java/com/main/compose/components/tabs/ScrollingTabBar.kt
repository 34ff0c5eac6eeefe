package com.main.compose.components.tabs

import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.main.compose.theme.LocalAppTheme
import com.main.compose.theme.text.AppText

/**
 * A horizontally scrolling tab bar with automatic snapping to keep the selected tab
 * positioned closer to the center of the viewport.
 */
@Composable
fun ScrollingTabBar(
  items: List<TabItem>,
  selectedKey: String,
  onItemSelected: (TabItem) -> Unit,
  modifier: Modifier = Modifier,
  colors: ScrollingTabBarColors = ScrollingTabBarColors(
    selectedGradient = Brush.horizontalGradient(
      colors = listOf(
        Color(0xFF6366F1),
        Color(0xFF8B5CF6)
      )
    ),
    unselectedBackground = Color(0xFFE5E7EB),
    selectedTextColor = Color.Unspecified,
    unselectedTextColor = Color(0xFF374151)
  ),
  contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
  itemSpacing: Int = 8,
  pillSpacing: Int = 16
) {
  val scrollState = rememberScrollState()
  val layoutDirection = LocalLayoutDirection.current


  // Track the selected tab index and its position/width
  val selectedIndex = remember(selectedKey, items) {
    // indexOfFirst gives -1 for an unknown key, which is coerced to 0. The first tab is then
    // centered even though no pill shows as selected. With an empty list, the width stays 0 and
    // nothing scrolls.
    items.indexOfFirst { it.key == selectedKey }.coerceAtLeast(0)
  }
  // These are set by the selected pill's layout callback. Each change relaunches the centering
  // effect below.
  var selectedItemOffset by remember { mutableIntStateOf(0) }
  var selectedItemWidth by remember { mutableIntStateOf(0) }
  
  // Scrolling is reversed in right-to-left layouts
  val isRtl = layoutDirection == LayoutDirection.Rtl
  
  // Track if we've performed the initial scroll
  var hasPerformedInitialScroll by remember { mutableStateOf(false) }
  
  // Center the selected tab when its position or width changes
  // Use critically damped spring for smooth, non-bouncy centering
  LaunchedEffect(selectedIndex, selectedItemOffset, selectedItemWidth) {
    // The width stays 0 until the selected pill has been laid out, so no scroll runs without a
    // measurement.
    if (selectedItemWidth > 0) {
      val viewportWidth = scrollState.viewportSize
      // Example: a pill at 300px in a 400px viewport with a width of 100px gives 300 - 200 + 50 =
      // 150.
      val targetOffset = selectedItemOffset - (viewportWidth / 2)
      // Adjust by half of the selected item's width
      val centeredOffset = targetOffset + (selectedItemWidth / 2)
      val maxScrollValue = scrollState.maxValue
      // Clamping stops tabs near either end from asking to scroll past the content edges.
      val snappedOffset = centeredOffset.coerceIn(0, maxScrollValue)
      
      // Dispatch scroll operation
      if (hasPerformedInitialScroll) {
        // Animate later updates with a spring
        val delta = snappedOffset - scrollState.value
        val springSpec = spring<Float>()
        // animateScrollBy takes a relative distance, so the absolute target is first turned into a
        // delta from the current value.
        scrollState.animateScrollBy(delta.toFloat(), springSpec)
      } else {
        // Snap immediately on first selection
        scrollState.scrollBy((snappedOffset - scrollState.value).toFloat())
        // This is set after the instant jump, so only later selection or layout changes animate.
        hasPerformedInitialScroll = true
      }
    }
  }

  Row(
    modifier = modifier
      .horizontalScroll(scrollState, reverseScrolling = isRtl)
      .padding(contentPadding),
    horizontalArrangement = Arrangement.spacedBy(itemSpacing.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    items.forEachIndexed { index, item ->
      val isSelected = item.key == selectedKey
      val tabTitle = item.title

      // pillSpacing is passed on as the pill's corner radius in dp.
      TabPillButton(
        selected = isSelected,
        title = tabTitle,
        colors = colors,
        cornerRadius = pillSpacing,
        onClick = { onItemSelected(item) },
        modifier = Modifier
          .onGloballyPositioned { coordinates ->
            // Capture position for scrolling
            if (index == selectedIndex) {
              // Only the selected pill writes this state, so layout passes of other pills never
              // relaunch the effect. The offset is truncated to whole pixels.
              val absoluteOffset = coordinates.positionInParent().x
              selectedItemOffset = absoluteOffset.toInt()
              selectedItemWidth = coordinates.size.width
            }
          }
      )
    }
  }
}

@Composable
private fun TabPillButton(
  title: String,
  selected: Boolean,
  colors: ScrollingTabBarColors,
  cornerRadius: Int,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  val theme = LocalAppTheme.current

  val txtColor: Color =
    if (selected) colors.selectedTextColor else
      colors.unselectedTextColor


  // One shape serves both clip and background. Clipping before clickable keeps the ripple inside
  // the rounded pill, and padding after it keeps the whole pill tappable.
  val roundedShape = RoundedCornerShape(cornerRadius.dp)

  //clip the pill to the rounded shape
  val clippedModifier = modifier.clip(roundedShape)

  //apply the fillings
  val backgroundModifier = when (selected) {
    //selected
    true -> Modifier.background(colors.selectedGradient, roundedShape)
    //unselected
    false -> Modifier.background(
      colors.unselectedBackground,
      roundedShape
    )
  }

  // Clickable is applied after the background, then the content is padded
  val pillModifier = clippedModifier
    .then(backgroundModifier)
    .clickable(onClick = onClick)
    .padding(horizontal = 16.dp, vertical = 8.dp)

  // Wrap text in Box to center it within the pill
  Box(
    modifier = pillModifier,
    contentAlignment = Alignment.Center
  ) {
    AppText(
      text = title,
      style = theme.text.bodyMedium.copy(color = txtColor)
    )
  }
}
