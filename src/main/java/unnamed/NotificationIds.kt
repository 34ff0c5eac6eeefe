package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** Hands out a new id for each system notification, so they stack instead of replacing each other. */
class NotificationIds private constructor() {
    private val lastId = AtomicInteger(0)

    fun getNextId(): Int = lastId.incrementAndGet()

    companion object {
        val instance = NotificationIds()
    }
}
