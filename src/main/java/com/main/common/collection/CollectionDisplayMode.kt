/*
 * Three cases carry no data (hidden loading, empty results, empty offline), and Content carries a
 * value of type T.
 */
package com.main.common.collection

sealed interface CollectionDisplayMode<out T> {
    data object HiddenLoading : CollectionDisplayMode<Nothing>
    data object EmptyResults : CollectionDisplayMode<Nothing>
    data object EmptyOffline : CollectionDisplayMode<Nothing>
    data class Content<out T>(val data: T) : CollectionDisplayMode<T>
}
