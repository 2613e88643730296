package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Route to a feed item's comments screen. */
@Serializable
data class CommentsScreenRoute(
    val feedId: Int,
    val commentsCount: Int,
    val isGroupModerator: Boolean = false,
    /** Id of the post's owner. */
    val postOwnerId: Int? = null,
)
