package com.galbenia.jazzworld.data.appmodels.islamic.response

import kotlinx.serialization.Serializable

/**
 * The faith section's audio streams: each entry is one group (a heading and an identifier) with
 * its tracks. Every field defaults to null, so JSON lacking a key still decodes.
 */
@Serializable
data class StreamingResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val responseCode: String? = null,
    val responseDesc: String? = null,
    val stream: List<StreamingItem?>? = null
)

/** One stream group: its heading, its identifier and its tracks. */
@Serializable
data class StreamingItem(
    val heading: String? = null,
    val identifier: String? = null,
    val streamList: List<StreamingListModel>? = null
)

/** One track: totalTime is "hh:mm:ss". */
@Serializable
data class StreamingListModel(
    val itemName: String? = null,
    val url: String? = null,
    val sortOrder: String? = null,
    val category_identifier: String? = null,
    val totalTime: String? = null,
    val isCurrentAudioPlaying: Boolean = false
)
