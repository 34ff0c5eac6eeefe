/*
 * Shows one checkout benefit as a fragment with a title, a body text and an icon. A caller first
 * chooses the benefit with setupWithBenefit. When the views are ready, onAfterViews turns the
 * stored type into a Benefit holding localized strings and an icon, then writes that Benefit into
 * the binding. A few types change their wording based on the current user in UserStore or the
 * account meta from AccountMetaController. The type must be set before onAfterViews runs, because
 * nothing redraws the views if it is set later.
 */
package com.main.pages.checkout.views

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.main.R
import com.main.controllers.meta.AccountMetaController
import com.main.databinding.CheckoutCheckoutBenefitItemBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.models.membership.Benefit
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutAssetsIDs
import com.main.stores.UserStore
import com.main.util.listen

class BenefitItem : BaseFragment<CheckoutCheckoutBenefitItemBinding>(R.layout.checkout_checkout_benefit_item) {

    /**
     * Stays null until setupWithBenefit is called. A null value leads getBenefitData to its else
     * branch, so no content is shown.
     */
    private var benefitType: BenefitType? = null

    override fun bind(view: View): CheckoutCheckoutBenefitItemBinding {
        return CheckoutCheckoutBenefitItemBinding.bind(view)
    }

    override fun onAfterViews() {
        // Stops without touching the views when the fragment has no context or the type has no
        // matching branch. The layout then keeps whatever its XML defines.
        val benefit = getBenefitData(benefitType) ?: return
        buildBenefitElement(benefit)
    }

    /**
     * Only stores the type. It takes effect only if called before onAfterViews, since calling it
     * afterwards does not rebuild the views.
     */
    fun setupWithBenefit(benefitType: BenefitType) {
        this.benefitType = benefitType
    }

