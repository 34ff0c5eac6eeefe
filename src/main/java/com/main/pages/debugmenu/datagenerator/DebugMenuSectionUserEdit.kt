/*
 * Builds the debug-menu section for editing account review and edit-restriction states. Each row
 * shows a current value taken from the matching `DebugMenuData` field and is limited to the
 * `LoggedIn` and `DebugBackend` restrictions. Picking a dialog option or tapping the action row
 * calls one private helper here. That helper sends one fixed key and value pair through
 * `DebugMenuSectionsHelper.patchTest` and subscribes to the result. The keys sent are the same
 * snake_case names as the `DebugMenuData` fields each row reads, so a row writes to the same key
 * it displays.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context

import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

/**
 * Holds no state of its own: every helper takes the `Context` as an argument instead of storing
 * it, so the same object serves any screen that calls `generate`.
 */
object DebugMenuSectionUserEdit {

    /**
     * Returns one section whose children are built in the order listed: portrait, last image,
     * image delete, description review, description restriction, name review and name restriction.
     * When `menuData` is null, every `currentValue` is null; the row labels and hints stay fixed.
     * Each option lambda captures the `context` passed here and only calls its helper when that
     * option is chosen, not while the section is built. For example, the portrait row reads
     * `account_portrait_in_review` and its four options write back to that same key.
     */
    internal fun generate(
        label: String,
        sectionKey: String,
        context: Context,
        menuData: DebugMenuData?,
    ): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> = DebugMenuGenerator.generateSection(
        sectionId = sectionKey,
        title = label,
        children = arrayListOf<DebugMenuRowBuilder>(
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Portrait review actions",
                currentValue = menuData?.account_portrait_in_review,
                currentValueHint = "Change portrait status",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("In Review") { setPortraitInReview(context) },
                    DialogActionItem("Reject") { rejectPortrait(context) },
                    DialogActionItem("Crop") { cropPortrait(context) },
                    DialogActionItem("Accept") { acceptPortrait(context) },
                )
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Image review actions (last)",
                currentValue = menuData?.account_image_in_review,
                currentValueHint = "Change image status for last image",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("In Review") { setImageInReview(context) },
                    DialogActionItem("Reject") { rejectImage(context) },
                    DialogActionItem("Accept") { acceptImageReview(context) },
                )
            ),
            DebugMenuGenerator.generateActionRow(
                sectionKey = sectionKey,
                key = "Image delete",
                currentValue = menuData?.account_image_delete,
                currentValueHint = "Delete all images",
                action = { deleteAllImages(context) },
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Description review actions",
                currentValue = menuData?.account_description_in_review,
                currentValueHint = "Change description status",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("In Review") { setDescriptionInReview(context) },
                    DialogActionItem("Reject") { rejectDescriptionReview(context) },
                    DialogActionItem("Accept") { acceptDescriptionReview(context) },
                )
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Description restrict edit",
                currentValue = menuData?.account_description_restrict,
                currentValueHint = "Select when editing description is allowed",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Allow Now") { allowDescriptionNow(context) },
                    DialogActionItem("Allow Tomorrow") { allowDescriptionTomorrow(context) },
                    DialogActionItem("Allow Next Week") { allowDescriptionNextWeek(context) },
                )
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Name review actions",
                currentValue = menuData?.account_name_in_review,
                currentValueHint = "Change name status",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("In Review") { setNameInReview(context) },
                    DialogActionItem("Reject") { rejectNameReview(context) },
                    DialogActionItem("Accept") { acceptNameReview(context) },
                )
            ),
            DebugMenuGenerator.generateOptionsRow(
                sectionKey = sectionKey,
                context = context,
                key = "Name restrict edit",
                currentValue = menuData?.account_name_restrict,
                currentValueHint = "Select when editing name is allowed",
                restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Allow Now") { allowNameNow(context) },
                    DialogActionItem("Allow Tomorrow") { allowNameTomorrow(context) },
                    DialogActionItem("Allow Next Week") { allowNameNextWeek(context) },
                )
            ),
        )
    )

    /**
     * The name-review helpers differ only in the value they send: `in_review`, `reject` or
     * `accept`, all under the key the name review row displays.
     */
    private fun setNameInReview(context: Context) {
        // `subscribe` is called with no callbacks, so this code neither reads the response nor
        // reacts to an error. Nothing here reloads `menuData`, so the row's current value is not
        // updated by this call.
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_in_review",
            value = "in_review",
        ).subscribe()
    }

    /**
     * Same key as `setNameInReview`, with the `reject` value.
     */
    private fun rejectNameReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_in_review",
            value = "reject",
        ).subscribe()
    }

    /**
     * Same key as `setNameInReview`, with the `accept` value.
     */
    private fun acceptNameReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_in_review",
            value = "accept",
        ).subscribe()
    }

    /**
     * The name restriction helpers send a named window (`allow_now`, `allow_tomorrow` or
     * `allow_next_week`) rather than a computed time. No date is calculated on this side.
     */
    private fun allowNameNow(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_restrict",
            value = "allow_now",
        ).subscribe()
    }

    /**
     * Same key as `allowNameNow`, with `allow_tomorrow`.
     */
    private fun allowNameTomorrow(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_restrict",
            value = "allow_tomorrow",
        ).subscribe()
    }

    /**
     * Same key as `allowNameNow`, with `allow_next_week`.
     */
    private fun allowNameNextWeek(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_name_restrict",
            value = "allow_next_week",
        ).subscribe()
    }

    /**
     * Mirrors the name restriction helpers, but uses the `account_description_restrict` key that
     * the description restriction row displays.
     */
    private fun allowDescriptionNow(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_restrict",
            value = "allow_now",
        ).subscribe()
    }

    private fun allowDescriptionTomorrow(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_restrict",
            value = "allow_tomorrow",
        ).subscribe()
    }

    private fun allowDescriptionNextWeek(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_restrict",
            value = "allow_next_week",
        ).subscribe()
    }

    /**
     * Description review uses the same three values as name review, under
     * `account_description_in_review`.
     */
    private fun setDescriptionInReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_in_review",
            value = "in_review",
        ).subscribe()
    }

    private fun rejectDescriptionReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_in_review",
            value = "reject",
        ).subscribe()
    }

    private fun acceptDescriptionReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_description_in_review",
            value = "accept",
        ).subscribe()
    }

    /**
     * Image review has no crop option, unlike portrait review. Only these three values are ever
     * sent for `account_image_in_review`.
     */
    private fun setImageInReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_image_in_review",
            value = "in_review",
        ).subscribe()
    }

    private fun rejectImage(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_image_in_review",
            value = "reject",
        ).subscribe()
    }

    private fun acceptImageReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_image_in_review",
            value = "accept",
        ).subscribe()
    }

    // The action row callback yields a nullable Boolean; this action has no result.
    private fun deleteAllImages(context: Context): Boolean? {
        // Always sends the single value `all`; the row offers no choice of which images.
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_image_delete",
            value = "all",
        ).subscribe()
        // The null comes right after subscribing, whatever the request's outcome, because nothing
        // here inspects it.
        return null
    }

    /**
     * Portrait review is the only review key with four values; `crop` is unique to it.
     */
    private fun setPortraitInReview(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_portrait_in_review",
            value = "in_review",
        ).subscribe()
    }

    private fun rejectPortrait(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_portrait_in_review",
            value = "reject",
        ).subscribe()
    }

    /**
     * Sends `crop` under the portrait key, which the image and description rows never send.
     */
    private fun cropPortrait(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_portrait_in_review",
            value = "crop",
        ).subscribe()
    }

    /**
     * Last portrait option; same key as the other three, with `accept`.
     */
    private fun acceptPortrait(context: Context) {
        DebugMenuSectionsHelper.patchTest(
            context = context,
            key = "account_portrait_in_review",
            value = "accept",
        ).subscribe()
    }
}
