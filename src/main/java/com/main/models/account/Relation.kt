/*
 * Stores with Realm one account's relation state, holding the editable tx fields next to api_
 * copies of the values last saved as acknowledged. Local actions go through setTxRelation,
 * removeIsNew and the tx_block and reject setters, which change fields, list placement and
 * timestamps and raise sync_required. dictionary() then turns every field that differs from its
 * api_ copy into a payload. saveApiState copies the current values into the api_ fields, and
 * resetToApi restores from them. The companion builds and shows a match notification when a user
 * action meets interest from the other side.
 */
package com.main.models.account

import android.content.Context
import com.main.R
import com.main.apis.models.RestrictionModel
import com.main.apis.models.UserModel
import com.main.controllers.UserBadgeController
import com.main.devutilities.extensions.asBaseFragmentActivity
import com.main.devutilities.extensions.getGenderSpecificString
import com.main.devutilities.extensions.resToStringNN
import com.main.enums.interfaces.equal
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.interfaces.lessThan
import com.main.enums.relation.RelationAction
import com.main.enums.relation.RelationActionState
import com.main.enums.relation.RelationBaseState
import com.main.enums.relation.RelationListType
import com.main.enums.relation.RelationType
import com.main.pages.feature.profile.ProfileFragment
import com.main.pages.feature.relationrx.RelationRxFragment
import com.main.services.notifications.enums.NotificationType
import com.main.services.notifications.models.NotificationData
import com.main.services.notifications.models.NotificationModel
import com.main.stores.UserStore
import com.main.stores.bridge.toAccountModel
import com.main.stores.bridge.toRelationModel
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.util.Date

open class Relation : RealmObject {

    constructor()

    open var composite_key: String = ""

    open var user_id: Long = 0

    open var account_id: Long = 0

    /**
     * Raw api name of the tx type; tx_relation parses it on every read.
     */
    open var tx_relation_type: String? = null

    /**
     * Last acknowledged tx type; dictionary() sends tx_relation_type only when it differs from
     * this.
     */
    open var api_tx_relation_type: String? = null

    open var rx_relation_type: String? = null

    open var rx_block: Boolean = false

    // Changing the block flag marks the relation for syncing
    open var tx_block: Boolean = false
        set(value) {
            // Once sync_required is true it stays true here; only resetToApi clears it.
            if (!sync_required) {
                // tx_block still holds the old value because the field is written on the next
                // line. For example, false to true raises the flag, but true to true does not.
                sync_required = tx_block != value
            }
            field = value
        }

    open var api_tx_block: Boolean = false

    open var tx_unmatch: Boolean = false

    open var rx_new: Boolean = false

    open var api_rx_new: Boolean = false

    // Changing the reject flag marks the relation for syncing
    open var reject: Boolean? = null
        set(value) {
            if (!sync_required) {
                // The old value is compared with the new one, including null, so null to false
                // also counts as a change.
                sync_required = reject != value
            }
            field = value
        }

    open var tx_reject: Boolean? = null

    /**
     * Not nullable; saveApiState stores a null tx_reject as false.
     */
    open var api_tx_reject: Boolean = false

    open var rx_boost: Boolean? = null

    open var list_type: String? = null

    open var list_datetime: Date? = null

    open var rx_interest_datetime: Date? = null

    open var tx_interest_datetime: Date? = null

    //local
    open var sync_required: Boolean = false

    open var relationsParents: RealmList<Relation>? = null

    // Read from the stored raw type
    @Ignore
    open var rx_relation: RelationType = RelationType.None
        get() {
            return RelationType.from(this.rx_relation_type)
        }

    // Read from the stored raw type
    @Ignore
    open var tx_relation: RelationType = RelationType.None
        get() {
            return RelationType.from(this.tx_relation_type)
        }

    /**
     * Builds a payload of changed fields only, and returns an empty map when nothing differs. For
     * example, tx_block true against api_tx_block false, with reject null, gives just
     * tx_block=true. rx_new is sent only when it turns false, and tx_unmatch is sent whenever it
     * is true.
     */
    fun dictionary(): HashMap<String, Any?> {
        val dict = HashMap<String, Any?>()
        if (tx_relation_type != api_tx_relation_type) {
            dict["tx_relation_type"] = tx_relation_type
        }
        if (tx_block != api_tx_block) {
            dict["tx_block"] = tx_block
        }
        if (tx_unmatch) {
            dict["tx_unmatch"] = true
        }
        if (!rx_new && rx_new != api_rx_new) {
            dict["rx_new"] = rx_new
        }
        // A local copy lets the mutable property be smart-cast to non-null.
        val rejectValue = reject
        if (rejectValue != null && rejectValue != api_tx_reject) {
            // Local reject goes out under the key tx_reject.
            dict["tx_reject"] = rejectValue
        }
        return dict
    }

