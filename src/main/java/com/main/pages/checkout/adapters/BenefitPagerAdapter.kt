/*
 * Supplies an endlessly looping ViewPager2 of benefit pages: each position is wrapped onto the
 * benefit list, which picks either an account-style page or a plain page and fills it with its
 * benefit.
 */
package com.main.pages.checkout.adapters

import androidx.fragment.app.Fragment
import com.main.apis.models.AccountModel
import com.main.enums.BenefitType
import com.main.pages.checkout.views.BenefitItem
import com.main.pages.checkout.views.BenefitItemAccount
import com.main.stores.UserStore
import androidx.viewpager2.adapter.FragmentStateAdapter

class BenefitPagerAdapter(private val benefits: ArrayList<BenefitType>, private val account: AccountModel?, fragment: Fragment) : FragmentStateAdapter(fragment) {

    // Pages loop endlessly over the benefits
    override fun getItemCount(): Int = Integer.MAX_VALUE

    fun getItem(position: Int): Fragment {

        // The benefit list must not be empty, as the modulo divides by its count; e.g. position 7
        // with 3 benefits gives 1.
        val loopPosition = position % benefits.count()
        val currentItem = benefits.getOrNull(loopPosition)

        // Since && binds tighter than ||, the account page is used for the first benefit when an
        // account was given, and for Visibility whether or not there is an account.
        if (account != null && loopPosition == 0 || currentItem === BenefitType.Visibility) {
            return BenefitItemAccount()
        }
        return BenefitItem()
    }

    override fun createFragment(position: Int): Fragment {

        val loopPosition = position % benefits.count()
        val fragment = this.getItem(loopPosition)

        val benefit = benefits.getOrNull(loopPosition) ?: return fragment
        if (fragment is BenefitItemAccount) {

            // Visibility shows the stored user's account, other benefits the constructor's
            // account; with none, the page is returned without setup.
            val accountDisplay = when (benefit) {
                BenefitType.Visibility -> UserStore.instance.user?.account
                else -> account
            } ?: return fragment

            fragment.setupWithBenefit(benefit, accountDisplay)
        } else if (fragment is BenefitItem) {
            fragment.setupWithBenefit(benefit)
        }

        return fragment
    }
}
