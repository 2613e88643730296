/*
 * Holds one page of FollowerResponse items, with a flag telling whether further pages remain.
 */
package com.galbenia.dallalia.features.user.data.model

data class FollowersPageResponse(
    val data: List<FollowerResponse>,
    val hasMoreData: Boolean
)
