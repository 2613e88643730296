/*
 * Carries one post attachment as a single nullable path string.
 */
package com.galbenia.dallalia.features.createPost.data.model

data class PostAttachment(
    val path: String?,
)
