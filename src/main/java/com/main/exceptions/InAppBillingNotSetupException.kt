package com.main.exceptions

/** Play Billing is not connected (or not set up with OK). */
class InAppBillingNotSetupException(message: String) : Exception(message)
