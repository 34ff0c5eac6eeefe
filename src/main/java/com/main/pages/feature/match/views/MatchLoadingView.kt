/*
 * Shows the match loading screen: the user's profile picture over a circular map, with a rotating
 * radar ring. While running, the map shifts with device tilt. Attaching posts initFromResources,
 * which reads the offset dimension and orientation and builds the radar animation and the
 * MovementDetector. startAnimations and stopAnimations depend on those objects and toggle a
 * running flag that every instance shares. Tilt events move the map only while that flag is set.
 * updateState switches between the "more" text and a call-to-action button that leads to the
 * preferences screen.
 */
package com.main.pages.feature.match.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.bumptech.glide.Glide
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.ViewLoadingMapBinding
import com.main.devutilities.extensions.resToStringNN
import com.main.pages.feature.match.MovementDetector
import com.main.stores.UserStore
import com.main.util.loadProfilePicture
import com.main.views.bindingviews.FrameLayoutViewBind
import com.main.views.portrait.toPortraitData

class MatchLoadingView(context: Context, attrs: AttributeSet?) : FrameLayoutViewBind<ViewLoadingMapBinding>(context, attrs), IMotionEvent {
    /**
     * The tilt move currently in flight. While it is non-null, onTilt ignores new readings.
     */
    private var mapAnimator: ViewPropertyAnimator? = null
    /**
     * Half of the dimen_map_circle_measure_diff pixel size. It serves as both the offset and the
     * scale of the tilt translation.
     */
    private var mapCircleMeasureDiff: Int = 0
    private var motionListener: MovementDetector? = null
    private var radarAnimation: RotateAnimation? = null
    /**
     * Starts false, so the first updateState() call with its default of true always applies.
     */
    private var hasMore: Boolean = false
    internal var orientation = Configuration.ORIENTATION_UNDEFINED

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val map = binding.map
        val initRunnable = Runnable { initFromResources() }
        // With no handler yet, the view's own post queues the runnable until attach. Either way,
        // initialization runs after the current message.
        if (map.handler == null) {
            map.post(initRunnable)
        } else {
            map.handler?.post(initRunnable)
        }
    }

    // Moves the map with the device tilt; the axes swap outside portrait orientation
    override fun onTilt() {
        val motions = motionListener?.motion
        if (mapAnimator == null && running) {
            val animator = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Worked example: with mapCircleMeasureDiff 40 and both readings at 0.5, x =
                // 0.5*40 + 40 = 60 and y = 40 - 0.5*40 = 20. Readings of 0 place the map at (40,
                // 40).
                val x = (motions?.getOrNull(6) ?: return) * mapCircleMeasureDiff + mapCircleMeasureDiff
                val y = mapCircleMeasureDiff - (motions.getOrNull(7) ?: return) * mapCircleMeasureDiff
                binding.map.animate()?.x(x)?.y(y)?.setDuration(30L)
            } else {
                val x = (motions?.getOrNull(7) ?: return) * mapCircleMeasureDiff + mapCircleMeasureDiff
                val y = mapCircleMeasureDiff - (motions.getOrNull(6) ?: return) * mapCircleMeasureDiff
                binding.map.animate()?.x(x)?.y(y)?.setDuration(30L)
            }
            mapAnimator = animator
            // Clearing the animator on end lets the next tilt start a new 30 ms move, so at most
            // one move runs at a time.
            mapAnimator?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mapAnimator = null
                }
            })
            mapAnimator?.start()
        }
    }

    private fun setAnimations() {
        // The detector is given this view. Calling this again replaces both objects, which is how
        // startAnimations retries.
        motionListener = MovementDetector(this)
        // One full turn about the view's centre every 1200 ms, repeated forever at constant speed.
        radarAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
            duration = 1200L
        }
    }

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToRoot: Boolean): ViewLoadingMapBinding =
        ViewLoadingMapBinding.inflate(layoutInflater, parent, attachToRoot)

    fun setLoadingScreen() {
        UserStore.instance.user?.account?.let { account ->
            val activity = context as? Activity
            // Skips any load into an activity that has already been destroyed. Without a logged-in
            // account, nothing is shown or updated.
            if (activity?.isDestroyed == true) return
            val requestManager = Glide.with(binding.profileImage)
            requestManager.loadProfilePicture(account.toPortraitData(), binding.profileImage, true)
            updateState()
        }
    }

    fun startAnimations(useReverse: Boolean = true) {
        // running lives in the companion object, so while any instance runs, this call returns
        // early for every other instance too.
        if (running) return
        running = true
        radarAnimation?.let {
            // A missing radar animation or circleStrokes view clears running.
            bindingOrNull?.circleStrokes?.let { binding.circleStrokes.startAnimation(radarAnimation); true } ?: run { running = false; false }
        } ?: run { running = false; false }
        // Sensor registration needs the detector, a context and a SensorManager. If any of them is
        // null, running is cleared.
        motionListener?.let { listener ->
            context?.let { ctx ->
                (ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { manager ->
                    motionListener?.let {
                        it.setListeners(manager)
                        true
                    }
                }
            } ?: run { running = false; false }
        } ?: run { running = false; false }

        // Recreate the animations and retry once if anything could not be started
        if (!running) {
            // For example, when this is called before initFromResources has run, radarAnimation is
            // null. The animations are built here and the call repeats once with useReverse false,
            // so the retry cannot recurse again.
            setAnimations()
            if (useReverse) {
                startAnimations(false)
            }
        }
    }

    fun stopAnimations() {
        // Cleared first, so onTilt stops starting new map moves at once.
        running = false
        if (radarAnimation != null && bindingOrNull?.circleStrokes != null) {
            binding.circleStrokes.clearAnimation()
            radarAnimation?.cancel()
        }
        motionListener?.let {
            (context?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { manager ->
                motionListener?.removeListeners(manager)
            }
        }
    }

    fun updateState(hasMore: Boolean = true) {
        // In the same state as before, the text, the button and the map image are left untouched.
        if (this.hasMore == hasMore) return
        this.hasMore = hasMore
        if (hasMore) {
            binding.loadingText.text = R.string.loading_map_more.resToStringNN(context)
            binding.preferCTAButton.visibility = GONE
        } else {
            binding.loadingText.text = R.string.loading_map.resToStringNN(context)
            binding.preferCTAButton.setup(CButtonTheme.Gradient, CButtonBehaviourType.ColorChange)
            binding.preferCTAButton.setOnClickListener { Router.navigateToPrefer(context) }
            binding.preferCTAButton.visibility = VISIBLE
        }
        // Runs on every state change, reloading the map drawable circle-cropped and without a
        // crossfade.
        Glide.with(context)
            .load(R.drawable.map)
            .dontAnimate()
            .circleCrop()
            .into(binding.map)
    }

    private fun initFromResources() {
        // Halved here, so onTilt can use it directly as both centre offset and scale.
        mapCircleMeasureDiff = resources.getDimensionPixelSize(R.dimen.dimen_map_circle_measure_diff) / 2
        orientation = resources.configuration.orientation
        setAnimations()
    }

    companion object {
        /**
         * Shared by all instances. Only startAnimations and stopAnimations write it, and onTilt
         * reads it.
         */
        var running = false
            private set
    }
}
