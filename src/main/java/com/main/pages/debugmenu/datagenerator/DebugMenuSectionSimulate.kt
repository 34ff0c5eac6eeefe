/*
 * Builds the "simulate" section of the debug menu as a collapsible section of rows, whose handlers
 * do one of three things. Toggle rows write global switches in DebugFlags. Action rows reset
 * in-app guide or collection state. Option rows send a patchTest call to the backend, using a
 * simulation key and a mode string. The profile-meta options also clear cached user data once the
 * backend call emits, then schedule a relaunch of StartUpActivity and end the process. generate is
 * the only entry point and connects every row to the private handlers above it.
 */
package com.main.pages.debugmenu.datagenerator

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.main.activities.startup.StartUpActivity
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.cache.Cache
import com.main.devutilities.extensions.andIntentFlagImmutable
import com.main.di.AppModule
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.controllers.DebugFlags
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import com.main.pages.feature.match.guide.MatchGuideCardFragment
import com.main.pages.feature.match.guide.MatchGuideSwipeFragment
import com.main.pages.feature.search.guide.SearchTabGuideFragment

import kotlin.system.exitProcess

/**
 * Keeps no state of its own: the toggles live in DebugFlags, and the option values shown come from
 * the DebugMenuData passed to generate.
 */
object DebugMenuSectionSimulate {

    /**
     * The image-error handlers all send the key "simulate_image_error" and differ only in the mode
     * ("server", "image", "slow", "reset"). subscribe() with no callbacks only starts the request,
     * and its result is not observed.
     */
    private fun forceImageServerError(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_image_error", "server").subscribe()
    }

    private fun forceImageError(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_image_error", "image").subscribe()
    }

    private fun forceSlowImages(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_image_error", "slow").subscribe()
    }

    private fun resetImageErrors(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_image_error", "reset").subscribe()
    }

    /**
     * generate reads this flag only when it builds the rows, so a toggle's start state reflects
     * the value at the time the menu was built.
     */
    private fun setForceAppResume(bool: Boolean){
        DebugFlags.forceAppResume = bool
    }

    /**
     * Returns null after the side effect so it fits the nullable Boolean result used by the
     * instantAction rows in generate. The three guide-reset handlers follow the same pattern.
     */
    private fun shuffleAndInvalidate(): Boolean?{
        AppModule.instance.accountStore.debugShuffleAndInvalidate()
        return null
    }

    /**
     * Sends key "simulate_slow" with "enable", "enable_extra" or "reset". The row's own text says
     * this does not affect images.
     */
    private fun enableSlowBackend(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_slow", "enable").subscribe()
    }

    private fun enableExtraSlowBackend(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_slow", "enable_extra").subscribe()
    }

    private fun resetSlowBackend(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_slow", "reset").subscribe()
    }

