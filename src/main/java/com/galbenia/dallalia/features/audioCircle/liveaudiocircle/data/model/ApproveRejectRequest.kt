/*
 * Request body with one required action string, not validated by this class.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

data class ApproveRejectRequest(
    val action: String
)
