package com.main.apis.client

import com.main.apis.HttpTimeout
import com.main.threads.AppIO
import org.chromium.net.CronetEngine
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxSingle

/**
 * Each method hands io.dispatcher and a block making the matching ApiClient call to rxSingle; the
 * request is made only when that block runs.
 */
abstract class ApiClientRx(engine: CronetEngine?, baseUrl: String, private val io: AppIO) :
    ApiClient(engine, baseUrl, io) {

    fun rxDelete(path: String): Observable<ApiResponse> {
        return rxSingle(io.dispatcher) {
            delete(path)
        }.toObservable()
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
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            get(path, query, timeout)
        }.toObservable()

    fun rxOptions(
        path: String,
        headers: Map<String, String> = emptyMap(),
        query: Map<String, String> = emptyMap(),
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            options(path, headers, query)
        }.toObservable()

    /**
     * json has no default but follows a defaulted query, so callers who omit query must pass json
     * by name.
     */
    fun rxPatch(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any?>
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            patch(path, query, json)
        }.toObservable()

    fun rxPost(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any?>
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            post(path, query, json)
        }.toObservable()

    fun rxPut(
        path: String,
        query: Map<String, String> = emptyMap(),
        json: Map<String, Any?>
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            put(path, query, json)
        }.toObservable()

    /**
     * Overload for a prebuilt JSON string, sent through post(path, query, jsonStr) instead of
     * being built from a map.
     */
    fun rxPost(
        path: String,
        query: Map<String, String> = emptyMap(),
        jsonStr: String
    ): Observable<ApiResponse> =
        rxSingle(io.dispatcher) {
            post(path, query, jsonStr)
        }.toObservable()

}
