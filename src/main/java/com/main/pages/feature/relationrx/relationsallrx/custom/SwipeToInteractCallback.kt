/*
 * Lets the user swipe account rows of a MessageAdapter list to send a reject or an interest
 * relation, and paints a colored background, a growing icon and a label under the row as it moves.
 * onChildDraw turns the sign of dX into a direction code, and getRelationActionFromDirection maps
 * that code to an action, reversed in right-to-left layouts. The draw helpers place the icon
 * first, then the text from the icon's bounds. A finished swipe goes through onSwiped to
 * onAccountInteraction, which sends the action with a callback: failure rebinds the adapter, and
 * success cleans up the RelationRx and Message lists.
 */
package com.main.pages.feature.relationrx.relationsallrx.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.main.apis.errors.APIError
import com.main.controllers.BaseApplication
import com.main.controllers.Router
import com.main.controllers.account.AccountRelationInterface
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.limitedfeatures.LimitedFeatureController
import com.main.devutilities.ImageLoader
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.asActivity
import com.main.devutilities.extensions.dpToPxOrZero
import com.main.devutilities.extensions.resToColorNN
import com.main.devutilities.extensions.resToStringNN
import com.main.devutilities.extensions.toWeakReference
import com.main.enums.BenefitType
import com.main.enums.relation.RelationAction
import com.main.enums.relation.RelationListType
import com.main.enums.typedefs.TypeDef
import com.main.models.account.Account
import com.main.pages.feature.relationrx.RelationRxFragment
import com.main.pages.feature.relationrx.relationsallrx.adapters.MessageAdapter
import com.main.pages.feature.relationrx.relationsallrx.views.MessageProfileItem
import com.main.stores.bridge.toAccountModel
import java.util.HashMap
import kotlin.math.roundToInt

/**
 * Drag directions are passed on, but onMove always returns false, so rows never move by drag.
 */
