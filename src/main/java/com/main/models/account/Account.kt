/*
 * Models another user's account as a Realm-stored object and carries the relation actions between
 * the signed-in user and that account. Display getters derive name, age, distance and picture
 * values from stored fields, app metadata and string resources. Block, interest, reject and
 * unmatch each write the new local Relation state inside a Realm transaction, adjust badges or
 * collection lists, then post the change through sendRelation on AppIO.scheduler and pass failures
 * to handleError, which turns backend error names into callback outcomes. setMessage only writes
 * local state, and markAccountAsSeen sends a visit or clears the new flag. Server data is merged
 * through updateAccount, updateImages or the JSON-based partialUpdateAccount helpers, and
 * cascadeDelete removes owned children, matching conversations and then the account.
 */
package com.main.models.account

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.main.R
import com.main.activities.main.MainActivity
import com.main.activities.modal.ModalActivity
import com.main.apis.client.BackendException
import com.main.apis.errors.ErrorUtility
import com.main.apis.errors.isOfflineException
import com.main.apis.models.UserModel
import com.main.controllers.BaseApplication
import com.main.controllers.Router
import com.main.controllers.UserBadgeController
import com.main.controllers.UserStoreController
import com.main.controllers.account.AccountController
import com.main.controllers.account.AccountRelationInterface
import com.main.controllers.account.CollectionAccountController
import com.main.controllers.meta.AccountMetaController
import com.main.devutilities.BaseLog
import com.main.devutilities.Fonts
import com.main.devutilities.RTLHelper
import com.main.devutilities.extensions.formatNumber
import com.main.devutilities.extensions.getStringOrNull
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.devutilities.extensions.isolateAuto
import com.main.devutilities.extensions.resToString
import com.main.devutilities.tracking.BaseTracker
import com.main.enums.APIErrors
import com.main.enums.ConversationState
import com.main.enums.Gender
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationAction
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.interfaces.CascadingRealmObject
import com.main.models.account.message.Message
import com.main.models.conversation.Conversation
import com.main.models.feed.FeedItem
import com.main.models.meta.accountmeta.AccountMeta
import com.main.pages.editprofile.views.portrait.controllers.EditPortraitController
import com.main.pages.feature.match.MatchFragment
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.runBlocking

/**
 * Identity rests on the primary key alone: equals and hashCode read only id, so two instances with
 * the same id compare equal whatever their other fields hold.
 */
open class Account() : RealmObject(), CascadingRealmObject, Parcelable {
    
    /**
     * Primary key that copyToRealmOrUpdate and createOrUpdateObjectFromJson match on, so an
     * incoming account with the same id overwrites the stored one instead of adding a second row.
     */
    @PrimaryKey var id: Long = 0
    var timestamp: String? = null
    var name: String = ""
    /**
     * The setter clears the cached sex so the next sexOrNull read parses the new text; e.g.
     * changing "male" to "female" makes the next read return Gender.Female.
     */
    var gender: String = ""
        set(gender) {
            field = gender
            sex = null
        }
    /**
     * Lazily filled cache for sexOrNull; being transient, it is not persisted by Realm or written
     * by Gson.
     */
    @Transient private var sex: Gender? = null
    var flag_banned: Boolean = false
    var flag_inactive: Boolean = false
    var home: Area? = null
    var origin: Area? = null
    var plus_member: Boolean? = null
    var is_new: Boolean? = null
    var online_state: String? = null
    var distance: Int? = null
    var notify_message: Boolean? = null
    var match_score: Int? = null
    var profile: Profile? = null
    var description: Description? = null
    var portrait: Portrait? = null
    var images_count: Int? = null
    var images: RealmList<Image>? = null
    var relation_disallow: Boolean? = null
    var relation: Relation? = null
    var in_review: Boolean? = null
    var profile_prefer_rx: ProfileMatch? = null
    var profile_prefer_tx: ProfileMatch? = null
    var profile_match: ProfileMatch? = null
    var messages_latest: RealmList<Message>? = null
    
    /**
     * Set to true by setInterest, setMessage and setReject when they decrement the badge for an
     * incoming interest or message from this account.
     */
    var isNotificationDecremented: Boolean = false
    /**
     * Realm backlink: FeedItem objects whose accounts list holds this account; Realm computes it
     * for managed instances, and it is not stored as a column.
     */
    @LinkingObjects("accounts")
    val feedAccountParents: RealmResults<FeedItem>? = null

