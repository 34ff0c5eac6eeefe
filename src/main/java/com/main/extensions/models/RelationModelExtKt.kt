/*
 * Extension accessors over a relation. Its enum states are built by each enum's factory from the
 * whole model, its flags are read from raw fields, and a visibility rule is tied to the signed-in
 * user's restriction. It also derives the mutual-interest time. JvmName on the getters keeps the
 * explicit getX functions from clashing with the property getters on the JVM.
 */
package com.main.extensions.models

import com.main.apis.models.RelationModel
import com.main.enums.interfaces.equal
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationBaseState
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.stores.UserStore
import java.util.Date

@get:JvmName("listStateOf")
val RelationModel.listState : RelationListType? get () = RelationListType.from(this)
@get:JvmName("baseStateOf")
val RelationModel.baseState : RelationBaseState get () = RelationBaseState.fromNN(this)
@get:JvmName("actionStateOf")
val RelationModel.actionState : RelationActionState get () = RelationActionState.from(this)
fun RelationModel.getListState() = listState
fun RelationModel.getBaseState() = baseState
fun RelationModel.getActionState() = actionState
val RelationModel.isNew: Boolean get() = rx_new == true
val RelationModel.txRelationRaw: String? get() = tx_relation_type

/**
 * True only when the current user has the rx relation restriction, rx_relation equals Interest and
 * tx_relation ranks below Interest.
 */
val RelationModel.isRelationInfoHidden: Boolean get() {
    return (UserStore.instance.user?.restriction?.relation_rx_restrict == true) &&
            rx_relation.equal(RelationType.Interest) &&
            tx_relation.lessThan(RelationType.Interest)
}

/**
 * Mutual interest dates from the later of the two interest timestamps; if either side is missing,
 * the result is null.
 */
val RelationModel.interestMutualDate: Date? get() {
    val txInterestTime = tx_interest_datetime
    val rxInterestTime = rx_interest_datetime
    if (txInterestTime == null) {
        return null
    }
    else if (rxInterestTime == null) {
        return null
    }
    return if (txInterestTime.after(rxInterestTime)) {
        txInterestTime
    } else {
        rxInterestTime
    }
}
