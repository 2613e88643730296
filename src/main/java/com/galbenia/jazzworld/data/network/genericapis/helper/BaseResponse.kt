/*
 * Serializable response holder carrying only an optional description, null when absent.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import kotlinx.serialization.Serializable

@Serializable
data class BaseResponse(
    var responseDesc: String? = null
)
