/*
 * Carries the fields of a contact form and exposes them as a map keyed by field name. The map is
 * built once, on the first read of json. Since every property is val, it stays in step with the
 * form.
 */
package com.main.models.contactus

data class ContactUsForm(
    val name: String? = null,
    val email: String? = null,
    val topic: String?,
    val page: String? = null,
    val message: String?,

    val account_id: Int? = null,
    val reason: String? = null
) {
    /**
     * Null fields stay in the map as null values rather than being dropped.
     */
    val json: Map<String, Any?> by lazy {
        buildJsonMap(this)
    }

    companion object {
        private fun buildJsonMap(form: ContactUsForm): Map<String, Any?> = mapOf(
            "name" to form.name,
            "email" to form.email,
            "topic" to form.topic,
            "page" to form.page,
            "message" to form.message,
            "account_id" to form.account_id,
            "reason" to form.reason
        )
    }
}
