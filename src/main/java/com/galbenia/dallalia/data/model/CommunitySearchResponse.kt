package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Community

/**
 * Community search response
 */
data class CommunitySearchResponse(
    val communities: List<Community>? = null,
    val total: Int = 0,
    val page: Int = 0,
    val limit: Int = 0,
    val hasMore: Boolean = false,
    val took: Int = 0,
    val nextCursor: String? = null
)
