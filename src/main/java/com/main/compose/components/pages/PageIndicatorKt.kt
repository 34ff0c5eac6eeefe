package com.main.compose.components.pages

import unnamed.a90
import unnamed.ac0
import unnamed.b2
import unnamed.b83
import unnamed.bp0
import unnamed.ck
import unnamed.dq2
import unnamed.fa2
import unnamed.fd0
import unnamed.gq2
import unnamed.gq3
import unnamed.h80
import unnamed.hq3
import unnamed.ic0
import unnamed.jn1
import unnamed.li4
import unnamed.op4
import unnamed.ox
import unnamed.si
import unnamed.ss7
import unnamed.u02
import unnamed.wl2
import unnamed.wn4
import unnamed.xp3

fun PageIndicator_4eDdRP8(
    modifier: gq2?,
    pageCount: Int,
    index: Int,
    selectedColor: Long,
    unselectedColor: Long,
    width: Float,
    height: Float,
    composer: ic0,
    changed: Int,
    defaults: Int
) {
    var selectedColor = selectedColor
    var unselectedColor = unselectedColor
    var width = width
    var height = height
    val composerImpl = composer as jn1
    composerImpl.Y(-958753563)
    // Bit 0 of defaults marks the modifier as omitted; its slot is then forced to 6, so no
    // equality check is made for it.
    val modifierDefault = defaults and 1
    // Each parameter owns a 3-bit slot in dirty: 4 when the composer reports a change, 2 when not;
    // a slot already set in changed skips the check.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.d(pageCount)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.d(index)) 256 else 128)
    }
    val selectedColorDefault = defaults and 8
    if (selectedColorDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.e(selectedColor)) 2048 else 1024)
    }
    val unselectedColorDefault = defaults and 0x10
    if (unselectedColorDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.e(unselectedColor)) 16384 else 8192)
    }
    val widthDefault = defaults and 0x20
    if (widthDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.c(width)) 131072 else 65536)
    }
    val heightDefault = defaults and 0x40
    if (heightDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.c(height)) 1048576 else 524288)
    }
    val resolvedModifier: gq2?
    if (composerImpl.O(dirty and 1, (dirty and 0x92493) != 599186)) {
        resolvedModifier = if (modifierDefault != 0) dq2.a else modifier
        if (selectedColorDefault != 0) {
            selectedColor = a90.d
        }
        if (unselectedColorDefault != 0) {
            unselectedColor = a90.b(a90.d, 0.3f, 0.0f, 0.0f, 0.0f, 14)
        }
        if (widthDefault != 0) {
            width = 3.0f
        }
        if (heightDefault != 0) {
            height = 4.0f
        }
        // A single page shows no indicator
        if (pageCount <= 1) {
            // The restart lambda is registered before the early return, so a later recomposition
            // with a larger pageCount can still draw dots.
            val scope = composerImpl.r()
            if (scope != null) {
                scope.d = { nextComposer, _ ->
                    PageIndicator_4eDdRP8(
                        resolvedModifier, pageCount, index, selectedColor, unselectedColor, width, height,
                        nextComposer as ic0, op4.a0(changed or 1), defaults
                    )
                    wn4.a
                }
            }
            return
        }
        // Throws if null is passed as modifier while bit 0 of defaults is clear.
        val rowModifier = resolvedModifier!!.c(wl2.b)
        val measurePolicy: hq3 = gq3.a(ck(height, b2(24)), h80.G, composerImpl, 0)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap: b83 = composerImpl.l()
        val materialized = li4.M(composerImpl, rowModifier)
        val factory: fd0 = ac0.b
        composerImpl.Z()
        // A new node is made from factory only while composerImpl.S is set; otherwise i0 is called
        // instead.
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.i0()
        }
        ss7.p(composerImpl, ac0.e, measurePolicy)
        ss7.p(composerImpl, ac0.d, localMap)
        ss7.p(composerImpl, ac0.f, compositeKeyHash)
        ss7.o(composerImpl, ac0.g)
        ss7.p(composerImpl, ac0.c, materialized)
        composerImpl.W(-1852623944)
        // One dot per page; an index outside 0 until pageCount leaves every dot in
        // unselectedColor.
        for (i in 0 until pageCount) {
            ox.a(
                bp0.d(
                    si.f(wl2.p(fa2(1.0f, true), width), xp3.a(width / 2.0f)),
                    if (i == index) selectedColor else unselectedColor,
                    u02.d
                ),
                composerImpl,
                0
            )
        }
        // The first call closes the group opened by W, the second the one opened by Z.
        composerImpl.p(false)
        composerImpl.p(true)
    } else {
        composerImpl.R()
        resolvedModifier = modifier
    }
    val scope = composerImpl.r()
    if (scope == null) {
        return
    }
    scope.d = { nextComposer, _ ->
        PageIndicator_4eDdRP8(
            resolvedModifier, pageCount, index, selectedColor, unselectedColor, width, height,
            nextComposer as ic0, op4.a0(changed or 1), defaults
        )
        wn4.a
    }
}
