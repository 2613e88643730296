/*
 * Closed set of navigation requests for the Audio Circle screens; being sealed, it lets a when
 * over it be exhaustive, and only the live-circle event carries data.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

/**
 * Navigation events for the Audio Circle screens.
 */
sealed class AudioCircleNavigationEvent {
    data object NavigateToSearch : AudioCircleNavigationEvent()

    data object NavigateToForYou : AudioCircleNavigationEvent()
    /**
     * Only the id, token, URL and moderator flag are required; every other field defaults to empty
     * text, zero or false.
     */
    data class NavigateToLiveAudioCircle(
        val audioCircleId:   Int,
        val token:           String,
        val livekitUrl:      String,
        val isModerator:     Boolean,
        val isCoHost:        Boolean = false,
        val hostName:        String  = "",
        val hostProfilePic:  String  = "",
        val circleName:      String  = "",
        val lastModeratorLeftAt: String = "",
        val hostId:           Int    = 0,
        val remainingTime:   Int    = 0,
    ) : AudioCircleNavigationEvent()

    data object NavigateToExplore : AudioCircleNavigationEvent()
    data object Logout : AudioCircleNavigationEvent()
}
