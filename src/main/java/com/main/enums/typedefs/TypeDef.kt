package com.main.enums.typedefs

/**
 * Marks Int parameters that carry a direction or gravity constant of the named kind.
 */
interface TypeDef {
    interface DIRECTION {
        @Retention(AnnotationRetention.SOURCE)
        annotation class HORIZONTAL
    }

    interface DIRECTION_RELATIVE {
        @Retention(AnnotationRetention.SOURCE)
        annotation class HORIZONTAL
    }

    interface GRAVITY_RELATIVE {
        @Retention(AnnotationRetention.SOURCE)
        annotation class HORIZONTAL
    }
}
