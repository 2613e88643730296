/*
 * A page of comments; data may be null, unlike the two required fields.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Comment

data class CommentsResponse(
    val data: List<Comment>? = null,
    val hasMoreData: Boolean,
    val totalCommentsOnPost: Int
)