    fun setTxRelation(action: RelationAction) {
        // The previous type and rx_new are kept so the sync flag at the end can detect what this
        // call changed.
        val currentRelationType = tx_relation_type
        val currentRxNew = rx_new

        when (action) {
            RelationAction.Interest, RelationAction.Message -> {
                // The relation is marked new when the other side's rx relation is at Interest or
                // above.
                rx_new = this.rx_relation.largerThanOrEqual(RelationType.Interest)
                tx_reject = false

                val serverListType: RelationListType? = RelationListType.fromApi(this.list_type)
                // Interest on an Interest list becomes InterestMutual. Otherwise, a qualifying
                // action on an Interest, Message or InterestMutual list becomes MessageMutual; for
                // example, Interest on a Message list gives MessageMutual.
                if (action.equal(RelationAction.Interest) && serverListType == RelationListType.Interest) {
                    this.list_type = RelationListType.InterestMutual.apiName
                } else if (action.largerThanOrEqual(RelationAction.Interest) && (serverListType == RelationListType.Interest || serverListType == RelationListType.Message || serverListType == RelationListType.InterestMutual)) {
                    this.list_type = RelationListType.MessageMutual.apiName
                }

                // tx_relation still reads the old type here, because tx_relation_type is set
                // below. This order stamps the interest time only on the first move up to
                // Interest.
                if (this.tx_relation.lessThan(RelationType.Interest)) {
                    this.tx_interest_datetime = Date()
                }

                this.list_datetime = Date()
                if (action.equal(RelationAction.Interest)) {
                    this.tx_relation_type = RelationType.Interest.apiName
                } else if (action.equal(RelationAction.Message)) {
                    this.tx_relation_type = RelationType.Message.apiName
                }
            }
            RelationAction.Visit -> this.tx_relation_type = RelationType.Visit.apiName
            RelationAction.Reject -> {
                tx_reject = true
                // Goes through the reject setter so the sync flag is raised when the value
                // changes.
                reject = true

                // A rejected relation is removed from its list.
                this.list_type = null
                this.list_datetime = null
            }
            // Toggles, and the tx_block setter raises the sync flag.
            RelationAction.Block -> tx_block = !this.tx_block
            RelationAction.Unmatch -> tx_unmatch = true
        }

        //sync flag calculation
        if (!this.sync_required) {
            // The flag is raised when the type changed and the new type is below Message, or when
            // rx_new changed. A change that lands at or above Message does not raise it here.
            this.sync_required = ((currentRelationType != this.tx_relation_type && this.tx_relation.lessThan(RelationType.Message)) || currentRxNew != this.rx_new)
        }
    }

    public val isNew: Boolean
        get() {
            return this.rx_new
        }

    public fun removeIsNew(realm: Realm = Realm.getDefaultInstance()) {
        // Runs only while the flag is set, so the badge is decremented once for each new relation
        // cleared.
        if (this.rx_new) {
            val relationListType: RelationListType? = RelationListType.fromApi(this.list_type)
            if (relationListType == RelationListType.InterestMutual || relationListType == RelationListType.MessageMutual) {
                // Only the two mutual lists carry a badge count here.
                UserBadgeController.decrement(relationListType)
            }

            this.rx_new = false

            if (!this.sync_required) {
                // The flag is raised when the acknowledged value was still true.
                this.sync_required = (this.rx_new != this.api_rx_new)
            }
        }
    }

    public fun getBaseState(): RelationBaseState {
        // Rebuilt from a fresh model on every call, so it always reflects the current fields.
        return RelationBaseState.fromNN(toRelationModel())
    }

    public val actionState: RelationActionState
        get() {
            return RelationActionState.from(toRelationModel())
        }

    public val listState: RelationListType?
        get() {
            return RelationListType.fromApi(this.list_type)
        }

    /**
     * Hides info only when the current user has relation_rx_restrict, the other side is exactly at
     * Interest and this side is below Interest. It returns false when there is no user or no
     * restriction.
     */
    public fun isRelationInfoHidden(): Boolean {
        UserStore.getInstance().user?.let { meUser: UserModel ->
            meUser.restriction?.let { restriction: RestrictionModel ->
                if (restriction.relation_rx_restrict && this.rx_relation.equal(RelationType.Interest) && this.tx_relation.lessThan(RelationType.Interest)) {
                    return true
                }
            }
        }
        return false
    }

    val rxRelationRaw: String?
        get() {
            return this.rx_relation_type
        }

    val txRelationRaw: String?
        get() {
            return this.tx_relation_type
        }

    /**
     * Compares the ids, the raw types, reject and both block flags. Dates, list fields, rx_new and
     * sync_required are not compared.
     */
    public fun equalsState(relation: Relation?): Boolean {
        if (this === relation) return true
        return relation != null &&
                user_id == relation.user_id &&
                account_id == relation.account_id &&
                txRelationRaw == relation.txRelationRaw &&
                rxRelationRaw == relation.rxRelationRaw &&
                reject == relation.reject &&
                tx_block == relation.tx_block &&
                rx_block == relation.rx_block
    }

