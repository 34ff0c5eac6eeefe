/*
 * Builds a mostly read-only debug section that shows build, API and identity details as
 * label/value pairs. It ends with a developer token row offering copy and reload actions. Every
 * value is captured when generate runs, so the rows are snapshots. That includes the token hint:
 * reloading the token does not update the row text, which is why its toast asks for a page
 * refresh. Copying reads the cached token again at tap time rather than using the captured hint.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import com.main.Endpoint
import com.main.R
import com.main.activities.BaseActivity
import com.main.apis.client.ApiServiceFactory
import com.main.components.dialogs.DialogActionItem
import com.main.controllers.BaseApplication
import com.main.controllers.UserNotifier
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.stores.AppAuthStore
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO

object DebugMenuSectionInfoAdvanced {

    /**
     * Assembles four rows into one section whose id is sectionKey and whose title is label, in the
     * order build, API, IDs, token.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {

        // Each Pair is shown as a label and its value. The version combines fixed text with
        // applicationVersionApiName, and the build mode text is a fixed literal.
        val buildRow = DebugMenuGenerator.generateInfoRow(
            sectionKey,
            key = "Build",
            content = *arrayOf(
                Pair("Language key", context.resources.configuration.locale.language),
                Pair("Version", "134.0/${BaseApplication.applicationVersionApiName} (213400)"),
                Pair("App build mode", "sample -> release"),
                Pair(
                    "Screen",
                    "${BaseApplication.instance.deviceSizeLabel} (" +
                            "${context.resources.configuration.screenWidthDp}dp x " +
                            "${context.resources.configuration.screenHeightDp}dp" + ") " +
                            "density=${context.resources?.displayMetrics?.density}"
                )
            )
        )

        // Contrasts Endpoint.buildEndpoint with ApiServiceFactory.endpoint so a switched backend
        // is visible. The leading newline in the web label starts that entry on a fresh line.
        val apiRow = DebugMenuGenerator.generateInfoRow(
            sectionKey,
            key = "API",
            content = *arrayOf(
                Pair("API - Endpoint name - Default", Endpoint.buildEndpoint.name),
                Pair("API - Endpoint name - Current", ApiServiceFactory.endpoint.name),
                Pair("API - Endpoint url - Current", ApiServiceFactory.endpoint.api),
                Pair("API - App build mode", "release"),
                Pair("\nWeb endpoint", ApiServiceFactory.endpoint.web),
            ),
        )

        // Nullable values are turned into text with toString, so a missing id, token or Facebook
        // token shows as the word "null" rather than failing.
        val idAndTokensRow = DebugMenuGenerator.generateInfoRow(
            sectionKey,
            key = "ID & tokens",
            content = *arrayOf(

                Pair("App id", AppAuthStore.instance.appId.toString()),
                Pair("App token", AppAuthStore.instance.appToken.toString()),

                Pair("User id", UserAuthStore.instance.userId.toString()),
                Pair("User token", UserAuthStore.instance.userToken.toString()),

                Pair("Facebook app Id", context.resources?.getString(R.string.project_facebook_app_id).toString()),
                Pair("Facebook connected user id", UserStore.instance.user?.auth?.facebook_access_token.toString()),

                Pair("\nAdMob app id", context.resources?.getString(R.string.ad_app_id).toString()),

                Pair("App strings environment", context.resources?.getString(R.string.app_strings_environment)
                    .toString()),
            ),
        )

        // The elvis fallback gives the hint a readable value when no token has been cached yet.
        val developerToken = BaseActivity.cachedFCMToken ?: "Token not found"
        val developerTokenRow = DebugMenuGenerator.generateOptionsRow(
            sectionKey,
            context,
            key = "Developer token",
            currentValueHint = developerToken,
            options = *arrayOf(
                DialogActionItem("Copy") { copy(context) },
                DialogActionItem("Reload token") { reloadToken() },
            )
        )

        return DebugMenuGenerator.generateSection(
            sectionId = sectionKey,
            title = label,
            children = arrayListOf(
                buildRow,
                apiRow,
                idAndTokensRow,
                developerTokenRow,
            ),
        )
    }

    // ==================================================
    // Callbacks
    // ==================================================

    private fun copy(context: Context) {
        // Reads the cached token at tap time, so a token reloaded after the menu was built is what
        // gets copied.
        val token = BaseActivity.cachedFCMToken
        if (token != null) {
            // The as? cast and ?. skip the clipboard write if the service is unavailable, yet the
            // success toast is still shown.
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("Developer token", token))
            UserNotifier.notifyUserWithToast("Developer token copied", Toast.LENGTH_SHORT)
        } else {
            UserNotifier.notifyUserWithToast("Token not found", Toast.LENGTH_SHORT)
        }
    }

    private fun reloadToken() {
        // Results are observed on AppIO's scheduler. The received token is not used here; only a
        // toast reports success or the throwable's text.
        BaseActivity.FCMToken
            .observeOn(AppIO.scheduler)
            .subscribe(
                { token ->
                    UserNotifier.notifyUserWithToast("Token reloaded. Refresh page to see update", Toast.LENGTH_LONG)
                },
                { throwable ->
                    UserNotifier.notifyUserWithToast("Token reload failed: $throwable", Toast.LENGTH_LONG)
                }
            )
    }
}
