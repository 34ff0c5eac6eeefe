/*
 * An Exception subclass that carries only the message it is given.
 */
package com.main.devutilities.exceptions

class MissingDevicePermissionException(message: String) : Exception(message)
