package com.main.enums.relation

import com.main.apis.models.RelationModel

/**
 * Where a relation stands for the actions it offers: mutual once both sides reached Interest.
 */
enum class RelationActionState {
    None,
    Message,
    InterestMutual,
    MessageMutual;

    companion object {
        fun from(relation: RelationModel): RelationActionState {
            val rx = relation.rx_relation
            val tx = relation.tx_relation
            val messaged = rx == RelationType.Message || tx == RelationType.Message
            return when {
                rx.ordinal >= RelationType.Interest.ordinal && tx.ordinal >= RelationType.Interest.ordinal ->
                    if (messaged) MessageMutual else InterestMutual
                messaged -> Message
                else -> None
            }
        }
    }
}
