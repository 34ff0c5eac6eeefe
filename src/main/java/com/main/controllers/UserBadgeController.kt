package com.main.controllers

import com.main.apis.models.BadgesModel
import com.main.enums.relation.RelationListType
import com.main.stores.UserStore

/** Keeps the user's badge counts in step with relations made or read on this device. */
object UserBadgeController {

    /** Adds one to [type]'s badge; with [alsoRelationRx] also to the received-relations badge. */
    fun increment(type: RelationListType?, alsoRelationRx: Boolean = false) {
        change(type, +1)
        if (alsoRelationRx) change(RelationListType.RelationRx, +1)
    }

    fun decrement(type: RelationListType?) = change(type, -1)

    /** Sets [type]'s badge to zero (the list was read). */
    fun clear(type: RelationListType?) = change(type, null)

    private fun change(type: RelationListType?, delta: Int?) {
        UserStore.instance.updateNotifications { badges ->
            fun count(current: Int) = if (delta == null) 0 else (current + delta).coerceAtLeast(0)
            when (type) {
                RelationListType.Interest -> badges.copy(interests_total = count(badges.interests_total))
                RelationListType.Message -> badges.copy(messages_total = count(badges.messages_total))
                RelationListType.InterestMutual -> badges.copy(interests_mutual = count(badges.interests_mutual))
                RelationListType.MessageMutual -> badges.copy(messages_mutual = count(badges.messages_mutual))
                RelationListType.RelationRx -> badges.copy(relations_rx_total = count(badges.relations_rx_total))
                else -> badges
            }
        }
    }
}
