package com.main.components.indicators

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.main.R

/**
 * The last row of a paged list while more rows load: a looping loading spinner, centred.
 */
class CHasMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(
            LottieAnimationView(context).apply {
                setAnimation(R.raw.loading_spinner)
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            },
            LayoutParams(size, size, Gravity.CENTER),
        )
    }
}