    /**
     * Realm backlink to the CollectionAccount lists whose accounts field contains this account.
     */
    @LinkingObjects("accounts")
    val collectionAccountParents: RealmResults<CollectionAccount>? = null

    @LinkingObjects("accounts")
    val feedAccountsParents: RealmResults<FeedItem>? = null

    /**
     * Last entry of messages_latest; null when the list is missing or empty.
     */
    val messageLast: Message?
        get() = messages_latest?.lastOrNull()

    /**
     * Scans from the end, so this is the newest received message; null when no message has isRx
     * set.
     */
    val messageLastRx: Message?
        get() = messages_latest?.findLast { it.isRx }

    /**
     * Parses gender case-insensitively and caches the result, so "Male" and "MALE" both give
     * Gender.Male. Any other text gives null, and because the cache then stays null, it is parsed
     * again on each read.
     */
    val sexOrNull: Gender?
        get() {
            if (sex == null) {
                sex = when {
                    gender.equals("male", ignoreCase = true) -> Gender.Male
                    gender.equals("female", ignoreCase = true) -> Gender.Female
                    else -> null
                }
            }

            return sex
        }

    /**
     * Non-null form of sexOrNull: an unparseable gender is reported to BaseTracker with the
     * account id and raw text, then thrown to the caller.
     */
    fun getSex(): Gender = try {
        sexOrNull ?: Exception("GenderNullException account_id=$id, gender=$gender")
                .let { it.also { BaseTracker.trackCaughtException(it) }; throw it }
    } catch (e: Exception) {
        throw e
    }

    /**
     * Female maps to Male and everything else to Female; throws through getSex when the gender
     * cannot be parsed.
     */
    val oppositeSex: Gender
        get() = if (getSex() === Gender.Female) { Gender.Male } else { Gender.Female }

    /**
     * Null for a blank name, name alone when age is missing or 0; e.g. name "Ana" with age 27
     * gives the direction-isolated name, the separator glyph, then 27.
     */
    val name_age_description: String?
        get() = when {
            name.isBlank() -> null
            ((profile?.age_numeric ?: 0) > 0) -> {
                val items = listOf(name.isolateAuto(), profile?.age_numeric)
                "%s ${Fonts.separator} %d".format(*items.toTypedArray())
            }
            else -> name
        }

    /**
     * Null without a profile or when age is 0. With a short home name, age comes first in
     * left-to-right layouts and the place first in right-to-left ones; e.g. age 30 and "Town"
     * gives "30 <separator> Town" in LTR. Without a home name it returns only the formatted age.
     */
    val age_home_description: String?
        get() {
            val profile = profile ?: return null
            val ageNumeric = profile.age_numeric
            if (ageNumeric == 0) {
                return null
            }
            home?.display_name_short?.isolateAuto()?.let { displayNameShort ->
                val description = if (RTLHelper.isRTL()) {
                    "$displayNameShort ${Fonts.separator} %d".format(ageNumeric).isolateAuto()
                } else {
                    "%d ${Fonts.separator} $displayNameShort".format(ageNumeric)
                }
                // When the isolated text is null, execution falls through to the bare formatted
                // age.
                if (description != null) {
                    return description
                }
            }
            return ageNumeric.formatNumber()
        }

    /**
     * Continue when either side's relation is Message, otherwise New; a deleted or detached object
     * gives New before any field is read.
     */
    val conversationState: ConversationState
        get() = if (!isValid) ConversationState.New else when {
                relation?.rx_relation == RelationType.Message -> ConversationState.Continue
                relation?.tx_relation == RelationType.Message -> ConversationState.Continue
                else -> ConversationState.New
            }

    val canInteract get() = !flag_banned && !flag_inactive

