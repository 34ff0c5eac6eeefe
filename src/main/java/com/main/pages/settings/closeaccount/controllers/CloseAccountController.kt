package com.main.pages.settings.closeaccount.controllers

import com.main.models.meta.accountmeta.FeedbackFields

/**
 * Holds the close-account feedback fields and the form the close-account steps fill in.
 */
object CloseAccountController {
    var meta: FeedbackFields? = null
    var feedbackForm = FeedbackForm()
}
