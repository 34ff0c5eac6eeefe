/*
 * Supplies profile metadata for a gender from three layers: an in-memory map, a JSON file named by
 * gender and current language, and the profile API. getMeta first checks the file's last-modified
 * time against the profile-meta time to live. When Cache.validate rejects that time, the API is
 * called, and its body is parsed, saved to the file and emitted. Otherwise the map entry is used
 * if set, else the file is parsed, with the API as a last fallback. The helper methods then read
 * fields, categories and option labels out of a loaded ProfileMeta and the current user's profile.
 */
package com.main.controllers.meta

import android.content.Context
import com.google.gson.Gson
import com.main.apis.client.ApiResponse
import com.main.apis.client.ApiServiceFactory
import com.main.apis.client.throwFailure
import com.main.apis.implementations.ProfileApi
import com.main.controllers.BaseApplication
import com.main.controllers.IOController
import com.main.devutilities.BaseLog
import com.main.devutilities.cache.Cache
import com.main.devutilities.cache.TimeToLive
import com.main.devutilities.extensions.lowerCase
import com.main.enums.Gender
import com.main.models.meta.profilemeta.CategoryField
import com.main.models.meta.profilemeta.ProfileField
import com.main.models.meta.profilemeta.ProfileMeta
import com.main.models.profile.ProfileMetaInfo
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.lang.reflect.Field
import kotlinx.coroutines.rx3.await

object ProfileMetaController {

    /**
     * A null entry means nothing is held in memory for that gender; after clear() a missing key
     * reads as null too, so both states behave the same in getMeta.
     */
    private var profileMeta = hashMapOf<Gender, ProfileMeta?>(
        Gender.Male to null,
        Gender.Female to null
    )

    fun clear(context: Context) {
        // Only the current language's files are deleted, because getFileName builds the name from
        // the current lang.
        profileMeta.clear()
        IOController.delete(context, getFileName(Gender.Male))
        IOController.delete(context, getFileName(Gender.Female))
    }

    private fun getFileName(gender: Gender?): String {
        // For example, Female with lang "en" gives "ProfileMeta-Female-en.json", and a null gender
        // puts "null" in the name.
        return String.format(
            "ProfileMeta-%s-%s.json", gender?.name, BaseApplication.instance.lang
        )
    }

    private fun getMetaFromBackendAndSave(
        context: Context, gender: Gender, profileMetaFilePath: String,
        emitter: SingleEmitter<ProfileMeta>?
    ) {
        BaseLog.i("ProfileMeta", "ProfileMeta api call")
        getProfileMetaObservable(gender)
            .throwFailure()
            .subscribeOn(AppIO.scheduler)
            .subscribe({ response: ApiResponse ->
                val profileMetaString = response.body
                BaseLog.i("ProfileMeta", "ProfileMeta api call success")
                // The raw body is saved to the file whether or not it parses, so an unparsable
                // body still refreshes the file's timestamp.
                val profileMetaDto: ProfileMeta? = Gson().getAdapter(ProfileMeta::class.java)
                    .fromJson(profileMetaString)
                profileMetaDto?.convertDigitsToLocal()
                IOController.save(
                    context, profileMetaString, profileMetaFilePath
                )
                // onSuccess returns Unit, so this is null only when the body parsed to null or
                // there is no emitter; the error branch then reports a format error to a live
                // emitter.
                if (profileMetaDto?.let { emitter?.onSuccess(it) } == null) {
                    if (emitter?.isDisposed != true) {
                        emitter?.onError(
                            ClassCastException(
                                "API profile meta didn't match expected format"
                            )
                        )
                    }
                }
            }) { t ->
                if (emitter?.isDisposed != true) {
                    emitter?.onError(t)
                }
            }
    }

    private fun getProfileMetaObservable(gender: Gender) =
        profileClient.getProfileMeta(
            BaseApplication.instance.lang,
            gender.name.lowerCase()
        )

    private val profileClient: ProfileApi
        get() = ApiServiceFactory.getProfileApi()

    suspend fun getMetaResult(
        context: Context, gender: Gender?
    ): Result<ProfileMeta> = runCatching {
        // await bridges the Single into the coroutine, and runCatching turns any emitted error,
        // such as the format ClassCastException, into a failed Result.
        getMeta(context = context, gender = gender).await()
    }

