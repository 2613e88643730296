/*
 * Wraps a page of community items with a hasMoreData flag and a nextCursor that defaults to null.
 */
package com.galbenia.dallalia.features.createAudioCircle.data.model

data class UserCommunityResponse(
    val data: List<UserCommunityItem>,
    val hasMoreData: Boolean,
    val nextCursor: String? = null
)
