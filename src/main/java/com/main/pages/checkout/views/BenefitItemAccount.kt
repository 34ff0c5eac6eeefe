/*
 * Shows one membership benefit in checkout for another account: a headline, a content text, an
 * icon and that account's round profile picture. setupWithBenefit stores the benefit type and
 * account. onAfterViews turns them into a Benefit through getBenefitData and passes it to
 * buildBenefitElement. For Interest and Message benefits, onResume re-reads the current user's
 * restriction dates from UserStore. It either starts a countdown on benefitContent with the
 * restriction text as prefix, or shows plain text, and onPause stops it. The isCountdown flag is
 * shared by these paths so building the element does not overwrite text a running countdown owns.
 */
package com.main.pages.checkout.views

import android.app.Activity
import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.main.R
import com.main.apis.models.AccountModel
import com.main.databinding.CheckoutCheckoutBenefitItemAccountBinding
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.dateTime
import com.main.devutilities.extensions.noOrphanWords
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.BenefitType
import com.main.enums.ConversationState
import com.main.enums.LimitMessageRestriction
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationType
import com.main.models.membership.Benefit
import com.main.pages.BaseFragment
import com.main.pages.checkout.CheckoutAssetsIDs
import com.main.stores.UserStore
import com.main.util.listen
import androidx.core.view.ViewCompat
import java.util.concurrent.atomic.AtomicBoolean

