/*
 * Shows the account's match score as a Compose indicator with its percentage text. A tap on the
 * indicator replaces the fragment in fragmentPlaceholder with the match details page for this
 * account.
 */
package com.main.pages.feature.profile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.main.R
import com.main.compose.components.progress.MatchScoreIndicator
import com.main.compose.theme.ApplyAppTheme
import com.main.databinding.ProfileMatchScoreViewBinding
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.pages.feature.profile.match.matchProgress
import com.main.pages.feature.profile.pages.matchdetails.MatchDetailsFragment

/** The profile's match score row; a tap opens the match details page. */
class ProfileMatchScoreView(context: Context) : ProfileViewSuper<ProfileMatchScoreViewBinding>(context) {

    override fun inflate(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ProfileMatchScoreViewBinding =
        ProfileMatchScoreViewBinding.inflate(layoutInflater, parent, attachToParent)

    override fun buildView() {
        // Without an account, the view keeps its previous content.
        val account = account ?: return
        binding.composeContentView.setContent {
            // The same matchProgress value drives both the indicator and the percent label.
            ApplyAppTheme { MatchScoreIndicator(account.matchProgress, Modifier.size(56.dp), text = "${account.matchProgress}%") }
        }
        binding.composeContentView.setOnClickListener {
            // The account id is passed under the "AccountId" key, not the "accountId" key
            // ProfileFragment uses.
            context.asBaseFragmentActivity()?.beginTransactionTo(
                MatchDetailsFragment().apply { arguments = bundleOf("AccountId" to account.id) }, R.id.fragmentPlaceholder
            )
        }
    }
}
