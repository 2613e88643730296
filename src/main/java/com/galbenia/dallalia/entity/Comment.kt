/*
 * Immutable comment record with its author, reaction data and optional mentions.
 */
package com.galbenia.dallalia.entity

/**
 * reactionType and reactionsPayload have no defaults, so every constructor call must pass them,
 * even if only as null.
 */
data class Comment(
    val id: Int,
    val postId: Int,
    val userId: Int,
    val content: String,
    val createdAt: String,
    val reactions: Int,
    val user: User,
    val reacted: Boolean = false,
    val reactionType: String?,
    val reactionsPayload: ReactionPayload?,
    val parentId: Int? = null,
    val repliesCount: Int = 0,
    val mentions: List<Mention>? = null
)
