/*
 * Response with optional message, status and numeric user id, each defaulting to null.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class ApproveRejectResponse(
    val message: String? = null,
    val status: String? = null,
    val userId: Int? = null
)
