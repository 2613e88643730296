/*
 * Immutable pair of an integer id and a name for an Audio Circle category.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

data class AudioCircleCategoryResponse(
    val id: Int,
    val name: String
)
