package com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the feed token refresh request: the refresh token of the cached login. */
@Serializable
data class FeedRefreshRequest(
    @SerializedName("refresh_token")
    @SerialName("refresh_token")
    val refreshToken: String? = null
)
