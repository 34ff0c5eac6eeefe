/*
 * Holds one relation record as decoded by kotlinx.serialization, with its three date fields read
 * and written through DateAsTextSerializer. The raw relation and list-type strings are stored as
 * they arrive, and the typed enum views are worked out from them each time an instance is built.
 */
package com.main.apis.models

import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.util.DateAsTextSerializer
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Every constructor parameter has a default, so keys absent from the input still decode.
 */
@Serializable
data class RelationModel(
    val composite_key: String = "",
    val user_id: Long = 0,
    val account_id: Long = 0,
    val tx_relation_type: String? = null,
    val tx_block: Boolean? = null,
    val tx_reject: Boolean? = null,
    val reject: Boolean? = null,
    val rx_new: Boolean? = null,
    val rx_relation_type: String? = null,
    val rx_block: Boolean? = null,
    val tx_unmatch: Boolean? = null,
    val rx_boost: Boolean? = null,
    val list_type: String? = null,
    @Serializable(DateAsTextSerializer::class)
    val list_datetime: Date? = null,
    @Serializable(DateAsTextSerializer::class)
    val tx_interest_datetime: Date? = null,
    @Serializable(DateAsTextSerializer::class)
    val rx_interest_datetime: Date? = null,
) {
    // Derived from the raw API strings; not part of the serialized form
    @Transient
    val rx_relation: RelationType = RelationType.from(rx_relation_type)
    /**
     * Because this sits in the class body, copy() also recomputes it from the new string.
     */
    @Transient
    val tx_relation: RelationType = RelationType.from(tx_relation_type)

    /**
     * Declared nullable, unlike the two RelationType values, so callers must handle null.
     */
    @Transient
    val listType: RelationListType? = RelationListType.fromApi(list_type)

    companion object {
        // Leaves composite_key empty, both ids at zero and every other field null.
        fun create(
            rx_relation_type: String?,
            tx_relation_type: String?
        ): RelationModel = RelationModel(
            tx_relation_type = tx_relation_type,
            rx_relation_type = rx_relation_type,
        )
    }
}
