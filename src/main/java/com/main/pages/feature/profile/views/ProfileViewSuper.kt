package com.main.pages.feature.profile.views

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.main.apis.models.AccountModel
import com.main.models.profile.ProfileItemRow
import com.main.views.bindingviews.FrameLayoutViewBind

/** Base of the profile page's row views: the shown account and row, from which [buildView] draws. */
abstract class ProfileViewSuper<B : ViewBinding>(context: Context) : FrameLayoutViewBind<B>(context) {
    var account: AccountModel? = null
    var row: ProfileItemRow? = null

    /** Null until the page first tells whether the account is limited. */
    var isLimitedAccess: Boolean? = null

    abstract fun buildView()

    open fun setProfileLimitedMode(isLimitedAccess: Boolean) {
        this.isLimitedAccess = isLimitedAccess
    }
}
