/*
 * Keeps the signed-in user held by UserStore current by turning server responses and local events
 * into new UserModel copies and handing each copy to store.replaceUser. Most methods read
 * store.user, change a few fields with data-class copy, and write the result back, doing nothing
 * when no user is loaded. patchUser works differently: it turns the user into JSON, merges a
 * partial JSON object into it with deepPatch, and decodes the result. Every method in this object
 * shares the one store reference, and initialise just passes the Context on to the store.
 */
package com.main.controllers

import android.content.Context

import com.main.apis.models.AccountModel
import com.main.apis.models.BoostModel
import com.main.apis.models.UserModel
import com.main.enums.EmailStatus
import com.main.extensions.kotlinx.deepPatch
import com.main.modelsapi.ConnectionObjectResponse
import com.main.modelsapi.EditDescriptionResponse
import com.main.modelsapi.EmailResponse
import com.main.modelsapi.GalleryItemResponse
import com.main.modelsapi.LocationResponse
import com.main.modelsapi.MessagePostResult
import com.main.modelsapi.PostProductResponse
import com.main.stores.UserStore

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object UserStoreController {

    /**
     * Read once, when the object is first used, and shared by every method here.
     */
    private val store = UserStore.instance
    /**
     * ignoreUnknownKeys lets a patched object that has keys UserModel does not declare still
     * decode instead of throwing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Merges through JSON so that nested fields can be patched in part; decoding throws if the
     * merged JSON no longer fits UserModel, and patchUser catches that.
     */
    private fun patch(user: UserModel, otherJson: JsonObject): UserModel {
        val userJsonObject = json.encodeToJsonElement(UserModel.serializer(), user).jsonObject
        val patched = userJsonObject.deepPatch(otherJson)
        return json.decodeFromJsonElement(UserModel.serializer(), patched)
    }

    /**
     * Only boost_left changes, and the rest of the boost is kept; nothing happens when the user or
     * its boost is null.
     */
    fun clearBoostCount() {
        store.user?.let { user ->
            user.boost?.let { userBoost ->
                store.replaceUser(user.copy(boost = userBoost.copy(boost_left = 0)))
            }
        }
    }

    fun clearUser() {
        setUser(null)
    }

    fun decrementInterestLeft() {
        store.user?.let { user ->
            user.restriction?.let { restriction ->
                val interestLeft = (restriction.interest_left ?: 1) - 1
                store.replaceUser(user.copy(restriction = restriction.copy(interest_left = interestLeft)))
            }
        }
    }

    suspend fun initialise(
        context: Context
    ) = store.initialise(context)

    fun onEditDescriptionResponse(response: EditDescriptionResponse) {
        store.user?.let { user ->
            user.account?.let { account ->
                val acc = account.copy(description = response.description)
                // Progress comes from the response only when the response carries it; otherwise
                // the current progress is kept. With no account, nothing changes.
                val userCopy = user.copy(account = acc, progress = response.user?.progress ?: user.progress)
                store.replaceUser(userCopy)
            }
        }
    }

    fun onEmailResponse(response: EmailResponse) {
        // Only a success value of exactly true counts; null or false is ignored.
        if (response.success == true) {
            store.user?.let { user ->
                if (user.email == response.email) {
                    store.replaceUser(user.copy(email_status = EmailStatus.Verified.apiName))
                }
            }
        }
    }

    fun onGalleryImageDeleted(imageId: Long) {
        store.user?.let { user ->
            user.account?.let { account ->
                account.images?.let { images ->
                    val copyImages = images.filterNot {
                        it.id == imageId
                    }
                    val copyAccount = account.copy(images = copyImages)
                    val copyUser = user.copy(account = copyAccount)
                    store.replaceUser(copyUser)
                }
            }
        }
    }

    fun onGalleryImageUploaded(response: GalleryItemResponse?) {
        val user = store.user ?: return
        // Progress and the new image are applied independently, each only when the response has
        // it. If the response is null, the unchanged user is still written back.
        val userWithProgress = response?.user?.let { userObject ->
            userObject.progress?.let { progress ->
                user.copy(progress = progress)
            }
        } ?: user
        val copyUser = response?.image?.let { imageModel ->
            val account = userWithProgress.account ?: AccountModel()
            val images = account.images ?: emptyList()
            val copyAccount = account.copy(images = images + imageModel)
            userWithProgress.copy(account = copyAccount)
        } ?: userWithProgress
        store.replaceUser(copyUser)
    }

    fun onLocationResponse(response: LocationResponse) {
        store.user?.let { user ->
            store.replaceUser(user.copy(location = response.location))
        }
    }

    fun onMessagePostResult(result: MessagePostResult) {
        // If the user already has a restriction, only message_left and message_new_at are replaced
        // and its other fields stay; otherwise the message restriction becomes the whole
        // restriction.
        result.restriction?.let { messageRestrictionModel ->
            store.user?.let { user ->
                val copy = user.restriction?.let { restriction ->
                    val updated = restriction.copy(
                        message_left = messageRestrictionModel.message_left,
                        message_new_at = messageRestrictionModel.message_new_at
                    )
                    user.copy(restriction = updated)
                } ?: user.copy(restriction = messageRestrictionModel)
                store.replaceUser(copy)
            }
        }
    }

    /**
     * Boost, membership and restriction are replaced wholesale, even with null values from the
     * response. The stored copy is returned, or null when no user is loaded.
     */
    fun onPostProductResponse(response: PostProductResponse): UserModel? {
        return store.user?.let { user ->
            val copy = user.copy(
                boost = response.boost,
                membership = response.membership,
                restriction = response.restriction,
            )
            store.replaceUser(copy)
            copy
        }
    }

    fun onSocialMediaConnectionResponse(response: ConnectionObjectResponse) {
        store.user?.let { user ->
            store.replaceUser(user.copy(auth = response.auth))
        }
    }

    fun onUseBoostResponse(boost: BoostModel) {
        store.user?.let { user ->
            val copy = user.copy(boost = boost)
            store.replaceUser(copy)
        }
    }

    /**
     * Returns true only when a patch was applied; a null object, no loaded user, or a failed
     * encode, merge or decode gives false.
     */
    fun patchUser(
        otherJson: JsonObject?
    ): Boolean {
        otherJson?.let {
            val user = store.user ?: return false
            return try {
                val patched = patch(user, otherJson)
                store.replaceUser(patched)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }

    fun setPrompt(prompt: String?) {
        store.user?.let { user ->
            val copy = user.copy(prompt = prompt)
            store.replaceUser(copy)
        }
    }

    fun setRatingAsk(ratingAsk: String?) {
        store.user?.let { user ->
            val copy = user.copy(rating_ask = ratingAsk)
            store.replaceUser(copy)
        }
    }

    /**
     * Passing null clears the stored user, which is how clearUser works.
     */
    fun setUser(user: UserModel?) {
        store.replaceUser(user)
    }

}
