package com.galbenia.dallalia.common.extensions

import com.google.gson.Gson
import com.galbenia.dallalia.entity.ApiErrorResponse
import retrofit2.Response

/**
 * Reads the server's error code from this response's error body, or returns null if the
 * body is missing or can't be parsed.
 */
fun <T> Response<T>.parseErrorCode(): String? {
    // runCatching also catches a Gson parse failure or a null body, so callers never see an
    // exception; note the error body stream is consumed here and can't be read again.
    return runCatching {
        val json = errorBody()?.string()
        json?.let { Gson().fromJson(it, ApiErrorResponse::class.java).error }
    }.getOrNull()
}

/**
 * Reads the server's error message from this response's error body, or falls back to
 * [defaultMessage] followed by the status code. Returns the fallback instead of throwing
 * if the body is missing or malformed.
 */
fun <T> Response<T>.parseErrorMessage(defaultMessage: String = "Request failed"): String {
    // Any failure inside, including a null parsed message, falls through to the default text with
    // the status code, e.g. "Request failed (500)".
    return runCatching {
        val json = errorBody()?.string()
        json?.let { Gson().fromJson(it, ApiErrorResponse::class.java).parseMessage() }
    }.getOrNull() ?: "$defaultMessage (${code()})"
}
