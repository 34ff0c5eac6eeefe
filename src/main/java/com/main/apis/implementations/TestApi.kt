package com.main.apis.implementations

import com.main.apis.client.ApiClientRx
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import unnamed.BoostRequest

/** @see ApiClientRx */
class TestApi(engine: CronetEngine?, baseUrl: String, io: AppIO) :
  ApiClientRx(engine, baseUrl, io) {

  /** GET `/test`. */
  fun getTest(): BoostRequest = rxGet("/test")

  /** PATCH `/test`. */
  fun patchTest(json: HashMap<String, Any>): BoostRequest =
    rxPatch("/test", bodyMap = json)

  /** POST `/test/notification`. */
  fun postNotification(json: HashMap<String, Any>): BoostRequest =
    rxPost("/test/notification", bodyMap = json)
}
