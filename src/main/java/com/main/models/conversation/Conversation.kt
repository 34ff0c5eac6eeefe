/*
 * Persists one conversation with a participant account in Realm: its message list, the id of the
 * last seen message and a cursor for fetching older messages. The companion builds cache keys from
 * a recipient id and merges incoming conversations into the stored copy. refresh replaces the
 * participant and timestamp, append adds messages at the end, and prepend inserts older messages
 * at the front and takes over their cursor. After appending, updateConversationState marks the
 * last seen message and mirrors messages into the participant's messages_latest. Every merge
 * writes to Realm; only prepend opens its own transaction.
 */
package com.main.models.conversation

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.main.controllers.conversation.ConversationIOController
import com.main.devutilities.extensions.executeSafeTransaction
import com.main.enums.LimitMessageRestriction
import com.main.enums.interfaces.largerThan
import com.main.enums.interfaces.largerThanOrEqual
import com.main.enums.relation.RelationType
import com.main.interfaces.CascadingRealmObject
import com.main.models.account.Account
import com.main.models.account.message.Message
import com.main.stores.UserStore

import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey

import org.joda.time.DateTime
import org.json.JSONObject

open class Conversation(
	@PrimaryKey
	var key: String? = null,

	var timestamp: String? = null,

	var messages: RealmList<Message>? = RealmList(),

	@Index
	var last_seen: Long = 0,

	var cursor_previous: String? = null,

	@field:SerializedName("account") var participant: Account? = null
) : RealmObject(), CascadingRealmObject {

	/**
	 * Children go first and deleteFromRealm runs last, because this object, and so its messages
	 * list, is invalid once deleted.
	 */
	override fun cascadeDelete() {
		val realmListMessages: RealmList<Message>? = messages

		if(realmListMessages != null) {
			if (CascadingRealmObject::class.java.isAssignableFrom(Message::class.java)) {
				// Iterates over a snapshot, so deletions made by each message's cascade don't
				// alter the list being walked.
				realmListMessages.toList().forEach { (it as CascadingRealmObject).cascadeDelete() }
			}
			realmListMessages.deleteAllFromRealm()
		}

		deleteFromRealm()

	}

	fun hasOlderMessages(): Boolean {
		return !cursor_previous.isNullOrBlank()
	}

	/**
	 * Elvis binds tighter than &&, so each null step counts as false; the relation received must
	 * rank at least Message.
	 */
	fun hasRxMessages(): Boolean {
		return participant?.isValid ?: false &&
				participant?.relation?.isValid ?: false &&
				RelationType.from(participant?.relation?.rxRelationRaw).largerThanOrEqual(RelationType.Message)
	}

	fun updateConversationState(shouldSync: Boolean = false){

		messages?.let conversationMessages@{
			if(it.size > 0) {

				// last_seen holds a message id; that message is only written to when it isn't
				// already seen.
				it.where().equalTo("id", last_seen).findFirst()?.let { seenMessage ->
					if (seenMessage.is_seen != true) {
						seenMessage.is_seen = true
					}
				}

				// Only the first "rx" message is checked; it is queued for syncing as "seen" when
				// shouldSync is set and the user's limit isn't MembershipStrict.
				it.where().equalTo("direction", "rx").findFirst()?.let {
					if( UserStore.getInstance().user?.restriction?.limitMessage() != LimitMessageRestriction.MembershipStrict && shouldSync ){
						if( it.is_new ?: false ){
							it.setSyncIsNew("seen")
							it.is_new = false
						}
					}
				}

				val latestMessage = it.lastOrNull()

				// When both relations rank above Interest, messages_latest keeps only the newest
				// message, e.g. [m1, m2, m3] leaves [m3], and the full copy below is skipped.
				participant?.relation?.let {
					if (it.rx_relation?.largerThan(RelationType.Interest) ?: false) {
						if (it.tx_relation?.largerThan(RelationType.Interest) ?: false && latestMessage != null) {
							if (participant?.messages_latest?.size != 1 || latestMessage != participant?.messages_latest?.last()) {
								participant?.messages_latest?.clear()
								participant?.messages_latest?.add(latestMessage)
							}

							return@conversationMessages
						}
					}
				}

				// Default logic of copying most recent messages
				if (participant?.messages_latest != it) {
					participant?.messages_latest?.clear()
					participant?.messages_latest?.addAll(it)
				}
			}
		}

		// Runs even when messages is null or empty.
		if (shouldSync ) {
			participant?.markAccountAsSeen()
		}
	}

	companion object {
		const val TAG: String = "Conversation "
		val gsonAdapter: TypeAdapter<Conversation> = Gson().getAdapter(Conversation::class.java)

		/**
		 * id 42 gives "Conversation 42"; a null id gives "Conversation null".
		 */
		fun getCacheKey(id: Long?): String {
			return TAG.plus(id)
		}

		fun refresh(innerRealm: Realm, _storedConversation: Conversation?, recipientId: Long, json: String) {
			val storedConversation = _storedConversation

			// With a null conversation these safe-call assignments are skipped, and the JSON on
			// the right side isn't even parsed.
			storedConversation?.key = getCacheKey(recipientId)
			storedConversation?.timestamp = DateTime().toString()
			// The json must hold an "account" object, or JSONObject throws.
			storedConversation?.participant = Account.partialUpdateAccount(innerRealm, JSONObject(json).getJSONObject("account"))
			if (storedConversation != null) {
				innerRealm.copyToRealmOrUpdate(storedConversation)
			}

		}

		fun append(innerRealm: Realm, _storedConversation: Conversation?, recipientId: Long, json: String) {
			val tempConversation = _storedConversation
			// _storedConversation only supplies incoming data; the persisted copy is loaded or
			// created here.
			var storedConversation = ConversationIOController.loadOrCreateConversationRealmSync(innerRealm, recipientId)

			// If the returned last seen does not match ours, update it from the returned one.
			tempConversation?.last_seen?.let {
				if (storedConversation?.last_seen != it) {
					storedConversation?.last_seen = it
				}
			}

			// Always update the participant.
			storedConversation?.participant = Account.partialUpdateAccount(innerRealm, JSONObject(json).getJSONObject("account"))

			// Copy new messages in
			if (tempConversation?.messages != null) {
				if (tempConversation.messages?.isNotEmpty() == true && storedConversation != null) {
					if (tempConversation.messages != null && storedConversation != null) {
						// copyFromRealm detaches the incoming messages before they are added after
						// the stored ones.
						storedConversation.messages?.addAll(innerRealm.copyFromRealm(tempConversation.messages))
					}
				}
			}

			// Copy conversation last seen and updated participant back to cache with copied messages.
			if (tempConversation != null && storedConversation != null) {
				innerRealm.copyToRealmOrUpdate(storedConversation)
			}

			// Called with shouldSync false, so nothing is flagged for sync and the account isn't
			// marked seen.
			storedConversation?.updateConversationState()

		}


		fun prepend(realm: Realm?, recepientId: Long?, _storedConversation: Conversation?) {
			realm?.executeSafeTransaction { innerRealm ->
				val storedConversation = ConversationIOController.loadOrCreateConversationRealmSync(innerRealm, recepientId)

				// Only continue when both the given and the stored conversation exist
				val conversations = arrayOf(_storedConversation, storedConversation)
				if (conversations.all { it != null }) {
					// Both are non-null here, so filterNotNull yields exactly two, in array order.
					val (tempConversation, inStoredConversation) = conversations.filterNotNull()

					tempConversation.messages?.let { messages ->
						if (storedConversation != null) {
							// Inserting at index 0 places the older page ahead of the messages
							// already stored.
							storedConversation.messages?.addAll(0, innerRealm.copyFromRealm(messages))
						}
					}

					// The next prepend pages further back from this cursor; a blank one makes
					// hasOlderMessages false.
					inStoredConversation.cursor_previous = tempConversation.cursor_previous
					innerRealm.copyToRealmOrUpdate(inStoredConversation)
				}
			}
		}
	}

}
