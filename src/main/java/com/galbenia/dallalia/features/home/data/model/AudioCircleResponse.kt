/*
 * One page of audio circles. hasMoreData, false by default, tells whether more pages follow.
 */
package com.galbenia.dallalia.features.home.data.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.entity.AudioCircle

data class AudioCircleResponse(
    @SerializedName("data") val data: List<AudioCircle>? =null,
    val hasMoreData: Boolean = false,
)
