package unnamed

import kotlin.random.Random

/**
 * Random jitter added to the outbox back-off, so retries of many clients spread out.
 */
object RetryJitter {
    fun nextMillis(): Long = Random.nextLong(0, 1_000)
}
