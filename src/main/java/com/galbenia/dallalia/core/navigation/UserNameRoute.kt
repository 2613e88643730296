/*
 * Serializable navigation route for the user-name destination; isSso defaults to false.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class UserNameRoute(
    val isSso: Boolean = false,
)
