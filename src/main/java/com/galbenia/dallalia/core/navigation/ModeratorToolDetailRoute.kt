package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

// Moderator Routes
@Serializable
data class ModeratorToolDetailRoute(
    val toolTitle: String
)
