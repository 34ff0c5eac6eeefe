/*
 * A process-wide hot flow broadcasts mutual-match events to every current collector.
 */
package com.main.workflows.account

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object RelationEvents {
    private val _matches = MutableSharedFlow<RelationEvent.MutualMatch>(
        extraBufferCapacity = 16,
    )

    val matches: SharedFlow<RelationEvent.MutualMatch> = _matches.asSharedFlow()

    fun emitMatch(match: RelationEvent.MutualMatch) {
        // tryEmit never suspends: with no collectors the event is discarded, and once 16 events
        // are pending later ones are dropped.
        _matches.tryEmit(match)
    }
}
