/*
 * Deletes one post as a suspend block that takes a coroutine scope. It calls the delegate's delete
 * use case, passing a group id only for moderators. On success it removes the post from profile
 * state, emits a PostDeleted event on the feed event bus, and refetches the user profile. An error
 * result leaves state unchanged.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.CoroutineScope

internal class ProfilePostsDelegateDeletePostClosure(
    private val feed: Feed,
    private val delegate: ProfilePostsDelegate,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Group moderators delete on behalf of the group
        val groupId = if (feed.isGroupModerator && feed.groupId > 0) feed.groupId else null
        when (val result = delegate.deletePostUseCase(feed.id, groupId)) {
            is ApiResult.Success -> {
                delegate.mutator.update { it.removePost() }
                delegate.feedEventBus.emit(FeedEvent.PostDeleted(feed.id))
                delegate.infoDelegate.fetchUserProfile()
            }

            is ApiResult.Error -> {}
        }
    }

    /**
     * Drops every post whose id matches the deleted one and lowers postsCount by one, clamped at
     * zero, so a count of 0 stays 0 instead of becoming -1.
     */
    private fun ProfileUiState.removePost(): ProfileUiState = copy(
        posts = posts.filterNot { it.id == feed.id },
        userProfile = userProfile?.copy(
            postsCount = maxOf(userProfile.postsCount - 1, 0)
        )
    )
}
