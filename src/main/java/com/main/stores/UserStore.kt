package com.main.stores

import android.content.Context
import com.main.apis.models.BadgesModel
import com.main.apis.models.UserModel
import com.main.enums.EmailStatus
import com.main.stores.util.JsonFileStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import unnamed.NoValue
import unnamed.OptionalValue
import unnamed.SomeValue

/**
 * In-memory + disk-backed store for the currently-authenticated user.
 *
 * Consumers subscribe to [stream] or [badgeStream] for live updates, or read
 * [user] synchronously for a point-in-time value. On [initialise], the last
 * persisted user is restored from [JsonFileStore].
 */
class UserStore private constructor() {
    companion object {
        @JvmField val instance = UserStore()

        /** [instance] for the callers that ask for it in the Java form */
        fun getInstance(): UserStore = instance
    }

    /**
     * Seeded with NoValue.EMPTY so the latest value starts as "no user".
     */
    private val notifier = BehaviorSubject.createDefault<OptionalValue>(NoValue.EMPTY)

    /** Live user observable. */
    val stream: Observable<OptionalValue> = notifier.hide()

    /** Observable of the current user's badge counts, zeroed when there is no user. */
    val badgeStream: Observable<BadgesModel> = stream.map { update: OptionalValue ->
        (update.valueOrNull() as UserModel?)?.notifications ?: BadgesModel()
    }

    /** Current user snapshot; null until [initialise] loads it from disk or a user is set. */
    @get:JvmName("userValue")
    var user: UserModel? = null
        /**
         * Field and timestamp are set before notifying, so subscribers reading user see the new
         * value.
         */
        private set(value) {
            updatedAt = if (value != null) LocalDateTime.now() else null
            field = value
            notifier.onNext(if (value != null) SomeValue(value) else NoValue.EMPTY)
            // Every assignment is persisted, including null and the value just loaded from disk;
            // the write runs after the setter returns.
            saveUser(value)
        }

    /** [user] for the callers that read it in the Java form */
    fun getUser(): UserModel? = user

    private var updatedAt: LocalDateTime? = null
    private lateinit var jsonFileStore: JsonFileStore

    /** Runs disk writes one at a time, in the order they were requested. */
    private val saveDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    private suspend fun loadUser() {
        // The assignment happens on the IO dispatcher, so the notifier emits on that thread.
        withContext(Dispatchers.IO) {
            user = jsonFileStore.loadUser()
        }
    }

    private fun saveUser(user: UserModel?) {
        // Needs jsonFileStore, so assigning user before initialise fails inside this coroutine.
        CoroutineScope(saveDispatcher).launch {
            jsonFileStore.saveUser(user)
        }
    }

    /** Latest badge counts from [user], or a zeroed [BadgesModel] when there's no user yet. */
    val badges: BadgesModel
        get() = user?.notifications ?: BadgesModel()

    /** `true` when [user] is non-null. Shorthand for `user != null` readable at call sites. */
    val hasUser: Boolean
        get() = user != null

    /**
     * Binds the store to an on-device file under [context]'s app-private directory and
     * loads any previously-persisted user.
     */
    suspend fun initialise(context: Context) {
        // Must come before loadUser and before any other user assignment.
        jsonFileStore = JsonFileStore(context)
        loadUser()
    }

    /**
     * Replaces [user] wholesale, overwriting whatever was previously cached.
     * Normalises a couple of cross-field invariants along the way: the
     * `settings` badge is set whenever the account's email status isn't
     * `Verified`, and the `edit` badge follows the user's portrait restriction.
     */
    fun replaceUser(user: UserModel?) {
        // When notifications is null the badge normalisation is skipped. For example, an
        // unverified email with notifications present gives settings = 1.
        this.user = user?.let {
            it.copy(
                notifications = it.notifications?.copy(
                    settings = if (it.emailStatus == EmailStatus.Verified) 0 else 1,
                    edit = if (it.restriction?.portrait_required == true) 1 else 0,
                )
            )
        }
    }

    /**
     * Applies [block] to the current notifications snapshot and emits a new
     * user with the updated badges.
     */
    fun updateNotifications(block: (BadgesModel) -> BadgesModel) {
        // With no user this stays null but still emits and saves null.
        this.user = user?.let { it.copy(notifications = block(it.notifications ?: BadgesModel())) }
    }
}
