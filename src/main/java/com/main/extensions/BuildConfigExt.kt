package com.main.extensions

import com.main.BuildConfig

/**
 * Build flavour checks: a test build is one made with BuildConfig.BUILD_TYPE "test"
 * (`mvn -Dapp.build.type=test ...`); in a release build everything gated to test builds stays closed.
 */
object BuildConfigExt {
    @get:JvmName("isTestBuild")
    val isTest: Boolean
        get() = BuildConfig.BUILD_TYPE == "test"

    @get:JvmName("isNotTestBuild")
    val isNotTest: Boolean
        get() = !isTest

    fun isTest(): Boolean = isTest

    fun isNotTest(): Boolean = isNotTest
}
