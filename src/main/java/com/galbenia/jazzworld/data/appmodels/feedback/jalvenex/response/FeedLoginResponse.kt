package com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Tokens the feed login and refresh return. */
@Serializable
data class FeedLoginResponse(
    @SerializedName("access_token")
    val access_token: String? = null,
    @SerializedName("refresh_token")
    val refresh_token: String? = null
)
