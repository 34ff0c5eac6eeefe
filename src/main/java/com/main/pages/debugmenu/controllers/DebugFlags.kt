package com.main.pages.debugmenu.controllers

/** Switches the debug menu sets for this process; each is off, apart from purchase recovery. */
object DebugFlags {
    var purchaseRecovery = true
    var forceAppResume = false
    var forceLocationPrompt = false
    var forceMutualOverLay = false
    var forceAdvertisement = false
    var showAnalyticsToasts = false
    var showApiErrors = false
    var enableTranslationsDebug = false
}
