/*
 * Immutable value holding a single display name string, compared by value.
 */
package com.galbenia.dallalia.features.signup.data.model

data class DisplayNameRequest(
    val displayName: String,
)
