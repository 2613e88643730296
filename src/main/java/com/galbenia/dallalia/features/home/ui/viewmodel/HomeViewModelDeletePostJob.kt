/*
 * Runs one delete request through the view model and changes local lists and the event bus only
 * after a success result. An error is ignored, and the scope argument is unused.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/** Deletes a post, then removes it from both lists and emits [FeedEvent.PostDeleted]. */
internal class HomeViewModelDeletePostJob(
    private val feed: Feed,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A group id is sent only for a group moderator with a positive id, so a non-moderator or
        // a groupId of 0 sends null.
        val groupId = feed.takeIf { it.isGroupModerator && it.groupId > 0 }?.groupId
        when (val result = viewModel.deletePostUseCase(feed.id, groupId)) {
            is ApiResult.Success -> {
                viewModel.removeFeedFromBothLists(feed.id)
                viewModel.feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
            }
            is ApiResult.Error -> Unit
        }
    }
}
