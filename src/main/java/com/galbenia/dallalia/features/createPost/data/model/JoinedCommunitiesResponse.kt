package com.galbenia.dallalia.features.createPost.data.model

/**
 * Paginated wrapper for the joined communities list.
 */
data class JoinedCommunitiesResponse(
    val data: List<JoinedCommunityResponse>? = null,
    val hasMoreData: Boolean = false,
    val nextCursor: String? = null
) {
    /** Always returns a non-null list; empty if [data] is absent. */
    fun resolveList(): List<JoinedCommunityResponse> = data ?: emptyList()
}
