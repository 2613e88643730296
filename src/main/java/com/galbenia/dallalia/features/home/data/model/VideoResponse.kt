/*
 * Holds the video list from the JSON key data, null when absent.
 */
package com.galbenia.dallalia.features.home.data.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.entity.Video

data class VideoResponse(
    @SerializedName("data") val data: List<Video>? = null
)
