package com.main.components.inputs.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.main.R
import com.main.activities.IAutoCompleteAdapter
import com.main.custom.DropDownMenu
import com.main.custom.ITextInput
import com.main.devutilities.BaseLog
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.lowerCase
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.wordStartsWith
import com.main.devutilities.tracking.BaseTracker
import com.main.models.area.AreaSearchResult
import com.main.models.area.SubStringMatch
import java.text.Normalizer
import java.util.regex.Pattern
import kotlin.math.min

/**
 * The adapter displays from items, and clear() and addAll() in publishResults rewrite that list in
 * place. itemsCopy therefore keeps the full candidate set apart from what is currently shown.
 */
class AreaFilterAdapter(
        context: Context,
        private val items: ArrayList<String>,
        val delegate: ITextInput?,
        val shouldFilter: Boolean
) : ArrayAdapter<String>(context, DropDownMenu.rowLayoutResourceId, items), IAutoCompleteAdapter {

    /**
     * @param text the text string to be normalised.
     * @return the lower case normalised text
     */
    companion object {
        /**
         * Lower-cases the text, splits accented letters into a base letter plus combining marks
         * (NFD), then strips those marks. For example, "Zürich" becomes "zurich". Marks outside
         * the combining-diacriticals block are kept.
         */
        fun normalise(text: String): String {
            val lowercase = text.lowerCase()
            val normalised = Normalizer.normalize(lowercase, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            val nonLatin = pattern.matcher(normalised).replaceAll("")
            return nonLatin
        }

    }


    /**
     * The areas matching the current search, used for the suggestions and their highlighting.
     */
    private var searchMatches: AreaSearchResult? = null

    /**
     * The results that are returned to the dropdown list view based on the search term.
     */
    private val suggestions = ArrayList<String>()

    /**
     * The items to be added to the suggestions if they match the search term. They begin as just
     * items then are replaced through [updateData].
     */
    private var itemsCopy = ArrayList<String>(items)

    /**
     * The last search term passed to the filter by the text input.
     */
    private var search = ""


    private val nameFilter = object : Filter() {
        override fun convertResultToString(resultValue: Any?): String {
            return resultValue as? String ?: ""
        }

        public override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            val results = Filter.FilterResults()

            search = constraint.toString()

            // Build a fresh list to ensure we don't get the same suggestions
            // on different search entries
            val suggestions = ArrayList<String>()

            // When there is no constraint or filtering is off, suggestions come from searchMatches
            // if set, otherwise from the whole itemsCopy.
            if (constraint != null && shouldFilter) {
                // If we have areas to filter on then filter with the text input's text
                val normalisedLowercaseItems: List<String> = itemsCopy.filter {
                    val lowercaseNormalisedName = normalise(it)
                    val term = normalise(constraint.toString())
                    // Both sides are normalised, so "Malmo" finds "Malmö". An item whose
                    // normalised name equals the term is left out, so a fully typed name is not
                    // offered back as a suggestion.
                    lowercaseNormalisedName.wordStartsWith(term) && lowercaseNormalisedName != term
                }
                suggestions.addAll(normalisedLowercaseItems)
                // results.values is the list built in this pass.
                results.values = suggestions
                results.count = suggestions.size

            } else {
                searchMatches?.let {
                    // If we have search matches to update our suggestions with
                    suggestions.addAll(
                            it.areas.map { match -> match.suggestion_name }
                    )
                } ?: kotlin.run {
                    // Otherwise re-fill our suggestions with the items copy
                    suggestions.addAll(itemsCopy)
                }
                results.values = suggestions
                results.count = suggestions.size

            }

            return results
        }

        public override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
            suggestions.clear()
            @Suppress("UNCHECKED_CAST")
            suggestions.addAll(results.values as ArrayList<String>)
            delegate?.filteringComplete()
            // A count of zero keeps the previously shown rows and only invalidates them.
            if (results.count == 0) {
                notifyDataSetInvalidated()
            } else {
                clear()
                @Suppress("UNCHECKED_CAST")
                addAll(results.values as ArrayList<String>)
                notifyDataSetChanged()
            }
        }

    }

    /**
     * Bolds each match. The end is clamped to the text length, so offset 1 with length 10 on
     * "Oslo" bolds "slo". An offset outside the text makes setSpan throw
     * IndexOutOfBoundsException, which is caught here, and the spans set before that point remain.
     */
    private fun highlight(originalText: String, matches: List<SubStringMatch>?): SpannableString {
        val string = SpannableString(originalText)

        // if a match is out of bounds, we return the text as highlighted so far, but still log the exception
        // because something has gone awry
        var currentMatch = SubStringMatch()
        try {
            matches?.forEach {
                currentMatch = it
                val offset = it.offset
                val end: Int = min(offset + it.length, string.length)
                val boldSpan = StyleSpan(Typeface.BOLD)
                string.setSpan(boldSpan, offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } catch (e: IndexOutOfBoundsException) {
            BaseLog.e("CustomFilterAdapter", "Sign up filter failed to " +
                    "highlight string $originalText " +
                    "with ${matches?.size} matches for match $currentMatch with " +
                    "length ${currentMatch.length} and offset ${currentMatch.offset} " +
                    "(IndexOutOfBounds: $e)")
            BaseTracker.trackCaughtException(e)
            e.printStackTrace()
        }

        return string
    }

    /**
     * Shows the "no results" row in a lighter colour than real suggestions.
     */
    private fun setTextColor(suggestion: String, resultLabel: TextView) {
        // Compares by text, so any suggestion equal to the no-results string is shown light.
        if (suggestion == R.string.component___input_dropdown___no_results.resToStringNN(context)) {
            resultLabel.setTextColor(
                    context.resources.getColor(
                            R.color.cc_text_light,
                            context.theme
                    )
            )
        } else {
            resultLabel.setTextColor(
                    context.resources.getColor(
                            R.color.cc_text_normal,
                            context.theme
                    )
            )
        }
    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    override fun getSuggestionsCount(): Int {
        return this.suggestions.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(DropDownMenu.rowLayoutResourceId, null)

        val suggestion = items.getOrNull(position)
        suggestion?.let {

            view.findViewById<TextView>(DropDownMenu.rowTextViewResourceId)?.apply {
                setTextColor(it, this)

                setText(suggestion)
                // Highlights are taken from searchMatches.areas at the same position as the row,
                // so that list and items must share one order.
                searchMatches?.areas?.getOrNull(position)?.search_matched_substrings?.let {
                    setText(
                            highlight(suggestion, it)
                    )
                }
            }

        }

        view.background = ImageLoader.getDrawable(context, R.drawable.shape_component_input_dropdown_item)

        return view

    }

    override fun isEnabled(position: Int): Boolean {
        // The no-results row cannot be selected.
        return suggestions.getOrNull(position) != R.string.component___input_dropdown___no_results.resToStringNN(context)
    }

    /**
     * Stores the given list itself, not a copy. The new data is only used on the next filtering
     * pass.
     */
    fun updateData(list: ArrayList<String>, searchMatches: AreaSearchResult?) {
        itemsCopy = list
        this.searchMatches = searchMatches
    }
}
