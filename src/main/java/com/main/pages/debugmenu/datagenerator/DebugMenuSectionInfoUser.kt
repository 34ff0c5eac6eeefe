/*
 * Builds a debug-menu section showing a user dump as indented JSON, plus the sending user's id
 * when one is given. Each entry becomes an info row, and generateSection wraps the rows under the
 * label and key.
 */
package com.main.pages.debugmenu.datagenerator

import com.main.custom.recycleview.collapsible.SectionRow
import com.main.pages.debugmenu.views.DebugMenuHeaderView
import com.main.pages.debugmenu.views.DebugMenuRowBuilder
import org.json.JSONObject

object DebugMenuSectionInfoUser {
    internal fun generate(label: String, sectionKey: String, userDump: String?, senderId: Long?): SectionRow<DebugMenuHeaderView.Builder, DebugMenuRowBuilder> {
        // A non-null dump must parse as a JSON object, or the JSONObject constructor throws
        // JSONException. toString(4) indents each nesting level by four spaces. A null dump shows
        // the literal text "null".
        val userDumpPretty = if (userDump != null) {
            val dumpAsObject = JSONObject(userDump)
            val prettyDumpWithSlashes = dumpAsObject.toString(4)
            // JSONObject escapes forward slashes; undo that for readability
            prettyDumpWithSlashes.replace("\\/", "/")
        } else {
            "null"
        }
        val rows = arrayListOf<DebugMenuRowBuilder>()
        rows.add(
            DebugMenuGenerator.generateInfoRow(
                sectionKey,
                "User",
                null,
                *arrayOf(
                    Pair("userDump", userDumpPretty)
                )
            )
        )
        // The "Via user" row is added only for a non-null senderId, so the section holds one or
        // two rows.
        if (senderId != null) {
            rows.add(
                DebugMenuGenerator.generateInfoRow(
                    sectionKey,
                    "Via user",
                    null,
                    *arrayOf(
                        Pair("Id", senderId.toString())
                    )
                )
            )
        }
        return DebugMenuGenerator.generateSection(sectionKey, label, rows)
    }
}
