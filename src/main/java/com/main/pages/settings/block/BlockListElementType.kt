/*
 * Serializable tags for the two kinds of rows the block list can show.
 */
package com.main.pages.settings.block

import java.io.Serializable

enum class BlockListElementType : Serializable {
    ProgressRow,
    RelationListItem,
}
