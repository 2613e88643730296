/*
 * These are the two kinds of failed username check.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel

sealed interface UsernameCheckError {
    data class InvalidFormat(val message: String) : UsernameCheckError
    data object Unavailable : UsernameCheckError
}
