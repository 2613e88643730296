/*
 * Serializable navigation route that carries an optional community ID, defaulting to -1.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class CreatePostRoute(
    val preSelectedCommunityId: Int = -1
)
