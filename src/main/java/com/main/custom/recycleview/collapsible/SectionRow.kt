package com.main.custom.recycleview.collapsible

/**
 * A section of a collapsible list: its header row and the rows under it.
 */
class SectionRow<HEADER, CHILD>(
    val header: HEADER,
    val children: ArrayList<CHILD>
)
