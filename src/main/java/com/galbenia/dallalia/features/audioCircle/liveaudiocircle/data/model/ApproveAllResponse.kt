/*
 * Response carrying an optional count and message, each null when absent.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class ApproveAllResponse(
    val approvedCount: Int? = null,
    val message: String? = null
)
