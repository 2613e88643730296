/*
 * Serializable navigation route whose only argument is a required community id.
 */
package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

@Serializable
data class ModeratorToolsRoute(
    val communityId: Int
)
