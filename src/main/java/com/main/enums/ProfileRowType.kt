/*
 * Thirteen plain profile row kinds, UNKNOWN among them, with no behavior.
 */
package com.main.enums

enum class ProfileRowType {
    Portrait,
    Review,
    MatchScore,
    RelationMessage,
    Relation,
    Gallery,
    SimpleText,
    Title,
    LineSingle,
    LineMultiple,
    LineMultipleInterests,
    Block,
    UNKNOWN,
}
