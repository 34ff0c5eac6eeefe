/*
 * Three-valued boost state with Active, Inactive and Empty cases.
 */
package com.main.models.account

enum class BoostState {
    Active,
    Inactive,
    Empty
}
