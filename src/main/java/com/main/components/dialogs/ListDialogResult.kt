package com.main.components.dialogs

/** Receives the text chosen in a single-choice list dialog. */
interface ListDialogResult {
    fun onResult(result: String)
}

/** Receives the indexes chosen in a multiple-choice dialog. */
interface MultipleListDialogResult {
    fun onResult(result: ArrayList<Int>?)
}
