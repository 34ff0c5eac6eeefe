/*
 * The result is either queued locally or rejected with a status and an optional error name.
 */
package com.main.workflows.account

sealed interface RelationPatchOutcome {
    data object Queued : RelationPatchOutcome
    data class Rejected(val status: Int, val errorName: String?) : RelationPatchOutcome
}
