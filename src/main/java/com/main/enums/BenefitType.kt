package com.main.enums

/**
 * What a checkout offer is about: a membership benefit or one of the boosts.
 */
enum class BenefitType {
    Ad,
    Badge,
    Expired,
    ExpireSoon,
    Image,
    Interest,
    Message,
    RelationRx,
    Search,
    Undo,
    Visibility,
    BoostGeneral,
    BoostExplore,
    BoostDiscover,
    BoostSearch;

    companion object {
        fun boostTypes(): List<BenefitType> = listOf(BoostGeneral, BoostExplore, BoostDiscover, BoostSearch)
    }
}
