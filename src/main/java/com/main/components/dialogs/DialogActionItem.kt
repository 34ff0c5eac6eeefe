package com.main.components.dialogs

/**
 * A dialog button: its label and what a tap runs (nothing when null).
 */
class DialogActionItem(val text: String?, val action: Runnable?)
