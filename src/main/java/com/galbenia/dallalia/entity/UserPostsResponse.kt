/*
 * Holds a nullable Feed list, a more-data flag, last-seen id and date, and a string post count.
 */
package com.galbenia.dallalia.entity

data class UserPostsResponse(
    val data: List<Feed>? = null,
    val hasMoreData: Boolean,
    val lastSeenId: Int?,
    val lastSeenDate: String?,
    val userTotalPostsCount: String?
)
