package com.galbenia.dallalia.common.extensions

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

/**
 * Maps common network/platform [Throwable]s to a friendly message suitable for
 * showing to the user, instead of the raw exception's `message` text.
 */
fun Throwable.toUserFriendlyMessage(): String = when (this) {
    is UnknownHostException -> "No internet connection. Please check your network and try again."
    is SocketTimeoutException -> "The connection timed out. Please check your internet and try again."
    is ConnectException -> "Unable to reach the server. Please check your internet and try again."
    is SSLException -> "A secure connection couldn't be established. Please try again."
    is IOException -> "Something went wrong with your connection. Please try again."
    else -> "Something went wrong. Please try again."
}
