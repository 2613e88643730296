/*
 * Serializable navigation route carrying a feed id, with the moderator flag defaulting to false.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class PostScreenRoute(
    val feedId: Int,
    val isGroupModerator: Boolean = false,
)
