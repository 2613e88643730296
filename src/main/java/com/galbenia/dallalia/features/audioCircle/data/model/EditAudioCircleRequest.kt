package com.galbenia.dallalia.features.audioCircle.data.model

/**
 * Title, description and chat flag are always required. The remaining fields default to null, so a
 * request can leave them unset.
 */
data class EditAudioCircleRequest(
    val title        : String,
    val description  : String,
    val allowChat    : Boolean,
    val scheduledStart : String?    = null,
    /** Category IDs. */
    val categories   : List<Int>?   = null,
    /** User IDs of co-host invites. */
    val cohostUserIds: List<Int>?   = null,
    /** User IDs to send room invite to. */
    val inviteUserIds: List<Int>?   = null,
    val notifyCommunity: Boolean?   = null,
    val isPrivate    : Boolean?     = null,
    val groupId      : Int?         = null
)
