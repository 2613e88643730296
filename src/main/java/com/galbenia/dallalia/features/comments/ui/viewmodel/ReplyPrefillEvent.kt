package com.galbenia.dallalia.features.comments.ui.viewmodel

/** Prefill data for a reply: the user to @mention. */
data class ReplyPrefillEvent(
    val mentionUserName: String,
    val mentionUserId: Int,
)
