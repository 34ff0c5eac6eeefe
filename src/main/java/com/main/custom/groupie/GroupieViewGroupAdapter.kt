/*
 * Fills a ViewGroup directly with one view per builder, without recycling. The constructor
 * populates it at once, notifyDataSetChanged rebuilds every child, and notifyItemChanged replaces
 * one child. The container is held weakly, so once it is collected these calls do nothing.
 */
package com.main.custom.groupie

import android.content.Context
import android.view.ViewGroup
import java.lang.ref.WeakReference

class GroupieViewGroupAdapter(private val context: Context?, var items: ArrayList<GroupieItemBuilder>?, view: ViewGroup) {
	private var viewRef: WeakReference<ViewGroup?> = WeakReference(view)

	init {
		this.notifyDataSetChanged()
	}

	private fun getView() = viewRef.get()

	fun notifyDataSetChanged() {
		this.getView()?.let { containingView ->
			containingView.removeAllViews()
			this.items?.withIndex()?.forEach { (index, item) ->
				this.context?.let { context ->
					item.createView(context)?.also { view ->
						containingView.addView(view)
						view.onBindView(item, index)
					}
				}
			}
		}
	}

	fun notifyItemChanged(position: Int) {
		this.items?.getOrNull(position)?.let { item ->
			this.getView()?.let { containingView ->
				containingView.removeViewAt(position)
				this.context?.let { context ->
					item.createView(context)?.also { view ->
						containingView.addView(view, position)
						view.onBindView(item, position)
					}
				}
			}
		}
	}
}
