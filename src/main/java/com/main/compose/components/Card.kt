package com.main.compose.components

import com.main.compose.theme.AppTheme
import com.main.compose.theme.LocalAppTheme

import unnamed.a90
import unnamed.ac0
import unnamed.b04
import unnamed.bp0
import unnamed.gq2
import unnamed.h80
import unnamed.hd0
import unnamed.ic0
import unnamed.iu0
import unnamed.jn1
import unnamed.li4
import unnamed.nm1
import unnamed.op4
import unnamed.ox
import unnamed.ru0
import unnamed.si
import unnamed.ss7
import unnamed.tx
import unnamed.xp3

fun Card(
    modifier: gq2,
    shape: b04,
    elevation: Float,
    backgroundColor: a90?,
    content: nm1,
    callerComposer: ic0,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer = callerComposer as jn1
    composer.Y(200428871)
    // Each parameter owns a slot in dirty: modifier 0x6, shape 0x30, elevation 0x180,
    // backgroundColor 0xc00, content 0x6000. A slot is filled here only when changed left it zero.
    if ((changed and 6) == 0) {
        dirty = (if (composer.f(modifier)) 4 else 2) or changed
    }
    // Bits de valeur par défaut : 2 = shape, 4 = elevation, 8 = backgroundColor
    var shape2 = shape
    if ((changed and 0x30) == 0) {
        // With the shape default bit set, the slot always records 16, because the passed shape is
        // replaced below.
        dirty = dirty or (if ((defaults and 2) == 0 && composer.f(shape)) 32 else 16)
    }
    val elevationDefault = defaults and 4
    var elevation2 = elevation
    if (elevationDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.c(elevation)) 256 else 128)
    }
    val backgroundColorDefault = defaults and 8
    var backgroundColor2 = backgroundColor
    if (backgroundColorDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(backgroundColor)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(content)) 16384 else 8192)
    }
    // 0x2493 keeps bit 0 and the low bit of every slot. The second argument is false only when the
    // result is 0x2492 (9362), meaning every slot holds 2/16/128/1024/8192 and bit 0 is clear.
    if (composer.O(dirty and 1, (dirty and 0x2493) != 9362)) {
        composer.T()
        // With bit 0 of changed set and composer.y() false, the incoming values are kept and no
        // defaults are applied.
        if ((changed and 1) != 0 && !composer.y()) {
            composer.R()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else {
            if ((defaults and 2) != 0) {
                shape2 = xp3.a(12.0f)
                dirty = dirty and 0x70.inv()
            }
            if (elevationDefault != 0) {
                elevation2 = 8.0f
            }
            if (backgroundColorDefault != 0) {
                // A null color falls back to colors.card from the theme.
                backgroundColor2 = null
            }
        }
        composer.q()
        val colors = (composer.j(LocalAppTheme) as AppTheme).colors
        val backgroundModifier = si.f(bp0.d(ru0.s(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, (composer.j(hd0.h) as iu0).V(elevation2), 0.0f, shape2, false, 518111), backgroundColor2 ?: colors.card, shape2), shape2)
        val measurePolicy = ox.c(h80.x)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = li4.M(composer, backgroundModifier)
        val factory = ac0.b
        composer.Z()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.i0()
        }
        ss7.p(composer, ac0.e, measurePolicy)
        ss7.p(composer, ac0.d, localMap)
        ss7.p(composer, ac0.f, compositeKeyHash)
        ss7.o(composer, ac0.g)
        ss7.p(composer, ac0.c, materializedModifier)
        // The content slot 0x6000 shifted right by 9 lands on 0x30, the second slot of this call.
        // The value 6 fills the first slot.
        content.invoke(tx.a, composer, (dirty shr 9 and 0x70) or 6)
        composer.p(true)
    } else {
        composer.R()
    }
    val endRestartGroup = composer.r()
    if (endRestartGroup != null) {
        val shape3 = shape2
        val elevation3 = elevation2
        val backgroundColor3 = backgroundColor2
        // The rerun gets the values resolved in this pass and bit 0 set in changed, so it keeps
        // them instead of reapplying defaults.
        endRestartGroup.d = { restartComposer: ic0, _: Int ->
            Card(modifier, shape3, elevation3, backgroundColor3, content, restartComposer, op4.a0(changed or 1), defaults)
        }
    }
}
