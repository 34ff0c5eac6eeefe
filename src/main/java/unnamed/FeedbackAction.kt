package unnamed

/** A feedback reason option: the key sent to the backend and the text shown for it. */
data class FeedbackAction(val key: String, val text: String)
