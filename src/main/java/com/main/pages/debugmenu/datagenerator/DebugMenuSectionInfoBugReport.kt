/*
 * Builds a debug-menu section that lists device and build details for bug reports. Values come
 * from android.os.Build, the application's version name, the current API endpoint and the locale
 * language. They go into one info row, which DebugMenuGenerator.generateSection then wraps under
 * the given label and key.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import android.os.Build
import com.main.apis.client.ApiServiceFactory
import com.main.controllers.BaseApplication
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionInfoBugReport {
    internal fun generate(label: String, sectionKey: String, context: Context): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        val rows = arrayListOf<DebugMenuRowBuilder>()
        // The pairs are spread with * into generateInfoRow's varargs and keep this order. Product
        // text and the version numbers around the name are fixed strings; only the name, endpoint,
        // Build fields and language are read at runtime.
        rows.add(
            DebugMenuGenerator.generateInfoRow(
                sectionKey,
                "Bug Details",
                null,
                *arrayOf(
                    Pair("Device", Build.BRAND + " - " + Build.MODEL),
                    Pair("OS", Build.VERSION.SDK_INT.toString() + " (" + Build.VERSION.RELEASE + ")"),
                    Pair("Product", "exampleapp -> release"),
                    Pair("App version", "134.0/" + BaseApplication.applicationVersionApiName + " (213400)"),
                    Pair("Backend", ApiServiceFactory.endpoint.name),
                    Pair("Language", context.resources.configuration.locale.language)
                )
            )
        )
        return DebugMenuGenerator.generateSection(sectionKey, label, rows)
    }
}
