/*
 * Serializable route requiring userId, with three optional seed strings defaulting to null.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class UserProfileRoute(
    val userId: Int,
    val seedName: String? = null,
    val seedUserName: String? = null,
    val seedProfilePic: String? = null,
)