    public fun resetToApi() {
        tx_relation_type = api_tx_relation_type
        // The tx_block setter may raise sync_required, which is why the flag is cleared last.
        tx_block = api_tx_block
        tx_reject = api_tx_reject
        rx_new = api_rx_new

        this.sync_required = false
    }

    /**
     * Leaves sync_required unchanged.
     */
    public fun saveApiState() {
        api_tx_relation_type = tx_relation_type
        api_tx_block = tx_block
        api_tx_reject = (tx_reject == true)
        api_rx_new = rx_new
    }

    /**
     * Returns null unless both interest times exist; otherwise it returns the later one, which is
     * when the interest became mutual.
     */
    val interestMutualDate: Date?
        get() {
            val timestamps: Array<Date?> = arrayOf(tx_interest_datetime, rx_interest_datetime)
            for (timestamp in timestamps) {
                if (timestamp == null) {
                    return null
                }
            }
            // Both entries are known to be non-null here, so index 0 is the tx time and index 1
            // the rx time.
            val timestampsNN = timestamps.filterNotNull()

            val timestampDateTx = timestampsNN[0]
            val timestampDateRx = timestampsNN[1]

            return if (timestampDateTx.after(timestampDateRx)) timestampDateTx else timestampDateRx
        }

    companion object {
        const val API_RESOURCE_NAME: String = "relation"

        /**
         * Sets only the raw types; every other field keeps its default, including sync_required
         * false.
         */
        fun create(rx_relation: String, tx_relation: String): Relation {
            val relation = Relation()
            relation.rx_relation_type = rx_relation
            relation.tx_relation_type = tx_relation
            return relation
        }

        /**
         * Returns null when the account has no relation or when neither screen condition holds.
         */
        fun getMatchNotification(
            context: Context,
            account: Account,
            toType: String?,
            relationUserAction: RelationAction
        ): Pair<NotificationModel, NotificationData>? {
            val relation = account.relation ?: return null

            // Parses the caller's type; null or unknown values follow RelationType.from.
            val to = RelationType.from(toType)

            // toType is the tx type from before this action. Applies when it is below Interest,
            // the other side is at Interest or above, and a ProfileFragment is current or just
            // behind.
            val isInterestedCondition =
                to.lessThan(RelationType.Interest) && relation.rx_relation.largerThanOrEqual(RelationType.Interest) && (
                        (context.asBaseFragmentActivity()
                            ?.getCurrentFragment() is ProfileFragment) ||
                                (context.asBaseFragmentActivity()
                                    ?.getPreviousFragment() is ProfileFragment)
                        )

            // A current RelationRxFragment qualifies on its own, whatever the relation types are.
            if (isInterestedCondition || context.asBaseFragmentActivity()
                    ?.getCurrentFragment() is RelationRxFragment
            ) {
                val notificationModel: NotificationModel = NotificationModel()
                val notificationData: NotificationData = NotificationData()
                // The type is always InterestMutual, while the action varies below.
                notificationModel.type = NotificationType.InterestMutual
                notificationModel.action =
                    if (relation.rx_relation.equal(RelationType.Interest) && relationUserAction == RelationAction.Interest) NotificationType.InterestMutual else NotificationType.MessageMutual
                notificationModel.title = R.string.it_s_a_match.resToStringNN(context)
                // The format string is chosen by the account's gender, then filled with the
                // account name.
                notificationModel.message =
                    String.format(
                        context.getGenderSpecificString(
                            R.string.message_format_mutual_interest_received,
                            R.string.message_format_mutual_interest_received_f,
                            account.toAccountModel()
                        ),
                        account.name
                    )
                notificationModel.account_id = account.id
                notificationData.account = account.toAccountModel()
                notificationData.type = NotificationType.InterestMutual

                return Pair(notificationModel, notificationData)
            }

            return null
        }

        /**
         * Does nothing when context is null or is not a base fragment activity; it passes true as
         * the third argument.
         */
        fun showMatchNotification(
            context: Context?,
            notificationModel: NotificationModel,
            notificationData: NotificationData?
        ) {
            if (context != null) {
                context.asBaseFragmentActivity()
                    ?.showNotification(notificationModel, notificationData, true)
            }
        }

        /**
         * Builds the notification pair through getMatchNotification, shows it and returns the same
         * pair, or returns null when none applies.
         */
        fun showMatchNotification(
            context: Context,
            account: Account,
            toType: String?,
            relationUserAction: RelationAction
        ): Pair<NotificationModel, NotificationData>? {
            val fetchRequest = getMatchNotification(
                context, account,
                toType, relationUserAction
            )
            if (fetchRequest != null) {
                val notificationModel = fetchRequest.first as NotificationModel
                val notificationData = fetchRequest.second as NotificationData
                context.asBaseFragmentActivity()
                    ?.showNotification(notificationModel, notificationData, true)
                return Pair(notificationModel, notificationData)
            }

            return null
        }
    }
}
