package com.main.controllers.area

import android.location.Location
import com.main.apis.client.ApiServiceFactory
import com.main.models.area.AreaSearchResult
import com.main.threads.AppIO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import org.joda.time.DateTime

/**
 * Area search for the home and origin pickers: typed queries go into [instantSearch], each is
 * answered by GET /areas.
 */
class AreaController {
    val instantSearch: PublishSubject<String>? = PublishSubject.create()

    /** The areas matching [query] for the picker [field] ("home", "origin"). */
    fun switchMap(query: String, field: String, nearby: Boolean): Observable<AreaSearchResult> =
        getAreaObservable(query, field, null, nearby)

    /** With a [location], the areas around it. */
    fun getAreaObservable(query: String, field: String, location: Location?, nearby: Boolean): Observable<AreaSearchResult> =
        ApiServiceFactory.getAreasApi()
            .search(
                name = query,
                field = field,
                longitude = location?.longitude,
                latitude = location?.latitude,
                nearby = if (nearby) 1 else 0,
            )
            .subscribeOn(AppIO.scheduler)
            .map { response ->
                AreaSearchResult().apply {
                    timestamp = DateTime().toString()
                    this.query = query
                    response.areas?.let { areas.addAll(it) }
                }
            }
}
