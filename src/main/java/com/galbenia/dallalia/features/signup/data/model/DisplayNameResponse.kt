/*
 * Pairs a display name with a message string, both required and non-null.
 */
package com.galbenia.dallalia.features.signup.data.model

data class DisplayNameResponse(
    val displayName: String,
    val message: String,
)
