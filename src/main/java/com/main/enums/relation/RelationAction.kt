package com.main.enums.relation

import com.main.enums.interfaces.HierarchyEnum

/**
 * What the user does to a relation; the first three rise in the order of RelationType.
 */
enum class RelationAction : HierarchyEnum {
    Visit,
    Interest,
    Message,
    Reject,
    Block,
    Unmatch,
}
