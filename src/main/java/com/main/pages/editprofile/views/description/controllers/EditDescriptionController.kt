/*
 * Sends a description patch for the signed-in user to the accounts API on AppIO.scheduler and
 * delivers results on the Android main thread.
 */
package com.main.pages.editprofile.views.description.controllers

import com.main.apis.client.ApiServiceFactory
import com.main.controllers.UserStoreController
import com.main.modelsapi.EditDescriptionResponse
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import java.io.Serializable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class EditDescriptionController : Serializable {

    fun patchDescription(map: HashMap<String, String>): Observable<EditDescriptionResponse> {
        //create the observable
        val observable = ApiServiceFactory.getAccountsApi()
            .patchDescription(UserAuthStore.instance.userId.toString(), map)
            .subscribeOn(AppIO.scheduler)
            .observeOn(AndroidSchedulers.mainThread())

        // doOnNext runs before downstream onNext, so UserStoreController already holds the
        // response when the caller receives it.
        return observable.doOnNext { response: EditDescriptionResponse ->
            UserStoreController.onEditDescriptionResponse(response)
        }
    }
}
