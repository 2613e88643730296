/*
 * Sorts a failed username-check API result into one of the two kinds.
 */
@file:JvmName("UsernameCheckErrorKt")

package com.galbenia.dallalia.features.signup.ui.viewmodel

import com.galbenia.dallalia.entity.ApiResult

fun classifyUsernameCheckError(error: ApiResult.Error): UsernameCheckError {
    return when (error.code) {
        // Only code 400 keeps the server message, and every other code becomes Unavailable.
        400 -> UsernameCheckError.InvalidFormat(error.message)
        else -> UsernameCheckError.Unavailable
    }
}
