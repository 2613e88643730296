/*
 * Holds required reply content and an optional list of mentioned user ids, null by default.
 */
package com.galbenia.dallalia.data.model

data class ReplyRequest(
    val content: String,
    val mentionedUserIds: List<Int>? = null
)
