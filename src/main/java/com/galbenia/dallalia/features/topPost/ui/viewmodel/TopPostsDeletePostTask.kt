/*
 * Deletes one post through the view model's delete use case and, once the call succeeds, removes
 * that post from the top-posts UI state and emits a deletion event on the shared feed event bus;
 * an error result leaves everything unchanged.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Delete post with group context if this is a group post
 */
internal class TopPostsDeletePostTask(
    private val feed: Feed,
    private val model: TopPostsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Check if this is a group post and user is moderator
        val groupId = if (feed.isGroupModerator && feed.groupId > 0) {
            feed.groupId
        } else {
            null
        }

        when (val result = model.deletePostUseCase.invoke(feed.id, groupId)) {
            is ApiResult.Success -> {
                model._topPostUIState.update { currentState ->
                    val newItems = currentState.feeds.filterNot { it.id == feed.id }
                    currentState.copy(feeds = newItems)
                }
                model.feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
            }

            is ApiResult.Error -> {

            }
        }
    }
}
