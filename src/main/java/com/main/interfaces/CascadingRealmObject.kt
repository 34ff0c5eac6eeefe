package com.main.interfaces

/**
 * A Realm object that deletes the objects it owns along with itself.
 */
interface CascadingRealmObject {
    fun cascadeDelete()
}
