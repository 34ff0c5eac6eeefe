package com.main.pages.feature.match.overlays

import android.view.View
import com.main.R
import com.main.components.buttons.enums.CButtonBehaviourType
import com.main.components.buttons.enums.CButtonTheme
import com.main.controllers.Router
import com.main.databinding.ViewMutualOverlayBinding
import com.main.di.AppModule
import com.main.pages.BaseFragment
import com.main.stores.UserStore

/** The mutual-match overlay: both portraits, "chat now" and close. */
class MutualOverLay : BaseFragment<ViewMutualOverlayBinding>(R.layout.view_mutual_overlay) {

    override val TAG = "MutualOverLay"

    private var accountId: Long? = null

    /** The matched account; set before the overlay is shown. */
    fun setup(accountId: Long?) {
        this.accountId = accountId
    }

    override fun bind(contentView: View) = ViewMutualOverlayBinding.bind(contentView)

    override fun onAfterViews() {
        binding.user.setup(UserStore.instance.user?.account)
        binding.match.setup(accountId?.let { AppModule.instance.accountStore.getById(it) })
        binding.cancelCancelButton.setOnClickListener { activity?.onBackPressed() }
        binding.chatNowButton.setup(CButtonTheme.White, CButtonBehaviourType.ColorChange)
        binding.chatNowButton.setOnClickListener {
            // back pops the overlay at once, after which it has no context
            val activity = activity
            activity?.onBackPressed()
            Router.navigateToConversationWithId(activity, accountId, MutualOverLay::class.java)
        }
    }
}
