package com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.response

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Answer of the feed FCM update; error bodies of the feed calls are read in this form too. */
@Serializable
data class FeedUpdateResponse(
    @SerializedName("statusCode")
    val statusCode: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error")
    val error: String? = null
)
