/*
 * Holds one feed page, its cursor and a more-data flag.
 */
package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Feed

/**
 * Feed response
 */
data class FeedResponse(
    val data: List<Feed>? = null,
    val hasMoreData: Boolean = false,
    val cursor: String? = ""
) {
    /**
     * Null data becomes an empty list.
     */
    val safeData: List<Feed> get() = data ?: emptyList()
}
