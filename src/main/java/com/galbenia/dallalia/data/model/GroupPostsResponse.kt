/*
 * Holds a page of Feed posts with a cursor, a more-flag and a count, all with defaults.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Feed

data class GroupPostsResponse(
    val posts: List<Feed>? = null,
    val nextCursor: String? = null,
    val hasMore: Boolean = false,
    val count: Int = 0
) {
    /**
     * Turns a null posts list into an empty list, so callers need no null check.
     */
    val safePosts: List<Feed> get() = posts ?: emptyList()
}
