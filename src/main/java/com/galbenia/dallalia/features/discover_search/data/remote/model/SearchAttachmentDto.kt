package com.galbenia.dallalia.features.discover_search.data.remote.model

/**
 * Search attachment DTO
 */
data class SearchAttachmentDto(
    val path: String? = null,
    val type: String? = null,
    val mimeType: String? = null,
    val thumbnail: String? = null
)
