package com.main.pages.feature.relationrx.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.main.R
import com.main.devutilities.ImageLoader
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.relation.RelationAction
import com.main.enums.typedefs.TypeDef
import com.main.pages.feature.relationrx.views.MessageProfileItem
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Swipe-to-interact callback for RelationRx list items.
 *
 * Draws action backgrounds, icons and labels for Interest and Reject.
 */
class SwipeToInteractCallback(
	private val context: Context,
	private val onSwipeAction: (Long, RelationAction) -> Unit,
	private val onSwipeStateChanged: ((Boolean) -> Unit)? = null,
	dragDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
	swipeDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
	companion object {
		/** Icon size in dp when fully revealed. */
		private const val ICON_SIZE_END_DP = 40f

		/** Horizontal margin in dp from the swiped edge. */
		private const val ICON_MARGIN_HORIZONTAL_DP = 26f

		/** Text size in dp. */
		private const val TEXT_SIZE_DP = 14f

		/** Margin between icon and text in dp. */
		private const val TEXT_MARGIN_TOP_DP = 4f

		/** Swipe threshold (28% of width to trigger action). */
		private const val PROGRESS_THRESHOLD = 0.28f

		/** Progress at which icon starts growing. */
		private const val PROGRESS_ANIMATE_START = 0.25f

		/** Gesture direction: finger moves to the left. */
		private const val DIRECTION_LEFT = 301

		/** Gesture direction: finger moves to the right. */
		private const val DIRECTION_RIGHT = 303
	}

	// === Prepared Values ===
	private val iconSizeStart: Int = 32f.dpToPxOrZero(context)
	private val iconSizeEnd: Int = ICON_SIZE_END_DP.dpToPxOrZero(context)
	/**
	 * 32 dp growing to 40 dp gives a scale of 1.25, the same at every density apart from pixel
	 * rounding.
	 */
	private val endScale: Float = iconSizeEnd / iconSizeStart.toFloat()
	private val iconMarginHorizontal: Int = ICON_MARGIN_HORIZONTAL_DP.dpToPxOrZero(context)
	private val textSize: Float = TEXT_SIZE_DP.dpToPxOrZero(context).toFloat()
	private val textMarginTop: Int = TEXT_MARGIN_TOP_DP.dpToPxOrZero(context)
	private val contentColor = R.color.cc_icon_normal.resToColorNN(context)
	private val backgroundColor = R.color.cc_page_background.resToColorNN(context)

	private val interestIcon = ImageLoader.getDrawable(context, R.drawable.as_feature_relation_rx_action_interest)
	private val interestText = R.string.feature___relations_rx___action__interest.resToStringNN(context)
	private val interestBackground = R.color.cloud_small.resToColorNN(context)

	private val rejectIcon = ImageLoader.getDrawable(context, R.drawable.as_feature_relation_rx_action_reject)
	private val rejectText = R.string.feature___relations_rx___action__reject.resToStringNN(context)
	private val rejectBackground = R.color.cloud_small.resToColorNN(context)

	// === Internal State ===
	private var lastSwipedViewHolder: RecyclerView.ViewHolder? = null
	/**
	 * Account id and uptime deadline written by resetSwipedRow(); onSwiped ignores that row's
	 * swipe until the deadline.
	 */
	private var swallowAccountId: Long? = null
	private var swallowExpiresAt: Long = 0L

	/**
	 * The item must be dragged past 28% of its width before onSwiped fires; on a 1080 px row that
	 * is about 302 px.
	 */
	override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
		return PROGRESS_THRESHOLD
	}

	override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
		val itemView: View = viewHolder.itemView

		return when (itemView) {
			// Allow swiping for message items
			is MessageProfileItem -> super.getSwipeDirs(recyclerView, viewHolder)

			// Disable swiping for all other views
			else -> 0
		}
	}

	override fun onMove(
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		target: RecyclerView.ViewHolder
	): Boolean {
		// Reordering is never performed; only swipes lead to an action.
		return false
	}

	override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
		val itemView = viewHolder.itemView
		val messageItem = itemView as? MessageProfileItem
		val accountId = messageItem?.accountId ?: return

		// Swallow a duplicate swipe event for the same row shortly after resetSwipedRow().
		// Events for other rows are never swallowed.
		val swallowedAccountId = swallowAccountId
		// Only a matching id still inside the window returns early. Any other swipe clears the
		// window below, so a swipe on another row ends it.
		if (swallowedAccountId != null && accountId == swallowedAccountId) {
			val now = SystemClock.uptimeMillis()
			if (now < swallowExpiresAt) return
		}
		swallowAccountId = null

		// Map ItemTouchHelper LEFT/RIGHT to gesture directions.
		val gestureDirection = when (direction) {
			ItemTouchHelper.LEFT -> DIRECTION_LEFT
			ItemTouchHelper.RIGHT -> DIRECTION_RIGHT
			else -> return
		}
		val action = getRelationActionFromDirection(gestureDirection)

		when (action) {
			RelationAction.Interest, RelationAction.Reject -> {
				// Keep reference so the row can be reset later.
				lastSwipedViewHolder = viewHolder
				// Stored before the callback runs, so a handler that calls resetSwipedRow()
				// straight away finds this row.
				onSwipeAction.invoke(accountId, action)
			}
			else -> {}
		}
	}

	fun resetSwipedRow() {
		val viewHolder = lastSwipedViewHolder ?: return
		// Cleared first, so each swipe is reset at most once, even if a later step returns early.
		lastSwipedViewHolder = null

		val index = viewHolder.bindingAdapterPosition
		// A row that is no longer bound has no position to restore.
		if (index == RecyclerView.NO_POSITION) return

		val itemView = viewHolder.itemView
		// A row detached from its RecyclerView cannot receive the synthetic events.
		val recyclerView = itemView.parent as? RecyclerView ?: return

		val messageItem = itemView as? MessageProfileItem
		messageItem?.accountId?.let { id ->
			swallowAccountId = id
			// Swallow a duplicate onSwiped for this row for a short time.
			swallowExpiresAt = SystemClock.uptimeMillis() + 500L
		}

		// Synthetic tap to make RecyclerView "release" the swipe state.
		val x = itemView.x + itemView.width / 2f
		val y = itemView.y + itemView.height / 2f
		val downTime = SystemClock.uptimeMillis()

		// Both events share one timestamp and no meta state. The down goes through interception,
		// the up through touch handling.
		val down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
		val up = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, x, y, 0)
		try {
			recyclerView.onInterceptTouchEvent(down)
			recyclerView.onTouchEvent(up)
		} finally {
			// Recycled in finally so the pooled events are returned even if dispatch throws.
			down.recycle()
			up.recycle()
		}
	}

	override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
		// Reports true only while a swipe is in progress. Idle or drag states report false.
		onSwipeStateChanged?.invoke(actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
	}

	override fun onChildDraw(
		c: Canvas,
		recyclerView: RecyclerView,
		viewHolder: RecyclerView.ViewHolder,
		dX: Float,
		dY: Float,
		actionState: Int,
		isCurrentlyActive: Boolean
	) {
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

		val itemView: View = viewHolder.itemView
		val paint = Paint()

		// Restore the neutral background when the swipe is cancelled or ends.
		if (dX == 0f && !isCurrentlyActive) {
			drawBackground(c, paint, itemView, backgroundColor)
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
			return
		}

		// dX < 0 means swiping left, otherwise swiping right
		val gestureDirection = if (dX < 0) DIRECTION_LEFT else DIRECTION_RIGHT
		val action = getRelationActionFromDirection(gestureDirection)

		// Fraction of the row width swiped, for example 270 px on a 1080 px row gives 0.25.
		val progress = abs(dX) / itemView.width

		val (actionBackgroundColor, actionIcon, actionText) = when (action) {
			RelationAction.Reject -> Triple(rejectBackground, rejectIcon, rejectText)
			else -> Triple(interestBackground, interestIcon, interestText)
		}

		drawBackground(c, paint, itemView, actionBackgroundColor)
		val size = drawActionIcon(c, itemView, gestureDirection, actionIcon, progress)
		drawActionText(c, paint, actionIcon, size, actionText)
		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
	}

	/**
	 * Draw the solid background behind the swiped item.
	 */
	private fun drawBackground(
		c: Canvas,
		paint: Paint,
		itemView: View,
		actionColor: Int
	) {
		paint.color = actionColor
		c.drawRect(
			itemView.left.toFloat(),
			itemView.top.toFloat(),
			itemView.right.toFloat(),
			itemView.bottom.toFloat(),
			paint
		)
	}

	/**
	 * Draw the action icon at the appropriate position.
	 *
	 * Icon is horizontally positioned based on swipe direction:
	 * - LEFT swipe → icon on right side
	 * - RIGHT swipe → icon on left side
	 *
	 * @param direction gesture direction (only HORIZONTAL values)
	 */
	private fun drawActionIcon(
		c: Canvas,
		itemView: View,
		direction: Int,
		icon: Drawable?,
		progress: Float
	): Int {
		// Calculate icon size based on progress
		val iconProgress = ((progress - PROGRESS_ANIMATE_START) / (PROGRESS_THRESHOLD - PROGRESS_ANIMATE_START)).coerceIn(0f, 1f)
		val iconScale = 1f + iconProgress * (endScale - 1f)
		val iconSize = (iconSizeStart * iconScale).roundToInt()

		// Horizontal position: gesture-based (LEFT swipe = right side, RIGHT swipe = left side)
		val iconRight: Int
		val iconLeft: Int
		if (direction == DIRECTION_LEFT) {
			// Swiping left → icon on right side
			iconRight = (itemView.right - iconMarginHorizontal) + (iconSize - iconSizeStart) / 2
			iconLeft = iconRight - iconSize
		} else {
			// Swiping right → icon on left side
			iconLeft = iconMarginHorizontal - (iconSize - iconSizeStart) / 2
			iconRight = iconLeft + iconSize
		}

		// Vertical position: centered with text
		val top = (itemView.top + (itemView.height - iconSize - textMarginTop - textSize) / 2.0f).roundToInt()
		val bottom = top + iconSize
		icon?.setBounds(iconLeft, top, iconRight, bottom)
		icon?.draw(c)

		return iconSize
	}

	/**
	 * Draw the action text below the icon.
	 */
	private fun drawActionText(
		c: Canvas,
		paint: Paint,
		icon: Drawable?,
		iconSize: Int,
		actionText: String
	) {
		val rect = icon?.bounds
		// With no icon the text is centred on x = 0.
		val midX = rect?.centerX()?.toFloat() ?: 0f
		val iconBottom = rect?.bottom?.toFloat() ?: 0f
		// Subtracting half the growth cancels the icon's movement, so the baseline stays put at
		// top + (height + gap + textSize + iconSizeStart) / 2.
		val textY = iconBottom + textSize + textMarginTop - (iconSize - iconSizeStart) / 2.0f

		try {
			val font = R.string.font_regular.resToStringNN(context)
			// If the asset cannot be loaded, the Paint keeps its current typeface.
			paint.typeface = Typeface.createFromAsset(context.assets, font)
		} catch (e: Exception) {
			// Use default typeface
		}

		paint.isAntiAlias = true
		paint.color = contentColor
		paint.textAlign = Paint.Align.CENTER
		paint.textSize = textSize

		c.drawText(actionText, midX, textY, paint)
	}

	/**
	 * Map swipe gesture direction to interaction action.
	 *
	 * - Left swipe → Reject, right swipe → Interest
	 * - In RTL layouts: right swipe → Reject, left swipe → Interest
	 */
	private fun getRelationActionFromDirection(
		@TypeDef.DIRECTION.HORIZONTAL direction: Int
	) = when {
		// In RTL layouts the mapping is mirrored, so Reject is always a swipe toward the start
		// side.
		direction == DIRECTION_LEFT && !RTLHelper.isRTL() -> RelationAction.Reject
		direction == DIRECTION_RIGHT && RTLHelper.isRTL() -> RelationAction.Reject
		else -> RelationAction.Interest
	}
}
