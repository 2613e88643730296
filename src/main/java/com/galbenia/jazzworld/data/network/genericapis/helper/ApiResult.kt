package com.galbenia.jazzworld.data.network.genericapis.helper

/**
 * The state of one API request as its data source reports it: loading (optionally with cached
 * data), success with the server's response code and description, or failure with an error state
 * (a failure may still carry data, e.g. cached data under code "1211").
 */
sealed class ApiResources<T>(
    val data: T? = null,
    val responseState: ResponseState? = null,
    val errorState: ErrorState? = null
) {
    class Loading<T>(data: T? = null) : ApiResources<T>(data)

    class Success<T>(data: T?, responseState: ResponseState? = null) : ApiResources<T>(data, responseState)

    class Failure<T>(data: T? = null, errorState: ErrorState? = null) : ApiResources<T>(data, errorState = errorState)
}

/** An error message and its code ("1211" marks data served from the cache). */
data class ErrorState(
    val errorMessage: String? = null,
    val errorCode: String? = null
)

/** The response code and description the server gave with a successful response. */
data class ResponseState(
    val responseCode: String? = null,
    val responseDesc: String? = null
)
