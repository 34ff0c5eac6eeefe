package com.main.enums.relation

import com.main.apis.models.RelationModel
import com.main.controllers.account.AccountRelationType

/**
 * The relation lists; apiName is the wire value of list_type.
 */
enum class RelationListType(val apiName: String) {
    Visit("visit"),
    Interest("interest"),
    Message("message"),
    InterestMutual("interest_mutual"),
    MessageMutual("message_mutual"),
    RelationRx("relation_rx"),
    RelationMutual("relation_mutual"),
    Block("block_tx");

    companion object {
        /** Null when the value names no list. */
        fun fromApi(apiName: String?): RelationListType? = entries.firstOrNull { it.apiName == apiName }

        /** The list the server put this relation on, if any. */
        fun from(relation: RelationModel): RelationListType? = fromApi(relation.list_type)

        fun from(relationType: AccountRelationType): RelationListType? = fromApi(relationType.apiName)
    }
}
