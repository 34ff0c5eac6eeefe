/*
 * A selectable checkout product row. setup stores the product, tints the selection background and
 * the hint's bottom layer with the theme gradient, and fills the duration, price, per-unit price,
 * hint and discount texts. setViewSelected then fades the selection background in or out and shows
 * or hides the hint. On larger devices the hint springs in after a short delay, and the
 * runSpringAnimation flag lets a deselection during that delay cancel the pending start. setup
 * should run before selection, because selecting reads the hint text to decide whether to show it.
 */
package com.main.pages.checkout.views

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

import com.main.R
import com.main.controllers.BaseApplication
import com.main.databinding.CheckoutCheckoutProductItemBinding
import com.main.devutilities.Screen
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.setTextOrGone
import com.main.pages.checkout.controller.CheckoutProduct
import com.main.pages.checkout.controller.CheckoutTheme
import com.main.views.bindingviews.LinearLayoutViewBind

import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

class ProductItemView : LinearLayoutViewBind<CheckoutCheckoutProductItemBinding> {

    /**
     * Product last given to setup or setProduct, and null until then; ProductSection reads it to
     * report and subscribe the chosen item.
     */
    private var product: CheckoutProduct? = null
    /**
     * Set when a delayed spring-in is scheduled and cleared on deselection; the delayed runnable
     * checks it, so a deselect within the 225 ms delay keeps the hint hidden.
     */
    private var runSpringAnimation = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    fun getProduct(): CheckoutProduct? {
        return product
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CheckoutCheckoutProductItemBinding {
        return CheckoutCheckoutProductItemBinding.inflate(layoutInflater, parent, attachToParent)
    }

    fun setLoading(isLoading: Boolean) {
        binding.loadingSpinner.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setProduct(pProduct: CheckoutProduct?) {
        product = pProduct
    }

    /**
     * Selecting shows the hint only when its text is non-blank. Deselecting clears
     * runSpringAnimation first, so any spring-in still pending does nothing.
     */
    fun setViewSelected(selected: Boolean) {
        if (selected) {
            animateSelectionBackground(true)
            animateHint(!binding.promoteTextView.text.isNullOrBlank())
        } else {
            runSpringAnimation = false
            animateSelectionBackground(false)
            animateHint(false)
        }
    }

    /**
     * A null product leaves the view as it was: no stored product, no theme and no texts.
     */
    fun setup(product: CheckoutProduct?, theme: CheckoutTheme) {
        product?.let {
            setProduct(product)
            setupTheme(theme)
            setupProduct(it)
        }
    }

    private fun animateHint(animateIn: Boolean) {
        if (animateIn) {
            // Hidden while keeping its layout space until the delayed runnable makes it visible.
            binding.promoteTextView.visibility = View.INVISIBLE
            // An unknown device size is treated as large, so the spring-in still runs.
            val deviceSize = BaseApplication.instance.deviceSize ?: Screen.DEVICE_LARGE
            // Only larger devices get the delayed spring-in of the hint
            if (deviceSize > Screen.DEVICE_MEDIUM) {
                val hintAnimationX = SpringAnimation(binding.promoteTextView, DynamicAnimation.SCALE_X)
                val hintAnimationY = SpringAnimation(binding.promoteTextView, DynamicAnimation.SCALE_Y)

                hintAnimationX.spring = SpringForce().apply {
                    finalPosition = 1.0f
                    // A damping ratio well below 1 makes the scale overshoot 1 and bounce before
                    // settling.
                    dampingRatio = 0.28f
                }
                // Both axes share one SpringForce, so the width and height settle identically.
                hintAnimationY.spring = hintAnimationX.spring

                // The hint grows from 85% to full size, e.g. 0.85 to 1.0 with a bounce past 1.0.
                hintAnimationX.setStartValue(0.85f)
                hintAnimationY.setStartValue(0.85f)

                runSpringAnimation = true

                binding.promoteTextView.postDelayed({
                    if (runSpringAnimation) {
                        binding.promoteTextView.visibility = View.VISIBLE
                        hintAnimationX.start()
                        hintAnimationY.start()
                    }
                }, 225)
            }
        } else {
            // Shrinks and fades to zero over 150 ms. The spring-in animates only scale, so alpha
            // must be reset afterwards or the next spring-in would stay transparent.
            binding.promoteTextView.animate()
                    ?.scaleX(0f)
                    ?.scaleY(0f)
                    ?.alpha(0f)
                    ?.setDuration(150)
                    ?.setInterpolator(DecelerateInterpolator())
                    ?.setListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Uses the nullable binding, so the reset is skipped when no binding
                            // is present at the end of the animation.
                            bindingOrNull?.promoteTextView?.visibility = View.INVISIBLE
                            bindingOrNull?.promoteTextView?.alpha = 1f
                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                        override fun onAnimationStart(animation: Animator) {

                        }
                    })
                    ?.start()
        }
    }

    private fun animateSelectionBackground(animateIn: Boolean) {
        // Despite its name, this is the alpha animated to: 1 fades the gradient in and 0 fades it
        // out.
        val fromValue = if (animateIn) 1f else 0f
        binding.selectionBackgroundView.animate()
                ?.alpha(fromValue)
                ?.setDuration(150)
                ?.setInterpolator(DecelerateInterpolator())
                ?.start()
    }

    private fun setupProduct(product: CheckoutProduct) {
        binding.subscriptionDurationUnitView.text = product.getQuantityUnitText(context)
        binding.productItemContentWrapperView.visibility = View.VISIBLE
        binding.subscriptionDurationView.text = product.quantityText
        binding.subscriptionPriceView.text = product.priceTotalText
        // With no per-unit price, a one-space text is set in place of null.
        binding.subscriptionPriceMonthlyView.text = product.getPricePerQuantityText(context) ?: " "
        binding.promoteTextView.setTextOrGone(product.getPromoteText(context))
        val discountText = product.getDiscountText(context)
        // Because of the one-space fallback, setTextOrGone always receives a non-null text. When
        // there is no discount, the background is switched to the elevated colour.
        binding.discountView.setTextOrGone(discountText ?: " ")
        if (discountText == null) {
            binding.discountView.setBackgroundColor(R.color.background_elevated.resToColorNN(context))
        }
    }

    /**
     * mutate() gives this view its own drawable state, so the gradient does not reach other views
     * sharing the resource. If a drawable is not of the expected type, the safe casts skip it
     * without error.
     */
    private fun setupTheme(theme: CheckoutTheme) {
        val gradientColours = intArrayOf(theme.gradient.startColor.resToColorNN(context), theme.gradient.endColor.resToColorNN(context))

        (binding.selectionBackgroundView.background?.mutate() as? GradientDrawable)?.colors = gradientColours
        (binding.promoteTextView.background?.mutate() as? LayerDrawable)?.getDrawable(0)
                ?.let { it as? GradientDrawable }
                ?.colors = gradientColours
    }
}