    /**
     * Returns null when distance is unset, the location meta is missing or the format resource
     * cannot be resolved. The meta lookup blocks the calling thread through blockingGet.
     */
    fun getDistanceString(context: Context?, showUnspecified: Boolean): String? {
        val dist = distance

        if (dist == null) {
            return null
        }

        val meta = AccountMetaController.getMeta(context).blockingGet()
        val location = meta?.location

        if (location == null) {
            return null
        }

        val min = location.distance_min_km
        val max = location.distance_max_km
        val distanceFormat = R.string.distance_km.resToString(context) ?: return null
        // The shown number is clamped to the meta range; e.g. with min 1 and max 100, a distance
        // of 150 shows 100 and a distance of 0 shows 1.
        val formatted = distanceFormat.format(dist.coerceIn(min, max).formatNumber(true))

        val builder = StringBuilder(formatted)

        // Comparisons use the raw distance, so the clamped 100 from 150 gets a "+" and the clamped
        // 1 from 0 gets a "< " or "unspecified" prefix.
        if (dist > location.distance_max_km) {
            builder.append("+")
        } else if (dist < location.distance_min_km) {
            if (showUnspecified) {
                builder.insert(0, R.string.unspecified.resToString(context) + " ")
            } else {
                builder.insert(0, "< ")
            }
        }

        // The unit wrapper is applied only at or above the minimum, so a value below the minimum
        // with the "unspecified" prefix is returned without it.
        if (showUnspecified && dist >= location.distance_min_km) {
            return R.string.distance_km_unit.resToString(context)?.format(builder)
        }

        return builder.toString()
    }

    /**
     * These three getters interpolate the portrait's full, card and thumbnail URLs into strings.
     */
    val profilePictureUrl get() = "${portrait?.urlFull}"

    val profilePictureCardUrl get() = "${portrait?.urlCard}"

    val profilePictureThumbUrl get() = "${portrait?.urlThumb}"

    /**
     * Typed Any? because it yields either a URL string or a drawable resource id, the resource id
     * being used whenever portrait.has is not true.
     */
    val profilePictureThumbUrlOrDefault: Any?
        get() = when {
            portrait?.has == true -> portrait!!.urlThumb
            else -> defaultPicture
        }

    /**
     * Uses sexOrNull, so an unparseable gender falls back to the male drawable instead of
     * throwing.
     */
    val defaultPicture
        get() = if (sexOrNull === Gender.Female) {
            R.drawable.default_picture_female
        } else {
            R.drawable.default_picture_male
        }

    /**
     * Index 0 is the portrait, with the literal "default_image" when it has no path; index n ≥ 1
     * reads images[n - 1], so 3 gives the third gallery image and an out-of-range index gives
     * null.
     */
    fun imageAt(number: Int): String? {
        when (number) {
            // Main image
            0 -> return portrait?.path ?: "default_image"

            // Gallery images
            else -> return images?.getOrNull(number - 1)?.path
        }
    }

    /**
     * Zero-based directly into images, with no portrait offset, unlike imageAt.
     */
    fun imageGalleryAt(number: Int): String? {
        return images?.getOrNull(number)?.path
    }

    /**
     * True when the account is banned or inactive, or when either side has blocked the other.
     */
    val isLimited get() = !canInteract || relation?.tx_block == true || relation?.rx_block == true

    /**
     * Does nothing for a detached object or when the outgoing relation is already Visit or higher,
     * so the visit is sent at most once per upgrade from a lower relation.
     */
    private fun setVisit() {
        if (!isValid || RelationType.from(relation?.txRelationRaw).largerThanOrEqual(RelationType.Visit)) {
            return
        }

        val relationData = hashMapOf<String, Any>("tx_relation_type" to RelationType.Visit.apiName)

        // Read before the transaction below clears isNew, so the payload still tells the server to
        // drop its new flag.
        if (relation?.isNew == true) {
            relationData["rx_new"] = false
        }

        // The local relation changes before the request, so the UI sees the visit at once; network
        // errors go to handleError without a callback.
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { safeWriteRealm ->
                relation?.setTxRelation(RelationAction.Visit)
                relation?.removeIsNew(safeWriteRealm)
            }
        }

