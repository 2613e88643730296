package com.galbenia.dallalia.features.post.viewmodel

import com.galbenia.dallalia.entity.Comment
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.entity.Feed

/**
 * Immutable screen state; update with copy() so each change is a new value. hasMore starts true so
 * the first page of comments is requested; newCommentId uses -1 rather than null as its "none"
 * marker, unlike the nullable delete-state IDs.
 */
data class PostUIState(
    val feed: Feed? = null,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val comments: List<Comment> = emptyList(),
    val hasMore: Boolean = true,
    val emailError: Boolean = false,
    val email: String = "",
    val errorEvent: ErrorEvent? = null,
    val postDeleted: Boolean = false,
    val postNotFound: Boolean = false,
    // ID of the newly added comment, -1 when there is none
    val newCommentId: Int = -1,
    // Comment deletion state
    /** The comment pending deletion */
    val pendingDeleteCommentId: Int? = null,
    /** True while a comment is being deleted */
    val isDeletingComment: Boolean = false,
    /** True after a successful delete */
    val showDeleteSuccess: Boolean = false,
    /** The comment ID whose delete failed */
    val failedDeleteCommentId: Int? = null,
    val failedDeleteCommentMessage: String? = null,
)
