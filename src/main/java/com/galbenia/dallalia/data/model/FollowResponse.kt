package com.galbenia.dallalia.data.model

/** The server's answer to a follow or unfollow. */
data class FollowResponse(
    val message: String? = null,
)
