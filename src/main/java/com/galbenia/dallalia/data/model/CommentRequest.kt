/*
 * Comment text to send, with optional mentioned user ids that default to null.
 */
package com.galbenia.dallalia.data.model

data class CommentRequest(
    val content: String,
    val mentionedUserIds: List<Int>? = null
)
