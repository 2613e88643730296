package com.galbenia.dallalia.entity

import kotlinx.serialization.Serializable

/** A file attached to a post: where it is, its kind, and its MIME type. */
@Serializable
data class Attachment(
    val path: String? = null,
    val type: String? = null,
    val mimeType: String? = null,
)
