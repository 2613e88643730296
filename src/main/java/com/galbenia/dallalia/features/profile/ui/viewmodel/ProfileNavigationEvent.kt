/*
 * Defines the closed set of navigation requests the Profile ViewModel can emit, where singleton
 * cases carry nothing and data classes carry the ids, role or Feed the destination needs. Because
 * the class is sealed, a `when` over it can cover every case without an else branch.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

/**
 * Navigation events from the Profile screen ViewModel.
 */
sealed class ProfileNavigationEvent {

    // Simple navigation events - no data needed
    data object NavigateToEditProfile : ProfileNavigationEvent()
    data object NavigateToAccountSettings : ProfileNavigationEvent()

    // Navigation to specific screens with data
    data class NavigateToViewAllHappeningNow(val userId: Int, val role: String) : ProfileNavigationEvent()
    data class NavigateToViewAllPastAudioCircles(val userId: Int, val role: String) : ProfileNavigationEvent()
    /**
     * Unlike the two cases above, this one carries only the user id and no role.
     */
    data class NavigateToViewAllScheduledCircles(val userId: Int) : ProfileNavigationEvent()
    data object NavigateToViewAllRsvpdCircles : ProfileNavigationEvent()

    // Status navigation events
    data object NavigateBack : ProfileNavigationEvent()
    data object Logout : ProfileNavigationEvent()

    /**
     * This event and the comments event carry the whole Feed rather than just an id.
     */
    data class NavigateToPostScreen(
        val feed: Feed
    ) : ProfileNavigationEvent()

    data class NavigateToCommentsScreen(
        val feed: Feed
    ) : ProfileNavigationEvent()

    // Navigation to profile screens with IDs
    data class NavigateToUserProfile(val userId: Int) : ProfileNavigationEvent()
    data class NavigateToCommunityProfile(val communityId: Int) : ProfileNavigationEvent()

    data class NavigateToAudioCircleJoinRequests(
        val audioCircleId: Int
    ) : ProfileNavigationEvent()

    data class NavigateToEditAudioCircle(val audioCircleId: Int) : ProfileNavigationEvent()
}
