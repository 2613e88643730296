/*
 * Holds one page of reposters, with a more-data flag, a repost total and the last-seen id and
 * date.
 */
package com.galbenia.dallalia.data.model

data class RepostersResponse(
    val data: List<ReposterDto> = emptyList(),
    val hasMoreData: Boolean = false,
    val totalReposts: Int = 0,
    val lastSeenId: Int? = null,
    val lastSeenDate: String? = null,
)
