/*
 * Holds one message between two accounts as a kotlinx-serializable record, with the creation date
 * converted by DateAsTextSerializer.
 */
package com.main.apis.models

import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Only created_on lacks a default, so every constructor call must pass it, even as null.
 */
@Serializable
data class MessageModel(val id: Long = 0,
                        val account_tx_id: Int = 0,
                        val account_rx_id: Int = 0,
                        @Serializable(with = DateAsTextSerializer::class)
                        val created_on: Date?,
                        val direction: String = "",
                        val is_seen: Boolean? = null,
                        val is_new: Boolean? = null,
                        val content: String = "",
                        val group_created_start: Boolean? = null,
                        val group_with_previous: Boolean? = null,
                        val group_with_next: Boolean? = null
) {
    /**
     * Values for direction, kept as plain strings, so serialized messages carry them exactly as
     * written here.
     */
    companion object {
        const val RX = "rx"
        const val TX = "tx"
        const val TX_UNSENT = "tx-unsent"
        const val PROGRESS = "progress"
    }
}
