package com.main.enums.relation

import com.main.enums.interfaces.HierarchyEnum

/**
 * How far one side of a relation went, in rising order; apiName is the wire value of
 * tx_relation_type / rx_relation_type.
 */
enum class RelationType(val apiName: String) : HierarchyEnum {
    None("none"),
    Visit("visit"),
    Interest("interest"),
    Message("message");

    companion object {
        /** A null or unknown wire value is None. */
        fun from(apiName: String?): RelationType = entries.firstOrNull { it.apiName == apiName } ?: None
    }
}
