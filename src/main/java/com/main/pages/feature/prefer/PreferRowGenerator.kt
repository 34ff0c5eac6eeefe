/*
 * Builds the rows of the prefer (search filter) screen. The top section has a single-choice gender
 * row and an age interval row. generateOrigin adds an area row, and each profile category becomes
 * a section of multiple-choice rows plus a height interval row. Every row passes through fill,
 * which sets its type, filterKey, label, matching option keys and display values, and whether it
 * is a plus-member filter. Current selections come from the prefer model and become option indices
 * or interval bounds. Keys in topFields are left out of the categories so those filters appear
 * only once.
 */
package com.main.pages.feature.prefer

import android.content.Context
import com.main.R
import com.main.apis.models.PreferredFiltersModel
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.Prefer
import com.main.enums.PreferType
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.pages.feature.prefer.views.PreferAreaItemView
import com.main.pages.feature.prefer.views.PreferChoiceMultipleItemView
import com.main.pages.feature.prefer.views.PreferChoiceSingleItemView
import com.main.pages.feature.prefer.views.PreferIntervalDialogItemView
import com.main.pages.feature.prefer.views.PreferRowBuilder
import com.main.pages.feature.search.controller.SearchController
import com.main.stores.UserStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Builds the prefer rows from the profile meta (labels and options) and the account's prefer
 * values (current selections). Each row's filterKey is the prefer field it patches.
 */
object PreferRowGenerator {

    /** Label and key of one category section. */
    class Section(val label: String?, val categoryKey: String)

    /** Fields built by the top section (and the location row), left out of the categories. */
    private val topFields = setOf("gender", "age", "origin", "home", "distance_max")

    /**
     * Builds at most two rows, because each one is skipped when its field is missing from the
     * meta; context is not used here.
     */
    fun generateGenderAndAge(context: Context, meta: ProfileMeta, prefer: PreferredFiltersModel): ArrayList<PreferRowBuilder> {
        val rows = arrayListOf<PreferRowBuilder>()
        meta.profile_fields["gender"]?.let { field ->
            val keys = ArrayList(field.options?.keys.orEmpty())
            // indexOf gives -1 when prefer.gender is not among the option keys, and
            // coerceAtLeast(0) then picks the first option; for example, keys [f, m] with gender
            // "x" gives index 0.
            rows.add(PreferChoiceSingleItemView.Builder(keys.indexOf(prefer.gender).coerceAtLeast(0)).also {
                fill(it, PreferType.Single, "gender", field.label, keys, ArrayList(field.options?.values.orEmpty()))
            })
        }
        /**
         * ifEmpty turns an empty bound into null, so intervalRow leaves that bound out of the
         * selections instead of storing an empty string.
         */
        intervalRow(meta, "age", prefer.age_min.ifEmpty { null }, prefer.age_max.ifEmpty { null })?.let { rows.add(it) }
        // the required filters are every member's, as the origin row beside them (search's seeking, age_min, age_max)
        return rows.onEach { it.isPlusMemberFeature = false }
    }

    /**
     * The selection is read from UserStore's current user rather than from a passed prefer model,
     * and it is null when no user is stored.
     */
    fun generateOrigin(context: Context): PreferRowBuilder =
        PreferAreaItemView.Builder(
            filter = Prefer.Origin,
            selection = UserStore.instance.user?.prefer?.origin,
            callerTag = Prefer.Origin.topLevelString,
        ).also {
            it.type = PreferType.Area
            it.filterKey = Prefer.Origin.topLevelString
            it.label = R.string.api___account___origin__label.resToStringNN(context)
        }

    /** The category's rows, or null when the category is unknown or has no row to show. */
    fun generateSectionData(context: Context, meta: ProfileMeta, categoryKey: String, prefer: PreferredFiltersModel): Pair<Section?, ArrayList<PreferRowBuilder>>? {
        // An unknown category key yields null, so the caller shows no section for it.
        val category = meta.profile_categories[categoryKey] ?: return null
        // Serializing the prefer model lets any filter be read by its string key, which only
        // matches when the serialized field name equals the meta field key.
        val values = Json.encodeToJsonElement(PreferredFiltersModel.serializer(), prefer).jsonObject
        val rows = arrayListOf<PreferRowBuilder>()
        category.fields.orEmpty().filter { it !in topFields }.forEach { key ->
            if (key == "height") {
                // Height is the only category field shown as an interval row, and return@forEach
                // keeps it from also becoming a multiple-choice row.
                intervalRow(meta, key, prefer.height_min, prefer.height_max)?.let { rows.add(it) }
                return@forEach
            }
            val field = meta.profile_fields[key] ?: return@forEach
            val keys = ArrayList(field.options?.keys.orEmpty())
            // A field with no options cannot offer a choice, so it gets no row.
            if (keys.isEmpty()) return@forEach
            // A key absent from the model gives no selections; each stored value is matched by its
            // string content.
            val selected = values[key]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val builder = PreferChoiceMultipleItemView.Builder(
                maxLimit = prefer.options_max_count,
                selections = ArrayList(selected.map { keys.indexOf(it) }.filter { it >= 0 })
            )
            fill(builder, PreferType.Multiple, key, field.label, keys, ArrayList(field.options?.values.orEmpty()))
            rows.add(builder)
        }
        // A category whose fields all got skipped yields null rather than an empty section.
        if (rows.isEmpty()) return null
        return Section(category.label, categoryKey) to rows
    }

    /**
     * Returns null when the meta has no such field; a null min or max leaves that bound
     * unselected.
     */
    private fun intervalRow(meta: ProfileMeta, key: String, min: String?, max: String?): PreferRowBuilder? {
        val field = meta.profile_fields[key] ?: return null
        val builder = PreferIntervalDialogItemView.Builder()
        fill(builder, PreferType.Spinner, key, field.label, ArrayList(field.options?.keys.orEmpty()), ArrayList(field.options?.values.orEmpty()))
        // Bounds are stored in the builder's selections map under its own min and max filter keys.
        min?.let { builder.selections[builder.minFilterKey] = it }
        max?.let { builder.selections[builder.maxFilterKey] = it }
        return builder
    }

    private fun fill(builder: PreferRowBuilder, type: PreferType, key: String, label: String?, keys: ArrayList<String>, values: ArrayList<String>) {
        builder.type = type
        builder.filterKey = key
        // the filters that search lets every member use; the others are a member's
        builder.isPlusMemberFeature = key !in SearchController.NON_ADVANCED_FILTERS
        builder.label = label
        // The keys and values come from the same options map, so index i of one matches index i of
        // the other.
        builder.keys = keys
        builder.values = values
    }
}
