package unnamed

/** A failed checkout request's response code and message, as ProcessingFragment shows them. */
data class ApiError(val code: Int, val message: String?)
