/*
 * Holds one user's profile as plain values, with nullable fields for details that may be absent.
 */
package com.galbenia.dallalia.features.user.data.model

/**
 * Being a data class, it gets value equality and copy; unseenNotificationsCount alone defaults to
 * null when omitted.
 */
data class UserProfileResponse(
    val id: Int,
    val fullName: String,
    val userName: String?,
    val email: String,
    val profilePic: String?,
    val coverPhoto: String?,
    val phone: String?,
    val bio: String?,
    val gender: String?,
    val geoLocation: GeoLocation?,

    val followersCount: Int,
    val followingCount: Int,
    val postsCount: Int,
    val isWelcomeShown: Boolean,
    val isReported: Boolean,

    val onboardingStatus: OnboardingStatus,

    val unseenNotificationsCount: Int? = null
)
