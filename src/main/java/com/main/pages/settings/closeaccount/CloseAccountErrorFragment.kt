/*
 * A static page: onAfterViews only pads the root for the top system bar and stops progress, and
 * the page has no actions of its own.
 */
package com.main.pages.settings.closeaccount

import android.view.View
import com.main.R
import com.main.databinding.SettingsCloseAccountErrorFragmentBinding
import com.main.extensions.androidx.core.view.applySystemBarsPadding
import com.main.pages.BaseFragment

/**
 * Shown instead of the close-account steps while the user still has a subscription.
 */
class CloseAccountErrorFragment : BaseFragment<SettingsCloseAccountErrorFragmentBinding>(
    R.layout.settings_close_account_error_fragment) {

    override fun bind(view: View): SettingsCloseAccountErrorFragmentBinding
        = SettingsCloseAccountErrorFragmentBinding.bind(view)

    override fun onAfterViews() {
        binding.root.applySystemBarsPadding(top = true)
        // Stopped at once because the page has nothing to load.
        stopProgress()
    }
}
