/*
 * Holds a page of past audio circles, read from the audioCircles key, plus a flag for further
 * pages.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.entity.PastAudioCircle

data class PastAudioCircleResponse(
    @SerializedName("audioCircles")
    val audioCircles: List<PastAudioCircle>? = null,
    val hasMoreData: Boolean = false
)