    fun getMeta(context: Context, gender: Gender?): Single<ProfileMeta> {
        // A null gender is treated as Male for both the file name and the memory slot.
        val genderInternal = gender ?: Gender.Male
        // Single.create defers the work to each subscription, and the doOnSuccess below stores
        // every successful result in the map, backend results included.
        return Single.create<ProfileMeta> { emitter ->
            val profileMetaFilePath = getFileName(genderInternal)

            // Freshness is judged only by the file's timestamp, so a stale file forces an API call
            // even when memory already holds a value.
            if (Cache.validate(
                    IOController.lastModified(
                        context, profileMetaFilePath
                    ), TimeToLive.profileMeta
                ).not()
            ) {
                getMetaFromBackendAndSave(context, genderInternal, profileMetaFilePath, emitter)
            } else if (profileMeta[genderInternal] != null) {
                emitter.onSuccess(profileMeta[genderInternal]!!)
            } else {
                val profileMetaString = IOController.load(
                    context, profileMetaFilePath
                )
                if (profileMetaString != null) {
                    val profileMetaDto: ProfileMeta? = Gson().getAdapter(ProfileMeta::class.java)
                        .fromJson(profileMetaString)
                    if (profileMetaDto != null) {
                        profileMetaDto.convertDigitsToLocal()
                        emitter.onSuccess(profileMetaDto)
                        // Returning here keeps the backend call below from running after a success
                        // has been emitted.
                        return@create
                    }
                }
                // Reached when the file could not be loaded or its JSON parsed to null.
                getMetaFromBackendAndSave(context, genderInternal, profileMetaFilePath, emitter)
            }
        }.doOnSuccess { profileMeta[genderInternal] = it }
    }

    /**
     * Returns null when no user profile is loaded. Otherwise it reads, by reflection, every
     * declared profile field whose name equals the key ignoring case; for example, key "height"
     * would match a field named "Height".
     */
    fun getProfileMetaInfoForKey(key: String, profileMeta: ProfileMeta): ProfileMetaInfo? {
        val profileMetaInfo = ProfileMetaInfo()
        val profile = UserStore.instance.user?.account?.profile
        if (profile == null) return null
        profileMetaInfo.field = profileMeta.profile_fields[key]
        profileMetaInfo.key = key
        // Find the profile's fields whose name matches the key, ignoring case
        var i = 0
        val matchingList = ArrayList<Field>()
        val fields = profile.javaClass.declaredFields
        while (i < fields.size) {
            if (key.equals(fields[i].name, ignoreCase = true)) matchingList.add(fields[i])
            i++
        }
        for (j in matchingList.indices) {
            matchingList[j].isAccessible = true
            // A field of declared type java.util.List gives the options directly; any other type
            // is read as one String, so a value gives a one-item list and null gives an empty
            // list. When several fields match, the last one wins.
            if (matchingList[j].type == List::class.java) {
                try {
                    profileMetaInfo.chosenOptions = matchingList[j][profile] as ArrayList<String>?
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val value = matchingList[j][profile] as String?
                    profileMetaInfo.chosenOptions = ArrayList()
                    if (value != null) (profileMetaInfo.chosenOptions as? ArrayList<String>)?.add(value)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
            }
        }
        return profileMetaInfo
    }

    fun getCategoryForKey(key: String, profileMeta: ProfileMeta): CategoryField? {
        return profileMeta.profile_categories[key]
    }

    fun getOptionLabelFromKey(profileFieldMeta: ProfileField?, key: String?): String? {
        // Gives null when the field meta, its options or the key is missing.
        return profileFieldMeta?.options?.get(key)
    }

    fun getOptionLabelsFromKeys(
        profileFieldMeta: ProfileField?, keys: List<String>?
    ): ArrayList<String?> {
        val options = profileFieldMeta?.options
        var labels: ArrayList<String?> = ArrayList()
        if (keys != null) {
            // Each key maps to its label, or to null when unknown, so positions stay aligned with
            // keys; null keys give an empty list.
            labels = keys.mapTo(ArrayList(keys.size)) { options?.get(it) }
        }

        return ArrayList(labels)
    }
}
