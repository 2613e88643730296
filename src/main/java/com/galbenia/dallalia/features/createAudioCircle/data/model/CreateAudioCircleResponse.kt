/*
 * Holds the id, name and status string returned for a created audio circle.
 */
package com.galbenia.dallalia.features.createAudioCircle.data.model

data class CreateAudioCircleResponse(
    val id: Int,
    val name: String,
    val status: String
)
