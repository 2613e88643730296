package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/**
 * Body for muting or unmuting a participant.
 */
data class MuteParticipantRequest(
    val userId: Int,
    val mute: Boolean
)
