/*
 * A closed set of navigation requests from the top-post screen, where each variant carries only
 * the feed or numeric id its destination needs.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.entity.Feed

sealed class TopPostNavigationEvent {
    data class NavigateToCommentsScreen(val feed: Feed) : TopPostNavigationEvent()
    data class NavigateToPostScreen(val feed: Feed) : TopPostNavigationEvent()
    data object NavigateBack : TopPostNavigationEvent()
    data class NavigateToCommunityProfile(val groupId: Int) : TopPostNavigationEvent()
    data class NavigateToUserProfile(val userId: Int) : TopPostNavigationEvent()
}