        sendRelation(relationData).observeOn(AndroidSchedulers.mainThread()).doOnError { exception ->
            handleError(null, exception, relationData)
        }.subscribe()
    }

    /**
     * Skips the user's own profile. Below Visit the full visit is recorded; otherwise only the new
     * marker is cleared.
     */
    fun markAccountAsSeen() {
        if (!isOwnProfile) {
            if (RelationType.from(relation?.txRelationRaw).lessThan(RelationType.Visit)) {
                setVisit()
            } else {
                removeIsNew()
            }
        }
    }

    /**
     * The relation dictionary is built after removeIsNew inside the same transaction, so the sent
     * payload reflects the cleared flag; nothing is sent when the relation was not new.
     */
    private fun removeIsNew() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { safeWriteRealm ->
                if (relation?.isNew == true) {
                    relation?.removeIsNew(safeWriteRealm)
                    sendRelation(relation?.dictionary().orEmpty()).subscribe()
                }
            }
        }
    }

    /**
     * Toggles the outgoing block. The callback is told of success and the event is tracked before
     * the server answers, and a later failure reaches the callback again through handleError.
     */
    @SuppressLint("CheckResult")
    fun setBlock(tag: String, callback: AccountRelationInterface?) {
        if (!isValid) return

        val relationData = HashMap<String, Any>()
        // A null or false tx_block gives true, a block; true gives false, an unblock, which also
        // refreshes this account in its collection list.
        val blockValue = !(relation?.tx_block ?: false)

        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                relation?.setTxRelation(RelationAction.Block)

                if (!blockValue) {
                    CollectionAccountController.updateWithAccount(innerRealm, this)
                }

                CollectionAccountController.addAccountToCorrespondentRelationList(realm, this, false)
            }
        }

        relationData["tx_block"] = blockValue
        callback?.setRelationWasSuccessful(this, relationData)
        BaseTracker.trackBlockEvent(tag, blockValue)
        sendRelation(relationData).observeOn(AndroidSchedulers.mainThread()).doOnError { exception ->
            handleError(callback, exception, relationData)
        }.subscribe()
    }

    /**
     * Records an outgoing interest. It returns early for a detached object or when the outgoing
     * relation is already Interest or higher, and it checks the user's quota before any local
     * change.
     */
    @SuppressLint("CheckResult")
    fun setInterest(
        tag: String,
        context: Context?,
        callback: AccountRelationInterface?,
        conversationId: String? = null,
        shouldHandleTracking: Boolean = true)
    {
        if (!isValid) return

        val relationReject = RelationType.from(relation?.txRelationRaw).largerThanOrEqual(RelationType.Interest)

        if (relationReject) {
            return
        }

        val relationData = hashMapOf<String, Any>("tx_relation_type" to RelationType.Interest.apiName)
        val localUser = UserStore.instance.user

        // With no signed-in user the quota check is skipped; the final true flag is the same one
        // handleError passes for AccountInterestsNoMore.
        if (localUser != null && !localUser.hasInterestsLeftAndIsNotLimited()) {
            callback?.setRelationFailedWithErrorMessage(null, null, this, relationData, true)
            return
        }

        // The remaining interest count is reduced locally before the request is sent.
        UserStoreController.decrementInterestLeft()

        // Captured before the transaction so a 403 response can restore the earlier outgoing
        // relation.
        val previousRelation = relation?.txRelationRaw

        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                val rxRelation = this.relation?.rx_relation

                // Only an incoming Interest or Message counts toward the badge, so only then is
                // the badge for this relation's list reduced.
                if (rxRelation == RelationType.Interest || rxRelation == RelationType.Message) {
                    isNotificationDecremented = true
                    UserBadgeController.decrement(RelationListType.fromApi(relation?.list_type))
                }

                if (context != null) {
                    // Runs before setTxRelation so the notification logic sees the previous
                    // outgoing relation; a ModalActivity keeps the result to show when it closes.
                    Relation.showMatchNotification(
                        context,
                        this,
                        relation?.txRelationRaw,
                        RelationAction.Interest).also {
                        (context as? ModalActivity)?.showMatchNotificationOnClose(it)
                    }
                }

                this.relation?.setTxRelation(RelationAction.Interest)
                CollectionAccountController.updateWithAccount(innerRealm, this, true)

            }
        }

        // track interest event
        if (shouldHandleTracking) {
            // Without a conversation id a plain interest event is tracked; with one, a generic
            // event under that id.
            if (conversationId == null) {
                BaseTracker.trackInterestEvent(tag, true)
            } else {
                BaseTracker.trackEvent(tag, conversationId)
            }
        }

        // Unlike setBlock and setUnmatch, success is reported only after the server accepts the
        // change.
        sendRelation(relationData).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    callback?.setRelationWasSuccessful(this, relationData)
                },
                { error ->
                    if (error is BackendException && error.statusCode == 403) {
                        val apiError = error.toApiError()
                        Realm.getDefaultInstance().use { realm ->
                            realm.executeSafeTransaction { innerRealm ->
                                when (RelationType.from(previousRelation)) {
                                    RelationType.Interest -> RelationAction.Interest
                                    RelationType.Message -> RelationAction.Message
                                    RelationType.None -> null
                                    RelationType.Visit -> RelationAction.Visit
                                }?.let { this.relation?.setTxRelation(it) }

                                if (apiError.errorName == APIErrors.AccountBlockRX.apiName) {
                                    this.relation?.rx_block = true
                                }

                                CollectionAccountController.updateWithAccount(innerRealm, this, true)
                                handleError(callback, error, relationData)
                            }
                        }
                    } else {
                        handleError(callback, error, relationData)
                    }
                })
    }

    /**
     * Writes the outgoing Message relation locally and sends nothing itself. It returns early for
     * a detached object or when the relation is already Message.
     */
    fun setMessage() {
        if (!isValid) return

        if (RelationType.from(relation?.txRelationRaw).largerThanOrEqual(RelationType.Message)) {
            return
        }

        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { innerRealm ->
                relation?.removeIsNew(innerRealm)
                val rxRelation = relation?.rx_relation

                if (rxRelation == RelationType.Interest || rxRelation == RelationType.Message) {
                    isNotificationDecremented = true
                    UserBadgeController.decrement(RelationListType.fromApi(relation?.list_type))
                }

                relation?.setTxRelation(RelationAction.Message)
                CollectionAccountController.updateWithAccount(innerRealm, this, true)
            }
        }
    }

    /**
     * Rejects once: an existing reject flag returns early. Success is reported only after the
     * server confirms.
     */
    @SuppressLint("CheckResult")
    fun setReject(tag: String, callback: AccountRelationInterface?) {
        if (!isValid) return

        if (relation?.reject == true) {
            return
        }

        val relationData = hashMapOf<String, Any>("tx_reject" to true)

        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction {
                val rxRelation = relation?.rx_relation

                if (rxRelation == RelationType.Interest || rxRelation == RelationType.Message) {
                    isNotificationDecremented = true
                    UserBadgeController.decrement(RelationListType.fromApi(relation?.list_type))
                }

                this.relation?.reject = true
                this.relation?.tx_reject = true

                // An unmanaged instance is copied into Realm, matched by id, so the reject flags
                // are stored and not lost with the in-memory object.
                if (!isManaged) {
                    realm.copyToRealmOrUpdate(this)
                }
            }
        }

        BaseTracker.trackEvent(tag, "reject")
        sendRelation(relationData).observeOn(AndroidSchedulers.mainThread()).subscribe({
            callback?.setRelationWasSuccessful(this, relationData)
        }, { exception ->
            handleError(callback, exception, relationData)
        })
    }

    /**
     * Always sends tx_unmatch true and adds this account to the collection list loaded or created
     * under "unmatch". Success is reported before the request finishes.
     */
    @SuppressLint("CheckResult")
    fun setUnmatch(tag: String, callback: AccountRelationInterface?) {
        if (!isValid) return

        val unmatchValue = true
        val relationData = hashMapOf<String, Any>("tx_unmatch" to unmatchValue)

        Realm.getDefaultInstance().use { realm ->
            realm.executeSafeTransaction { safeRealm ->
                relation?.setTxRelation(RelationAction.Unmatch)
                CollectionAccountController.loadOrCreateCollectionAccountSync(safeRealm, "unmatch")
                        ?.accounts?.add(this)

            }
        }

        callback?.setRelationWasSuccessful(this, relationData)
        sendRelation(relationData).observeOn(AndroidSchedulers.mainThread()).doOnError { exception ->
            handleError(callback, exception, relationData)
        }.subscribe()
    }

    /**
     * False when no user is signed in; otherwise the ids are compared.
     */
    val isOwnProfile: Boolean
        get() {
            val user: UserModel? = UserStore.instance.user
            return user != null && id == user.id
        }

    /**
     * Must run inside a write transaction. Owned children go first, then conversations whose
     * participant has this id, and the account itself last, because the conversation query reads
     * this object's id and realm. Lists are copied with toList before cascading, so deletions do
     * not disturb the live list being walked.
     */
    override fun cascadeDelete() {
        profile?.deleteFromRealm()
        description?.deleteFromRealm()
        portrait?.deleteFromRealm()
        images?.let { list ->
            if (CascadingRealmObject::class.java.isAssignableFrom(Image::class.java)) {
                list.toList().forEach { (it as CascadingRealmObject).cascadeDelete() }
            }
            list.deleteAllFromRealm()
        }
        relation?.deleteFromRealm()
        messages_latest?.let { list ->
            if (CascadingRealmObject::class.java.isAssignableFrom(Message::class.java)) {
                list.toList().forEach { (it as CascadingRealmObject).cascadeDelete() }
            }
            list.deleteAllFromRealm()
        }

        // Uses the Realm this managed object belongs to.
        val conversations = realm.where(Conversation::class.java)
                .equalTo("participant.id", id)
                .findAll()
        if (CascadingRealmObject::class.java.isAssignableFrom(Conversation::class.java)) {
            conversations.toList().forEach { (it as CascadingRealmObject).cascadeDelete() }
        }
        conversations.deleteAllFromRealm()

        deleteFromRealm()
    }

    /**
     * Maps a failed relation request onto the callback. Offline errors are reported as success. A
     * 403 is handled by the backend error name, and MatchFragment callbacks are told of success
     * for blocks, bans and inactivity. Other backend errors are parsed with a user notification,
     * and any other throwable is reported without an error and passed to the generic failure
     * handler.
     */
    private fun handleError(callback: AccountRelationInterface?, error: Throwable, relationData: HashMap<String, Any>) {
        if (error.isOfflineException()) {
            callback?.setRelationWasSuccessful(this, relationData)
        } else if (error is BackendException) {
            if (error.statusCode == 403) {
                val errorCode = error.toApiError().errorName

                when (errorCode) {
                    APIErrors.AccountBlockRX.apiName -> {
                        when (callback) {
                            // don't show error message if match fragment
                            is MatchFragment -> callback.setRelationWasSuccessful(this, relationData)
                            else -> callback?.setRelationFailedWithErrorMessage(R.string.blocked_label, R.string.blocked_your_account_description, this, relationData, false)
                        }
                    }
                    APIErrors.AccountBlockTX.apiName -> {
                        when (callback) {
                            // don't show error message if match fragment
                            is MatchFragment -> callback.setRelationWasSuccessful(this, relationData)
                            else -> callback?.setRelationFailedWithErrorMessage(R.string.blocked_label, R.string.blocked_your_account_description, this, relationData, false)
                        }
                    }
                    APIErrors.AccountInterestsNoMore.apiName -> {
                        callback?.setRelationFailedWithErrorMessage(null, null, this, relationData, true)
                    }
                    // Shows the portrait-required dialog on the current activity; confirming
                    // routes MainActivity to the "portrait" step or closes a ModalActivity toward
                    // it.
                    APIErrors.AccountPortraitRequired.apiName -> {
                        val currentActivity = BaseApplication.instance.currentActivity
                        if (currentActivity != null) {
                            EditPortraitController.showPortraitRequiredDialog(currentActivity) {
                                when (currentActivity) {
                                    is MainActivity -> {
                                        Router.navigateToStep(currentActivity, "portrait")
                                    }
                                    is ModalActivity -> {
                                        currentActivity.close(navigateToStep = "portrait")
                                    }
                                }
                            }
                        } else {
                            // With no current activity to host the dialog, a generic error is
                            // reported instead.
                            callback?.setRelationFailedWithErrorMessage(R.string.error_label, R.string.error_default_description, this, relationData, false)
                        }
                    }
                    APIErrors.AccountBanned.apiName -> {
                        when (callback) {
                            // don't show error message if match fragment
                            is MatchFragment -> callback.setRelationWasSuccessful(this, relationData)
                            else -> callback?.setRelationFailedWithErrorMessage(R.string.error_label, R.string.error_default_description, this, relationData, false)
                        }
                    }
                    APIErrors.AccountInactive.apiName -> {
                        when (callback) {
                            // don't show error message if match fragment
                            is MatchFragment -> callback.setRelationWasSuccessful(this, relationData)
                            else -> callback?.setRelationFailedWithErrorMessage(R.string.error_label, R.string.error_default_description, this, relationData, false)
                        }
                    }
                    else -> {
                        callback?.setRelationFailedWithErrorMessage(R.string.error_label, R.string.error_default_description, this, relationData, false)
                    }
                }
            } else {
                val apiError = ErrorUtility.parseApiErrorWithNotification(error.apiResponse)
                callback?.setRelationFailed(apiError, this, relationData)
            }
        } else {
            callback?.setRelationFailed(null, this, relationData)
            ErrorUtility.handleFailure(error)
        }
    }

    /** Sends [data] as this account's relation change through the relation API; fails with the backend's error. */
    @Suppress("UNCHECKED_CAST")
    private fun sendRelation(data: Map<String, Any?>): Completable = Completable.fromAction {
        // Entries with null values are removed before the call, and runBlocking runs the suspend
        // request on the AppIO thread; any result converted by toException becomes the
        // Completable's error.
        runBlocking { AccountController.setRelation(id, HashMap(data.filterValues { it != null }) as HashMap<String, Any>) }?.toException()?.let { throw it }
    }.subscribeOn(AppIO.scheduler)

    /**
     * Returns false for null and for non-Account values; otherwise only ids are compared, in line
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Account?) return false

        other?.let { account ->
            return id == account.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Requires a valid object, a portrait with a URL, and moderation unless allowUnmoderated is
     * set; e.g. a portrait in review gives false by default and true with allowUnmoderated.
     */
    fun hasProfilePicture(allowUnmoderated: Boolean = false): Boolean {
        return isValid && portrait != null && portrait?.hasURL() == true && (profilePictureModerated() || allowUnmoderated)
    }

    /**
     * Also true when there is no URL yet but an upload is pending.
     */
    fun hasUploadedPicture(): Boolean {
        if (portrait != null && portrait?.hasURL() == true) {
            return true
        }
        return portrait?.imageUpload != null
    }

    /**
     * A null in_review counts as moderated; only an explicit true blocks it.
     */
    private fun profilePictureModerated() = portrait != null && portrait?.in_review != true

    /**
     * Drops local images that have no pending upload and whose id is absent from the server list.
     * filter builds a separate list first, so removal does not disturb the iteration.
     */
    private fun deleteImagesThatNoLongerAreOnServer(accountImages: List<Image>) {
        this.images?.filter {
            it.imageUpload == null && !accountImages.any { image -> it.id == image.id }
        }?.forEach {
            this.images?.remove(it)
        }
    }
    /**
     * Refreshes a local image only when exactly one server image shares its id; pending uploads
     * are left alone.
     */
    private fun updateImagesThatBothAreOnServerAndDevice(accountImages: List<Image>) {
        this.images?.filter {
            it.imageUpload == null && accountImages.count { image -> it.id == image.id } == 1
        }?.forEach { image ->
            val accountImage: Image? = accountImages.firstOrNull { it.id == image.id }
            accountImage?.let {
                image.updateWith(it)
            }
        }
    }
    /**
     * Appends server images that are missing locally, inserting them before the first pending
     * upload so uploads stay at the end; e.g. device [A, P(pending)] and server [A, B] give [A, B,
     * P].
     */
    private fun addServerImagesToDeviceAndMovePendingImages(accountImages: List<Image>) {
        val imagesMissingInDeviceImages = mutableListOf<Image>()

        // Add missing server images
        accountImages.forEach { accountImage ->
            if (this.images?.filter { it.id == accountImage.id }?.none() == true) {
                imagesMissingInDeviceImages.add(accountImage)
            }
        }

        if (imagesMissingInDeviceImages.any()) {
            // Move pending last
            val accountImage = this.images?.filter { it.imageUpload != null }?.firstOrNull()

            if (accountImage != null) {
                this.images?.let { images ->
                    images.addAll(images.indexOf(accountImage), imagesMissingInDeviceImages)
                }
            } else {
                this.images?.addAll(imagesMissingInDeviceImages)
            }
        }
    }
    /**
     * Entries with a pending upload are removed from the incoming list first. Deletion, update and
     * insertion then run in that order against the filtered list, and a null list changes nothing.
     */
    fun updateImages(accountImages: List<Image>?) {
        accountImages?.let {
            val serverImages: List<Image> = it.filter { image -> image.imageUpload == null }

            deleteImagesThatNoLongerAreOnServer(serverImages)
            updateImagesThatBothAreOnServerAndDevice(serverImages)
            addServerImagesToDeviceAndMovePendingImages(serverImages)
        }
    }
    /**
     * Scalar fields are copied from the source (images_count unless it is -1), while nested objects are taken only when
     * the source has them, so a partial payload does not erase them. A null source changes
     * nothing.
     */
    fun updateAccount(account: Account?) {
        account?.let {
            timestamp = account.timestamp
            id = account.id
            gender = account.gender
            is_new = account.is_new
            online_state = account.online_state
            flag_inactive = account.flag_inactive
            flag_banned = account.flag_banned
            name = account.name

            // -1 means not provided and keeps the local count. A null count is copied over, while
            // any other value replaces the local one.
            if (!(account.images_count == -1 && account.images_count != null)) {
                images_count = account.images_count
            }

            // The incoming portrait inherits the local imageUpload and shouldBeDeleted, so pending
            // upload state survives a server refresh.
            if (it.portrait != null) {
                account.portrait?.let { portrait ->
                    portrait.imageUpload = this.portrait?.imageUpload
                    this.portrait?.let { oldPortrait ->
                        portrait.shouldBeDeleted = oldPortrait.shouldBeDeleted
                    }
                    this.portrait = portrait
                }
            }
            if (account.profile != null) {
                this.profile = account.profile
            }
            // Gives the user's own profile a list that updateImages can merge into.
            if (this.isOwnProfile && images == null) {
                this.images = RealmList()
            }
            // A null or empty incoming list keeps the current images. The user's own images are
            // merged, keeping pending uploads, while another account's list is replaced whole.
            if (!account.images.isNullOrEmpty()) {
                if (account.isOwnProfile) {
                    updateImages(account.images)
                } else {
                    this.images = account.images
                }
            }
            account.profile_prefer_rx?.let { this.profile_prefer_rx = it }
            account.profile_prefer_tx?.let { this.profile_prefer_tx = it }
            account.profile_match?.let { this.profile_match = it }
            account.description?.let { this.description = it }
            account.home?.let { this.home = it }
            account.origin?.let { this.origin = it }
            account.messages_latest?.let { this.messages_latest = it }
            account.relation?.let { this.relation = it }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val API_RESOURCE_NAME = "account"
        
        /**
         * Built once from a default Gson instance and shared by every caller.
         */
        val gsonAdapter: TypeAdapter<Account> = Gson().getAdapter(Account::class.java)

        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
            override fun createFromParcel(parcel: Parcel): Account {
                parcel.readInt()
                return Account()
            }

            override fun newArray(size: Int): Array<Account?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Imports one account JSON object into Realm, merging by primary key; must run inside a
         * write transaction. Each listed relation value is copied under an api_-prefixed key, and
         * when shouldUpdate is set the timestamp is set to the current time.
         */
        fun partialUpdateAccount(innerRealm: Realm, apiAccount: JSONObject, shouldUpdate: Boolean = true): Account = try {
            if (apiAccount.has("relation")) {
                try {
                    val relation = apiAccount.getJSONObject("relation")

                    relation.put("api_rx_relation_type", relation.getStringOrNull("rx_relation_type"))
                    relation.put("api_tx_relation_type", relation.getStringOrNull("tx_relation_type"))
                    relation.put("api_tx_block", relation.getStringOrNull("tx_block"))
                    relation.put("api_rx_new", relation.getStringOrNull("rx_new"))

                    apiAccount.put("relation", relation)
                } catch (e: JSONException) {
                    BaseLog.e("Account", "partialUpdateAccount failed: $e")
                    e.printStackTrace()
                }
            }
            if (shouldUpdate) {
                apiAccount.put("timestamp", DateTime().toString())
            }
            innerRealm.createOrUpdateObjectFromJson(Account::class.java, apiAccount)
        } catch (t: Throwable) {
            throw t
        }

        /**
         * Expects a root object with an "accounts" array. The parse runs before clear, so a
         * malformed payload throws with the collection still intact; otherwise the collection is
         * refilled in array order, all within the caller's write transaction.
         */
        fun partialUpdateAccounts(collection: RealmList<Account>, innerRealm: Realm, json: String) {
            val jsonRoot = JSONObject(json)
            val accountsJsonArray = jsonRoot.getJSONArray("accounts")
            collection.clear()

            for (i in (0 until accountsJsonArray.length())) {
                val account = partialUpdateAccount(innerRealm, accountsJsonArray.getJSONObject(i))
                collection.add(account)
            }
        }
    }
}