    /**
     * Fills the title and content, then loads the icon into the image view. When the Benefit has
     * no icon, the badge asset is used instead.
     */
    private fun buildBenefitElement(element: Benefit) {
        binding.benefitTitle.text = element.title
        binding.benefitContent.text = element.content.noOrphanWords()
        val benefitImage = binding.benefitImage
        val icon = element.icon ?: CheckoutAssetsIDs.ASSET_BENEFIT_BADGE
        val context = benefitImage.context
        // The load runs only with a non-null context that is not a destroyed Activity, because
        // Glide refuses to start a load for a destroyed Activity. When the check fails, the image
        // view keeps its previous drawable and mirroring.
        if ((context !is Activity || !context.isDestroyed) && context != null) {
            // Whitelisted icons are mirrored in right-to-left layouts
            benefitImage.scaleX = if (icon in ImageLoader.rtlWhitelist && benefitImage.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1.0f else 1.0f
            // dontAnimate shows the image at once with no transition. Both callbacks passed to
            // listen are empty, so load success or failure triggers nothing here.
            Glide.with(context).load(icon).dontAnimate().listen({}, {}).into(benefitImage)
        }
    }

    /**
     * Maps each known BenefitType to its strings and icon. It returns null when the fragment is
     * not attached (so there is no context to resolve resources) or when the type is null or not
     * listed. All strings come from the fragment's own context.
     */
    private fun getBenefitData(type: BenefitType?): Benefit? {
        val localizedContext = context ?: return null
        return when(type) {
            BenefitType.RelationRx -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___relation_rx___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___relation_rx___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_RELATION_RX,
                    type = BenefitType.Message
                )
            }
            BenefitType.Message -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___message___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___message___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_MESSAGE,
                    type = BenefitType.Message
                )
            }
            BenefitType.Interest -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___interest___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___interest___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_INTEREST,
                    type = BenefitType.Interest
                )
            }
            BenefitType.Image -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___image___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___image___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_IMAGE,
                    type = BenefitType.Image
                )
            }
            BenefitType.Undo -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___undo___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___undo___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_UNDO,
                    type = BenefitType.Undo
                )
            }
            BenefitType.Search -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___search___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___search___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_SEARCH,
                    type = BenefitType.Search
                )
            }
            BenefitType.Visibility -> {
                // This is true only when the user, the user's boost and is_boostable are all
                // present and is_boostable is true. Any missing link falls back to the plain
                // visibility wording.
                val isBoostable = UserStore.instance.user?.boost?.is_boostable == true

                val headline = if (isBoostable) R.string.checkout___benefit__membership___visibility___headline__boost else R.string.checkout___benefit__membership___visibility___headline

                val content = if (isBoostable) R.string.checkout___benefit__membership___visibility___content__boost else R.string.checkout___benefit__membership___visibility___content

                Benefit(
                    title = headline.resToStringNN(localizedContext),
                    content = content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.assetBenefitVisibilityAccount,
                    type = BenefitType.Visibility
                )
            }
            BenefitType.Ad -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___ad___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___ad___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_AD,
                    type = BenefitType.Ad
                )
            }
            BenefitType.Badge -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___badge___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___badge___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_BADGE,
                    type = BenefitType.Badge
                )
            }
            BenefitType.ExpireSoon -> {
                // A missing user or membership counts as 0 days. A value of 0 picks a separate
                // non-plural headline. Any other value picks the plural form using that count; for
                // example, 3 selects the quantity form for 3 and passes 3 as its argument.
                val days = UserStore.instance.user?.membership?.membership_expire_days ?: 0
                val headline = if (days == 0) {
                    R.string.checkout___benefit__membership___expire__soon___headline_pz_.resToStringNN(localizedContext)
                } else {
                    R.plurals.checkout___benefit__membership___expire__soon___headline.resToStringNN(
                        localizedContext,
                        days
                    )
                }
                Benefit(
                    title = headline,
                    content = R.string.checkout___benefit__membership___expire__soon___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_EXPIRE_SOON,
                    type = BenefitType.ExpireSoon
                )
            }
            BenefitType.Expired -> {
                Benefit(
                    title = R.string.checkout___benefit__membership___expire__expired___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__membership___expire__expired___content.resToStringNN(localizedContext),
                    icon = CheckoutAssetsIDs.ASSET_BENEFIT_EXPIRED,
                    type = BenefitType.Expired
                )
            }
            BenefitType.BoostGeneral -> {
                val title = R.string.checkout___benefit__boost___general___headline.resToStringNN(localizedContext)
                val contentFormat = R.string.checkout___benefit__boost___general___content.resToStringNN(localizedContext)
                // blockingGet makes the calling thread wait until the account meta is ready. Here
                // that is the thread running onAfterViews. If the meta, its boost or duration_hour
                // is null, 3 hours is used. For example, duration_hour 5 resolves the hour plural
                // for 5, and that text fills the placeholder in the content string.
                val hour = AccountMetaController.getMeta(localizedContext).blockingGet()?.boost?.duration_hour ?: 3
                // The boost benefits pass no type, so Benefit uses its own default for that field.
                Benefit(
                    title = title,
                    content = String.format(
                        contentFormat,
                        R.plurals.library___datetime___hour.resToStringNN(localizedContext, hour)
                    ),
                    icon = R.drawable.as_checkout_boost_benefit_general
                )
            }
            // The boost cases take their icons straight from drawable resources instead of
            // CheckoutAssetsIDs. Since these icons are never null, the badge fallback in
            // buildBenefitElement does not apply to them.
            BenefitType.BoostExplore -> {
                Benefit(
                    title = R.string.checkout___benefit__boost___explore___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__boost___explore___content.resToStringNN(localizedContext),
                    icon = R.drawable.as_checkout_boost_benefit_explore
                )
            }
            BenefitType.BoostDiscover -> {
                Benefit(
                    title = R.string.checkout___benefit__boost___discover___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__boost___discover___content.resToStringNN(localizedContext),
                    icon = R.drawable.as_checkout_boost_benefit_discover
                )
            }
            BenefitType.BoostSearch -> {
                Benefit(
                    title = R.string.checkout___benefit__boost___search___headline.resToStringNN(localizedContext),
                    content = R.string.checkout___benefit__boost___search___content.resToStringNN(localizedContext),
                    icon = R.drawable.as_checkout_boost_benefit_search
                )
            }
            else -> null
        }
    }
}
