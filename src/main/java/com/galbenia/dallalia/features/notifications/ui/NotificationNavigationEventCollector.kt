/*
 * Collects notification navigation events and turns each one into a call to the matching
 * navigation callback, passing the event's fields as arguments. An instance is passed to a flow's
 * collect, and each emit runs its callback directly in the collecting coroutine without
 * suspending.
 */
package com.galbenia.dallalia.features.notifications.ui

import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationNavigationEventCollector(
    private val onNavigateToPost: (Int) -> Unit,
    private val onNavigateToUser: (Int) -> Unit,
    private val onNavigateToCommunity: (Int) -> Unit,
    private val onNavigateToAudioCircle: (Int) -> Unit,
    private val onNavigateToScheduledAudioCircles: () -> Unit,
    private val onNavigateToLiveAudioCircle: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit,
    private val onNavigateToComments: (Int) -> Unit,
) : FlowCollector<NotificationNavigationEvent> {
    override suspend fun emit(event: NotificationNavigationEvent) {
        // The live audio circle branch passes eleven values by position: six are String, three Int
        // and two Boolean. Swapping two same-typed parameters would still compile but would send
        // values to the wrong arguments.
        when (event) {
            is NotificationNavigationEvent.NavigateToPost -> onNavigateToPost(event.postId)
            is NotificationNavigationEvent.NavigateToUserProfile -> onNavigateToUser(event.userId)
            is NotificationNavigationEvent.NavigateToCommunityProfile -> onNavigateToCommunity(event.communityId)
            is NotificationNavigationEvent.NavigateToAudioCircle -> onNavigateToAudioCircle(event.audioCircleId)
            // This event is matched by equality rather than a type check, and its callback takes
            // no arguments.
            NotificationNavigationEvent.NavigateToScheduledAudioCircles -> onNavigateToScheduledAudioCircles()
            is NotificationNavigationEvent.NavigateToLiveAudioCircle ->
                onNavigateToLiveAudioCircle(
                    event.audioCircleId,
                    event.token,
                    event.livekitUrl,
                    event.isModerator,
                    event.isCoHost,
                    event.hostName,
                    event.hostProfilePic,
                    event.circleName,
                    event.lastModeratorLeftAt,
                    event.hostId,
                    event.remainingTime,
                )
            is NotificationNavigationEvent.NavigateToComments -> onNavigateToComments(event.postId)
        }
    }
}
