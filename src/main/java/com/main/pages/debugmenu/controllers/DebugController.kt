/*
 * Singleton with a reset call whose empty body has no effect.
 */
package com.main.pages.debugmenu.controllers

object DebugController {
    fun reset() {}
}
