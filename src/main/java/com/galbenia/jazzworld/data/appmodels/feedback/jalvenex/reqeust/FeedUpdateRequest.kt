package com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Body of the feed FCM update sent with the menu list and before logout. */
@Serializable
data class FeedUpdateRequest(
    @SerializedName("languageId")
    val languageId: String? = null,
    @SerializedName("entityId")
    val entityId: String? = null,
    @SerializedName("platform")
    val platform: String? = null
)
