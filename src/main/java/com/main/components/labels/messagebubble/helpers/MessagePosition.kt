/*
 * Describes where a chat bubble sits within a run of messages and whether it was received (500) or
 * sent (501), and turns that into drawing values. fromApi and fromValues pick an entry from API
 * flags or from a simple position plus a direction code. getCornerRadii yields an eight-value
 * radius array, taken from the opposite-direction entry under right-to-left layout.
 * getVerticalPadding yields top and bottom padding, and shouldShowPortrait is true only for Single
 * and End positions. Every dimension goes through dpToPx with the given context, and any null
 * conversion makes the whole result null.
 */
package com.main.components.labels.messagebubble.helpers

import android.content.Context
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.dpToPx

// direction: 500 = received (Rx), 501 = sent (Tx)
enum class MessagePosition(val position: MessagePositionSimple, val direction: Int) {
    SingleRx(MessagePositionSimple.Single, 500),
    StartRx(MessagePositionSimple.Start, 500),
    MiddleRx(MessagePositionSimple.Middle, 500),
    EndRx(MessagePositionSimple.End, 500),

    SingleTx(MessagePositionSimple.Single, 501),
    StartTx(MessagePositionSimple.Start, 501),
    MiddleTx(MessagePositionSimple.Middle, 501),
    EndTx(MessagePositionSimple.End, 501);

    companion object {
        @Suppress("KotlinConstantConditions")
        fun fromApi(isFirst: Boolean?, isLast: Boolean?, messageDirection: Int?): MessagePosition? {
            // Null flags count as false. Both flags true gives Middle, only isFirst gives End,
            // only isLast gives Start, and neither gives Single; for example, isFirst true, isLast
            // null and direction 501 gives EndTx. Any direction other than 500 or 501, including
            // null, falls through to null.
            return when {
                isFirst == true && isLast == true && messageDirection == 500 -> MiddleRx
                isFirst == true && isLast == true && messageDirection == 501 -> MiddleTx
                isFirst == true && isLast != true && messageDirection == 500 -> EndRx
                isFirst == true && isLast != true && messageDirection == 501 -> EndTx
                isFirst != true && isLast == true && messageDirection == 500 -> StartRx
                isFirst != true && isLast == true && messageDirection == 501 -> StartTx
                isFirst != true && isLast != true && messageDirection == 500 -> SingleRx
                isFirst != true && isLast != true && messageDirection == 501 -> SingleTx
                else -> null
            }
        }

        fun fromValues(position: MessagePositionSimple, messageDirection: Int): MessagePosition? {
            // Linear search over all entries; a direction with no entry, such as 502, returns
            // null.
            return values().firstOrNull { platform ->
                platform.position == position && platform.direction == messageDirection
            }
        }
    }

    /**
     * Swaps the direction while keeping the position, so SingleRx maps to SingleTx and SingleTx
     * maps to SingleRx.
     */
    private val rtlDirection: MessagePosition? get() = when (direction) {
        500 -> fromValues(position, 501)
        // Any other direction is treated as 501
        else -> fromValues(position, 500)
    }

    fun getCornerRadii(context: Context?, messageBubbleDimens: MessageBubbleDimens): FloatArray? {
        // rtlDirection always finds a match for the declared entries, because every position
        // exists with both 500 and 501.
        val direction = (if (RTLHelper.isRTL()) rtlDirection else this) ?: return null

        // The returns inside this inline lambda leave getCornerRadii itself, so a failed
        // conversion of either radius yields null.
        val (pxMajor, pxMinor) = let {
            val major = messageBubbleDimens.cornerRadiusMajor.dpToPx(context) ?: return null
            val minor = messageBubbleDimens.cornerRadiusMinor.dpToPx(context) ?: return null
            Pair(major, minor)
        }

        // Values come in pairs, one pair per corner. With major 16px and minor 4px, SingleRx gives
        // 16,16,16,16,16,16,4,4; the Tx entries put the minor pair in third place instead.
        return when (direction) {
            SingleRx, StartRx -> floatArrayOf(
                pxMajor, pxMajor,
                pxMajor, pxMajor,
                pxMajor, pxMajor,
                pxMinor, pxMinor
            )

            MiddleRx -> floatArrayOf(
                pxMinor, pxMinor,
                pxMajor, pxMajor,
                pxMajor, pxMajor,
                pxMinor, pxMinor
            )

            EndRx -> floatArrayOf(
                pxMinor, pxMinor,
                pxMajor, pxMajor,
                pxMajor, pxMajor,
                pxMajor, pxMajor
            )

            SingleTx, StartTx -> floatArrayOf(
                pxMajor, pxMajor,
                pxMajor, pxMajor,
                pxMinor, pxMinor,
                pxMajor, pxMajor
            )

            MiddleTx -> floatArrayOf(
                pxMajor, pxMajor,
                pxMinor, pxMinor,
                pxMinor, pxMinor,
                pxMajor, pxMajor
            )

            EndTx -> floatArrayOf(
                pxMajor, pxMajor,
                pxMinor, pxMinor,
                pxMajor, pxMajor,
                pxMajor, pxMajor
            )
        }
    }

    fun getVerticalPadding(context: Context?, messageBubbleDimens: MessageBubbleDimens): Pair<Float, Float>? {
        // All four paddings are converted even though each position uses only two, so any single
        // null conversion returns null. The four-element list is unpacked through List's
        // component1 to component4.
        val (paddingTopMajorPx, paddingTopMinorPx, paddingBottomMajorPx, paddingBottomMinorPx) = let {
            val paddingTopMajor = messageBubbleDimens.paddingTopMajor.dpToPx(context) ?: return null
            val paddingTopMinor = messageBubbleDimens.paddingTopMinor.dpToPx(context) ?: return null
            val paddingBottomMajor = messageBubbleDimens.paddingBottomMajor.dpToPx(context) ?: return null
            val paddingBottomMinor = messageBubbleDimens.paddingBottomMinor.dpToPx(context) ?: return null

            listOf(paddingTopMajor, paddingTopMinor, paddingBottomMajor, paddingBottomMinor)
        }

        // Direction plays no part here. With topMajor 8 and bottomMinor 2, Start gives (8, 2), and
        // Middle uses both minor values.
        return when (position) {
            MessagePositionSimple.Single -> Pair(paddingTopMajorPx, paddingBottomMajorPx)
            MessagePositionSimple.End -> Pair(paddingTopMinorPx, paddingBottomMajorPx)
            MessagePositionSimple.Start -> Pair(paddingTopMajorPx, paddingBottomMinorPx)
            MessagePositionSimple.Middle -> Pair(paddingTopMinorPx, paddingBottomMinorPx)
        }
    }

    fun shouldShowPortrait(): Boolean {
        // Direction is ignored, so SingleTx and EndTx also return true.
        return when (position) {
            MessagePositionSimple.Single, MessagePositionSimple.End -> true
            else -> false
        }
    }
}
