package com.main.controllers.account

/** A screen that changes a relation; its tag names the screen in the relation's tracking. */
interface AccountRelationInterface {
    val relationTag: String
}
