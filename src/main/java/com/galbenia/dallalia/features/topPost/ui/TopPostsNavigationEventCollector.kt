/*
 * Turns each collected top-post navigation event into a call to one of five navigation callbacks
 * given at construction. Because it implements FlowCollector, an instance can be passed straight
 * to a flow's collect, and emit then branches on the sealed event type.
 */
package com.galbenia.dallalia.features.topPost.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class TopPostsNavigationEventCollector(
    private val navigateToCommentsScreen: (Feed) -> Unit,
    private val navigateToPostScreen: (Feed) -> Unit,
    private val navigateBackToHome: () -> Unit,
    private val navigateToCommunityProfile: (Int) -> Unit,
    private val navigateToUserProfile: (Int) -> Unit
) : FlowCollector<TopPostNavigationEvent> {
    /**
     * Each callback runs directly inside emit, so the navigation happens on the collecting
     * coroutine before the next event is taken.
     */
    override suspend fun emit(value: TopPostNavigationEvent) {
        when (value) {
            is TopPostNavigationEvent.NavigateToCommentsScreen -> {
                navigateToCommentsScreen(value.feed)
            }
            is TopPostNavigationEvent.NavigateToPostScreen -> {
                navigateToPostScreen(value.feed)
            }
            is TopPostNavigationEvent.NavigateBack -> {
                navigateBackToHome()
            }
            is TopPostNavigationEvent.NavigateToCommunityProfile -> {
                navigateToCommunityProfile(value.groupId)
            }
            is TopPostNavigationEvent.NavigateToUserProfile -> {
                navigateToUserProfile(value.userId)
            }
        }
    }
}
