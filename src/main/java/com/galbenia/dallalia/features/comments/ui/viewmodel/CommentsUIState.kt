/*
 * Holds, as one immutable value, everything a comments screen shows: paging of top-level comments,
 * the email field and its error flag, the delete flow, the reply target, per-comment reply threads
 * and mention suggestions. Being a data class, it changes through copy().
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.entity.Mention
import com.galbenia.dallalia.entity.User

/**
 * The defaults are the starting state: nothing loading, no comments, and hasMore true so a first
 * page can still be requested. The reply maps and sets are keyed by comment id, and a null id
 * field means none is set.
 */
data class CommentsUIState(
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val comments: kotlin.collections.List<Comment> = emptyList(),
    val hasMore: Boolean = true,
    val emailError: Boolean = false,
    val email: String = "",
    val errorEvent: ErrorEvent? = null,
    val commentPosted: Boolean = false,
    val pendingDeleteCommentId: Int? = null,
    val isDeletingComment: Boolean = false,
    val showDeleteSuccess: Boolean = false,
    val failedDeleteCommentId: Int? = null,
    val failedDeleteCommentMessage: String? = null,
    val replyingToComment: Comment? = null,
    val replyingToUser: User? = null,
    val replyPrefillEvent: ReplyPrefillEvent? = null,
    val expandedCommentIds: Set<Int> = emptySet(),
    val repliesByCommentId: Map<Int, kotlin.collections.List<Comment>> = emptyMap(),
    val repliesHasMore: Map<Int, Boolean> = emptyMap(),
    val loadingRepliesForCommentId: Set<Int> = emptySet(),
    val pendingDeleteReply: Pair<Int, Int>? = null,
    val mentionSuggestions: kotlin.collections.List<Mention> = emptyList(),
    val isLoadingMentions: Boolean = false,
    val showMentionDropdown: Boolean = false,
    val postOwnerId: Int? = null
)
