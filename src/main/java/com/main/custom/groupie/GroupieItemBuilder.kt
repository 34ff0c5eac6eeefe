package com.main.custom.groupie

import android.content.Context

/**
 * Describes one row: the layout it shows and how to create its view.
 */
abstract class GroupieItemBuilder {
	abstract val layoutRes: Int

	abstract fun createView(context: Context): GroupieItem<*>?
}