    /**
     * Unlike the fire-and-forget handlers, this one acts on the emitted value. Each emission is
     * passed on as the title, so clearing the cache and restarting happen only after patchTest
     * emits.
     */
    private fun enableProfileMetaChange(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_profile_meta_change", "enable").subscribe {
            clearUserDataAndEnable(context, it)
        }
    }

    /**
     * Same flow as enableProfileMetaChange with the "reset" mode, ending in clearUserDataAndReset.
     */
    private fun resetMetaChange(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_profile_meta_change", "reset").subscribe {
            clearUserDataAndReset(context, it)
        }
    }

    /**
     * The empty-list handlers all send key "simulate_empty_list". The mode names the list to
     * empty, "all" covers every list, and "reset" switches the simulation off.
     */
    private fun emptyAllLists(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "all").subscribe()
    }

    private fun emptyMatchList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "match").subscribe()
    }

    private fun emptySearchList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "search").subscribe()
    }

    private fun emptyInterestRxList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "interest_rx").subscribe()
    }

    private fun emptyMessageRxList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "message_rx").subscribe()
    }

    private fun emptyInterestMutualList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "interest_mutual").subscribe()
    }

    private fun emptyMessageMutualList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "message_mutual").subscribe()
    }

    private fun emptyBlockTxList(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "block_tx").subscribe()
    }

    private fun resetEmptyLists(context: Context){
        DebugMenuSectionsHelper.patchTest(context, "simulate_empty_list", "reset").subscribe()
    }

    private fun resetMatchSwipeGuide(): Boolean?{
        MatchGuideSwipeFragment.resetGuide()
        return null
    }

    private fun resetMatchCardGuide(): Boolean?{
        MatchGuideCardFragment.resetGuide()
        return null
    }

    private fun resetSearchTapGuide(): Boolean?{
        SearchTabGuideFragment.resetGuide()
        return null
    }

    /**
     * The hint toast appears only when the flag is turned on, but the flag is written in both
     * directions.
     */
    private fun onLocationPromptToggled(context: Context, bool: Boolean){
        if(bool){
            Toast.makeText(context, "Go to Match and swipe to see the dialog", Toast.LENGTH_LONG).show()
        }
        DebugFlags.forceLocationPrompt = bool
    }

    private fun setForceMutualOverlay(bool: Boolean){
        DebugFlags.forceMutualOverLay = bool
    }

    private fun setForceAdvertisement(bool: Boolean){
        DebugFlags.forceAdvertisement = bool
    }

    /**
     * Cache.clearUserData(context, true) emits a Boolean. On true, the app is relaunched; on
     * false, only a toast is shown and the process keeps running with the backend setting already
     * changed.
     */
    private fun clearUserDataAndEnable(context: Context, title: String){
        Cache.clearUserData(context, true).subscribe { clearMetaResult ->
            if (clearMetaResult) {
                // Schedule a relaunch of the app, then kill the current process
                val intent = Intent(context, StartUpActivity::class.java)
                // Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with
                // the same request code and intent, so repeated taps schedule just one relaunch.
                // andIntentFlagImmutable combines the immutability flag required on newer Android
                // versions.
                val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT.andIntentFlagImmutable())
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Kotlin's indexed-set operator turns this into AlarmManager.set(RTC, time,
                // pendingIntent). For example, at 1_700_000_000_000 ms the relaunch is due at
                // 1_700_000_000_100. RTC does not wake a sleeping device, so the relaunch may wait
                // until it wakes.
                alarmManager[AlarmManager.RTC, System.currentTimeMillis() + 100] = pendingIntent
                // The alarm has to be set before this line, because exitProcess ends the JVM at
                // once and no later code runs. Status 0 is passed.
                exitProcess(0)
            } else {
                Toast.makeText(context, "Clear meta failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Same steps as clearUserDataAndEnable: clear the cache, schedule a relaunch through request
     * code 1, then exit.
     */
    private fun clearUserDataAndReset(context: Context, title: String){
        Cache.clearUserData(context, true).subscribe { clearMetaResult ->
            if (clearMetaResult) {
                // Schedule a relaunch of the app, then kill the current process
                val intent = Intent(context, StartUpActivity::class.java)
                val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_CANCEL_CURRENT.andIntentFlagImmutable())
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager[AlarmManager.RTC, System.currentTimeMillis() + 100] = pendingIntent
                exitProcess(0)
            } else {
                Toast.makeText(context, "Clear meta failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Each row handler captures context, so the handlers act on the context that was current when
     * the section was built. If menuData is null, each option row gets a null current value.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, menuData: DebugMenuData?): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        // Seeded from the live DebugFlags value, so reopening the menu shows any change made
        // earlier in the same process.
        val appResumeRow = DebugMenuGenerator.generateToggleRow(sectionKey, "Ignore resume app timeout",
                DebugFlags.forceAppResume, { setForceAppResume(it) })

        val shuffleCollectionsRow = DebugMenuGenerator.generateActionRow(sectionKey, "Shuffle and invalidate collections",
                instantAction = true, action =  { shuffleAndInvalidate() })

        // Option rows spread a DialogActionItem array into a vararg. Each item's lambda runs when
        // its choice is picked in the dialog, and the DebugBackend restriction is passed on to the
        // row builder.
        val slowBackendRow = DebugMenuGenerator.generateOptionsRow( sectionKey, context, "Slow backend",
                menuData?.simulate_slow,
                "Select backend speed (does not work for images)",
                options = *arrayOf(
                        DialogActionItem("Enable", { enableSlowBackend(context) }),
                        DialogActionItem("Enable Extra", { enableExtraSlowBackend(context) }),
                        DialogActionItem("Reset", { resetSlowBackend(context) })
                ),
                restriction = arrayOf(DebugMenuRestrictions.DebugBackend))

        // The Enable and Reset choices both end in a cache clear and an app restart when they
        // succeed, so picking either one closes the app.
        val profileMetaRow = DebugMenuGenerator.generateOptionsRow( sectionKey, context, "Outdated profile meta",
                menuData?.simulate_profile_meta_change,
                "Use test meta",
                options = *arrayOf(
                        DialogActionItem("Enable", { enableProfileMetaChange(context) }),
                        DialogActionItem("Reset", { resetMetaChange(context) })
                ),
                restriction = arrayOf(DebugMenuRestrictions.DebugBackend))

        val matchSwipeGuideRow = DebugMenuGenerator.generateActionRow(sectionKey, "Reset match swipe guide",
                instantAction = true, action =  { resetMatchSwipeGuide() })
        val matchCardGuideRow = DebugMenuGenerator.generateActionRow(sectionKey, "Reset match card guide",
                instantAction = true, action =  { resetMatchCardGuide() })
        val searchTapGuideRow = DebugMenuGenerator.generateActionRow(sectionKey, "Reset search tap guide",
                instantAction = true, action =  { resetSearchTapGuide() })

        // Routed through onLocationPromptToggled rather than a plain setter so that enabling it
        // also shows the hint toast.
        val locationPromptRow = DebugMenuGenerator.generateToggleRow(sectionKey, "Force match location dialog",
                DebugFlags.forceLocationPrompt, { onLocationPromptToggled(context, it) })

        val mutualOverlayRow = DebugMenuGenerator.generateToggleRow(sectionKey, "Force match mutual-overlay",
                DebugFlags.forceMutualOverLay, { setForceMutualOverlay(it) })

        val advertisementRow = DebugMenuGenerator.generateToggleRow(sectionKey, "Force match advertisement",
                DebugFlags.forceAdvertisement, { setForceAdvertisement(it) })

        // Nine choices map one-to-one to the simulate_empty_list modes. Adding a list means adding
        // both a handler and an item here.
        val emptyListsRow = DebugMenuGenerator.generateOptionsRow( sectionKey,context, "Force empty lists",
                menuData?.simulate_empty_list,
                "Select list to empty",
                options = *arrayOf(
                        DialogActionItem("All", {
                            emptyAllLists(context)
                        }),
                        DialogActionItem("Match", {
                            emptyMatchList(context)
                        }),
                        DialogActionItem("Search", {
                            emptySearchList(context)
                        }),
                        DialogActionItem("Interest Rx", {
                            emptyInterestRxList(context)
                        }),
                        DialogActionItem("Message Rx", {
                            emptyMessageRxList(context)
                        }),
                        DialogActionItem("Interest Mutual", {
                            emptyInterestMutualList(context)
                        }),
                        DialogActionItem("Message Mutual", {
                            emptyMessageMutualList(context)
                        }),
                        DialogActionItem("Block Tx", {
                            emptyBlockTxList(context)
                        }),
                        DialogActionItem("Reset", {
                            resetEmptyLists(context)
                        })
                ),
                restriction = arrayOf(DebugMenuRestrictions.DebugBackend))

        // The current simulate_image_error value from menuData is shown next to the four
        // image-error choices.
        val imageErrorRow = DebugMenuGenerator.generateOptionsRow( sectionKey,context, "Force image error",
                menuData?.simulate_image_error,
                "Select type",
                options = *arrayOf(
                        DialogActionItem("Server", {
                            forceImageServerError(context)
                        }),
                        DialogActionItem("Image", {
                            forceImageError(context)
                        }),
                        DialogActionItem("Slow", {
                            forceSlowImages(context)
                        }),
                        DialogActionItem("Reset", {
                            resetImageErrors(context)
                        })
                ),
                restriction = arrayOf(DebugMenuRestrictions.DebugBackend))

        // The order of this list sets the order in which rows appear in the section, and a row
        // built above but missing here is not shown.
        return DebugMenuGenerator.generateSection(sectionKey, label, arrayListOf(appResumeRow, shuffleCollectionsRow,
                slowBackendRow, profileMetaRow, matchSwipeGuideRow, matchCardGuideRow, searchTapGuideRow, locationPromptRow, mutualOverlayRow, advertisementRow, emptyListsRow, imageErrorRow))
    }

}
