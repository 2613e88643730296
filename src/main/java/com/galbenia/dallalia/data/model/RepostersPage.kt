/*
 * Holds one page of users, with a more-data flag, a repost total and a nullable last-seen id and
 * date.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.User

data class RepostersPage(
    val users: List<User>,
    val hasMoreData: Boolean,
    val totalReposts: Int,
    val lastSeenId: Int?,
    val lastSeenDate: String?
)
