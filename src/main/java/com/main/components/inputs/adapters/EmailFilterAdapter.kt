/*
 * Suggests full email addresses as the user types. Once the text contains "@", the part from the
 * "@" on is matched against a fixed list, and each hit is joined back to the part typed before it.
 * Android's Filter runs performFiltering off the main thread and publishResults on it.
 * publishResults copies the hits into suggestions and refills the adapter's own list, and getView
 * reads that list by position and bolds the typed text in each row. The search field is written by
 * the filter and read by getView.
 */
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
import com.main.devutilities.ImageLoader
import com.main.devutilities.extensions.lowerCase
import java.util.Locale

class EmailFilterAdapter(
        context: Context,
        private val items: ArrayList<String>,
        val delegate: ITextInput?
) : ArrayAdapter<String>(context, DropDownMenu.rowLayoutResourceId, items), IAutoCompleteAdapter {

    /**
     * Filtering reads from this copy because publishResults calls clear and addAll, which change
     * items, the list given to ArrayAdapter; without the copy, a search would empty the very list
     * it searches.
     */
    @Suppress("UNCHECKED_CAST")
    private var itemsAll: ArrayList<String> = items.clone() as? ArrayList<String> ?: ArrayList()
    /**
     * Its size is what getSuggestionsCount reports; it is replaced only when a result carries a
     * list.
     */
    val suggestions = ArrayList<String>()
    /**
     * Set on every filter pass and read by getView to decide which text to bold.
     */
    private var search = ""

    /**
     * Returns the text with every non-overlapping, case-insensitive occurrence of search in bold,
     * or the text unchanged when there is none. For search "ab" and text "xAByab", bold spans
     * cover 1 to 3 and 4 to 6.
     */
    private fun highlight(search: String, originalText: String): CharSequence {
        // Bold every occurrence of the search term in the text

        if (search.isBlank()) return search

        val delimiter = search.lowercase(Locale.ENGLISH)


        var startPos = originalText.indexOf(delimiter, ignoreCase = true)
        if (startPos < 0) return originalText

        val string = SpannableString(originalText)

        var endPos = 0
        // Each pass resumes the search at the end of the last span, so overlapping occurrences are
        // skipped; the clamps keep each span inside the text.
        while (startPos >= 0) {
            startPos = startPos.coerceAtLeast(0).coerceAtMost(originalText.length - 1)
            endPos = startPos + search.length
            endPos = endPos.coerceAtLeast(0).coerceAtMost(originalText.length)
            val boldSpan = StyleSpan(Typeface.BOLD)
            string.setSpan(boldSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            startPos = originalText.indexOf(delimiter, endPos, ignoreCase = true)
        }

        return string
    }

    private val nameFilter = object : Filter() {
        override fun convertResultToString(resultValue: Any): String {
            return resultValue as String
        }

        public override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            search = constraint.toString()

            if (constraint != null) {
                val text = constraint.toString()
                if (text.contains("@")) {
                    val intent = text.substring(text.indexOf("@"))
                    var other = ""
                    try {
                        other = text.substring(0, text.indexOf("@"))

                    } catch (e: Exception) {}

                    val found = ArrayList<String>()
                    val filterList = itemsAll
                            .filter {
                                it.lowerCase().startsWith(intent.lowerCase()) && !it.lowerCase().equals(
                                        intent.lowerCase(),
                                        true
                                )
                            }
                    filterList.forEach {
                        found.add("$other$it")
                    }
                    val filterResults = Filter.FilterResults()
                    filterResults.values = found
                    filterResults.count = found.size
                    return filterResults
                }

            }

            // Null text, or text without "@", gives results with no values and a count of 0.
            return Filter.FilterResults()

        }

        // The delegate is told that filtering finished before the list changes. A count of 0, or
        // null results, invalidates the data set; otherwise the adapter's list is cleared and
        // refilled with the hits.
        public override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val found = results?.values as? ArrayList<String>
            if (found != null) {
                suggestions.clear()
                suggestions.addAll(found)
            }
            delegate?.filteringComplete()

            if (results != null && results.count == 0) {
                notifyDataSetInvalidated()
            } else {
                if (results != null) {
                    clear()
                    @Suppress("UNCHECKED_CAST")
                    addAll(results.values as? ArrayList<String> ?: ArrayList())
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }

    }

    override fun getFilter(): Filter {
        return nameFilter
    }

    override fun getSuggestionsCount(): Int {
        return this.suggestions.size
    }

    /**
     * Reuses convertView when given, fills the row from the adapter list at position, and gives
     * every row the same text colour and background.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var thisView = convertView

        if (thisView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            thisView = inflater?.inflate(DropDownMenu.rowLayoutResourceId, null)
        }



        val suggestion = items.getOrNull(position)

        suggestion?.let {
            thisView?.findViewById<TextView>(DropDownMenu.rowTextViewResourceId)?.apply {
                setTextColor(this@EmailFilterAdapter.context.resources.getColor(R.color.cc_text_normal, this@EmailFilterAdapter.context.theme))

                if (search.isBlank()) setText(search) else
                    setText(
                            highlight(
                                    search,
                                    suggestion
                            )
                    )
            }
        }

        thisView?.background = ImageLoader.getDrawable(context, R.drawable.shape_component_input_dropdown_item)

        return thisView!!

    }

}
