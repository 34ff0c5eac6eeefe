/*
 * Builds the client-settings debug menu section from four rows: cache clearing, freshness
 * invalidation, backend choice and language choice. Each dialog item holds a lambda that calls one
 * of the private callbacks below. Those callbacks act on app-wide singletons: the cache, the meta
 * controllers, Glide, ApiServiceFactory and the locale helper. The titles showing the current
 * endpoint and language are read once, when generate runs. They do not change after a callback
 * runs until the section is generated again.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.bumptech.glide.Glide
import com.main.Endpoint
import com.main.apis.client.ApiServiceFactory
import com.main.components.dialogs.DialogActionItem
import com.main.controllers.BaseApplication
import com.main.controllers.meta.AccountMetaController
import com.main.controllers.meta.ProfileMetaController
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.cache.Cache
import com.main.di.AppModule
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DebugMenuSectionClientSetting {

    /**
     * Generates each row through DebugMenuGenerator, then wraps them in one section whose id is
     * sectionKey and whose title is label.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {

        // The spread operator is needed because options is a vararg. Each item clears a different
        // scope through its own callback: all user data, the two meta controllers, or Glide's
        // caches.
        val clearCacheRow = DebugMenuGenerator.generateOptionsRow(
            sectionKey,
            context,
            key = "Clear cache",
            currentValueHint = "Delete entire realm database",
            options = *arrayOf(
                DialogActionItem("All") { clearAllData(context) },
                DialogActionItem("Meta") { clearMetaData(context) },
                DialogActionItem("Images") { clearImagesData(context) },
            ),
        )

        val invalidateTimestampsRow = DebugMenuGenerator.generateActionRow(
            sectionKey,
            "Invalidate timestamps",
            null,
            "All TTLs read as exceeded — next screen visit reloads",
            {
                // These three resets run in this order on the shared AppModule instance, and the
                // lambda ends by yielding null as its result.
                AppModule.instance.accountStore.invalidateAllStores()
                AppModule.instance.accountStore.invalidateAccountFreshness()
                AppModule.instance.conversationRepository.resetPreloadThrottle()
                null
            },
            true,
        )

        // When the build's default endpoint is active, show the endpoint that shares its api and web urls
        val endpointTitle = if (ApiServiceFactory.endpoint == Endpoint.BuildType) {
            // Picks the first other endpoint whose api and web urls both equal those of BuildType.
            // If none matches, the ?. yields null and the title reads "null (default)".
            val matchingEndpoint = Endpoint.values().firstOrNull {
                it != Endpoint.BuildType && it.api == Endpoint.BuildType.api && it.web == Endpoint.BuildType.web
            }
            "${matchingEndpoint?.label} (default)"
        } else {
            ApiServiceFactory.endpoint.label
        }
        // Interpolates Endpoint.BuildType's string form, so the subtitle shows it whatever
        // endpoint is currently active.
        val endpointSubtitle = "Default=${Endpoint.BuildType}"
        val setBackendRow = DebugMenuGenerator.generateOptionsRow(
            sectionKey,
            context,
            "Set backend",
            endpointTitle,
            endpointSubtitle,
            options = *Endpoint.values().map {
                // One item per Endpoint value, in declaration order; each captures its own
                // endpoint for setEndpoint.
                DialogActionItem(it.label) { setEndpoint(it) }
            }.toTypedArray(),
        )

        // Read once here, so the row keeps showing the old language until the menu is rebuilt.
        val currentLanguage = BaseApplication.instance.lang.toString()
        val setLanguageRow = DebugMenuGenerator.generateOptionsRow(
            sectionKey,
            context,
            "Set language",
            currentLanguage,
            "Change language to",
            options = *Array(4) { index ->
                when (index) {
                    // Indexes 0–2 map to fixed languages, and index 3 falls to the else branch.
                    // That branch's label embeds the device default language as read when the
                    // array is built.
                    0 -> DialogActionItem("English") { setEnglishMode() }
                    1 -> DialogActionItem("French") { setFrenchMode() }
                    2 -> DialogActionItem("Arabic") { setArabicMode() }
                    else -> DialogActionItem("Reset (${Locale.getDefault().language})") { removeSpecificLanguage() }
                }
            }
        )

        val rowsList = arrayListOf(
            clearCacheRow, invalidateTimestampsRow,
            setBackendRow, setLanguageRow
        )

        return DebugMenuGenerator.generateSection(
            sectionId = sectionKey,
            title = label,
            children = rowsList
        )
    }

    // ==================================================
    // Callbacks
    // ==================================================
    private fun removeSpecificLanguage() {
        // Passes null rather than a language code; this is the only caller that does so.
        DebugMenuSectionsHelper.setLocale(null)
    }

    private fun setEnglishMode() {
        DebugMenuSectionsHelper.setLocale("en")
    }

    private fun setFrenchMode() {
        DebugMenuSectionsHelper.setLocale("fr")
    }

    private fun setArabicMode() {
        DebugMenuSectionsHelper.setLocale("ar")
    }

    private fun clearAllData(context: Context) {
        // subscribe() with no arguments starts the clearing work and ignores its result.
        Cache.clearUserData(context, true).subscribe()
    }

    private fun clearMetaData(context: Context) {
        ProfileMetaController.clear(context)
        AccountMetaController.clear(context)
    }

    private fun clearImagesData(context: Context) {
        // Glide requires clearMemory to be called on the main thread, which is where this menu
        // callback runs.
        Glide.get(context).clearMemory()
        // Disk cache must be cleared off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            Glide.get(context).clearDiskCache()
        }
    }


    private fun setEndpoint(endpoint: Endpoint) {
        // Only switches the endpoint; the backend row's title is not refreshed here.
        ApiServiceFactory.changeEndpoint(endpoint)
    }

}
