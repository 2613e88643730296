package com.galbenia.dallalia.features.createPost.data.model

/**
 * Response returned on post creation.
 */
data class CreatePostResponse(
    val id: Int,
    val userId: Int,
    val content: String,
    val mediaUrl: String? = null,
    val groupId: Int,
    val postKind: String?,
    val hasMedia: Boolean,
    val mediaCount: Int,
    val reactions: Int,
    val views: Int,
    val repostCount: Int,
    val attachments: List<PostAttachment>? = null,
    val createdAt: String,
    val commentsCount: Int,
    val isDeleted: Boolean,
    val isReported: Boolean,
    val dataVersion: String? = null,
    val location: PostLocation? = null
)
