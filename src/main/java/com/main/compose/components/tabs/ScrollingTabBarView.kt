/*
 * Lets classic Android view code host the Compose ScrollingTabBar. The items, selected key and
 * colors are kept in Compose state, so assigning these properties makes Content recompose with the
 * new values. Tapping an item updates selectedKey before the external listener runs. The bar is
 * composed only once items is non-empty.
 */
package com.main.compose.components.tabs

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import com.main.R
import com.main.compose.theme.ApplyAppTheme

class ScrollingTabBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Called after selectedKey has already been set to the tapped item's key. When null, a tap
     * only moves the selection.
     */
    var onItemSelected: ((TabItem) -> Unit)? = null
    private val itemsState = mutableStateOf<List<TabItem>>(emptyList())
    private val selectedKeyState = mutableStateOf("")
    /**
     * Default colors are read from resources once, through the constructor's context. Assigning
     * colors replaces all four values together.
     */
    private val colorsState = mutableStateOf(
        ScrollingTabBarColors(
            selectedGradient = Brush.horizontalGradient(
                listOf(
                    Color(context.getColor(R.color.theme_gradient_theme_start)),
                    Color(context.getColor(R.color.theme_gradient_theme_end)),
                ),
            ),
            unselectedBackground = Color(context.getColor(R.color.cloud_small)),
            selectedTextColor = Color.White,
            unselectedTextColor = Color(context.getColor(R.color.ink_normal)),
        ),
    )

    var items: List<TabItem>
        get() = itemsState.value
        set(value) {
            // Writing to the state object, rather than to a plain field, is what triggers
            // recomposition of Content.
            itemsState.value = value
        }

    var selectedKey: String
        get() = selectedKeyState.value
        set(value) {
            selectedKeyState.value = value
        }

    var colors: ScrollingTabBarColors
        get() = colorsState.value
        set(value) {
            colorsState.value = value
        }

    @Composable
    override fun Content() {
        ApplyAppTheme {
            // While the list is empty, only the theme wrapper is composed and no tab bar is drawn.
            if (items.isNotEmpty()) {
                // The lambda writes selectedKey itself, so the highlight moves even when no
                // onItemSelected listener is set.
                ScrollingTabBar(
                    items = items,
                    selectedKey = selectedKey,
                    onItemSelected = { item ->
                        selectedKey = item.key
                        onItemSelected?.invoke(item)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    colors = colors,
                )
            }
        }
    }

    /**
     * Sets both values through the state-backed setters, items first, then the selection.
     */
    fun configure(items: List<TabItem>, selectedKey: String) {
        this.items = items
        this.selectedKey = selectedKey
    }
}
