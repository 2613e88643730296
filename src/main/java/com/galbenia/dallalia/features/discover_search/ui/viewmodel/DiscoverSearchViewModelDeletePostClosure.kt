/*
 * Deletes one feed post and updates the view model's own state. It calls the delete use case, then
 * on success removes the post from state, emits a PostDeleted event and sets the success flag, or
 * on error sets a toast.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/** Deletes a post from the Discover Search results and notifies the feed event bus. */
internal class DiscoverSearchViewModelDeletePostClosure(
    private val feed: Feed,
    private val viewModel: DiscoverSearchViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // Шлём groupId только для групп, где пользователь — moderator.
            val groupId = when {
                // Both checks must pass. For example, a moderator with groupId 0 still sends null.
                feed.isGroupModerator && feed.groupId > 0 -> feed.groupId
                else -> null
            }
            when (val result = deletePostUseCase(feed.id, groupId)) {
                is ApiResult.Success -> {
                    removePostFromState(feed.id)
                    feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
                    _showDeletePostSuccess.value = true
                }
                is ApiResult.Error -> {
                    // A blank or whitespace-only error message is replaced by the fixed fallback
                    // text.
                    _toastMessage.value = result.message.ifBlank { "Failed to delete post" }
                }
            }
        }
    }
}
