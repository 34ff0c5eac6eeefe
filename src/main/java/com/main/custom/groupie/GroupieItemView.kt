/*
 * Fixed wrapper view that hosts one GroupieItem inside its binding's container, so a single holder
 * type can show any item layout.
 */
package com.main.custom.groupie

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.main.databinding.ComponentAdapterGroupieItemViewBinding
import com.main.views.bindingviews.RelativeLayoutViewBind

class GroupieItemView(context: Context): RelativeLayoutViewBind<ComponentAdapterGroupieItemViewBinding>(context) {
	private var groupItem: GroupieItem<*>? = null

	override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ComponentAdapterGroupieItemViewBinding =
		ComponentAdapterGroupieItemViewBinding.inflate(layoutInflater, parent, attachToParent)

	internal fun setView(item: GroupieItemBuilder, position: Int) {
		// A new child is built when none has been recorded or the layout differs, for example when
		// a holder is reused for another layoutRes. With the same layout, the existing child is
		// only rebound.
		if (this.groupItem?.getLayoutRes() == null || groupItem?.getLayoutRes() != item.layoutRes) {
			this.groupItem = item.createView(this.context)
			this.groupItem?.onBindViewSuper(item, position)
			this.getBinding().container.removeAllViews()
			this.getBinding().container.addView(groupItem)
		} else {
			this.groupItem?.onBindView(item, position)
		}
	}
}
