/*
 * One-off requests from the match details screen: two kinds of navigation or an error toast.
 */
package com.main.pages.feature.profile.pages.matchdetails

sealed interface MatchDetailsEvent

data object NavigateToPreferPage : MatchDetailsEvent

data object NavigateToEditProfilePage : MatchDetailsEvent

data object ShowErrorToast : MatchDetailsEvent
