/*
 * Defines the closed set of one-shot events that the match view model sends to its screen. Each
 * event is either a parameterless object or a class that carries what the screen needs to act: an
 * account, image index, benefit, duration or transaction result. Because the interface is sealed,
 * every subtype lives here, and a when over MatchEvent can list them all. Objects compare by type
 * and return a fixed hash code. Classes compare field by field and hash like data classes, with
 * the first field times 31 plus the second.
 */
package com.main.pages.feature.match

import com.main.apis.models.AccountModel
import com.main.custom.swipedeck.SwipeDirection
import com.main.enums.BenefitType
import com.main.workflows.account.TxInterestResult

sealed interface MatchEvent {
    /**
     * Stateless events are singletons, so the equals type check amounts to an identity check; the
     * hand-written toString gives a readable name in logs.
     */
    object ShowSwipeGuide : MatchEvent {
        override fun hashCode(): Int =
            1398173189

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowSwipeGuide) return false
            return true
        }

        override fun toString(): String =
            "ShowSwipeGuide"
    }

    object ShowCardGuide : MatchEvent {
        override fun hashCode(): Int =
            734034761

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowCardGuide) return false
            return true
        }

        override fun toString(): String =
            "ShowCardGuide"
    }

    /**
     * Carries the whole account, because the screen passes it to the message page.
     */
    class ShowMessageOverlay(
        val account: AccountModel,
    ) : MatchEvent {
        override fun hashCode(): Int =
            account.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowMessageOverlay) return false
            if (account != other.account) return false
            return true
        }

        override fun toString(): String =
            "ShowMessageOverlay(account=$account)"
    }

    /**
     * The screen passes imageIndex with the account id to profile navigation, so the profile can
     * open on a chosen image.
     */
    class ShowProfileOverlay(
        val account: AccountModel,
        val imageIndex: Int,
    ) : MatchEvent {
        /**
         * Worked example: an account hash of 10 and index 2 give 10 * 31 + 2 = 312.
         */
        override fun hashCode(): Int =
            account.hashCode() * 31 + imageIndex.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowProfileOverlay) return false
            if (account != other.account) return false
            if (imageIndex != other.imageIndex) return false
            return true
        }

        override fun toString(): String =
            "ShowProfileOverlay(account=$account, imageIndex=$imageIndex)"
    }

    /**
     * Names the benefit that the checkout opened for this account should offer.
     */
    class ShowCheckoutOverlay(
        val account: AccountModel,
        val benefit: BenefitType,
    ) : MatchEvent {
        override fun hashCode(): Int =
            account.hashCode() * 31 + benefit.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowCheckoutOverlay) return false
            if (account != other.account) return false
            if (benefit != other.benefit) return false
            return true
        }

        override fun toString(): String =
            "ShowCheckoutOverlay(account=$account, benefit=$benefit)"
    }

    /**
     * Equal only when the accounts are equal, so two mutual-match events for the same account
     * compare equal.
     */
    class ShowMutualMatchOverlay(
        val account: AccountModel,
    ) : MatchEvent {
        override fun hashCode(): Int =
            account.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowMutualMatchOverlay) return false
            if (account != other.account) return false
            return true
        }

        override fun toString(): String =
            "ShowMutualMatchOverlay(account=$account)"
    }

    object ShowAd : MatchEvent {
        override fun hashCode(): Int =
            1290849606

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowAd) return false
            return true
        }

        override fun toString(): String =
            "ShowAd"
    }

    /**
     * Carries no data; the screen's prompt callback decides whether a location update follows.
     */
    object ShowLocationDialog : MatchEvent {
        override fun hashCode(): Int =
            -1570483712

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowLocationDialog) return false
            return true
        }

        override fun toString(): String =
            "ShowLocationDialog"
    }

    /**
     * duration is the count fed to the hour plural in the boost dialog text, so 3 produces the
     * form for three hours.
     */
    class ShowBoostCheckoutDialog(
        val duration: Int,
    ) : MatchEvent {
        override fun hashCode(): Int =
            duration.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowBoostCheckoutDialog) return false
            if (duration != other.duration) return false
            return true
        }

        override fun toString(): String =
            "ShowBoostCheckoutDialog(duration=$duration)"
    }

    object ShowBoostActiveDialog : MatchEvent {
        override fun hashCode(): Int =
            2016680878

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowBoostActiveDialog) return false
            return true
        }

        override fun toString(): String =
            "ShowBoostActiveDialog"
    }

    /**
     * Unlike ShowBoostCheckoutDialog, this goes straight to boost checkout without a dialog.
     */
    object NavigateToBoostCheckout : MatchEvent {
        override fun hashCode(): Int =
            778863895

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToBoostCheckout) return false
            return true
        }

        override fun toString(): String =
            "NavigateToBoostCheckout"
    }

    /**
     * Identifies the card by account id only, because the deck animates by id; the handler
     * animates any direction other than Reject as a like.
     */
    class AnimateOutCard(
        val accountId: Long,
        val direction: SwipeDirection,
    ) : MatchEvent {
        /**
         * Worked example: an id hash of 7 and a direction hash of 1 give 7 * 31 + 1 = 218.
         */
        override fun hashCode(): Int =
            accountId.hashCode() * 31 + direction.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnimateOutCard) return false
            if (accountId != other.accountId) return false
            if (direction != other.direction) return false
            return true
        }

        override fun toString(): String =
            "AnimateOutCard(accountId=$accountId, direction=$direction)"
    }

    object NavigateToPreferences : MatchEvent {
        override fun hashCode(): Int =
            -1738912378

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToPreferences) return false
            return true
        }

        override fun toString(): String =
            "NavigateToPreferences"
    }

    /**
     * Wraps the outcome of an interest transaction so the screen can hand it to
     * TxInterestUiHelper. Equality and hashing delegate to the result's own methods.
     */
    class TxInterestCompleted(val result: TxInterestResult) : MatchEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TxInterestCompleted) return false
            if (result != other.result) return false
            return true
        }

        override fun hashCode(): Int {
            return result.hashCode()
        }

        override fun toString(): String {
            return "TxInterestCompleted(result=$result)"
        }
    }

}
