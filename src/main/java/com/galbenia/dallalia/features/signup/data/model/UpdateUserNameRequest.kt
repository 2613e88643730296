/*
 * Immutable value wrapping one user name string, with value-based equality and copy.
 */
package com.galbenia.dallalia.features.signup.data.model

data class UpdateUserNameRequest(
    val userName: String
)
