package com.main.enums

import java.io.Serializable

private const val FILTERS_STRING = "filters"

/**
 * topLevelString is the base for the keys derived below. For example, AgeMin gives
 * filters[age_min] and age_min_value, while Home gives filters[home_country], filters[home_area]
 * and home_value.
 */
enum class Prefer(
    val topLevelString: String
) : Serializable {
    None("none"),
    Portrait("portrait"),
    Online("online"),
    Seeking("seeking"),
    Home("home"),
    Origin("origin"),
    AgeMin("age_min"),
    AgeMax("age_max"),
    HeightMin("height_min"),
    HeightMax("height_max"),
    Name("name"),
    Sort("sort"),
    DistanceMax("distance_max"),
    Mix("mix"),
    BestMatches("best_matches"),
    WithPortrait("with_portrait"),
    WithImages("with_images"),
    LatestActive("latest_active"),
    Newest("newest"),
    Nearby("nearby");

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Filter key for this preference; area preferences (home, origin) point at their country.
     */
    val filterLevelString: String =
        if (topLevelString == "home" || topLevelString == "origin")
            "$FILTERS_STRING[${topLevelString}_country]"
        else "$FILTERS_STRING[$topLevelString]"

    /**
     * Filter key of the area for home and origin, empty for all other preferences.
     */
    val filterLevelId: String =
        if (topLevelString == "home" || topLevelString == "origin")
            "$FILTERS_STRING[${topLevelString}_area]"
        else ""

    /**
     * Applies to every preference, including home and origin, for example origin_value.
     */
    val valueString: String = "${topLevelString}_value"
}
