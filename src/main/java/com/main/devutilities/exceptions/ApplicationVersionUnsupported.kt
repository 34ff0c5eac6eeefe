package com.main.devutilities.exceptions

/** The backend requires a newer app version. */
class ApplicationVersionUnsupported : Exception()
