/*
 * Describes one post found by search: its content, author, group, creation time as text, and
 * reaction and comment counts.
 */
package com.galbenia.dallalia.data.model

/**
 * Only id is required; userId and groupId default to 0 when omitted.
 */
data class SearchPostResult(
    val id: Int,
    val content: String? = null,
    val userId: Int = 0,
    val authorName: String? = null,
    val authorProfilePic: String? = null,
    val groupId: Int = 0,
    val groupName: String? = null,
    val createdAt: String? = null,
    val reactionsCount: Int = 0,
    val commentsCount: Int = 0
)
