package com.main.compose.components.progress

import com.main.R
import com.main.compose.components.image.GradientImageKt
import com.main.compose.theme.AppTheme
import com.main.compose.theme.AppThemeKt
import com.main.compose.theme.text.AppTextKt
import unnamed.a90
import unnamed.ac0
import unnamed.b83
import unnamed.cm2
import unnamed.dq2
import unnamed.dy1
import unnamed.fd0
import unnamed.gq2
import unnamed.h80
import unnamed.hd0
import unnamed.ic0
import unnamed.iu0
import unnamed.jn1
import unnamed.li4
import unnamed.nb1
import unnamed.op4
import unnamed.ox
import unnamed.pg4
import unnamed.r40
import unnamed.ss7
import unnamed.ul4
import unnamed.wl2
import unnamed.wn4

fun MatchScoreIndicator_4t7Xk6g(
    scoreProgress: Int,
    modifier: gq2?,
    intWidth: Float,
    intSize: Float,
    text: String?,
    edgeLColor: Long,
    edgeREColor: Long,
    intCColor: Long,
    composer: ic0,
    changed: Int,
    defaults: Int
) {
    var intWidth = intWidth
    var intSize = intSize
    var text = text
    var edgeLColor = edgeLColor
    var edgeREColor = edgeREColor
    var intCColor = intCColor
    val composerImpl = composer as jn1
    composerImpl.Y(969526741)
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = (if (composerImpl.d(scoreProgress)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 32 else 16)
    }
    val intWidthDefault = defaults and 4
    if (intWidthDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.c(intWidth)) 256 else 128)
    }
    val intSizeDefault = defaults and 8
    if (intSizeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.c(intSize)) 2048 else 1024)
    }
    val textDefault = defaults and 0x10
    if (textDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(text)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        // Colour defaults come from resources during composition, so their slots are cleared after
        // resolving rather than marked unchanged.
        dirty = dirty or (if ((defaults and 0x20) == 0 && composerImpl.e(edgeLColor)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if ((defaults and 0x40) == 0 && composerImpl.e(edgeREColor)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if ((defaults and 0x80) == 0 && composerImpl.e(intCColor)) 8388608 else 4194304)
    }
    val resolvedModifier: gq2?
    if (composerImpl.O(dirty and 1, (dirty and 0x492493) != 4793490)) {
        composerImpl.T()
        // Defaults were already resolved by an earlier composition
        if ((changed and 1) != 0 && !composerImpl.y()) {
            // On this path the parameters are not re-resolved; the restart lambda already passes
            // the resolved values.
            composerImpl.R()
            if ((defaults and 0x20) != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                dirty = dirty and 0x380000.inv()
            }
            resolvedModifier = modifier
            if ((defaults and 0x80) != 0) {
                dirty = dirty and 0x1c00000.inv()
            }
        } else {
            resolvedModifier = if (modifierDefault != 0) dq2.a else modifier
            if (intWidthDefault != 0) {
                intWidth = 4.0f
            }
            if (intSizeDefault != 0) {
                intSize = 10.0f
            }
            if (textDefault != 0) {
                text = null
            }
            if ((defaults and 0x20) != 0) {
                edgeLColor = dy1.i(R.color.theme_gradient_theme_start, composerImpl)
                dirty = dirty and 0x70000.inv()
            }
            if ((defaults and 0x40) != 0) {
                edgeREColor = dy1.i(R.color.theme_gradient_theme_end, composerImpl)
                dirty = dirty and 0x380000.inv()
            }
            if ((defaults and 0x80) != 0) {
                intCColor = dy1.i(R.color.cc_progress_track_color, composerImpl)
                dirty = dirty and 0x1c00000.inv()
            }
        }
        composerImpl.q()
        val density = composerImpl.j(hd0.h) as iu0
        // For example, 75 gives 0.75; values above 100 clamp to 1 and negatives clamp to 0.
        val percentage = ul4.r(scoreProgress / 100.0f, 0.0f, 1.0f)
        val measurePolicy: cm2 = ox.c(h80.B)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap: b83 = composerImpl.l()
        val materialized = li4.M(composerImpl, resolvedModifier)
        val factory: fd0 = ac0.b
        composerImpl.Z()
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
        val fillModifier: nb1 = wl2.c
        MatchCircleProgress_XfSFWjk(
            percentage,
            fillModifier,
            intCColor,
            null,
            listOf(
                a90(edgeLColor),
                a90(edgeREColor)
            ),
            density.V(intWidth),
            135.0f,
            405.0f,
            composerImpl,
            ((dirty shr 15) and 0x380) or 0xd80030,
            8
        )
        // When present, the text replaces the icon inside the ring.
        if (text != null) {
            composerImpl.W(-859012318)
            AppTextKt.AppText_cBvpUr4_2(
                null,
                text,
                pg4.a(
                    (composerImpl.j(AppThemeKt.getLocalAppTheme()) as AppTheme).text.titleSmall,
                    edgeLColor, 0L, null, 0L, null, 16777214
                ),
                0, 0, 0,
                composerImpl,
                (dirty shr 9) and 0x70,
                57
            )
            composerImpl.p(false)
        } else {
            // Without text the gradient icon is shown inside the ring
            composerImpl.W(-858793737)
            GradientImageKt.DrawableGradientImage_vRFhKjU(
                r40.p(fillModifier, intSize),
                R.drawable.ic_relation_interest_mutual,
                null,
                edgeLColor,
                edgeREColor,
                0,
                null,
                composerImpl,
                (dirty shr 6) and 0xfc00,
                100
            )
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.R()
        resolvedModifier = modifier
    }
    val scope = composerImpl.r()
    if (scope != null) {
        scope.d = { nextComposer, _ ->
            MatchScoreIndicator_4t7Xk6g(
                scoreProgress, resolvedModifier, intWidth, intSize, text, edgeLColor, edgeREColor, intCColor,
                nextComposer as ic0, op4.a0(changed or 1), defaults
            )
            wn4.a
        }
    }
}
