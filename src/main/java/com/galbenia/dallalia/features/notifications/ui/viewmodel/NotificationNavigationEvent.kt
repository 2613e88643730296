/*
 * Lists every destination a notification tap can lead to, each carrying the ids or session data
 * its screen needs; because the class is sealed, a `when` over these events can be checked for
 * exhaustiveness.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

sealed class NotificationNavigationEvent {
    data class NavigateToPost(val postId: Int) : NotificationNavigationEvent()
    data class NavigateToUserProfile(val userId: Int) : NotificationNavigationEvent()
    data class NavigateToCommunityProfile(val communityId: Int) : NotificationNavigationEvent()
    data class NavigateToAudioCircle(val audioCircleId: Int) : NotificationNavigationEvent()
    /**
     * Joining a live circle needs the token and livekitUrl; the other fields fall back to false,
     * empty strings or zero when not supplied.
     */
    data class NavigateToLiveAudioCircle(
        val audioCircleId: Int,
        val token: String,
        val livekitUrl: String,
        val isModerator: Boolean = false,
        val isCoHost: Boolean = false,
        val hostName: String = "",
        val hostProfilePic: String = "",
        val circleName: String = "",
        val lastModeratorLeftAt: String = "",
        val hostId: Int = 0,
        val remainingTime: Int = 0
    ) : NotificationNavigationEvent()
    data class NavigateToComments(val postId: Int) : NotificationNavigationEvent()
    /**
     * A data object, since this destination needs no payload.
     */
    data object NavigateToScheduledAudioCircles : NotificationNavigationEvent()
}
