/*
 * Defines the closed set of navigation targets that the home screen can request, so a `when` over
 * it must cover every case. Targets carry either a whole Feed or an Int id, and targets without
 * data are singleton objects.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

// Navigation Events
sealed class HomeNavigationEvent {
    data class NavigateToPostScreen(val feed: Feed) : HomeNavigationEvent()
    data class NavigateToAudioCircle(val audioCircleId: Int) : HomeNavigationEvent()
    data class NavigateToCommunityProfile(val communityId: Int) : HomeNavigationEvent()
    data class NavigateToUserProfile(val userId: Int) : HomeNavigationEvent()
    data class NavigateToCommentsScreen(val feed: Feed) : HomeNavigationEvent()
    data object NavigateToSearch : HomeNavigationEvent()
    data object NavigateToTopPost : HomeNavigationEvent()
    /**
     * categoryId is nullable, and categoryName may be left out.
     */
    data class NavigateToTopCommunities(val categoryId: Int?, val categoryName: String = "") : HomeNavigationEvent()
    data object NavigateToTopCategories : HomeNavigationEvent()
    data object NavigateBack : HomeNavigationEvent()
    data object Logout : HomeNavigationEvent()
}
