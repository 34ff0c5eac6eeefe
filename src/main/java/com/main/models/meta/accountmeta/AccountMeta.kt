package com.main.models.meta.accountmeta

import com.main.models.meta.profilemeta.ProfileField

/**
 * Reply of OPTIONS /accounts: the account input fields and the feedback forms, read with Gson.
 */
data class AccountMeta(
    val account_fields: AccountFields? = null,
    val support_report_fields: FeedbackFields? = null,
    val subscription_cancel_fields: FeedbackFields? = null,
) {
    data class AccountFields(
        val email: ProfileField? = null,
        val name: ProfileField? = null,
        val password: ProfileField? = null,
        val gender: ProfileField? = null,
        val origin: ProfileField? = null,
    )
}
