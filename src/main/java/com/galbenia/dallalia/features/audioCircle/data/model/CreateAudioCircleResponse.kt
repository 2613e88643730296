/*
 * Carries the data returned after creating an audio circle: its details, group and creator,
 * schedule timestamps, categories, coordinates and RSVP figures, plus a token and livekitUrl.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

/**
 * Every property is nullable and defaults to null, so any field may be absent; status and
 * timestamps stay unparsed strings.
 */
data class CreateAudioCircleResponse(
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val groupId: Int? = null,
    val groupName: String? = null,
    val communityProfilePic: String? = null,
    val creatorId: Int? = null,
    val creatorName: String? = null,
    val creatorProfilePic: String? = null,
    val isPrivate: Boolean? = null,
    val allowChat: Boolean? = null,
    val status: String? = null,
    val scheduledStart: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val createdAt: String? = null,
    val participantsCount: Int? = null,
    val categories: List<AudioCircleCategoryResponse>? = null,
    val coordinates: AudioCircleCoordinatesResponse? = null,
    val token: String? = null,
    val livekitUrl: String? = null,
    val memberAvatars: List<String>? = null,
    val cohosts: List<Int>? = null,
    val rsvp: Boolean? = null,
    val rsvpCount: Int? = null,
)
