/*
 * The kind of load carried by LoadStatus.Loading, with None among the options.
 */
package com.main.common.collection

enum class LoadMode {
    None,
    FullReload,
    Refresh,
    LoadMore,
}
