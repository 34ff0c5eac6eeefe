/*
 * A product selector with up to three ProductItemView slots and an action button, which tracks the
 * selected slot. setup themes the button. If the controller's products are ready, it fills the
 * slots; otherwise it loads them in the background, bound to the current CheckoutFragment's
 * lifecycle, and reruns setup on the main thread. Tapping an unselected slot deselects the others
 * and selects it. Tapping the selected slot again, or pressing the button, records the choice and
 * asks the CheckoutFragment to subscribe.
 */
package com.main.pages.checkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.databinding.CheckoutCheckoutProductSectionBinding
import com.main.devutilities.BaseLog
import com.main.devutilities.InputCoordinator
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.pages.checkout.CheckoutFragment
import com.main.pages.checkout.controller.CheckoutController
import com.main.pages.checkout.controller.CheckoutTheme
import com.main.threads.AppIO
import com.main.util.CheckoutDialogs
import com.main.views.bindingviews.FrameLayoutViewBind

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProductSection : FrameLayoutViewBind<CheckoutCheckoutProductSectionBinding> {

    /**
     * Makes the product-select tracking event fire once. setupProducts sets it around its
     * programmatic click, so the preselection is not reported.
     */
    private var aProductHasBeenSelected = false
    /**
     * The selected slot, or null before any selection; the action button shows an error dialog
     * while it is null.
     */
    var currentProductItemSelected: ProductItemView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CheckoutCheckoutProductSectionBinding {
        return CheckoutCheckoutProductSectionBinding.inflate(layoutInflater, parent, attachToParent)
    }

    private fun getProductClickListener(controller: CheckoutController): View.OnClickListener {
        return View.OnClickListener { view ->

            if (view is ProductItemView) {
                // Only a different slot changes the selection; a repeat tap on the selected slot
                // confirms the purchase instead.
                if (view != currentProductItemSelected) {
                    // NEW PRODUCT SELECTED
                    if (!aProductHasBeenSelected) {
                        controller.trackProductSelectEvent()
                        aProductHasBeenSelected = true
                    }

                    // The safe cast skips any child of productSelectorView that is not a
                    // ProductItemView.
                    for (i in 0 until binding.productSelectorView.childCount) {
                        val child = binding.productSelectorView.getChildAt(i) as? ProductItemView
                        if (child != view && child != null) {
                            child.setViewSelected(false)
                        }
                    }

                    view.setViewSelected(true)
                    currentProductItemSelected = view
                } else {
                    // SELECTED PRODUCT TAPPED AGAIN
                    if (view.getProduct() != null) {
                        // Here currentProductItemSelected is the tapped view itself, so its
                        // product is the one reported.
                        controller.trackCheckoutProductChosenEvent("product", currentProductItemSelected?.getProduct())
                        subscribe()
                    }
                }
            }
        }
    }

    /**
     * selectedProduct is a zero-based index. With three products and selectedProduct = 1, slot 1
     * receives a programmatic click and becomes selected, while slots 0 and 2 are deselected. An
     * index out of range leaves every slot deselected.
     */
    private fun setupProducts(controller: CheckoutController, selectedProduct: Int) {
        val productItemClickListener = getProductClickListener(controller)

        binding.actionButton.setOnClickListener { onContinueButtonClick(controller) }

        // Only the first three products get a slot, and any further products are ignored. Slots
        // beyond the product count are left untouched.
        controller.products.forEachIndexed { index, product ->
            val childView = when (index) {
                0 -> binding.product0
                1 -> binding.product1
                2 -> binding.product2
                else -> null
            }

            childView?.let {
                it.setup(product, controller.theme)
                it.setOnClickListener(productItemClickListener)

                if (index == selectedProduct) {
                    // Set true before the synthetic click so it sends no tracking event, then
                    // reset so the user's first real tap on another slot still sends it.
                    aProductHasBeenSelected = true
                    productItemClickListener.onClick(it)
                    aProductHasBeenSelected = false
                } else {
                    it.setViewSelected(false)
                }
            }
        }
    }

    private fun setupTheme(theme: CheckoutTheme) {
        binding.actionButton.setup(theme.buttonTheme, CButtonBehaviourType.ColorChange) {
            it.text = theme.getButtonText(context)
        }
    }

    /**
     * Nothing happens unless the activity's current fragment is a CheckoutFragment.
     */
    private fun subscribe() {
        context?.asBaseFragmentActivity()?.let {
            (it.currentFragment as? CheckoutFragment)?.subscribe(it)
        }
    }

    internal fun onContinueButtonClick(controller: CheckoutController) {
        BaseLog.i(CheckoutContentView.TAG, "actionButton@Click")

        // The click is dropped while InputCoordinator reports input as not clickable.
        if (!InputCoordinator.isClickable) {
            return
        }

        currentProductItemSelected?.getProduct()?.let {
            controller.trackCheckoutProductChosenEvent("button", it)
            subscribe()
        } ?: run {
            CheckoutDialogs.showNetworkError(context)
        }
    }

    /**
     * Can run twice: once from outside, and again after products have loaded, which also reapplies
     * the button theme.
     */
    fun setup(controller: CheckoutController, selectedProduct: Int) {
        setupTheme(controller.theme)

        if (controller.isProductsInitialised) {
            // Products set up, just set up the product selector
            setupProducts(controller, selectedProduct)
        } else {
            // Need to initialise ourselves, then run the setup again
            context?.asBaseFragmentActivity()?.let { activity ->
                (activity.currentFragment as? CheckoutFragment)
            }?.let { frag ->
                controller.initialiseProducts()
                        ?.compose(frag.bindToLifecycle())
                        ?.subscribeOn(AppIO.scheduler)
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribe({
                            // Reruns setup, which now takes the setupProducts branch. If loading
                            // fails, returns null, or no CheckoutFragment is current, the slots
                            // stay unset.
                            setup(controller, selectedProduct)
                        }, {
                            // Errors are ignored
                        })
            }
        }
    }
}
