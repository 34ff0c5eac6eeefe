/*
 * Shows a countdown to an end time as text and can stream the remaining milliseconds to an Rx
 * observable. start() stores the bounds, format code, prefix template and callback, then
 * startCountdown() cancels any running timer and builds one of three CountDownTimer variants. Each
 * tick formats the remaining time into the prefix template and emits it. On finish the timer
 * writes zeros, runs the callback, clears the timer field and completes the stream. Attaching
 * resumes the countdown when autoResume is set, and detaching pauses it. Subscribe to
 * setUpdateTimer() before ticks are wanted, because values only reach an emitter captured on
 * subscription.
 */
package com.main.custom.textviews

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import java.util.Date
import com.trello.rxlifecycle4.android.RxLifecycleAndroid
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

class CountdownTextView(
    context: Context,
    attrs: AttributeSet
) : GradientFontTextView(context, attrs) {

    /**
     * Set only when the observable from setUpdateTimer is subscribed; each timer callback pushes
     * ticks and completion through it.
     */
    private var emitter: ObservableEmitter<Long>? = null
    private var timer: CountDownTimer? = null
    private var completionBlock: (() -> Unit)? = null
    private var observable: Observable<Long>? = null
    /**
     * Epoch millis; when null, remaining time is measured from the current clock each time the
     * countdown starts.
     */
    private var start: Long? = null
    private var end: Long? = null
    /**
     * Format code: 800 selects the dynamic timer, 102 the long one, and any other value the short
     * one.
     */
    private var format: Int = 100
    /**
     * Format template holding one %s slot for the time string, built in start().
     */
    private var prefix: String = ""
    private var autoResume: Boolean = false

    private fun startCountdown() {
        end?.let { end ->
            pause()
            // Every variant gets end minus start (or now) as its duration, so a negative or zero
            // span finishes almost at once.
            val timer = when (format) {
                800 -> startCountdownDynamic(end - (start ?: System.currentTimeMillis()), prefix)
                102 -> startCountdownLong(end - (start ?: System.currentTimeMillis()), prefix)
                else -> startCountdownShort(end - (start ?: System.currentTimeMillis()), prefix)
            }
            timer.start()
            this.timer = timer
        }
    }

    private fun startCountdownDynamic(time: Long, textPlaceholder: String): CountDownTimer {
        return object : CountDownTimer(time, 1000L) {

            private val formatShort = "%02d.%02d"
            private val formatLong = "%02d.%02d.%02d"

            override fun onFinish() {
                setText(String.format(textPlaceholder, "00.00"))
                completionBlock?.invoke()
                // Resolves to the view's timer field, so a finished countdown leaves nothing for
                // pause() to cancel.
                timer = null
                emitter?.onComplete()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Up to one hour inclusive this shows minutes.seconds, e.g. 125000 ms gives 02.05;
                // above it shows hours.minutes.seconds, e.g. 3725000 ms gives 01.02.05.
                val format = if (millisUntilFinished in 0..3600000) formatShort else formatLong
                val timeString = if (millisUntilFinished in 0..3600000)
                    String.format(format, millisUntilFinished / 60000L, (millisUntilFinished / 1000L) % 60L)
                else String.format(
                    format, millisUntilFinished / 3600000L, millisUntilFinished / 60000L % 60L,
                    (millisUntilFinished / 1000L) % 60L)
                val text = String.format(textPlaceholder, timeString)
                setText(text)
                emitter?.onNext(millisUntilFinished)
            }
        }
    }

    private fun startCountdownShort(time: Long, textPlaceholder: String): CountDownTimer {
        return object : CountDownTimer(time, 1000L) {

            private val format = "%02d.%02d"

            override fun onFinish() {
                setText(String.format(textPlaceholder, "00.00"))
                completionBlock?.invoke()
                timer = null
                emitter?.onComplete()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Under an hour this shows minutes.seconds; above it, the same two-field pattern
                // holds hours.minutes.
                val timeString = if (millisUntilFinished in 0..3600000)
                    String.format(format, millisUntilFinished / 60000L, (millisUntilFinished / 1000L) % 60L)
                else String.format(format, millisUntilFinished / 3600000L, millisUntilFinished / 60000L % 60L)
                val text = String.format(textPlaceholder, timeString)
                setText(text)
                emitter?.onNext(millisUntilFinished)
            }
        }
    }

    private fun startCountdownLong(time: Long, textPlaceholder: String): CountDownTimer {
        // Ticks every 33 ms so the hundredths field can refresh smoothly.
        return object : CountDownTimer(time, 33L) {

            private val format = "%02d.%02d.%02d"

            override fun onFinish() {
                setText(String.format(textPlaceholder, "00.00.00"))
                completionBlock?.invoke()
                timer = null
                emitter?.onComplete()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Under an hour this adds hundredths, e.g. 65430 ms gives 01.05.43; above it the
                // fields are hours.minutes.seconds.
                val timeString = if (millisUntilFinished in 0..3600000)
                    String.format(format, millisUntilFinished / 60000L, (millisUntilFinished / 1000L) % 60L,
                        (millisUntilFinished / 10L) % 100L)
                else String.format(
                    format, millisUntilFinished / 3600000L, millisUntilFinished / 60000L % 60L,
                    (millisUntilFinished / 1000L) % 60L)
                val text = String.format(textPlaceholder, timeString)
                setText(text)
                emitter?.onNext(millisUntilFinished)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts from the stored bounds only when start() asked for auto-resume.
        if (autoResume) {
            resume()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Don't forget to pause if you go off screen.
        pause()
    }

    /**
     * Pauses the countdown and releases the running timer.
     */
    fun pause() {
        timer?.cancel()
        timer = null
    }

    /**
     * Resumes the timer in case it was paused.
     */
    fun resume() {
        startCountdown()
    }

    /**
     * Additional method to bind a listener to timer updates
     */
    fun setUpdateTimer(): Observable<Long> {
        // Drops the old emitter so ticks go nowhere until the new observable is subscribed.
        emitter = null
        observable = null
        // bindView completes the stream when this view detaches from its window.
        val observable = Observable.create<Long> { emitter: ObservableEmitter<Long> -> this.emitter = emitter }
            .compose(RxLifecycleAndroid.bindView(this))
        this.observable = observable
        return observable
    }

    /**
     * Begins the countdown and returns this view.
     */
    fun start(
        endDate: Date,
        startDate: Date? = null,
        prefix: String = "",
        dontAppendPlaceholder: Boolean = false,
        autoResume: Boolean = true,
        format: Int,
        completionBlock: (() -> Unit)? = null
    ): CountdownTextView {
        // Set variables from function
        this@CountdownTextView.start = startDate?.time
        this.end = endDate.time
        this.autoResume = autoResume
        this.format = format
        // A prefix of "Left" becomes "Left %s"; with dontAppendPlaceholder the prefix itself is
        // used as the format string.
        this@CountdownTextView.prefix = when {
            // If appending placeholder is forbidden, then use the prefix as is
            dontAppendPlaceholder -> prefix
            // If prefix is blank, then use only placeholder
            prefix.isBlank() -> "%s"
            // In other case, combine prefix with placeholder
            else -> "$prefix %s"
        }
        this@CountdownTextView.completionBlock = completionBlock
        // Launch and return the view
        startCountdown()
        return this@CountdownTextView
    }

    /**
     * Stops the countdown and clears its bounds and completion callback.
     */
    fun stop() {
        pause()
        // With end cleared, a later resume() or attach finds no end and starts nothing.
        start = null
        end = null
        completionBlock = null
    }
}
