/*
 * Routes home-screen navigation events collected from a flow to callbacks supplied through the
 * constructor, one callback for each handled event type. emit matches on the event's type and
 * forwards its payload to the matching callback: category id and name, a feed item, or a community
 * or user id. Events of any other type fall into the empty else branch and are ignored. The class
 * keeps no state apart from these callbacks.
 */
package com.galbenia.dallalia.features.home.ui

import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeNavigationEvent
import kotlinx.coroutines.flow.FlowCollector

internal class HomeScreenNavigationEventCollector internal constructor(
    private val onLogout: () -> Unit,
    private val navigateToSearch: () -> Unit,
    private val navigateToTopPost: () -> Unit,
    private val navigateToTopCategories: () -> Unit,
    private val navigateToTopCommunities: (Int?, String) -> Unit,
    private val navigateToCommentsScreen: (Feed) -> Unit,
    private val navigateToCommunityProfile: (Int) -> Unit,
    private val navigateToPostScreen: (Feed) -> Unit,
    private val navigateToUserProfile: (Int) -> Unit,
) : FlowCollector<HomeNavigationEvent> {

    /**
     * Each callback runs inside emit, in the collecting coroutine. A callback that throws ends the
     * emit call with that exception, which then reaches the collect call driving this collector.
     */
    override suspend fun emit(event: HomeNavigationEvent) {
        when (event) {
            is HomeNavigationEvent.Logout -> onLogout()
            is HomeNavigationEvent.NavigateToSearch -> navigateToSearch()
            is HomeNavigationEvent.NavigateToTopPost -> navigateToTopPost()
            is HomeNavigationEvent.NavigateToTopCategories -> navigateToTopCategories()
            is HomeNavigationEvent.NavigateToTopCommunities -> navigateToTopCommunities(
                event.categoryId,
                event.categoryName
            )
            is HomeNavigationEvent.NavigateToCommentsScreen -> navigateToCommentsScreen(event.feed)
            is HomeNavigationEvent.NavigateToCommunityProfile -> navigateToCommunityProfile(event.communityId)
            is HomeNavigationEvent.NavigateToPostScreen -> navigateToPostScreen(event.feed)
            is HomeNavigationEvent.NavigateToUserProfile -> navigateToUserProfile(event.userId)
            else -> {}
        }
    }
}
