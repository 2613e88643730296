/*
 * Holds the state of a banner for joining a circle, keyed by room id, while isJoining and error
 * track the join attempt.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

data class JoinCircleBanner(
    val roomId: Int,
    val circleName: String,
    val memberAvatars: List<String> = emptyList(),
    val hostProfilePic: String = "",
    val communityProfilePic: String = "",
    val hostName: String = "",
    val isJoining: Boolean = false,
    val error: String? = null
)
