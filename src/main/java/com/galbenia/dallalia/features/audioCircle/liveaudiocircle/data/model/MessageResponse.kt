package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model

/** Generic { "message": "..." } response. */
data class MessageResponse(val message: String = "")
