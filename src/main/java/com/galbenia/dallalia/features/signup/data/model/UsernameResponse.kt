/*
 * Holds a username's availability and alternative suggestions returned from a check.
 */
package com.galbenia.dallalia.features.signup.data.model

data class UsernameResponse(
    val isAvailable: Boolean,
    val username: String,
    val suggestions: List<String>
)
