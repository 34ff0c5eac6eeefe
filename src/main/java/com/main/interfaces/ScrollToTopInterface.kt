package com.main.interfaces

/** A page that scrolls its content back to the top when its bottom tab is picked again. */
interface ScrollToTopInterface {
    fun scrollToTop()
}
