package com.main.apis.client

import com.main.apis.HttpTimeout
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import unnamed.fy2
import unnamed.z90

/**
 * Each method hands io.dispatcher and a block making the matching ApiClient call to z90.A; the
 * request is made only when that block runs.
 */
abstract class ApiClientRx(engine: CronetEngine?, baseUrl: String, private val io: AppIO) :
    ApiClient(engine, baseUrl, io) {

    fun rxDelete(path: String): fy2 {
        return z90.A(io.dispatcher) {
            delete(path)
        }.i()
    }

    /**
     * @param path The path to GET.
     * @param query Query params in the path. May be empty.
     * @param timeout The timeout for this call.
     */
    fun rxGet(
        path: String,
        query: Map<String, String> = emptyMap(),
        timeout: HttpTimeout = HttpTimeout.NORMAL
    ): fy2 =
        z90.A(io.dispatcher) {
            get(path, query, timeout)
        }.i()

    fun rxOptions(
        path: String,
        headers: Map<String, String> = emptyMap(),
        query: Map<String, String> = emptyMap(),
    ): fy2 =
        z90.A(io.dispatcher) {
            options(path, headers, query)
        }.i()

    /**
     * json has no default but follows a defaulted query, so callers who omit query must pass json
     * by name.
     */
    fun rxPatch(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any>
    ): fy2 =
        z90.A(io.dispatcher) {
            patch(path, query, json)
        }.i()

    fun rxPost(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any>
    ): fy2 =
        z90.A(io.dispatcher) {
            post(path, query, json)
        }.i()

    fun rxPut(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any>
    ): fy2 =
        z90.A(io.dispatcher) {
            put(path, query, json)
        }.i()

    /**
     * Overload for a prebuilt JSON string, sent through post(path, query, jsonStr) instead of
     * being built from a map.
     */
    fun rxPost(
        path: String,
        query: Map<String, String> = emptyMap(),
        jsonStr: String
    ): fy2 =
        z90.A(io.dispatcher) {
            post(path, query, jsonStr)
        }.i()

}
