/*
 * Holds the values handed over when navigating to a live circle: the first four are required,
 * while host, circle-name, timing and host-id fields default to empty strings or zero.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel

data class NavigateToLiveCircleEvent(
    val audioCircleId: Int,
    val token: String,
    val livekitUrl: String,
    val isModerator: Boolean,
    val hostName: String = "",
    val hostProfilePic: String = "",
    val circleName: String = "",
    val lastModeratorLeftAt: String = "",
    val hostId: Int = 0,
    val remainingTime: Int = 0,
)
