package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import com.main.apis.client.ApiResponse
import io.reactivex.rxjava3.core.Observable

/** @see ApiClientRx */
class TestApi(engine: CronetEngine?, baseUrl: String, io: AppIO) :
  ApiClientRx(engine, baseUrl, io) {

  /** GET `/test`. */
  fun getTest(): Observable<ApiResponse> = rxGet("/test")

  /** PATCH `/test`. */
  fun patchTest(json: HashMap<String, Any>): Observable<ApiResponse> =
    rxPatch("/test", json = json)

  /** POST `/test/notification`. */
  fun postNotification(json: HashMap<String, Any>): Observable<ApiResponse> =
    rxPost("/test/notification", json = json)
}
