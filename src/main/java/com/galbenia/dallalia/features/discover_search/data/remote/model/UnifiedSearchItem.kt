package com.galbenia.dallalia.features.discover_search.data.remote.model

import com.google.gson.annotations.SerializedName
import com.galbenia.dallalia.entity.ReactionPayload
import com.galbenia.dallalia.entity.Repost

/**
 * Single item of a unified search response.
 * Optional fields are nullable when not applicable.
 */
data class UnifiedSearchItem(
    val type: String = "",
    val id: Int = 0,
    // User / group top-level
    val name: String? = null,
    val createdAt: String? = null,
    val description: String? = null,
    val isPrivate: Boolean? = null,
    val profilePic: String? = null,
    val coverPhoto: String? = null,
    val coordinates: CoordinatesDto? = null,
    val username: String? = null,
    val followersCount: Int? = null,
    val isFollowing: Boolean? = null,
    val isFollowed: Boolean? = null,
    // Group-specific
    val groupKind: String? = null,
    val accessLevel: String? = null,
    val isAlreadyFollowing: Boolean? = null,
    val membershipStatus: String? = null,
    val profilePics: List<String>? = null,
    // Post
    val content: String? = null,
    val authorId: Int? = null,
    @SerializedName("groupId") val postGroupId: Int? = null,
    val user: SearchUserDto? = null,
    val group: SearchGroupDto? = null,
    val reactions: Int? = null,
    val commentsCount: Int? = null,
    val views: Int? = null,
    val repostCount: Int? = null,
    val postKind: String? = null,
    @SerializedName("isReported") val postIsReported: Boolean? = null,
    val isGroupModerator: Boolean? = null,
    val reactionPayload: ReactionPayload? = null,
    val repost: Repost? = null,
    val attachments: List<SearchAttachmentDto>? = null,
    val title: String? = null,
    val creatorId: Int? = null,
    val status: String? = null,
    val cityName: String? = null,
    val countryId: Int? = null,
    val cityId: Int? = null,
    val circleType: String? = null,
    val groupName: String? = null,
    val hostId: Int? = null,
    val hostName: String? = null,
    val hostProfilePic: String? = null,
    val communityProfilePic: String? = null,
    val backgroundImage: String? = null,
    val memberAvatars: List<String>? = null,
    val participantsCount: Int? = null,
    val speakingCount: Int? = null,
    val duration: Int? = null,
    val requestStatus: String? = null,
    val currentUserRole: String? = null,
    val pendingRequestsCount: Int? = null,
    val rsvp: Boolean? = null,
    val scheduledDate: String? = null,
    val endedAt: String? = null,
    val likes: Int? = null,
    val chats: Int? = null,
)
