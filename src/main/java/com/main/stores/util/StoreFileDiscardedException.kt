/*
 * Names a discarded store file and keeps the error that caused it.
 */
package com.main.stores.util

class StoreFileDiscardedException(fileName: String, cause: Throwable) : Exception("Store file discarded: $fileName", cause)
