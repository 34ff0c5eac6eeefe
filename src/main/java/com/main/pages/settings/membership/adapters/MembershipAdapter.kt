/*
 * Feeds a list view with membership rows, one per entry in the item-type list. Each position's
 * enum ordinal is its view type, and getView builds a new row for that type. If the row is a
 * MembershipSuperRow, it is given the user's membership, the subscription and the transaction.
 * getItem returns null and getItemId returns 0, so callers cannot get row data back through the
 * adapter.
 */
package com.main.pages.settings.membership.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.main.apis.models.SubscriptionModel
import com.main.apis.models.TransactionModel
import com.main.apis.models.UserModel
import com.main.pages.settings.membership.MembershipItemType
import com.main.pages.settings.membership.views.MembershipActionCancelView
import com.main.pages.settings.membership.views.MembershipActionCheckoutView
import com.main.pages.settings.membership.views.MembershipActionRestoreView
import com.main.pages.settings.membership.views.MembershipBenefitSectionView
import com.main.pages.settings.membership.views.MembershipInfoSectionView
import com.main.pages.settings.membership.views.MembershipSuperRow

class MembershipAdapter(
    private val context: Context?,
    private val data: ArrayList<MembershipItemType>,
    private val user: UserModel?,
    private val subscription: SubscriptionModel?,
    private val transaction: TransactionModel?,
): BaseAdapter() {

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Rows of the same item type report the same view type number, taken from the enum's
     * declaration order.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].ordinal
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val type = data[position]
        // A new row is always built when a context is available
        val view = run {
            // Without a context, the recycled convertView is returned as it is. That view may be
            // null, and setup still runs on it if it is a super row.
            if (context == null) {
                return@run convertView
            }
            when (type) {
                MembershipItemType.Info -> MembershipInfoSectionView(context)
                MembershipItemType.Benefit -> MembershipBenefitSectionView(context)
                MembershipItemType.ActionCancel -> MembershipActionCancelView(context)
                MembershipItemType.ActionCheckout -> MembershipActionCheckoutView(context)
                MembershipItemType.ActionRestore -> MembershipActionRestoreView(context)
            }
        }
        (view as? MembershipSuperRow)?.setup(user?.membership, subscription, transaction)
        return view
    }

}
