package com.main.enums.interfaces

/**
 * An enum whose entries are ranked: an entry declared later is larger.
 */
interface HierarchyEnum {
    val ordinal: Int
}

infix fun HierarchyEnum.equal(other: HierarchyEnum): Boolean = ordinal == other.ordinal

infix fun HierarchyEnum.largerThan(other: HierarchyEnum): Boolean = ordinal > other.ordinal

infix fun HierarchyEnum.largerThanOrEqual(other: HierarchyEnum): Boolean = ordinal >= other.ordinal

infix fun HierarchyEnum.lessThan(other: HierarchyEnum): Boolean = ordinal < other.ordinal
