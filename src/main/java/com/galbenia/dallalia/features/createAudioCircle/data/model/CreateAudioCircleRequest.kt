/*
 * Holds the values for creating an audio circle; description, scheduledAt, coHostIds and
 * invitedUserIds may be null, but categoryIds may not.
 */
package com.galbenia.dallalia.features.createAudioCircle.data.model

data class CreateAudioCircleRequest(
    val name: String,
    val description: String?,
    val type: String,
    val isScheduled: Boolean,
    val scheduledAt: String?,
    val categoryIds: List<Int>,
    val coHostIds: List<Int>?,
    val invitedUserIds: List<Int>?,
    val isPrivate: Boolean
)
