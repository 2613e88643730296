package com.galbenia.dallalia.common.components

/** A post's attachment paths grouped by media type, in their original order. */
data class FeedAttachmentSplit(
    val images: List<String>,
    val videos: List<String>,
    val audios: List<String>,
)
