/*
 * Plain record of a post with its counters and flags; unlike Repost, it is not marked
 * serializable.
 */
package com.galbenia.dallalia.entity

import com.galbenia.dallalia.common.constants.PostType

/**
 * Every field must be supplied. Only mediaUrl, groupId and parentPostId may be null, and nothing
 * here ties hasMedia to mediaCount.
 */
data class RepostFeed(
    val id: Long,
    val userId: Long,
    val content: String,
    val mediaUrl: String?,
    val groupId: Long?,
    val postKind: PostType,
    val parentPostId: Long?,
    val hasMedia: Boolean,
    val mediaCount: Int,
    val reactions: Int,
    val views: Int,
    val repostCount: Int,
    val createdAt: String,
    val commentsCount: Int,
    val isDeleted: Boolean,
    val isReported: Boolean,
    val dataVersion: String
)
