/*
 * Builds the debug menu section that switches backend mode settings and sends each choice to the
 * server. generate reads each setting's current value from DebugMenuData to show as a hint, and
 * binds every option in a row to a private setter. Each setter calls
 * DebugMenuSectionsHelper.patchTest with a field key and a value string, then subscribes to start
 * the request. The image setters also log the response. The rows are collected in order and passed
 * to DebugMenuGenerator.generateSection, which returns the SectionRow.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.devutilities.BaseLog
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

/**
 * Holds no state. The option lambdas capture only the context given to generate, and the setters
 * pass it on to patchTest when an option is tapped.
 */
internal object DebugMenuSectionProductMode {

    /**
     * data may be null. In that case every hint read through data?. is null, and
     * generateOptionsRow decides how a row shows a null hint. sectionKey is passed to each row and
     * to the section, which ties the rows to their section.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, data: DebugMenuData?)
    : SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        // Each row's hint is the DebugMenuData property that has the same name as the key its
        // setters send. For example, the Restrict interest tx row reads mode_restrict_interest,
        // and choosing Limit calls patchTest(context, "mode_restrict_interest", "limit"). Keep the
        // property name and the key string matching when adding a row. Options are spread into the
        // vararg with *, so the dialog gets them in the order written here. All rows but the last
        // carry the DebugBackend restriction. The last row carries NotImplemented, and its option
        // only writes a log line.
        val rows = arrayOf(
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Set product mode",
                data?.mode_preset, "Set backend configurations to match a specific build product type",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Soudfa") { setPresetSoudfa(context) },
                    DialogActionItem("Lovla") { setPresetLovla(context) },
                    DialogActionItem("Reset") { setPresetReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Allow prefer gender",
                data?.mode_prefer_gender_disallow, "Set if you're allowed to change gender in Prefer",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Allow") { setPreferGenderAllow(context) },
                    DialogActionItem("Disallow") { setPreferGenderDisallow(context) },
                    DialogActionItem("Reset") { setPreferGenderReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Require origin",
                data?.mode_origin_required, "Set origin required",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Optional") { setOriginRequiredOptional(context) },
                    DialogActionItem("Required ") { setOriginRequiredRequired(context) },
                    DialogActionItem("Reset") { setOriginRequiredReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Require portrait",
                data?.mode_portrait_required, "Set portrait required",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Optional") { setPortraitOptional(context) },
                    DialogActionItem("Required ") { setPortraitRequired(context) },
                    DialogActionItem("Reset") { setPortraitReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Restrict interest tx",
                data?.mode_restrict_interest, "Set interest request send restrict mode",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Disable") { setRestrictInterestDisable(context) },
                    DialogActionItem("Limit") { setRestrictInterestLimit(context) },
                    DialogActionItem("Strict") { setRestrictInterestStrict(context) },
                    DialogActionItem("Reset") { setRestrictInterestReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Membership restrict relation rx",
                data?.mode_membership_restrict_relation_rx, "Set requests to be restricted",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Disable") { setRelationRxRestrictDisable(context) },
                    DialogActionItem("Enable") { setRelationRxRestrictEnable(context) },
                    DialogActionItem("Reset") { setRelationRxRestrictReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Membership restrict message tx",
                data?.mode_membership_restrict_message, "Set message request send restrict mode",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Disable") { setMembershipMessageRestrictDisable(context) },
                    DialogActionItem("Limit") { setMembershipMessageRestrictLimit(context) },
                    DialogActionItem("Strict") { setMembershipMessageRestrictStrict(context) },
                    DialogActionItem("Reset") { setMembershipMessageRestrictReset(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Membership restrict image",
                data?.mode_membership_restrict_image, "Set when images should be blurred",
                arrayOf(DebugMenuRestrictions.DebugBackend),
                options = *arrayOf(
                    DialogActionItem("Disable") { setMembershipImageRestrictDisable(context) },
                    DialogActionItem("0") { setMembershipImageRestrictZero(context) },
                    DialogActionItem("1") { setMembershipImageRestrictOne(context) },
                    DialogActionItem("2") { setMembershipImageRestrictTwo(context) },
                    DialogActionItem("Reset") { setMembershipImageRestrictRestrictNone(context) }
                )
            ),
            DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Restrict (TODO)",
                currentValueHint = "?",
                restriction = arrayOf(DebugMenuRestrictions.NotImplemented),
                options = *arrayOf(
                    DialogActionItem("?") { showNotImplemented() }
                )
            )
        )
        // arrayListOf(*rows) copies the array into a list in the same order, so generateSection
        // receives the rows in the order they are declared above.
        return DebugMenuGenerator.generateSection(sectionKey, label, arrayListOf<DebugMenuRowBuilder>(*rows))
    }

    /**
     * Each setter sends its key and a value string through patchTest and calls subscribe to start
     * the request. The returned Disposable is not kept, so nothing in this object cancels the
     * request. This setter and the others up to the message ones ignore whatever the request
     * emits.
     */
    private fun setPresetSoudfa(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_preset", "soudfa").subscribe()
    }

