/*
 * Checks that resource ids stay at fixed values: a tab-separated resource lists kind, name and id
 * rows, and each test compares them with the generated R classes and with the app's resource
 * table. The rows are read when each test instance is built and are split on tabs; rows whose kind
 * starts with "styleable" are checked apart from the others. field() uses reflection, so a row can
 * name any R inner class at run time. One test also checks that library resources still get ids
 * and resolve alongside the pinned ones.
 */
package com.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Every id of the first commit's R$*.java (src/test/resources/pinned-ids.tsv, from tools/gen-pinned-res.py). */
@RunWith(AndroidJUnit4::class)
class PinnedIdsTest {

    /**
     * Blank lines are dropped before splitting, so a trailing newline does not become a one-column
     * row that would fail the three-part destructuring below.
     */
    private val rows: List<List<String>> =
        javaClass.classLoader!!.getResourceAsStream("pinned-ids.tsv")!!.bufferedReader()
            .readLines().filter { it.isNotBlank() }.map { it.split('\t') }

    /**
     * The type is turned into a nested class name, so "layout" gives com.main.R$layout. A static
     * field is read with a null receiver, and a missing class or field throws instead of returning
     * null.
     */
    private fun field(type: String, name: String): Any? =
        Class.forName("com.main.R\$$type").getField(name).get(null)

    @Test
    fun firstNamesOfEachFile() {
        assertEquals(2130772026, R.anim.recyclerview_item_bottom_in) // first field of R$anim
        assertEquals(2131623966, R.layout.activity_main)
        assertEquals(2131623964, R.layout.activity_app_link)        // first field of R$layout
        assertEquals(2131099765, R.color.cc_page_background)
        assertEquals(2132083270, R.style.StartUp)
        assertEquals(2132279306, R.xml.remote_config_defaults)
        assertEquals(2131951616, R.raw.checkout_processing)
        assertArrayEquals(intArrayOf(2130968759, 2130969401, 2130970389), R.styleable.AppToolbar)
    }

    @Test
    fun everyPinnedIdInRClassAndResourceTable() {
        val res = ApplicationProvider.getApplicationContext<Context>().resources
        var n = 0
        // Destructuring takes the first three columns of each row as type, name and id text.
        for ((type, name, value) in rows.filter { !it[0].startsWith("styleable") }) {
            val id = value.toInt()
            assertEquals("R.$type.$name", id, field(type, name))
            // getResourceName returns "package:type/name", so this proves the id leads back to the
            // same entry in the compiled table, not only that the R constant matches.
            assertEquals("resource table at 0x${Integer.toHexString(id)}", "com.main:$type/$name", res.getResourceName(id))
            n++
        }
        // n must equal the number of non-styleable rows, so a shortened file fails here even when
        // every row it still has passes.
        assertEquals(471, n)
    }

    @Test
    fun styleablesEqualTheOldArrays() {
        var arrays = 0
        var indexes = 0
        for ((kind, name, value) in rows.filter { it[0].startsWith("styleable") }) {
            // A row of kind exactly "styleable" holds a comma-separated id array, and every other
            // styleable kind holds one index.
            if (kind == "styleable") {
                val old = value.split(',').map { it.toInt() }.toIntArray()
                // a library's same-named styleable (a newer shimmer) may add attrs after the old ones
                assertArrayEquals("R.styleable.$name", old, (field("styleable", name) as IntArray).copyOf(old.size))
                arrays++
            } else {
                assertEquals("R.styleable.$name", value.toInt(), field("styleable", name))
                indexes++
            }
        }
        // Both counts must match the file's styleable rows, so a lost array row or index row fails
        // even if the rest pass.
        assertEquals(19, arrays)
        assertEquals(70, indexes)
    }

    @Test
    fun libraryResourcesStillResolve() {
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        // an AppCompat anim lands in a gap of the pinned anim type (0x7f01)
        assertTrue(ctx.resources.getResourceName(androidx.appcompat.R.anim.abc_fade_in).endsWith("anim/abc_fade_in"))
        // ushr 16 drops the 16-bit entry part of the id, which leaves the package and type bytes,
        // so the library anim must share the app's anim type.
        assertEquals(0x7f01, androidx.appcompat.R.anim.abc_fade_in ushr 16)
        // Material's attrs: pinned ones (expanded, itemSpacing) at 0x7f04; the others resolve in a theme
        assertEquals(2130969211, com.google.android.material.R.attr.expanded)
        assertEquals(2130969424, com.google.android.material.R.attr.itemSpacing)
        // colorPrimary has no pinned value, so it is checked by resolving it in the app theme and
        // by its name instead of by a number.
        val themed = android.view.ContextThemeWrapper(ctx, R.style.AppTheme)
        val tv = android.util.TypedValue()
        assertTrue(themed.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, tv, true))
        assertTrue(ctx.resources.getResourceName(com.google.android.material.R.attr.colorPrimary).endsWith("/colorPrimary"))
    }
}
