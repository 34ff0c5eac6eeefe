/*
 * Shows the search-tab guide as a frameless, translucent full-screen dialog whose content is drawn
 * in Compose. When the guide screen reports it is finished, a shared-preferences flag is set and
 * the dialog dismisses itself. The companion reads and clears that flag, so callers can decide
 * whether to show the guide again.
 */
package com.main.pages.feature.search.guide

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import com.main.compose.theme.ApplyAppTheme
import com.main.devutilities.cache.Cache
import com.main.extensions.android.view.BarForeground
import com.main.extensions.android.view.setSystemBarAppearance
import com.main.extensions.android.view.setupDialog

class SearchTabGuideFragment: DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A frameless style plus a translucent, no-title theme lets the Compose content cover the
        // screen with no dialog chrome.
        setStyle(
            STYLE_NO_FRAME,
            android.R.style.Theme_Translucent_NoTitleBar
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.apply {
                setupDialog()
                val foregroundColor = BarForeground.LIGHT

                // Light bar foreground is applied to both the status bar and the navigation bar,
                // over a transparent status bar.
                setSystemBarAppearance(
                    statusBarForeground = foregroundColor,
                    navigationBarForeground = foregroundColor,
                    transparentStatusBar = true,
                )
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // In Compose world
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ApplyAppTheme {
                    SearchTabGuideScreen {
                        // The flag is persisted before `dismiss()`, so it is written even as the
                        // dialog closes.
                        setHaveShown(true)
                        dismiss()
                    }
                }
            }
        }

    companion object {
        /**
         * This flag lives only in memory, so it resets to false when the process restarts, unlike
         * the preference flag.
         */
        private var resetGuide: Boolean = false

        fun setResetGuide(value: Boolean) { resetGuide = value }

        /**
         * `haveShown` reads this same key, so the two must stay identical.
         */
        private fun setHaveShown(hasBeenShow: Boolean) {
            Cache.sharedPreferences.edit {
                putBoolean("SEARCH_TAP_GUIDE", hasBeenShow)
            }
        }

        /**
         * Returns false until the guide has been completed once, or after `resetGuide` clears it.
         */
        fun haveShown(): Boolean {
            return Cache.sharedPreferences.getBoolean("SEARCH_TAP_GUIDE", false)
        }

        /**
         * Sets the in-memory reset flag and clears the persisted one, so `haveShown` returns false
         * afterwards.
         */
        fun resetGuide() {
            setResetGuide(true)
            setHaveShown(false)
        }

        fun newInstance() = SearchTabGuideFragment()
    }
}
