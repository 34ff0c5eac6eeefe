/*
 * A plain Exception subclass that holds just its message, with no other state.
 */
package com.main.devutilities.exceptions

class ProviderDisabledException(message: String) : Exception(message)
