package com.galbenia.dallalia.features.profile.ui

import androidx.compose.runtime.State
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileNavigationEvent
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each profile navigation event to exactly one host callback. Navigation itself happens in
 * those callbacks, not here.
 */
internal class ProfileNavigationEventCollector(
    private val onLogout: () -> Unit,
    private val onNavigateBack: () -> Unit,
    private val onNavigateToPost: (Feed) -> Unit,
    private val onNavigateToComments: (Feed) -> Unit,
    private val onNavigateToCommunity: (Int) -> Unit,
    private val onNavigateToUserProfile: (Int) -> Unit,
    private val onNavigateToAccountSettings: () -> Unit,
    private val onViewAllHappeningNow: (Int, String) -> Unit,
    private val onViewAllPastAudioCircles: (Int, String) -> Unit,
    private val onViewAllScheduledCircles: (Int) -> Unit,
    private val onJoinRequestsClick: (Int) -> Unit,
    private val onEditAudioCircle: (Int) -> Unit,
    private val onViewAllRsvpdCircles: () -> Unit,
    private val uiState: State<ProfileUiState>,
    private val onNavigateToEditProfile: (User) -> Unit,
) : FlowCollector<ProfileNavigationEvent> {
    /**
     * Dispatches profile navigation events to callbacks owned by the screen host.
     */
    override suspend fun emit(value: ProfileNavigationEvent) {
        // Each branch passes only the event's own fields. Logout, NavigateBack, account settings
        // and RSVP'd circles carry no data.
        when (value) {
            is ProfileNavigationEvent.NavigateToPostScreen -> onNavigateToPost(value.feed)
            is ProfileNavigationEvent.NavigateToCommentsScreen -> onNavigateToComments(value.feed)
            is ProfileNavigationEvent.NavigateToCommunityProfile -> onNavigateToCommunity(value.communityId)
            is ProfileNavigationEvent.NavigateToUserProfile -> onNavigateToUserProfile(value.userId)
            is ProfileNavigationEvent.NavigateToEditProfile -> {
                // The edit-profile event carries no user. The user is read from the ui state
                // current at collection time, not when the event was sent.
                val user = uiState.value.userProfile
                // With no profile loaded yet, the event is dropped without navigating.
                if (user != null) onNavigateToEditProfile(user)
            }
            is ProfileNavigationEvent.NavigateToAccountSettings -> onNavigateToAccountSettings()
            is ProfileNavigationEvent.NavigateToViewAllHappeningNow -> onViewAllHappeningNow(value.userId, value.role)
            is ProfileNavigationEvent.NavigateToViewAllPastAudioCircles -> onViewAllPastAudioCircles(value.userId, value.role)
            is ProfileNavigationEvent.NavigateToViewAllScheduledCircles -> onViewAllScheduledCircles(value.userId)
            is ProfileNavigationEvent.NavigateToAudioCircleJoinRequests -> onJoinRequestsClick(value.audioCircleId)
            is ProfileNavigationEvent.NavigateToEditAudioCircle -> onEditAudioCircle(value.audioCircleId)
            is ProfileNavigationEvent.NavigateToViewAllRsvpdCircles -> onViewAllRsvpdCircles()
            is ProfileNavigationEvent.Logout -> onLogout()
            is ProfileNavigationEvent.NavigateBack -> onNavigateBack()
        }
    }
}
