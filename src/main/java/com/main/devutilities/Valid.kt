package com.main.devutilities

/** The validation state an input shows. */
enum class Valid { VALID, INVALID, UNDEFINED }
