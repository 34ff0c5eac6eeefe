/*
 * Maps checkout membership benefits to drawable resource IDs. There is one set for the full
 * benefit pages, account variants for some of them, and a set for the smaller widget. Most entries
 * are fixed IDs read once. The two visibility entries are computed getters that look up the
 * current user in UserStore each time they are read.
 */
package com.main.pages.checkout

import com.main.R
import com.main.stores.UserStore

object CheckoutAssetsIDs {
  val ASSET_BENEFIT_AD = R.drawable.as_checkout_membership_benefit_ad
  val ASSET_BENEFIT_BADGE = R.drawable.as_checkout_membership_benefit_badge
  val ASSET_BENEFIT_EXPIRED = R.drawable.as_checkout_membership_benefit_expired
  val ASSET_BENEFIT_EXPIRE_SOON = R.drawable.as_checkout_membership_benefit_expires_soon
  val ASSET_BENEFIT_IMAGE = R.drawable.as_checkout_membership_benefit_image
  val ASSET_BENEFIT_IMAGE_ACCOUNT = R.drawable.as_checkout_membership_benefit_image_account
  val ASSET_BENEFIT_INTEREST = R.drawable.as_checkout_membership_benefit_interest
  val ASSET_BENEFIT_INTEREST_ACCOUNT = R.drawable.as_checkout_membership_benefit_interest_account
  val ASSET_BENEFIT_MESSAGE = R.drawable.as_checkout_membership_benefit_message
  val ASSET_BENEFIT_MESSAGE_ACCOUNT = R.drawable.as_checkout_membership_benefit_message_account
  val ASSET_BENEFIT_RELATION_RX = R.drawable.as_checkout_membership_benefit_relation_rx
  val ASSET_BENEFIT_SEARCH = R.drawable.as_checkout_membership_benefit_search
  val ASSET_BENEFIT_UNDO = R.drawable.as_checkout_membership_benefit_undo
  val ASSET_BENEFIT_UNDO_ACCOUNT = R.drawable.as_checkout_membership_benefit_undo_account
  /**
   * Evaluated again on every read. The when matches only a literal true, so a missing user, a
   * missing boost object or is_boostable false all fall to the plain account image.
   */
  val assetBenefitVisibilityAccount: Int get() = when (UserStore.instance.user?.boost?.is_boostable) {
    true -> ASSET_BENEFIT_VISIBILITY_ACCOUNT_BOOST
    else -> ASSET_BENEFIT_VISIBILITY_ACCOUNT
  }

  /**
   * Private, so callers reach these through assetBenefitVisibilityAccount and do not pick a
   * variant themselves. The getter reads them at call time, after the object has initialised them,
   * so declaring them below it does no harm.
   */
  private val ASSET_BENEFIT_VISIBILITY_ACCOUNT = R.drawable.as_checkout_membership_benefit_visibility_account
  private val ASSET_BENEFIT_VISIBILITY_ACCOUNT_BOOST = R.drawable.as_checkout_membership_benefit_visibility_account_boost
  val ASSET_WIDGET_BENEFIT_AD = R.drawable.as_checkout_widget_membership_ad
  val ASSET_WIDGET_BENEFIT_BADGE = R.drawable.as_checkout_widget_membership_badge
  val ASSET_WIDGET_BENEFIT_EXPIRED = R.drawable.as_checkout_widget_membership_expired
  val ASSET_WIDGET_BENEFIT_EXPIRE_SOON = R.drawable.as_checkout_widget_membership_expires_soon
  val ASSET_WIDGET_BENEFIT_IMAGE = R.drawable.as_checkout_widget_membership_image
  val ASSET_WIDGET_BENEFIT_INTEREST = R.drawable.as_checkout_widget_membership_interest
  val ASSET_WIDGET_BENEFIT_MESSAGE = R.drawable.as_checkout_widget_membership_message
  val ASSET_WIDGET_BENEFIT_RELATION_RX = R.drawable.as_checkout_widget_membership_relation_rx
  val ASSET_WIDGET_BENEFIT_SEARCH = R.drawable.as_checkout_widget_membership_search
  val ASSET_WIDGET_BENEFIT_UNDO = R.drawable.as_checkout_widget_membership_undo
  val ASSET_WIDGET_BENEFIT_VISIBILITY = R.drawable.as_checkout_widget_membership_visibility_boost
  val ASSET_WIDGET_BENEFIT_VISIBILITY_BOOST = ASSET_WIDGET_BENEFIT_VISIBILITY

  /**
   * Makes the same is_boostable check as assetBenefitVisibilityAccount, again on each access, to
   * pick the widget image.
   */
  val assetWidgetBenefitVisibility: Int get() = when (UserStore.instance.user?.boost?.is_boostable) {
    true -> ASSET_WIDGET_BENEFIT_VISIBILITY_BOOST
    else -> ASSET_WIDGET_BENEFIT_VISIBILITY
  }
}
