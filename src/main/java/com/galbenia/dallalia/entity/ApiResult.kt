package com.galbenia.dallalia.entity

/**
 * Outcome of one backend call: the parsed body, or an error with the HTTP code (null when the
 * call never got an answer), a message for the user, and the exception that ended it, if any.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(
        val code: Int? = null,
        val message: String,
        val throwable: Throwable? = null,
    ) : ApiResult<Nothing>() {
        val exception: Throwable? get() = throwable
    }
}
