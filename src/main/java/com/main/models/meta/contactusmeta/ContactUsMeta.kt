package com.main.models.meta.contactusmeta

/**
 * Reply of OPTIONS /support/contact: the contact form's inputs by key (name, email, topic, ...).
 */
data class ContactUsMeta(
    val contact_fields: LinkedHashMap<String, ContactField>? = null,
)
