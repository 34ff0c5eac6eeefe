/*
 * Data for one sheet row: icon, title, click action, optional top border.
 */
package com.main.views.bottomsheetmenu

class BottomSheetMenuItem(
    val iconRes: Int,
    val title: String,
    val action: () -> Unit,
    val showTopBorder: Boolean = false
)