class BenefitItemAccount :
    BaseFragment<CheckoutCheckoutBenefitItemAccountBinding>(R.layout.checkout_checkout_benefit_item_account) {
  private var benefitType: BenefitType? = null
  /**
   * Set to true when a countdown is started on benefitContent, and back to false when it finishes
   * or is replaced by plain text.
   */
  private var isCountdown: AtomicBoolean = AtomicBoolean(false)
  private var account: AccountModel? = null

  /**
   * Must run before the views are built: with benefitType still null, getBenefitData returns null
   * and onAfterViews fills nothing.
   */
  fun setupWithBenefit(benefitType: BenefitType, account: AccountModel) {
    this.benefitType = benefitType
    this.account = account
  }

  override fun bind(view: View): CheckoutCheckoutBenefitItemAccountBinding {
    return CheckoutCheckoutBenefitItemAccountBinding.bind(view)
  }

  override fun onAfterViews() {
    // Types with no case in getBenefitData, and a missing context, end here and leave the layout
    // untouched.
    val benefit: Benefit = getBenefitData(benefitType) ?: return

    buildBenefitElement(benefit)
  }

  override fun onPause() {
    super.onPause()
    // isCountdown is not cleared here; onResume sets it again in both branches for Interest and
    // Message.
    binding.benefitContent.stop()
  }

  override fun onResume() {
    super.onResume()

    // Restriction dates can pass or change while the screen is paused, so every resume decides
    // again between countdown and plain text; other types have no timed text.
    when (benefitType) {
      BenefitType.Interest -> startCountDownInterest()
      BenefitType.Message -> startCountDownMessage()
      else -> {}
    }
  }

  /// Start CountDown Interest
  private fun startCountDownInterest() {
    val context = context ?: return

    if (benefitType == BenefitType.Interest) {
      val user = UserStore.instance.user
      // The countdown needs interest_new_at in the future and hasInterestsLeftAndIsNotLimited
      // returning exactly false, so a null user never counts down.
      val interestNewDateOptional =
          user?.restriction?.interest_new_at?.let { it.dateTime() }

      // Start Countdown CountdownTextView
      if ((interestNewDateOptional != null && interestNewDateOptional.isAfterNow) &&
          user?.hasInterestsLeftAndIsNotLimited() == false) {
        isCountdown.set(true)

        // When the countdown ends, the callback stops the view and rebuilds the text. By then
        // interest_new_at is no longer after now, so getInterestText returns the fallback unless
        // the stored date has changed.
        binding.benefitContent.start(
          endDate = interestNewDateOptional.toDate(), prefix = getInterestText(context),
          format = 800) {
            binding.benefitContent.stop()
            isCountdown.set(false)

            // The fragment may have lost its context by the time the countdown ends, so the
            // context is read again and the text update is skipped when it is null.
            this.context?.let {
              binding.benefitContent.text = getInterestText(it).noOrphanWords()
            }
          }
      } else {
        binding.benefitContent.stop()
        isCountdown.set(false)
        binding.benefitContent.text = getInterestText(context).noOrphanWords()
      }
    }
  }

  private fun startCountDownMessage() {
    val context = context ?: return
    if (benefitType == BenefitType.Message) {
      val user = UserStore.instance.user
      val interestNewDateOptional =
          user?.restriction?.message_new_at?.let { it.dateTime() }

      // The third value is true only in getMessageText's MembershipLimit branch with no messages
      // left and a future message_new_at, so both conditions below must agree before a countdown
      // starts.
      val messageText = getMessageText(context, account?.name)
      val content = messageText.second
      val startCountDownTextView = messageText.third

      // Start Countdown CountdownTextView
      if (interestNewDateOptional != null &&
          interestNewDateOptional.isAfterNow && startCountDownTextView) {
        isCountdown.set(true)

        binding.benefitContent.start(
          endDate = interestNewDateOptional.toDate(), prefix = content,
          format = 800) {
            // Recomputed at the end rather than reusing content: once message_new_at has passed,
            // the limit branch picks its fallback content.
            val mContent = getMessageText(context, account?.name).second

            binding.benefitContent.stop()
            isCountdown.set(false)
            binding.benefitContent.text = mContent
          }
      } else {
        binding.benefitContent.stop()
        isCountdown.set(false)
        binding.benefitContent.text = content
      }
    }
  }

  /**
   * Maps the stored type to a headline, content and asset id. Several headlines are formatted with
   * account?.name, which may be null and is passed to String.format as it is.
   */
  private fun getBenefitData(benefitType: BenefitType?): Benefit? {
    val context = context ?: return null

    when (benefitType) {
      BenefitType.Interest -> {
        val interestText = getInterestText(context)
        val headline = String.format(
          R.string.checkout___benefit__membership___interest___headline__account.resToStringNN(
                        context), account?.name)

        val id = CheckoutAssetsIDs.ASSET_BENEFIT_INTEREST_ACCOUNT

        return Benefit(headline, interestText, id)
      }
      BenefitType.Image -> {
        val headline = String.format(
          R.string.checkout___benefit__membership___image___headline__account.resToStringNN(
                        context), account?.name)
        val content = R.string.checkout___benefit__membership___image___content__account.resToStringNN(
                          context)

        val id = CheckoutAssetsIDs.ASSET_BENEFIT_IMAGE_ACCOUNT

        return Benefit(headline, content, id)
      }
      BenefitType.Message -> {
        val messageText = getMessageText(context, account?.name)
        val headline = messageText.first
        val content = messageText.second

        return Benefit(headline, content, CheckoutAssetsIDs.ASSET_BENEFIT_MESSAGE_ACCOUNT)
      }
      BenefitType.RelationRx -> {
        val headline = String.format(
          R.string.checkout___benefit__membership___relation_rx___headline.resToStringNN(
                        context), account?.name)
        val content =
          R.string.checkout___benefit__membership___relation_rx___content.resToStringNN(context)

        val id = CheckoutAssetsIDs.ASSET_BENEFIT_RELATION_RX

        return Benefit(headline, content, id)
      }
      BenefitType.Visibility -> {
        val user = UserStore.instance.user
        val boost = user?.boost

        // The boost wording is used only when the user and boost exist and boost.is_boostable is
        // true; any missing part falls back to the plain visibility strings.
        val headlineRes = if (user == null || boost == null || !boost.is_boostable) {
          R.string.checkout___benefit__membership___visibility___headline
        } else {
          R.string.checkout___benefit__membership___visibility___headline__boost
        }

        val contentRes = if (user == null || boost == null || !boost.is_boostable) {
          R.string.checkout___benefit__membership___visibility___content
        } else {
          R.string.checkout___benefit__membership___visibility___content__boost
        }

        val headline = headlineRes.resToStringNN(context)
        val content = contentRes.resToStringNN(context)

        val id = CheckoutAssetsIDs.assetBenefitVisibilityAccount

        return Benefit(headline, content, id)
      }
      BenefitType.Undo -> {
        val headline = String.format(
          R.string.checkout___benefit__membership___undo___headline__account.resToStringNN(
                        context), account?.name)
        val content = R.string.checkout___benefit__membership___undo___content__account.resToStringNN(
                          context)

        val id = CheckoutAssetsIDs.ASSET_BENEFIT_UNDO_ACCOUNT

        return Benefit(headline, content, id)
      }
      else -> return null
    }
  }

  /**
   * Returns the restriction text under the same condition startCountDownInterest uses to count
   * down. Otherwise it returns the fallback string formatted with the number 10.
   */
  private fun getInterestText(context: Context): String {
    val user = UserStore.instance.user
    val dateSuspend = user?.restriction?.interest_new_at?.let { it.dateTime() }

    return if (dateSuspend != null && dateSuspend.isAfterNow &&
               UserStore.instance.user?.hasInterestsLeftAndIsNotLimited() == false) {
      R.string.checkout___benefit__membership___interest___content__account.resToStringNN(context)
    } else {
      String.format(
          R.string.checkout___benefit__membership___interest___content__account__fallback.resToStringNN(context),
        10)
    }
  }

  // Triple(Headline, Content, StartCountDownTextView)
  private fun getMessageText(context: Context,
                             accountName: String?): Triple<String, String, Boolean> {
    var startCountDownTextView = false
    // Branches are checked in order. MembershipStrict with a Continue or New conversation yields
    // account-specific strings. MembershipLimit with an rx_relation below Interest yields limit
    // strings when no messages are left. Every other case yields the generic message strings.
    val conversationState = account?.conversationState
    val restrictionModel = UserStore.instance.user?.restriction
    val restriction = restrictionModel?.limitMessage()

    // Strict Continue
    if (restriction == LimitMessageRestriction.MembershipStrict &&
        conversationState == ConversationState.Continue) {
      return Triple(String.format(
                                    R.string
                                      .checkout___benefit__membership___message___headline__account__continue.resToStringNN(
                                    context), accountName),
                    R.string.checkout___benefit__membership___message___content__account__continue.resToStringNN(
                                  context), startCountDownTextView)
    } else if (restriction == LimitMessageRestriction.MembershipStrict &&
               conversationState == ConversationState.New) {
      return Triple(String.format(
                        R.string
                          .checkout___benefit__membership___message___headline__account__new.resToStringNN(
                        context), accountName),
                    R.string.checkout___benefit__membership___message___content__account__new.resToStringNN(
                                  context), startCountDownTextView)
    } else if (restriction == LimitMessageRestriction.MembershipLimit &&
               account?.relation?.rx_relation?.let {
                 // The comparison with true sends a null relation or rx_relation to the generic
                 // branch.
                 it lessThan RelationType.Interest
               } ==
               true) {
      // A null message_left counts as 1, so it is treated as messages remaining. For example,
      // message_left = 0 gives the limit headline, while null or 3 gives the generic strings.
      if ((restrictionModel?.message_left ?: 1) < 1) {
        val headline =
          R.string.checkout___benefit__membership___message___headline__account__limit.resToStringNN(
          context)

        val dateSuspend = UserStore.instance.user?.restriction?.message_new_at
          ?.let { it.dateTime() }

        val content =
            if (dateSuspend != null && dateSuspend.isAfterNow) {
              // Only this path returns true, telling startCountDownMessage to use content as the
              // countdown prefix.
              startCountDownTextView = true // startCountDownTextView
              R.string.checkout___benefit__membership___message___content__account__limit.resToStringNN(
                            context)
            } else {
                R.string
                  .checkout___benefit__membership___message___content__account__limit__fallback.resToStringNN(
                context)
            }

        return Triple(headline, content, startCountDownTextView)
      } else {
        return Triple(R.string.checkout___benefit__membership___message___headline.resToStringNN(
                                    context),
                      R.string.checkout___benefit__membership___message___content.resToStringNN(
                                    context), startCountDownTextView)
      }
    } else {
      return Triple(R.string.checkout___benefit__membership___message___headline.resToStringNN(
                                  context),
                    R.string.checkout___benefit__membership___message___content.resToStringNN(
                                  context), startCountDownTextView)
    }
  }

  /// Configuration Element
  ///
  private fun buildBenefitElement(benefit: Benefit) {
    binding.benefitTitle.text = benefit.title

    // While a countdown runs, benefitContent shows its prefix plus the timer, so the static
    // content must not overwrite it.
    if (isCountdown.get() == false) {
      binding.benefitContent.text = benefit.content.noOrphanWords()
    }

    // Without an account neither the icon nor the profile picture is loaded; title and content are
    // already set above.
    val account = account ?: return

    // Deferred with post; by the time it runs the hosting Activity may be gone, which the check
    // below handles.
    binding.benefitImageView.post {
      binding.benefitImageView?.let {
        val imageUrl = benefit.icon
        val safeContext = it.context

        // Glide.with throws for a destroyed Activity, so loading is skipped in that case, as well
        // as when there is no context or icon.
        if ((safeContext !is Activity || !safeContext.isDestroyed) && safeContext != null &&
            imageUrl != null) {
          // Mirror whitelisted icons in RTL layouts
          it.scaleX = if (imageUrl in ImageLoader.rtlWhitelist &&
                          ViewCompat.getLayoutDirection(it) == View.LAYOUT_DIRECTION_RTL) {
            -1.0f
          } else {
            1.0f
          }

          // Both callbacks given to listen run the same profile-picture load. Whichever fires, the
          // account's thumbnail is loaded circle-cropped over the shape_round background.
          Glide.with(safeContext).load(imageUrl).dontAnimate().listen({
            binding.profileImageView.setBackgroundResource(R.drawable.shape_round)
            Glide.with(binding.profileImageView)
              .load(account.profilePictureThumbUrlOrDefault)
              .circleCrop()
              .into(binding.profileImageView)
          }, {
            binding.profileImageView.setBackgroundResource(R.drawable.shape_round)
            Glide.with(binding.profileImageView)
              .load(account.profilePictureThumbUrlOrDefault)
              .circleCrop()
              .into(binding.profileImageView)
          }).into(it)
        }
      }
    }
  }
}
