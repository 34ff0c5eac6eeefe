package com.main.controllers.account

import com.main.apis.errors.APIError
import com.main.models.account.Account

/** A screen that changes a relation; its tag names the screen in the relation's tracking. */
interface AccountRelationInterface {
    val relationTag: String

    // What Account's relation actions tell the screen that started them.
    fun setRelationWasSuccessful(account: Account?, extra: HashMap<String, Any>) {}

    fun setRelationFailedWithErrorMessage(errorCode: Int?, errorMessage: Int?, account: Account?, extra: HashMap<String, Any>, loadCheckout: Boolean) {}

    fun setRelationFailed(e: APIError?, account: Account?, extra: HashMap<String, Any>) {}
}
