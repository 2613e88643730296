package com.galbenia.dallalia.entity

import com.google.gson.annotations.SerializedName

/**
 * Error body the backend sends with a failed call: a machine code and a message, the message
 * either a string or a list of strings.
 */
data class ApiErrorResponse(
    @SerializedName("error") val error: String? = null,
    @SerializedName("message") val message: Any? = null,
    @SerializedName("statusCode") val statusCode: Int? = null,
) {
    /** The message as one line: list entries joined, blank taken as none. */
    fun parseMessage(): String? = when (val m = message) {
        is String -> m.takeIf { it.isNotBlank() }
        is List<*> -> m.filterNotNull().joinToString(", ").takeIf { it.isNotBlank() }
        else -> null
    } ?: error?.takeIf { it.isNotBlank() }
}
