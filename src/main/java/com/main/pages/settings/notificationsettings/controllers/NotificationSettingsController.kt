/*
 * Wraps the notification settings API: fetches and updates run on AppIO.scheduler, and each
 * reply's setting is written to the cache as JSON before subscribers see it. The companion's
 * shared Gson converts API models into AppSettings and reads the cached JSON back, giving it out
 * only when its account_id matches the requested user. Updates are delivered on the main thread,
 * and their errors go to ErrorUtility.handleFailure before reaching the subscriber.
 */
package com.main.pages.settings.notificationsettings.controllers

import com.google.gson.Gson
import com.main.apis.client.ApiServiceFactory
import com.main.apis.errors.ErrorUtility
import com.main.apis.implementations.NotificationSettingsApi
import com.main.devutilities.cache.Cache
import com.main.apis.models.AppSettingsModel
import com.main.models.appSettings.AppSettings
import com.main.modelsapi.AppSettingsAPIResponse
import com.main.stores.UserAuthStore
import com.main.stores.UserStore
import com.main.threads.AppIO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class NotificationSettingsController {

  /**
   * The cache key is fixed, so each write replaces the last entry whatever the user; readCached
   * checks account_id for that reason.
   */
  private fun cache(model: AppSettingsModel) {
    val modelStr = gson.toJson(model)
    Cache.store("user_", "App_Settings", modelStr)
  }

  /**
   * The client is taken from the factory on every access.
   */
  private val userAppsClient: NotificationSettingsApi
    get() = ApiServiceFactory.getNotificationSettingsApi()

  fun getNotificationSettings(): Observable<AppSettingsAPIResponse> {
    return userAppsClient
        .getNotificationSettings(UserAuthStore.instance.userId.toString())
        .subscribeOn(AppIO.scheduler)
        .doOnNext { response: AppSettingsAPIResponse? -> response?.setting?.let { cache(it) } }
  }

  fun updateNotificationSetting(notificationApiName: String, state: Boolean): Observable<AppSettingsAPIResponse> {
    // For example, ("x", true) sends a body map of just {x=true}.
    val fieldsMap: HashMap<String, Any> = hashMapOf(notificationApiName to state)
    return userAppsClient
        .updateNotificationSettings(
          UserStore.instance.getUser()?.id.toString(),
          fieldsMap
        )
        .subscribeOn(AppIO.scheduler)
        .doOnNext { response: AppSettingsAPIResponse -> response.setting?.let { cache(it) } }
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { e: Throwable -> ErrorUtility.handleFailure(e, true) }
  }

  companion object {
    private val gson = Gson()

    /** The API's reply as the list's settings, which rows change in place (same field names). */
    fun toAppSettings(model: AppSettingsModel): AppSettings = gson.fromJson(gson.toJson(model), AppSettings::class.java)

    fun readCached(userId: Long?): AppSettings? {
      val json = Cache.read("user_", "App_Settings")
      // A missing or empty entry gives null, and a parse failure also gives null through
      // runCatching.
      if (json.isNullOrEmpty()) return null
      return runCatching { gson.fromJson(json, AppSettings::class.java) }
        .getOrNull()?.also { model ->
          // Only hand out settings cached for the requested user
          val cachedUserId = model.account_id
          // Because also is inline, this return leaves readCached itself; with userId 5 and a
          // cached account_id of 7 the result is null.
          if (userId == null || cachedUserId.toLong() != userId) return null
        }
    }
  }
}
