package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the post on the server, removes it from the local posts list, announces the deletion
 * and refreshes the community info.
 */
internal class CommunityPostsDelegateDeletePostClosure(
    private val feed: Feed,
    private val delegate: CommunityPostsDelegate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Group moderators delete within their group
        val groupId = if (feed.isGroupModerator && feed.groupId > 0) feed.groupId else null
        // A null group id means the delete is not scoped to a group; only moderators pass a
        // positive group id.
        when (delegate.deletePostUseCase(feed.id, groupId)) {
            is ApiResult.Success -> {
                // The local list and count change only after the server confirms; an error leaves
                // state untouched.
                delegate.mutator.update { state ->
                    val updatedPosts = state.posts.filter { it.id != feed.id }
                    // The count is floored at zero, so a count already at 0 stays 0 rather than
                    // going negative.
                    state.copy(
                        posts = updatedPosts,
                        community = state.community?.copy(
                            postsCount = (state.community.postsCount - 1).coerceAtLeast(0)
                        )
                    )
                }
                // Emitted after the local removal, so the event collector's own removal finds
                // nothing left to drop.
                delegate.feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
                delegate.infoDelegate.refreshCommunity()
            }
            is ApiResult.Error -> Unit
        }
    }
}
