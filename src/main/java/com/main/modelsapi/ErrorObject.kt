/*
 * Holds an integer status plus nullable name and message text.
 */
package com.main.modelsapi

data class ErrorObject(
    val status: Int,
    val name : String?,
    val message : String?,
)
