/*
 * Row kinds for a message list. The companion classifies kinds as Rx or Tx by explicit lists.
 * Relation, Progress, Load and Hidden are neither, and TxUnsent counts as Tx with no Rx
 * counterpart.
 */
package com.main.enums

import java.io.Serializable

enum class MessageRowType : Serializable {
    Relation,
    RxTop,
    TxTop,
    RxMiddle,
    TxMiddle,
    RxBottom,
    TxBottom,
    RxSingle,
    TxSingle,
    TxUnsent,
    Progress,
    Load,
    Hidden;

    companion object {

        fun isRx(messageRowType: MessageRowType): Boolean {
            return when (messageRowType) {
                RxTop,
                RxMiddle,
                RxBottom,
                RxSingle -> true
                else -> false
            }
        }

        /**
         * A new Tx-side kind must be listed here, since else returns false.
         */
        fun isTx(messageRowType: MessageRowType): Boolean {
            return when (messageRowType) {
                TxTop,
                TxMiddle,
                TxBottom,
                TxSingle,
                TxUnsent -> true
                else -> false
            }
        }
    }
}
