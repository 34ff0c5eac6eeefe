/*
 * Names all sixteen pairings of a received and a sent RelationType as one value, so code can
 * switch over both sides of a relation at once.
 */
package com.main.enums.relation

import com.main.apis.models.RelationModel

/**
 * Both sides of a relation at once, named rx_<received>_tx_<sent> after the RelationType wire values.
 */
@Suppress("EnumEntryName")
enum class RelationBaseState {
    rx_none_tx_none,
    rx_none_tx_visit,
    rx_none_tx_interest,
    rx_none_tx_message,
    rx_visit_tx_none,
    rx_visit_tx_visit,
    rx_visit_tx_interest,
    rx_visit_tx_message,
    rx_interest_tx_none,
    rx_interest_tx_visit,
    rx_interest_tx_interest,
    rx_interest_tx_message,
    rx_message_tx_none,
    rx_message_tx_visit,
    rx_message_tx_interest,
    rx_message_tx_message;

    companion object {
        /**
         * Builds the entry name from both wire values, e.g. rx Interest and tx None give
         * rx_interest_tx_none; valueOf throws for a name with no entry.
         */
        fun fromNN(relation: RelationModel): RelationBaseState =
            valueOf("rx_${relation.rx_relation.apiName}_tx_${relation.tx_relation.apiName}")
    }
}
