package com.main.extensions

/**
 * Build flavour checks. This is a release build (BaseApplication.appEnvironment is "release"), so
 * everything gated to test builds stays closed.
 */
object BuildConfigExt {
    @get:JvmName("isTestBuild")
    val isTest: Boolean
        get() = false

    @get:JvmName("isNotTestBuild")
    val isNotTest: Boolean
        get() = !isTest

    fun isTest(): Boolean = isTest

    fun isNotTest(): Boolean = isNotTest
}
