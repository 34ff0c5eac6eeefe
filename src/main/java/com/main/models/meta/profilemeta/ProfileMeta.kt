/*
 * Holds profile-field and category metadata as insertion-ordered maps, plus an optional list of
 * category keys, and passes it between Android components through Parcelable. Per-field lookups
 * read profile_fields, whose ProfileField entries supply labels and option labels.
 * convertDigitsToLocal rewrites the numeric option labels of two fields in place when the layout
 * is right-to-left, so it has to run before those labels are read to show converted text.
 * writeToParcel and CREATOR must write and read the same sequence of counts, keys and values. The
 * companion maps category and option keys to drawable resources, falling back to a pencil icon,
 * and tells which categories count as interests.
 */
package com.main.models.meta.profilemeta

import android.os.Parcel
import android.os.Parcelable
import com.main.R
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.formatNumber
import java.util.regex.Pattern

/**
 * The three constructor properties are mutable and survive parceling. profile_categories_order may
 * be null and stays null through a parcel round trip.
 */
class ProfileMeta(
        var profile_fields: LinkedHashMap<String, ProfileField> = linkedMapOf(),
        var profile_categories: LinkedHashMap<String, CategoryField> = linkedMapOf(),
        var profile_categories_order: List<String>?) : Parcelable {
    /**
     * writeToParcel never writes this value, so a copy rebuilt by CREATOR always has timestamp
     * null.
     */
    var timestamp: String? = null

    // Replaces the digits in each option label of the field with the locale-formatted number
    private fun convertField(fieldKey: String) {
        // Unknown keys are ignored. The options are rebuilt into a new LinkedHashMap in their old
        // iteration order, so the order of options does not change.
        profile_fields[fieldKey]?.let { values ->
            val options = linkedMapOf<String, String>()
            // When options is null, onEach is skipped and the field ends up with the empty map
            // built above instead of null.
            values.options?.onEach {
                val key = it.key
                val value = it.value
                val numberRegex = Pattern.compile("[^0-9]")
                // Strips every non-digit character and joins what is left, so "180 cm" gives "180"
                // and "18-25" gives "1825".
                val onlyNumbers = numberRegex.matcher(value).replaceAll("")
                // Each label must contain at least one ASCII digit, and the joined digits must fit
                // in an Int. An empty string or a value above 2147483647 gives no number from
                // toIntOrNull(). The field then keeps its old options, because the
                // assignment below is never reached.
                val number = onlyNumbers.toIntOrNull() ?: return@let
                val formatted = number.formatNumber()
                // replace swaps each occurrence of the joined digit string, so it only changes the
                // label when the digits stand together in it. "180 cm" becomes the formatted 180
                // followed by " cm", while "18-25" contains no "1825" and keeps its text.
                val replace = value.replace(onlyNumbers, formatted)

                options[key] = replace
            }
            values.options = options
            // Putting an existing key back into a LinkedHashMap keeps its original position in the
            // order.
            profile_fields[fieldKey] = values
        }
    }

    /**
     * Runs only for right-to-left layouts and only touches "age" and "height"; every other field
     * keeps its labels. The change is made in place, so later reads of these fields, including
     * from a parceled copy, see the converted text.
     */
    fun convertDigitsToLocal() {
        if (RTLHelper.isRTL()) {
            convertField("age")
            convertField("height")
        }
    }

    /**
     * Reads from profile_fields, not profile_categories, and returns null when the key is absent.
     */
    fun getCategoryLabel(categoryKey: String): String? {
        return profile_fields[categoryKey]?.label
    }

    /**
     * Null when categoryKey is not in profile_fields. Otherwise the result, including for a null
     * optionKey, comes from ProfileField.getOptionLabelFromKey.
     */
    fun getOptionLabelFromCategory(categoryKey: String, optionKey: String?): String? {
        return profile_fields[categoryKey]?.getOptionLabelFromKey(optionKey)
    }

    /**
     * The layout is: field count, key and field pairs, category count, key and category pairs,
     * then the order list. Values are flattened inline with their own writeToParcel rather than
     * writeParcelable, so no class name is written. The reader must therefore call each CREATOR
     * directly, in the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(profile_fields.size)
        profile_fields.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }

        // Categories follow the fields immediately and are written in the map's iteration order.
        parcel.writeInt(profile_categories.size)
        profile_categories.forEach {
            parcel.writeString(it.key)
            it.value.writeToParcel(parcel, flags)
        }
        // A null list is written as a marker that createStringArrayList reads back as null.
        parcel.writeStringList(profile_categories_order)
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileMeta> {
            override fun createFromParcel(parcel: Parcel): ProfileMeta {
                // Each read must mirror writeToParcel step for step. A change to the write order
                // has to be made here too, or later reads will pick up the wrong data.
                val profileFieldSize = parcel.readInt()
                // The map is sized from the count to avoid rehashing, and LinkedHashMap keeps
                // entries in the order they were written.
                var fields = LinkedHashMap<String, ProfileField>(profileFieldSize)
                repeat(profileFieldSize) {
                    // Keys were written from non-null map keys, so the !! holds for data produced
                    // by writeToParcel. The key is read before its value, matching the write
                    // order.
                    fields[parcel.readString()!!] = ProfileField.CREATOR.createFromParcel(parcel)
                }

                val profileCategorySize = parcel.readInt()
                val categories = LinkedHashMap<String, CategoryField>(profileCategorySize)
                repeat(profileCategorySize) {
                    categories[parcel.readString()!!] = CategoryField.CREATOR.createFromParcel(parcel)
                }

                // Null when a null list was written.
                val categoriesOrder = parcel.createStringArrayList()

                // timestamp is not restored and stays null.
                return ProfileMeta(fields, categories, categoriesOrder)
            }

            // Required by Parcelable.Creator for typed arrays; every slot starts null.
            override fun newArray(size: Int): Array<ProfileMeta?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps a category key to its drawable by exact, case-sensitive match. Null and unknown
         * keys both get ic_library_pencil; for example, "weight" returns the pencil icon.
         */
        fun getIconForCategory(categoryKey: String?): Int {
            if (categoryKey == null) {
                return R.drawable.ic_library_pencil
            }

            return when (categoryKey) {
                "movies" -> R.drawable.ic_profile_details_movies
                "sports" -> R.drawable.ic_profile_details_sports
                "food" -> R.drawable.ic_profile_details_food
                "hobby" -> R.drawable.ic_profile_details_hobby
                "music" -> R.drawable.ic_profile_details_music

                "age" -> R.drawable.ic_profile_details_age
                "name" -> R.drawable.ic_profile_details_name
                "ask" -> R.drawable.ic_profile_details_ask

                "dislike" -> R.drawable.ic_profile_details_dislike
                "zodiac" -> R.drawable.ic_profile_details_zodiac

                "personality" -> R.drawable.ic_profile_details_personality

                "drinking" -> R.drawable.ic_profile_details_drinking
                "smoking" -> R.drawable.ic_profile_details_smoking

                "height" -> R.drawable.ic_profile_details_height

                "origin" -> R.drawable.ic_profile_details_origin
                "languages" -> R.drawable.ic_profile_details_languages

                "online" -> R.drawable.ic_profile_details_online

                "education" -> R.drawable.ic_profile_details_education
                "sector" -> R.drawable.ic_profile_details_sector
                "position" -> R.drawable.ic_profile_details_position

                "exercise_habits" -> R.drawable.ic_profile_details_exercise_habits
                "eating_habits" -> R.drawable.ic_profile_details_eating_habits

                "have_kids" -> R.drawable.ic_profile_details_have_kids
                "want_kids" -> R.drawable.ic_profile_details_want_kids

                "relationship" -> R.drawable.ic_profile_details_relationship
                "seeking" -> R.drawable.ic_profile_details_seeking
                "polygamy_opinion" -> R.drawable.ic_profile_details_polygamy_opinion

                "hijab" -> R.drawable.ic_profile_details_hijab
                "home" -> R.drawable.ic_profile_details_home
                "gender" -> R.drawable.ic_profile_details_gender
                "relocate" -> R.drawable.ic_profile_details_relocate
                "family_values" -> R.drawable.ic_profile_details_family_values
                "pets" -> R.drawable.ic_profile_details_pets

                else -> R.drawable.ic_library_pencil
            }
        }

        /**
         * True only for the five categories for which getIconForOption has per-option tables. Null
         * and every other key give false.
         */
        fun isInterestCategory(categoryKey: String?): Boolean {
            when(categoryKey) {
                "movies", "sports", "food", "hobby", "music" -> return true
            }

            return false
        }

        /**
         * Resolves in two steps: the category picks an inner table, then the option key picks
         * within it. An unknown or null option falls back to the category's own icon, so
         * ("sports", "chess") gives ic_profile_details_sports. Categories outside the five
         * interest categories give the pencil icon even when getIconForCategory knows them, so
         * ("age", anything) returns ic_library_pencil.
         */
        fun getIconForOption(categoryKey: String?, optionKey: String?): Int {
            // Returns the same fallback as the final else branch.
            if(categoryKey == null) {
                return R.drawable.ic_library_pencil
            }

            return when (categoryKey) {
                "movies" -> {
                    // optionKey may be null; a null subject matches no string branch and takes
                    // else.
                    when (optionKey) {
                        "disney" -> R.drawable.ic_profile_details_movies_disney
                        "comedy" -> R.drawable.ic_profile_details_movies_comedy
                        "fantasy" -> R.drawable.ic_profile_details_movies_fantasy
                        "drama" -> R.drawable.ic_profile_details_movies_drama
                        "action" -> R.drawable.ic_profile_details_movies_action
                        "adventure" -> R.drawable.ic_profile_details_movies_adventure
                        "manga" -> R.drawable.ic_profile_details_movies_manga
                        "musicals" -> R.drawable.ic_profile_details_movies_musicals
                        "romantic_comedy" -> R.drawable.ic_profile_details_movies_romantic_comedy
                        "science_fiction" -> R.drawable.ic_profile_details_movies_science_fiction
                        "police_drama" -> R.drawable.ic_profile_details_movies_police_drama
                        "historical" -> R.drawable.ic_profile_details_movies_historical
                        "bollywood" -> R.drawable.ic_profile_details_movies_bollywood
                        "war" -> R.drawable.ic_profile_details_movies_war
                        "western" -> R.drawable.ic_profile_details_movies_western
                        "horror" -> R.drawable.ic_profile_details_movies_horror
                        "short_films" -> R.drawable.ic_profile_details_movies_short_films
                        "documentaries" -> R.drawable.ic_profile_details_movies_documentaries
                        "animated_films" -> R.drawable.ic_profile_details_movies_animated_films

                        else -> R.drawable.ic_profile_details_movies
                    }
                }
                "sports" -> {
                    // Same pattern as movies: any unmatched option gives the plain sports icon.
                    when (optionKey) {
                        "extreme" -> R.drawable.ic_profile_details_sports_extreme
                        "pool" -> R.drawable.ic_profile_details_sports_pool
                        "diving" -> R.drawable.ic_profile_details_sports_diving
                        "cricket" -> R.drawable.ic_profile_details_sports_cricket
                        "handball" -> R.drawable.ic_profile_details_sports_handball
                        "sailing" -> R.drawable.ic_profile_details_sports_sailing
                        "table_tennis" -> R.drawable.ic_profile_details_sports_table_tennis
                        "water_skiing" -> R.drawable.ic_profile_details_sports_water_skiing
                        "soccer" -> R.drawable.ic_profile_details_sports_soccer
                        "surfing" -> R.drawable.ic_profile_details_sports_surfing
                        "yoga" -> R.drawable.ic_profile_details_sports_yoga
                        "swimming" -> R.drawable.ic_profile_details_sports_swimming
                        "biking" -> R.drawable.ic_profile_details_sports_biking
                        "climbing" -> R.drawable.ic_profile_details_sports_climbing
                        "bowling" -> R.drawable.ic_profile_details_sports_bowling
                        "martial_arts" -> R.drawable.ic_profile_details_sports_martial_arts
                        "parachuting" -> R.drawable.ic_profile_details_sports_parachuting
                        "walking" -> R.drawable.ic_profile_details_sports_walking
                        "athletics" -> R.drawable.ic_profile_details_sports_athletics
                        "running" -> R.drawable.ic_profile_details_sports_running
                        "basketball" -> R.drawable.ic_profile_details_sports_basketball
                        "volleyball" -> R.drawable.ic_profile_details_sports_volleyball
                        "boxing" -> R.drawable.ic_profile_details_sports_boxing
                        "hunting" -> R.drawable.ic_profile_details_sports_hunting
                        "squash" -> R.drawable.ic_profile_details_sports_squash
                        "tennis" -> R.drawable.ic_profile_details_sports_tennis
                        "golf" -> R.drawable.ic_profile_details_sports_golf
                        "gymnastics" -> R.drawable.ic_profile_details_sports_gymnastics
                        "racing" -> R.drawable.ic_profile_details_sports_racing
                        "bodybuilding" -> R.drawable.ic_profile_details_sports_bodybuilding
                        "american_football" -> R.drawable.ic_profile_details_sports_american_football
                        "riding" -> R.drawable.ic_profile_details_sports_riding
                        "skiing" -> R.drawable.ic_profile_details_sports_skiing

                        else -> R.drawable.ic_profile_details_sports
                    }
                }
                "food" -> {
                    // An unmatched or null option gives the plain food icon.
                    when (optionKey) {
                        "golf" -> R.drawable.ic_profile_details_food_golf
                        "iraqi" -> R.drawable.ic_profile_details_food_iraqi
                        "american" -> R.drawable.ic_profile_details_food_american
                        "thai" -> R.drawable.ic_profile_details_food_thai
                        "turkish" -> R.drawable.ic_profile_details_food_turkish
                        "indian" -> R.drawable.ic_profile_details_food_indian
                        "latin" -> R.drawable.ic_profile_details_food_latin
                        "korean" -> R.drawable.ic_profile_details_food_korean
                        "egyptian" -> R.drawable.ic_profile_details_food_egyptian
                        "moroccan" -> R.drawable.ic_profile_details_food_moroccan
                        "french" -> R.drawable.ic_profile_details_food_french
                        "chinese" -> R.drawable.ic_profile_details_food_chinese
                        "persian" -> R.drawable.ic_profile_details_food_persian
                        "greek" -> R.drawable.ic_profile_details_food_greek
                        "lebanese" -> R.drawable.ic_profile_details_food_lebanese
                        "italian" -> R.drawable.ic_profile_details_food_italian
                        "african" -> R.drawable.ic_profile_details_food_african
                        "arabic" -> R.drawable.ic_profile_details_food_arabic
                        "danish" -> R.drawable.ic_profile_details_food_danish
                        "mothers" -> R.drawable.ic_profile_details_food_mothers
                        "japanese" -> R.drawable.ic_profile_details_food_japanese
                        "mexican" -> R.drawable.ic_profile_details_food_mexican

                        else -> R.drawable.ic_profile_details_food
                    }
                }
                "hobby" -> {
                    // The "music" and "sports" options here map to hobby drawables and are
                    // separate from the music and sports categories.
                    when (optionKey) {
                        "reading" -> R.drawable.ic_profile_details_hobby_reading
                        "writing" -> R.drawable.ic_profile_details_hobby_writing
                        "politics" -> R.drawable.ic_profile_details_hobby_politics
                        "music" -> R.drawable.ic_profile_details_hobby_music
                        "family" -> R.drawable.ic_profile_details_hobby_family
                        "singing" -> R.drawable.ic_profile_details_hobby_singing
                        "meditation" -> R.drawable.ic_profile_details_hobby_meditation
                        "poetry" -> R.drawable.ic_profile_details_hobby_poetry
                        "traveling" -> R.drawable.ic_profile_details_hobby_traveling
                        "cooking" -> R.drawable.ic_profile_details_hobby_cooking
                        "dancing" -> R.drawable.ic_profile_details_hobby_dancing
                        "fashion" -> R.drawable.ic_profile_details_hobby_fashion
                        "nature" -> R.drawable.ic_profile_details_hobby_nature
                        "vehicle" -> R.drawable.ic_profile_details_hobby_vehicle
                        "science" -> R.drawable.ic_profile_details_hobby_science
                        "sports" -> R.drawable.ic_profile_details_hobby_sports
                        "shopping" -> R.drawable.ic_profile_details_hobby_shopping
                        "arts" -> R.drawable.ic_profile_details_hobby_arts
                        "gaming" -> R.drawable.ic_profile_details_hobby_gaming
                        "parties" -> R.drawable.ic_profile_details_hobby_parties
                        "investing" -> R.drawable.ic_profile_details_hobby_investing
                        "education" -> R.drawable.ic_profile_details_hobby_education
                        "television" -> R.drawable.ic_profile_details_hobby_television
                        "volunteering" -> R.drawable.ic_profile_details_hobby_volunteering
                        "philosophy" -> R.drawable.ic_profile_details_hobby_philosophy
                        "photography" -> R.drawable.ic_profile_details_hobby_photography
                        "handyman" -> R.drawable.ic_profile_details_hobby_handyman
                        "vacation_home" -> R.drawable.ic_profile_details_hobby_vacation_home
                        "table_games" -> R.drawable.ic_profile_details_hobby_table_games
                        "gardening" -> R.drawable.ic_profile_details_hobby_gardening

                        else -> R.drawable.ic_profile_details_hobby
                    }
                }
                "music" -> {
                    // Option keys are scoped by category: "iraqi", "turkish", "lebanese" and
                    // others appear under both food and music and map to different drawables, so a
                    // caller must pass the matching category.
                    when (optionKey) {
                        "rai" -> R.drawable.ic_profile_details_music_rai
                        "reggaeton" -> R.drawable.ic_profile_details_music_reggaeton
                        "acoustic" -> R.drawable.ic_profile_details_music_acoustic
                        "hiphop" -> R.drawable.ic_profile_details_music_hiphop
                        "rap" -> R.drawable.ic_profile_details_music_rap
                        "jazz" -> R.drawable.ic_profile_details_music_jazz
                        "rock" -> R.drawable.ic_profile_details_music_rock
                        "funk_soul" -> R.drawable.ic_profile_details_music_funk_soul
                        "reggae" -> R.drawable.ic_profile_details_music_reggae
                        "heavy_metal" -> R.drawable.ic_profile_details_music_heavy_metal
                        "lebanese" -> R.drawable.ic_profile_details_music_lebanese
                        "iraqi" -> R.drawable.ic_profile_details_music_iraqi
                        "blues" -> R.drawable.ic_profile_details_music_blues
                        "turkish" -> R.drawable.ic_profile_details_music_turkish
                        "bollywood" -> R.drawable.ic_profile_details_music_bollywood
                        "classical" -> R.drawable.ic_profile_details_music_classical
                        "afro" -> R.drawable.ic_profile_details_music_afro
                        "country" -> R.drawable.ic_profile_details_music_country
                        "pop" -> R.drawable.ic_profile_details_music_pop
                        "house" -> R.drawable.ic_profile_details_music_house
                        "disco" -> R.drawable.ic_profile_details_music_disco
                        "khaliji" -> R.drawable.ic_profile_details_music_khaliji
                        "folklore" -> R.drawable.ic_profile_details_music_folklore
                        "techno" -> R.drawable.ic_profile_details_music_techno
                        "egyptian" -> R.drawable.ic_profile_details_music_egyptian
                        "danish_pop" -> R.drawable.ic_profile_details_music_danish_pop
                        "latin" -> R.drawable.ic_profile_details_music_latin
                        "persian" -> R.drawable.ic_profile_details_music_persian
                        "rnb" -> R.drawable.ic_profile_details_music_rnb
                        "chants" -> R.drawable.ic_profile_details_music_chants

                        else -> R.drawable.ic_profile_details_music
                    }
                }
                else -> R.drawable.ic_library_pencil
            }
        }
    }
}
