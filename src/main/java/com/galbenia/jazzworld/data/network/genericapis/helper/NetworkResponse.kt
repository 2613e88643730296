package com.galbenia.jazzworld.data.network.genericapis.helper

/** A result of a request sent through CustomKtorRequest; written from its caller (Success only). */
sealed class NetworkResponse<out T> {
    data class Success<out T>(val data: T) : NetworkResponse<T>()
}
