package com.galbenia.jazzworld.data.appmodels.feedback.jalvenex.reqeust

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/** Body of the feed login (JWT token) request; location is "lat,lng" or empty. */
@Serializable
data class FeedLoginRequest(
    @SerializedName("entityId")
    val entityId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("dob")
    val dob: String? = null,
    @SerializedName("feedUserId")
    val feedUserId: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("platform")
    val platform: String? = null
)
