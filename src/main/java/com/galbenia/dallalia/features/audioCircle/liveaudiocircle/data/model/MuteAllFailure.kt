/*
 * Records one participant that muting all failed for, with its reason.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Both fields default to empty strings.
 */
data class MuteAllFailure(
    val identity: String = "",
    val reason: String = ""
)