    private fun setPresetLovla(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_preset", "lovla").subscribe()
    }

    /**
     * Every row has a Reset option. It sends the literal value "reset" for its key rather than
     * restoring a remembered earlier value.
     */
    private fun setPresetReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_preset", "reset").subscribe()
    }

    /**
     * Allow and Disallow both patch mode_prefer_gender_disallow. Only the value string tells the
     * backend which way to set it.
     */
    private fun setPreferGenderAllow(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_prefer_gender_disallow", "allow").subscribe()
    }

    private fun setPreferGenderDisallow(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_prefer_gender_disallow", "disallow").subscribe()
    }

    private fun setPreferGenderReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_prefer_gender_disallow", "reset").subscribe()
    }

    private fun setOriginRequiredOptional(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_origin_required", "optional").subscribe()
    }

    private fun setOriginRequiredRequired(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_origin_required", "required").subscribe()
    }

    private fun setOriginRequiredReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_origin_required", "reset").subscribe()
    }

    private fun setPortraitOptional(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_portrait_required", "optional").subscribe()
    }

    private fun setPortraitRequired(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_portrait_required", "required").subscribe()
    }

    private fun setPortraitReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_portrait_required", "reset").subscribe()
    }

    private fun setRestrictInterestDisable(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_restrict_interest", "disable").subscribe()
    }

    private fun setRestrictInterestLimit(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_restrict_interest", "limit").subscribe()
    }

    private fun setRestrictInterestStrict(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_restrict_interest", "strict").subscribe()
    }

    private fun setRestrictInterestReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_restrict_interest", "reset").subscribe()
    }

    /**
     * The relation rx setting takes only disable, enable and reset. The interest and message
     * settings also take limit and strict.
     */
    private fun setRelationRxRestrictDisable(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_relation_rx", "disable").subscribe()
    }

    private fun setRelationRxRestrictEnable(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_relation_rx", "enable").subscribe()
    }

    private fun setRelationRxRestrictReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_relation_rx", "reset").subscribe()
    }

    private fun setMembershipMessageRestrictDisable(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_message", "disable").subscribe()
    }

    private fun setMembershipMessageRestrictLimit(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_message", "limit").subscribe()
    }

    private fun setMembershipMessageRestrictStrict(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_message", "strict").subscribe()
    }

    private fun setMembershipMessageRestrictReset(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_message", "reset").subscribe()
    }

    /**
     * The image setters differ from the rest by passing a consumer to subscribe. Each emitted
     * response string is written to the debug log through the matching log method.
     */
    private fun setMembershipImageRestrictDisable(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_image", "disable").subscribe { logImageDisableResponse(it) }
    }

    /**
     * The menu labels 0, 1 and 2 map to the value strings zero, one and two. For example, tapping
     * 1 sends mode_membership_restrict_image with value one.
     */
    private fun setMembershipImageRestrictZero(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_image", "zero").subscribe { logImageZeroResponse(it) }
    }

    private fun setMembershipImageRestrictOne(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_image", "one").subscribe { logImageOneResponse(it) }
    }

    private fun setMembershipImageRestrictTwo(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_image", "two").subscribe { logImageTwoResponse(it) }
    }

    /**
     * This setter is bound to the image row's Reset option and, like the other resets, sends
     * "reset".
     */
    private fun setMembershipImageRestrictRestrictNone(context: Context) {
        DebugMenuSectionsHelper.patchTest(context, "mode_membership_restrict_image", "reset").subscribe { logImageResetResponse(it) }
    }

    /**
     * All five image log methods print the same prefix. The log line does not say which option
     * produced a response, so only the response text can tell them apart.
     */
    private fun logImageDisableResponse(response: String) {
        BaseLog.debugPrint("SetMembershipRestrictImage: Response=$response")
    }
    private fun logImageZeroResponse(response: String) {
        BaseLog.debugPrint("SetMembershipRestrictImage: Response=$response")
    }
    private fun logImageOneResponse(response: String) {
        BaseLog.debugPrint("SetMembershipRestrictImage: Response=$response")
    }
    private fun logImageTwoResponse(response: String) {
        BaseLog.debugPrint("SetMembershipRestrictImage: Response=$response")
    }
    private fun logImageResetResponse(response: String) {
        BaseLog.debugPrint("SetMembershipRestrictImage: Response=$response")
    }

    /**
     * Writes a debug log line and sends no request.
     */
    private fun showNotImplemented() {
        BaseLog.debugPrint("Not implemented yet")
    }
}
