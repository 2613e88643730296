package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Navigation route to the join requests of a community. */
@Serializable
data class JoinRequestsRoute(
    val communityId: Int,
)
