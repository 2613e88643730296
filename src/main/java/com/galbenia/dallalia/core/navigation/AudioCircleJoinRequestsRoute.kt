package com.galbenia.dallalia.core.navigation

import kotlinx.serialization.Serializable

/** Audio Circle join requests */
@Serializable
data class AudioCircleJoinRequestsRoute(val audioCircleId: Int)