class SwipeToInteractCallback(
    private val context: Context,
    private val adapter: MessageAdapter,
    dragDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
    swipeDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    /**
     * Fraction of the item width a swipe must pass to count on release; the icon also reaches full
     * size at this point.
     */
    private val progressThreshold = 0.28f
    /**
     * The icon starts growing once the swipe passes this fraction, so all growth happens between
     * 0.25 and 0.28 of the width.
     */
    private val progressAnimateStart = 0.25f

    // Icon
    private val iconSizeStart = 32f.dpToPxOrZero(context)
    private val iconSizeEnd = 40f.dpToPxOrZero(context)
    /**
     * Scale the icon reaches at the threshold, about 1.25 for 32dp growing to 40dp.
     */
    private val endScale = iconSizeEnd.toFloat() / iconSizeStart.toFloat()
    /**
     * Gap between the item's side edge and the icon's outer edge at start size.
     */
    private val iconMarginHorizontal = 26f.dpToPxOrZero(context)

    // Text
    private val textSize = 14f.dpToPxOrZero(context).toFloat()
    private val textMarginTop = 4f.dpToPxOrZero(context)
    private val contentColor = 2131099748.resToColorNN(context)

    // Idle background
    private val backgroundColor =
        2131099760.resToColorNN(context)

    // Interest
    private val interestIcon = ImageLoader.getDrawable(context, 2131230921)
    private val interestText = 2131952511.resToStringNN(context)
    private val interestBackground = 2131099807.resToColorNN(context)

    // Reject
    private val rejectIcon = ImageLoader.getDrawable(context, 2131230922)
    private val rejectText = 2131952512.resToStringNN(context)
    /**
     * Reject uses the same background color resource as interest.
     */
    private val rejectBackground = 2131099807.resToColorNN(context)

    /**
     * Only account rows can be swiped; header and progress rows return 0, which disables swiping
     * for them.
     */
    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val isItemSupportingSwipe = viewHolder.itemView is MessageProfileItem
        return if (isItemSupportingSwipe) super.getSwipeDirs(recyclerView, viewHolder) else 0
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = progressThreshold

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
        val itemView = viewHolder.itemView
        val paint = Paint()
        // Canceled or idle
        if (dX == 0f && !isCurrentlyActive) {
            drawBackground(c, paint, itemView, backgroundColor)
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        // 301: swipe to the left, 303: swipe to the right
        val swipeDirection = if (dX < 0f) 301 else 303
        val action = getRelationActionFromDirection(swipeDirection)
        // Swipe progress as a fraction of the item width
        val progress = Math.abs(dX) / itemView.width

        // Any action other than Reject uses the interest color, icon and text.
        val (backgroundColor, icon, text) = when (action) {
            RelationAction.Reject -> Triple(rejectBackground, rejectIcon, rejectText)
            else -> Triple(interestBackground, interestIcon, interestText)
        }

        // Draw content
        drawBackground(c, paint, itemView, backgroundColor)
        // The current icon size is returned because the text position depends on how much the icon
        // has grown.
        val iconSize = drawActionIcon(c, itemView, swipeDirection, icon, progress)
        drawActionText(c, paint, icon, iconSize, text)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    private fun drawActionIcon(
        c: Canvas,
        itemView: View,
        swipeDirection: Int,
        icon: Drawable?,
        progress: Float
    ): Int {
        val progressThreshold = progressThreshold
        val progressAnimateStart = progressAnimateStart
        // Example: progress 0.265 gives unwrapped 0.015 and normalized 0.5; below 0.25 the value
        // is clamped to 0 and above 0.28 to 1.
        val progressRange = progressThreshold - progressAnimateStart
        val progressUnwrapped = (progress - progressAnimateStart).coerceIn(0f, progressRange)
        val progressUnwrappedNormalized = progressUnwrapped / progressRange

        // Calculate currentScale and iconSizeCurrent
        val currentScale = (endScale - 1f) * progressUnwrappedNormalized + 1f
        val iconSizeCurrent = (iconSizeStart * currentScale).roundToInt()

        // Calculate left and right icon bounds
        val rightStart: Int
        val leftEnd: Int

        // A left swipe puts the icon at the right edge and grows it evenly on both sides around
        // its start center. Example: right 1000, margin 26, size 36 against 32 gives rightStart
        // 976 and leftEnd 940.
        if (swipeDirection == 301) {
            rightStart = itemView.right - iconMarginHorizontal + (iconSizeCurrent - iconSizeStart) / 2
            leftEnd = rightStart - iconSizeCurrent
        } else {
            // A right swipe mirrors this from x 0, not from itemView.left.
            leftEnd = iconMarginHorizontal - (iconSizeCurrent - iconSizeStart) / 2
            rightStart = leftEnd + iconSizeCurrent
        }

        // -- Calculate top and bottom icon bounds --
        val topStartIconPlusText = itemView.top.toFloat()
        // Centers the block of icon, margin and text vertically inside the row, measured from the
        // row's top.
        val topStart = topStartIconPlusText + (itemView.height - iconSizeCurrent - textMarginTop - textSize) / 2
        val top = topStart.roundToInt()
        val bottom = top + iconSizeCurrent

        // Draw icon
        icon?.setBounds(leftEnd, top, rightStart, bottom)
        icon?.draw(c)

        return iconSizeCurrent
    }

    private fun drawActionText(c: Canvas, paint: Paint, icon: Drawable?, iconSize: Int, text: String) {
        // Calculate text position
        val centerX = icon?.bounds?.centerX()?.toFloat() ?: 0f
        // The icon bottom moves down by half the growth, so subtracting that half keeps the text
        // baseline still while the icon grows; 36px against 32px gives 2.
        val iconBottomIconModification = (iconSize - iconSizeStart) / 2f
        val iconBottomContent = icon?.bounds?.bottom?.toFloat() ?: 0f
        // The baseline sits one text height plus the margin below the icon's bottom.
        val textPositionY = iconBottomContent + textSize + textMarginTop - iconBottomIconModification

        // Draw text
        try {
            // The typeface is loaded from assets on every draw; if loading throws, the paint keeps
            // its default typeface.
            paint.typeface = Typeface.createFromAsset(context.assets, 2131952543.resToStringNN(context))
        } catch (e: Exception) {
            // No custom font
        }
        paint.isAntiAlias = true
        paint.color = contentColor
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = textSize
        c.drawText(text, centerX, textPositionY, paint)
    }

    private fun drawBackground(c: Canvas, paint: Paint, itemView: View, backgroundColor: Int) {
        paint.color = backgroundColor
        c.drawRect(itemView.left.toFloat(), itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), paint)
    }

    /**
     * In left-to-right layouts a left swipe (301) rejects and a right swipe interests;
     * right-to-left layouts swap these. Any other value gives Interest.
     */
    private fun getRelationActionFromDirection(@TypeDef.DIRECTION.HORIZONTAL swipeDirection: Int): RelationAction {
        return if (swipeDirection == 301 && !RTLHelper.isRTL() ||
                swipeDirection == 303 && RTLHelper.isRTL()) {
            RelationAction.Reject
        } else {
            RelationAction.Interest
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning false refuses every drag move.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val view = viewHolder.itemView as? MessageProfileItem
        // A row without a MessageProfileItem or an account ends the swipe with no action.
        val account = view?.account ?: return
        // 301: swipe to the left, 303: swipe to the right
        val swipeDirection = when (direction) {
            ItemTouchHelper.LEFT -> 301
            ItemTouchHelper.RIGHT -> 303
            else -> null
        } ?: return
        val action = getRelationActionFromDirection(swipeDirection)
        onAccountInteraction(account, action)
    }

    private fun onAccountInteraction(
        account: Account,
        action: RelationAction
    ) {
        // The callbacks hold only a weak reference, so a late API reply does not keep the context
        // alive.
        val contextRef = context.toWeakReference()
        val relationInterface = object : AccountRelationInterface {
            override val relationTag: String = RelationRxFragment::class.java.simpleName
            override fun setRelationFailed(e: APIError?, account: Account?, extra: HashMap<String, Any>) {
                onRelationUpdateFailed()
            }

            override fun setRelationFailedWithErrorMessage(errorCode: Int?, errorMessage: Int?, account: Account?, extra: HashMap<String, Any>, loadCheckout: Boolean) {
                // The method returns early if the activity is destroyed or the app is not visible,
                // so no refresh, cleanup or checkout happens then.
                contextRef.get()?.asActivity()?.apply { if (isDestroyed) return }
                if (!BaseApplication.instance.isActivityVisible) return

                onRelationUpdateFailed()
                CollectionAccountController.cleanupListsSync(RelationListType.RelationRx, RelationListType.Message)

                // Checkout with the Interest benefit opens only when loadCheckout is true.
                if (loadCheckout) Router.navigateToCheckout(contextRef.get(), account?.toAccountModel(), BenefitType.Interest, RelationRxFragment::class.java)
            }

            override fun setRelationWasSuccessful(account: Account?, extra: HashMap<String, Any>) {
                onRelationUpdateSuccess()
            }
        }

        when (action) {
            RelationAction.Reject -> {
                account.setReject(RelationRxFragment::class.java.simpleName, relationInterface)
            }

            RelationAction.Interest -> {
                // A false result rebinds the rows at once; otherwise the outcome arrives through
                // relationInterface.
                val interestWasSet = LimitedFeatureController.useLimitedFeatureInterest(context, account, RelationRxFragment::class.java, relationInterface)
                if (!interestWasSet) onRelationUpdateFailed()
            }

            else -> {}
        }
    }

    private fun onRelationUpdateFailed() {
        // Rebinding all rows brings the swiped row back into view after a failed update.
        adapter.notifyDataSetChanged()
    }

    private fun onRelationUpdateSuccess() {
        // On success the same two lists are cleaned up as on the error path that has a message.
        CollectionAccountController.cleanupListsSync(RelationListType.RelationRx, RelationListType.Message)
    }

}
