package com.main.pages.feature.profile.pages.matchdetails

import com.main.views.portrait.PortraitData

/** What the match details page shows: both portraits with their line, then one section a side. */
data class MatchDetailsState(
    val accountId: Long,
    val isLoading: Boolean = false,
    val accountPortrait: PortraitData? = null,
    val userPortrait: PortraitData? = null,
    val subheadline: String? = null,
    val txSection: MatchDetailsSection? = null,
    val rxSection: MatchDetailsSection? = null,
    val mutualSection: MatchDetailsSection? = null,
)
