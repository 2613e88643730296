/*
 * Holds a nullable Comment list, a more-data flag and a reply total, all with defaults.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Comment

data class RepliesResponse(
    val data: List<Comment>? = null,
    val hasMoreData: Boolean = false,
    val totalReplies: Int = 0
)
