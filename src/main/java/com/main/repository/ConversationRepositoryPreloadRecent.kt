/*
 * Loads every target participant concurrently inside one coroutine scope and returns only after
 * all loads finish.
 */
package com.main.repository

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun ConversationRepository.preloadRecent(targets: List<Long>) {
    coroutineScope {
        try {
            targets
                .map { participantId ->
                    async {
                        load(participantId, true)
                    }
                }
                .awaitAll()
        } finally {
            // Runs whether the loads succeed, fail or are cancelled, so the flag is reset either
            // way.
            preloading.set(false)
        }
    }
}
