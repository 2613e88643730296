package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Immutable

/** What [FeedWidgetActionsRow] shows: the viewer's reaction and the post's counters. */
@Immutable
data class FeedActionsState(
    val currentReaction: ReactionType?,
    val likesCount: Int,
    val commentsCount: Int,
    val repostCount: Int,
    val hasUserRepost: Boolean,
)
