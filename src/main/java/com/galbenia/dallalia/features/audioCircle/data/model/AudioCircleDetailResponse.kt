/*
 * Holds the details of one audio circle as read from JSON by Gson: who created or hosts it, its
 * community, schedule and timestamps, privacy and chat flags, categories, participants,
 * invitations and RSVP state, and a token with a LiveKit URL. Every property is nullable and
 * defaults to null, so a payload that lacks a key leaves that property null instead of failing.
 */
package com.galbenia.dallalia.features.audioCircle.data.model

import com.google.gson.annotations.SerializedName

data class AudioCircleDetailResponse(
    val id: Int? = null,
    @SerializedName(value = "title", alternate = ["name"]) val title: String? = null,
    val description: String? = null,
    val circleType: String? = null,
    val groupId: Int? = null,
    val groupName: String? = null,
    val communityProfilePic: String? = null,
    @SerializedName(value = "creatorId", alternate = ["hostId"]) val creatorId: Int? = null,
    @SerializedName(value = "creatorName", alternate = ["hostName"]) val creatorName: String? = null,
    @SerializedName(value = "creatorProfilePic", alternate = ["hostProfilePic"]) val creatorProfilePic: String? = null,
    val isPrivate: Boolean? = null,
    val allowChat: Boolean? = null,
    val status: String? = null,
    val scheduledStart: String? = null,
    val startedAt: String? = null,
    val endedAt: String? = null,
    val createdAt: String? = null,
    val participantsCount: Int? = null,
    val categories: List<AudioCircleCategoryResponse>? = null,
    val categoryIds: List<Int>? = null,
    val coordinates: AudioCircleCoordinatesResponse? = null,
    val token: String? = null,
    val livekitUrl: String? = null,
    val memberAvatars: List<String>? = null,
    @SerializedName(value = "cohosts", alternate = ["coHostIds"]) val cohosts: List<Int>? = null,
    @SerializedName(value = "invitedUserIds", alternate = ["inviteIds"]) val invitedUserIds: List<Int>? = null,
    val rsvp: Boolean? = null,
    val rsvpCount: Int? = null,
    val notifyCommunity: Boolean? = null
)
