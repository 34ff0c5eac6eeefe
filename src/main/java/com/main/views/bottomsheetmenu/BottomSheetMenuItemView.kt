/*
 * One menu row: setup binds a BottomSheetMenuItem's top border, title and icon, and a click on the
 * row container calls that item's action.
 */
package com.main.views.bottomsheetmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.main.databinding.ViewSharedBottomSheetMenuItemBinding
import com.main.devutilities.extensions.setImageDrawable
import com.main.views.bindingviews.FrameLayoutViewBind

class BottomSheetMenuItemView :
    FrameLayoutViewBind<ViewSharedBottomSheetMenuItemBinding> {
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    
    override fun inflate(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ViewSharedBottomSheetMenuItemBinding =
        ViewSharedBottomSheetMenuItemBinding.inflate(
            layoutInflater,
            parent,
            attachToParent
        )
    
    /**
     * Null until setup, so clicks before then do nothing.
     */
    private var item: BottomSheetMenuItem? = null
    
    override fun onAfterViews() {
        // The listener reads item at click time, so it follows whichever item setup bound last.
        binding.bottomSheetMenuItemContainer.setOnClickListener {
            onItemClick()
        }
    }
    
    private fun onItemClick() {
        item?.let {
            it.action.invoke()
        }
    }
    
    fun setup(item: BottomSheetMenuItem) {
        // BottomSheetMenuItem is a plain class, so this compares identity: passing the same
        // instance skips rebinding, while a new instance with equal fields rebinds.
        if (item != this.item) {
            this.item = item
            
            // GONE rather than INVISIBLE, so rows without a border take no space for it.
            if (this.item!!.showTopBorder) {
                binding.topBorder.visibility = View.VISIBLE
            } else {
                binding.topBorder.visibility = View.GONE
            }
            
            binding.menuItemTitle.text = this.item?.title
            binding.iconView.setImageDrawable(this.item!!.iconRes)
        }
    }
}
