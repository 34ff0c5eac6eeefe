/*
 * Sizes and shapes the dropdown list shown under an input view. The public getDropDownHeight reads
 * the input's screen position and measured height, and the private overload turns the space
 * between the input and the container's bottom into a pixel height plus a flag.
 * setDropDownCornerRadii reshapes the input's background to suit the open list and a Powered by
 * Google footer. Sizes come from dimension resources, so a null context falls back to defaults.
 */
package com.main.custom

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.main.R
import com.main.devutilities.extensions.dpToPx
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

object DropDownMenu {
	val rowLayoutResourceId = R.layout.view_input_dropdown_item
	val rowTextViewResourceId = R.id.dropDownItemText

	/**
	 * Calculates the height of the dropdown from the space available below the input, showing at most five items.
	 */
	private fun getDropDownHeight(
		context: Context? = null,
		containerBottom: Int,
		containerYPos: Int,
		inputHeight: Float,
		inputYPos: Int,
		itemCount: Int,
		shouldDisplayPoweredByGoogle: Boolean,
		bottomPadding: Int? = null
	): Pair<Int, Boolean?> {
		// No items means no dropdown, and the null flag marks that there is no half-row case to
		// report.
		if (itemCount <= 0) return Pair(0, null)

		val itemHeight: Float = context?.resources?.getDimensionPixelSize(R.dimen.dc_input_dropdown_item_text_height)
			?.toFloat() ?: 0f

		// Space below the input in pixels is the container bottom plus its offset, minus the
		// input's bottom edge, minus a bottom padding that defaults to 6dp, or to 10 when dpToPx
		// gives null.
		return (containerBottom + containerYPos - (inputYPos + inputHeight) - (bottomPadding ?: 6f.dpToPx(context)?.toInt() ?: 10)).let {
			var avlHeight = it
			/**
			 * Powered by Google has its own height
			 */
			if (shouldDisplayPoweredByGoogle) avlHeight -= context?.resources?.getDimensionPixelSize(R.dimen.dc_input_dropdown_powered_by_google_height) ?: 10

			// When two or fewer rows fit, every item is used and the flag is true only if more
			// than two items exist; otherwise the row count is capped at five.
			floor(avlHeight / itemHeight).let { items ->
				when {
					items <= 2 -> itemCount.toFloat() to (itemCount > 2)

					items >= 5 -> 5f to false
					else -> items to false
				}
			}.let { (totalRenderableItems, isHalf) ->
				val dividerHeight: Float = context?.resources?.getDimensionPixelSize(R.dimen.dc_input_dropdown_divider_height)
					?.toFloat() ?: 1f.dpToPx(context) ?: 0f
				val totalDividerHeight: Float = min(totalRenderableItems.toInt(), itemCount) * dividerHeight

				(totalRenderableItems * itemHeight + totalDividerHeight).let { heightWithoutHalf ->
					val heightWithHalf = heightWithoutHalf + (itemHeight / 2)
					// Example with item 48, divider 1 and ten items: 300px available gives 5 rows
					// and 245px, and adding half a row makes 269, which is under 295, so the
					// result is 269. With 200px, 4 rows give 196, but 220 is not under 196, so the
					// result is 196 - 23 = 173.
					val totalHeight: Float = if (heightWithHalf < avlHeight - totalDividerHeight || totalRenderableItems <= 2) {
						heightWithHalf
					} else {
						heightWithoutHalf - (itemHeight / 2 - dividerHeight)
					}

					val height = min(totalHeight.toInt(), (itemCount - 1) * dividerHeight.toInt() + itemCount * itemHeight.roundToInt()) // Ensure that we don't try to render more items than we have!
					// A negative result is clamped to zero.
					Pair(height.takeIf { it >= 0 } ?: 0, isHalf)
				}
			}
		}
	}

	private fun getInputHeightAndPosition(input: Any): Pair<Float, Int>? {
		val location = IntArray(2)
		val inputHeight: Float =
			when (input) {
				is TextInputLayout -> {
					input.getLocationOnScreen(location)
					input.measuredHeight
				}

				is LinearLayout -> {
					input.getLocationOnScreen(location)
					input.measuredHeight
				}

				is AppCompatAutoCompleteTextView -> {
					input.getLocationOnScreen(location)
					input.measuredHeight
				}

				else -> {
					Log.d("DropDownMenu", "DropDownMenu exception: Unsupported input view type: ${input::class.java.name}")
					return null
				}
			}.toFloat()

		val inputYPos = location.getOrNull(1) ?: 0

		return Pair(inputHeight, inputYPos)
	}

	fun setDropDownCornerRadii(context: Context?, inputBackground: LayerDrawable?, roundedTopCorners: Boolean?, shouldDisplayPoweredByGoogle: Boolean = false) {
		// mutate keeps the radius change on this background instead of on shared drawable state.
		inputBackground?.mutate()
		val inputShapeDrawable: GradientDrawable? = (inputBackground?.findDrawableByLayerId(R.id.rect)?.mutate() as? GradientDrawable)

		val radiusTop: Float = if (roundedTopCorners == true) context?.resources?.getDimensionPixelSize(R.dimen.dc_input_dropdown_corner_radius_top)?.toFloat() ?: 0f else 0f
		val radiusBottom: Float =
			if (shouldDisplayPoweredByGoogle) 0f
			else context?.resources?.getDimensionPixelSize(R.dimen.dc_input_dropdown_corner_radius_bottom)?.toFloat() ?: 0f

		// The array holds x and y radii for the top-left, top-right, bottom-right and bottom-left
		// corners. The top corners are rounded only when roundedTopCorners is true.
		inputShapeDrawable?.cornerRadii = floatArrayOf(radiusTop, radiusTop, radiusTop, radiusTop, radiusBottom, radiusBottom, radiusBottom, radiusBottom)
	}

	fun getDropDownHeight(
		context: Context? = null,
		containerBottom: Int,
		containerYPos: Int,
		input: Any? = null,
		itemCount: Int,
		shouldDisplayPoweredByGoogle: Boolean,
		bottomPadding: Int? = null
	): Pair<Int, Boolean?> = (input?.let(::getInputHeightAndPosition) ?: Pair(0f, 0)).let { (inputHeight, inputYPos) ->
		getDropDownHeight(context, containerBottom, containerYPos, inputHeight, inputYPos, itemCount, shouldDisplayPoweredByGoogle, bottomPadding)
	}
}
