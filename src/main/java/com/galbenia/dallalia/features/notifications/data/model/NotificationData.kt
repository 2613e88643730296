package com.galbenia.dallalia.features.notifications.data.model

import com.google.gson.annotations.SerializedName

/**
 * Data model for notification metadata
 */
data class NotificationData(
    val userName: String? = null,
    val fullName: String? = null,
    val profilePic: String? = null,
    val postContent: String? = null,
    val groupName: String? = null,
    @SerializedName(value = "roomTitle", alternate = ["audioCircleName"])
    val audioCircleName: String? = null,
    val roomId: String? = null,
    val postId: Int? = null,
    val commentId: Int? = null,
    val groupId: Int? = null,
    val followerCount: Int? = null,
    val isFollowedBack: Boolean? = null,
    val appealId: Int? = null,
    val appealStatus: String? = null,
    val totalLikesCount: Int? = null,
    val repostCount: Int? = null,
    val commentCount: Int? = null,
    val userCount: Int? = null,
    val replyCount: Int? = null,
    val replierProfilePics: List<String>? = null,
    val firstUserName: String? = null,
    val userProfilePics: List<String>? = null,
    val likerProfilePics: List<String>? = null,
    val commenterProfilePics: List<String>? = null,
    val repostersProfilePics: List<String>? = null,
    val status: String? = null
) {
    /**
     * Gets the appropriate display name for the notification
     * Prioritizes fullName over userName
     * Returns empty string if neither is available
     */
    val displayName: String
        get() = fullName?.takeIf { it.isNotBlank() } 
            ?: userName?.takeIf { it.isNotBlank() } 
            ?: ""
}
