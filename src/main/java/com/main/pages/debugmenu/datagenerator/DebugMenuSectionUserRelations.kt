/*
 * Builds the relations section of the debug menu. It holds five option rows: marking relations as
 * new, creating relations, deleting relations, and setting the interests and messages left. Each
 * dialog choice runs a private helper bound to the Context captured by generate. Most helpers send
 * a fixed key/value pair through DebugMenuSectionsHelper.patchTest, where the key matches the
 * DebugMenuData field that supplies the row's current value. The delete helpers instead pass only
 * a relation type to DebugMenuSectionsHelper.deleteRelations. Every helper fires its call with
 * subscribe() and no callbacks, so this object never sees the result.
 */
package com.main.pages.debugmenu.datagenerator

import android.content.Context
import com.main.components.dialogs.DialogActionItem
import com.main.custom.recycleview.collapsible.SectionRow
import com.main.models.test.DebugMenuData
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRestrictions
import com.main.pages.debugmenu.views.DebugMenuRowBuilder

object DebugMenuSectionUserRelations {

    /**
     * Returns one section keyed by sectionKey and titled label. When debugMenuData is null, the
     * safe calls give every row a null current value. The first row passes its restrictions and
     * options by name and leaves out the dialog title argument. The other four rows pass a title
     * such as "Select relation" by position.
     */
    internal fun generate(label: String, sectionKey: String, context: Context, debugMenuData: DebugMenuData?)
            : SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {

        // Every row here requires LoggedIn and DebugBackend, and none requires Upgradable, unlike
        // the membership rows. The number of options per row is 6 for mark-new, 8 for create, 6
        // for delete, and 4 each for the interests and messages left.
        return DebugMenuGenerator.generateSection(sectionKey, label, arrayListOf(
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Mark relations as new", debugMenuData?.account_relation_set_new,
                        restriction = arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("All") { patchMarkAllNew(context) },
                                DialogActionItem("Visit Rx") { patchMarkVisitRxNew(context) },
                                DialogActionItem("Interest Rx") { patchMarkInterestRxNew(context) },
                                DialogActionItem("Message Rx") { patchMarkMessageRxNew(context) },
                                DialogActionItem("Interest Mutual") { patchMarkInterestMutualNew(context) },
                                DialogActionItem("Message Mutual") { patchMarkMessageMutualNew(context) }
                        )
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Generate relations", debugMenuData?.account_relation_create,
                        "Select what type of relations to create", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("All") { patchCreateAll(context) },
                                DialogActionItem("Visit Rx") { patchCreateVisitRx(context) },
                                DialogActionItem("Interest Rx") { patchCreateInterestRx(context) },
                                DialogActionItem("Message Rx") { patchCreateMessageRx(context) },
                                DialogActionItem("Interest Mutual") { patchCreateInterestMutual(context) },
                                DialogActionItem("Message Mutual") { patchCreateMessageMutual(context) },
                                DialogActionItem("Reject Rx") { patchCreateRejectRx(context) },
                                DialogActionItem("Block Tx") { patchCreateBlockTx(context) }
                        )
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Delete relations", debugMenuData?.account_relation_delete,
                        "Select relation", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("All") { patchDeleteAll(context) },
                                DialogActionItem("Reject") { patchDeleteReject(context) },
                                DialogActionItem("Visit") { patchDeleteVisit(context) },
                                DialogActionItem("Interest") { patchDeleteInterest(context) },
                                DialogActionItem("Message") { patchDeleteMessage(context) },
                                DialogActionItem("Block") { patchCreateBlock(context) }
                        )
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Set interests left ", debugMenuData?.account_interest_left,
                        "Select action", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("0") { patchInterestLeftNone(context) },
                                DialogActionItem("1") { patchInterestLeftOne(context) },
                                DialogActionItem("2") { patchInterestLeftTwo(context) },
                                DialogActionItem("Full") { patchInterestLeftFull(context) }
                        )
                ),
                DebugMenuGenerator.generateOptionsRow(sectionKey, context, "Set messages left ", debugMenuData?.account_message_left,
                        "Select action", arrayOf(DebugMenuRestrictions.LoggedIn, DebugMenuRestrictions.DebugBackend),
                        options = *arrayOf(
                                DialogActionItem("0") { patchMessageLeftNone(context) },
                                DialogActionItem("1") { patchMessageLeftOne(context) },
                                DialogActionItem("2") { patchMessageLeftTwo(context) },
                                DialogActionItem("Full") { patchMessageLeftFull(context) }
                        )
                )
        ))
    }

    /**
     * The six mark-new helpers send account_relation_set_new with values all, visit_rx,
     * interest_rx, message_rx, interest_mutual or message_mutual. "all" is one value among these
     * and does not call the other five helpers.
     */
    private fun patchMarkAllNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "all").subscribe()
    }

    private fun patchMarkVisitRxNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "visit_rx").subscribe()
    }

    private fun patchMarkInterestRxNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "interest_rx").subscribe()
    }

    private fun patchMarkMessageRxNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "message_rx").subscribe()
    }

    private fun patchMarkInterestMutualNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "interest_mutual").subscribe()
    }

    private fun patchMarkMessageMutualNew(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_set_new", "message_mutual").subscribe()
    }


    /**
     * The create helpers send account_relation_create. Their set of values is the mark-new set
     * plus reject_rx and block_tx, which only this row offers.
     */
    private fun patchCreateAll(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "all").subscribe()
    }

    private fun patchCreateVisitRx(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "visit_rx").subscribe()
    }

    private fun patchCreateInterestRx(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "interest_rx").subscribe()
    }

    private fun patchCreateMessageRx(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "message_rx").subscribe()
    }

    private fun patchCreateInterestMutual(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "interest_mutual").subscribe()
    }

    private fun patchCreateMessageMutual(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "message_mutual").subscribe()
    }

    /**
     * Backs the "Reject Rx" option of "Generate relations"; it is one of the two values that the
     * mark-new row lacks.
     */
    private fun patchCreateRejectRx(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "reject_rx").subscribe()
    }

    /**
     * Backs the "Block Tx" option of "Generate relations", sending block_tx under
     * account_relation_create.
     */
    private fun patchCreateBlockTx(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_relation_create", "block_tx").subscribe()
    }


    /**
     * The delete helpers call deleteRelations with only a relation type and no key. Their types
     * have no _rx, _tx or _mutual suffix: all, reject, visit, interest, message and block. For
     * example, choosing "Interest" passes "interest".
     */
    private fun patchDeleteAll(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "all").subscribe()
    }

    private fun patchDeleteReject(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "reject").subscribe()
    }

    private fun patchDeleteVisit(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "visit").subscribe()
    }

    private fun patchDeleteInterest(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "interest").subscribe()
    }

    private fun patchDeleteMessage(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "message").subscribe()
    }

    /**
     * Reached from the "Block" option of the "Delete relations" row. It passes "block" to
     * deleteRelations, the same path as the other delete helpers.
     */
    private fun patchCreateBlock(context: Context) {
        DebugMenuSectionsHelper.deleteRelations(context, "block").subscribe()
    }

    /**
     * The interest-count options map labels to words: "0" sends none, "1" sends one, "2" sends two
     * and "Full" sends full, all under account_interest_left. The count is sent as a word, not as
     * a number.
     */
    private fun patchInterestLeftNone(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_interest_left", "none").subscribe()
    }

    private fun patchInterestLeftOne(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_interest_left", "one").subscribe()
    }

    private fun patchInterestLeftTwo(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_interest_left", "two").subscribe()
    }

    private fun patchInterestLeftFull(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_interest_left", "full").subscribe()
    }

    /**
     * These mirror the interest helpers under account_message_left, with the same label-to-word
     * mapping: "0" sends none, "1" sends one, "2" sends two and "Full" sends full.
     */
    private fun patchMessageLeftNone(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_message_left", "none").subscribe()
    }

    private fun patchMessageLeftOne(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_message_left", "one").subscribe()
    }

    private fun patchMessageLeftTwo(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_message_left", "two").subscribe()
    }

    /**
     * "Full" sends the word full rather than a number, so the count it stands for is not set
     * anywhere in this object.
     */
    private fun patchMessageLeftFull(context: Context) {
        DebugMenuSectionsHelper.patchTest(context,"account_message_left", "full").subscribe()
    }
}
