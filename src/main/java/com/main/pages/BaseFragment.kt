/*
 * Base fragment that creates its view binding in onViewCreated and then runs onAfterViews once the
 * dependency controller is ready. Enter and exit animations drive the isTransitioning flag and the
 * transition hooks. The fragment reports navigation when it is made visible, and inflates its
 * options menu only while it is the activity's current fragment. It owns one Rx subscription,
 * which is disposed when both the view and the fragment are destroyed, and it keeps validation
 * flags that testShouldValidateAndReset reads and clears.
 */
package com.main.pages

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.LayoutRes
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBinding
import com.main.activities.BaseActivity
import com.main.controllers.dependency.DependencyController
import com.main.devutilities.extensions.asBaseActivity
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.tracking.BaseTracker
import com.main.pages.mainpager.MainPagerFragment
import com.trello.rxlifecycle4.components.support.RxFragment
import io.reactivex.rxjava3.disposables.Disposable

/** The base class for fragments. */
abstract class BaseFragment<BINDING : ViewBinding> : RxFragment {
    constructor() : super()

    /**
     * With a layout id, the base Fragment inflates that layout itself, and onViewCreated then
     * binds the result.
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    open val TAG = "base_fragment"
    /**
     * Menu resource that onCreateOptionsMenu inflates. Null leaves the menu empty, because the
     * menu is cleared first.
     */
    open val optionsMenuRes: Int? = null
    private var bindingValue: BINDING? = null
    /**
     * Throws until onViewCreated has assigned bindingValue through bind.
     */
    val binding: BINDING
        get() = bindingValue
            ?: throw UninitializedPropertyAccessException("lateinit property binding has not been initialized")
    /**
     * Returns null instead of throwing before onViewCreated, for callers that may run before a
     * view exists.
     */
    val bindingOrNull: BINDING?
        get() = if (bindingValue != null) binding else null

    /** When set, the next [testShouldValidateAndReset] call returns false. */
    var skipReloadOnResume = false

    /** Whether validation is pending; read and cleared by [testShouldValidateAndReset]. */
    var shouldValidate = true

    var shouldChangeSystemToolbarColor = true

    /** Whether the bottom toolbar should be hidden for this fragment. */
    var hideBottomToolbar = false

    /**
     * setUserVisibleHint does not update this field. In this class only reattachFragment reads it.
     */
    var isVisibleToUser: Boolean = true

    /**
     * Set and cleared by the listener that onCreateAnimation attaches, so it is true only while
     * such an animation runs.
     */
    var isTransitioning = false

    /**
     * Single subscription owned by the fragment. disposeObserver disposes it in both onDestroyView
     * and onDestroy.
     */
    internal var observer: Disposable? = null

    var orientationOld: Int? = -1

    /** The scrollable view of this fragment, if any. */
    open val scrollableContent: View? = null

    var isCompletingSteps = false

    open fun handlesOnBackPressed() = false

    /**
     * Creates a bindings object for this fragment.
     */
    abstract fun bind(contentView: View): BINDING

    /**
     * Delegates to the host activity and does nothing when the fragment is detached and activity
     * is null.
     */
    fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Called from [onViewCreated] after [bind], unless dependencies are not ready yet.
     */
    open fun onAfterViews() = Unit

    open fun onKeyboardAnimationEnd(keyboardHeight: Int) = Unit

    /**
     * Hook for clearing list state; empty by default.
     */
    open fun cleanupLists() = Unit

    /**
     * Process permission results. To be overridden by children.
     */
    open fun onPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) = Unit

    open fun onTransitionStart() {}

    open fun onTransitionRepeat() {}

    open fun onTransitionEnd() {}

    /**
     * Reports the concrete subclass's simple class name, so each page is tracked under its own
     * name, and only when it becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            BaseTracker.trackNavigation(this::class.java.simpleName)
        }
    }

    /** Starts the progress indicator. */
    open fun startProgress() {
        // Pages nested in MainPagerFragment never start the spinner here, while stopProgress stops
        // it without that check.
        if (context is BaseActivity<*> &&
            parentFragment !is MainPagerFragment) {
            (context as BaseActivity<*>).startProgressSpinner()
        }
    }

    /** Stops the progress indicator. */
    open fun stopProgress() {
        (context?.asBaseActivity())?.stopProgressSpinner()
    }

    /** Stops the progress indicator of the current transaction. */
    fun cancelTransaction() {
        stopProgress()
    }

    internal fun disposeObserver() {
        // The check skips both a null observer and one that is already disposed, so the second
        // call from onDestroy after onDestroyView does nothing.
        if (observer?.isDisposed == false) observer?.dispose()
    }

    /**
     * Tests the combination of [shouldValidate] and [skipReloadOnResume],
     * and resets both values to false.
     */
    fun testShouldValidateAndReset(): Boolean {
        // Example: with shouldValidate true and skipReloadOnResume true, the result is false. Both
        // flags are then false, so later calls return false until shouldValidate is set again.
        val result = shouldValidate && !skipReloadOnResume
        skipReloadOnResume = false
        shouldValidate = false

        return result
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return when {
            // A positive nextAnim is an animation resource. Zero means no animation, so the when
            // yields null and the elvis falls back to super.
            nextAnim > 0 -> {
                AnimationUtils.loadAnimation(context, nextAnim)
                    .also {
                        it?.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                isTransitioning = true
                                onTransitionStart()
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                                isTransitioning = true
                                onTransitionRepeat()
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                isTransitioning = false
                                onTransitionEnd()
                            }
                        })
                    }
            }

            else -> null
        }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items inflated for another fragment, so at most this fragment's
        // menu is shown.
        menu.clear()

        // Only the activity's current fragment inflates its menu, so fragments stacked behind it
        // add nothing.
        if (context?.asBaseFragmentActivity()?.currentFragment == this) {
            optionsMenuRes?.let {
                inflater.inflate(it, menu)
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposeObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is assigned before the readiness check, so binding is usable even when
        // onAfterViews is skipped.
        bindingValue = bind(view)

        // If dependencies are not ready, onAfterViews is skipped for this view creation, and
        // nothing here runs it later.
        if (DependencyController.instance.isNotReady) return

        onAfterViews()
    }

    fun reattachFragment() {
        // Detaches and then reattaches the fragment, which destroys and recreates its view so that
        // onViewCreated and onAfterViews run again. allowStateLoss lets this commit even after
        // state has been saved.
        if (isVisibleToUser) {
            parentFragmentManager
                .commit(allowStateLoss = true) {
                    detach(this@BaseFragment)
                    // The attach is queued in runOnCommit so that it is committed only after the
                    // detach has taken effect.
                    runOnCommit {
                        parentFragmentManager.commit(allowStateLoss = true) { attach(this@BaseFragment) }
                    }
                }
        }
    }
}
