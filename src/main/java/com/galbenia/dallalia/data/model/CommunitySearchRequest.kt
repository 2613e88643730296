package com.galbenia.dallalia.data.model

/**
 * Community search request
 */
data class CommunitySearchRequest(
    val keyword: String? = null,
    val relevance: String? = null,
    val time: String? = null,
    val page: Int? = null,
    val limit: Int = 20,
    val interestId: Int? = null,
    val cursor: String? = null
)
