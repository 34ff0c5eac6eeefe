package com.main.pages.editprofile.views.description.controllers

import com.main.apis.client.ApiServiceFactory
import com.main.controllers.UserStoreController
import com.main.modelsapi.EditDescriptionResponse
import com.main.stores.UserAuthStore
import com.main.threads.AppIO
import java.io.Serializable
import unnamed.an1
import unnamed.az2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import unnamed.fy2

class EditDescriptionController : Serializable {

    /**
     * Sends the given fields for the signed-in user's id. Each response is handed to
     * UserStoreController.onEditDescriptionResponse.
     */
    fun patchDescription(map: HashMap<String, String>): fy2 {
        //create the observable
        val observable = ApiServiceFactory.getAccountsApi()
            .patchDescription(UserAuthStore.getInstance().userId.toString(), map)
            .o(AppIO.getScheduler())
            .k(AndroidSchedulers.mainThread())

        return az2(observable, { response: EditDescriptionResponse ->
            UserStoreController.onEditDescriptionResponse(response)
        }, an1.d, an1.c)
    }
}
