/*
 * Base view for one item built from a GroupieItemBuilder. onBindViewSuper records the builder's
 * layoutRes before binding, and GroupieItemView compares that value to decide whether this view
 * can be rebound or must be replaced. Calling onBindView directly leaves the value untouched.
 */
package com.main.custom.groupie

import android.content.Context
import android.util.AttributeSet
import androidx.viewbinding.ViewBinding
import com.main.views.bindingviews.RelativeLayoutViewBind

abstract class GroupieItem<BINDING_CLASS: ViewBinding> : RelativeLayoutViewBind<BINDING_CLASS> {
	constructor(context: Context): super(context)

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

	private var layoutRes: Int? = null
	internal fun getLayoutRes() = this.layoutRes

	internal fun onBindViewSuper(builder: GroupieItemBuilder, position: Int) {
		this.layoutRes = builder.layoutRes
		this.onBindView(builder, position)
	}

	internal abstract fun onBindView(builder: GroupieItemBuilder, position: Int)
}
