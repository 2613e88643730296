/*
 * Holds an optional identifiers string as a serializable request extending AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.islamic.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/**
 * identifiers defaults to null, so callers may build this with no arguments.
 */
@Serializable
data class StreamingRequest(
        val identifiers: String? = null
) : AbstractBaseRequest()
