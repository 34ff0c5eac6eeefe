/*
 * Three scroll positions, each holding an Int direction checked by a TypeDef annotation.
 */
package com.main.enums

import com.main.enums.typedefs.TypeDef

enum class ScrollEvent(
    @TypeDef.GRAVITY_RELATIVE.HORIZONTAL
    val direction: Int
) {
    START(301),
    CENTER(400),
    END(303)
}
