package com.main.apis.client

/**
 * Thrown by [ApiClient.request] when the client was built without a CronetEngine.
 */
class MissingCronetEngineException : IllegalStateException("No CronetEngine: ApiServiceFactory.setup has not run")
