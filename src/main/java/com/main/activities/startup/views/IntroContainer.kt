package com.main.activities.startup.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.main.databinding.StartUpIntroContainerBinding

/**
 * The logged-out intro of the start screen: background, title, logo and the log-in and sign-up
 * buttons. StartUpActivity shows it and wires the buttons.
 */
class IntroContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: StartUpIntroContainerBinding =
        StartUpIntroContainerBinding.inflate(LayoutInflater.from(context), this, true)
}
