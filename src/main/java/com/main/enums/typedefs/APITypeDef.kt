package com.main.enums.typedefs

/**
 * Marks String parameters that carry an API value of the named kind.
 */
interface APITypeDef {
    interface CLOSE_ACCOUNT {
        @Retention(AnnotationRetention.SOURCE)
        annotation class ACTION

        @Retention(AnnotationRetention.SOURCE)
        annotation class CLOSE_ACTION
    }

    interface NOTIFICATION {
        @Retention(AnnotationRetention.SOURCE)
        annotation class TYPE

        @Retention(AnnotationRetention.SOURCE)
        annotation class SUB_TYPE
    }
}
