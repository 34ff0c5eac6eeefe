package com.main.modelsapi

import kotlinx.serialization.Serializable

/**
 * A reply whose body carries nothing the caller reads.
 */
@Serializable
class EmptyResponse
