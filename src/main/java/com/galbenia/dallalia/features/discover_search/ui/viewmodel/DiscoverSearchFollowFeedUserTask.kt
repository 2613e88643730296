package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/** Toggles follow/unfollow for a feed post's author. */
internal class DiscoverSearchFollowFeedUserTask(
    private val feed: Feed,
    private val viewModel: DiscoverSearchViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A missing user counts as not followed, so the request becomes FOLLOW.
            val currentlyFollowed = feed.user?.isFollowed ?: false
            val request = FollowRequest(
                targetUser = feed.userId,
                state = if (currentlyFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW,
            )
            when (val result = followUserUseCase(request)) {
                is ApiResult.Success -> {
                    // The new state is the inverse of what was sent, not read back from the
                    // response.
                    val isFollowing = !currentlyFollowed
                    updateFollowStateForUser(feed.userId, isFollowing)
                    _toastMessage.value = if (isFollowing) "You are now following this user" else "You are no longer following this user"
                }
                is ApiResult.Error -> {
                    // A 409 or an "already followed" message means the server already holds the
                    // follow, so the UI is set to following rather than showing an error.
                    if (result.code == 409 || result.message.contains("already followed", ignoreCase = true)) {
                        updateFollowStateForUser(feed.userId, true)
                        _toastMessage.value = "User is already followed"
                    } else {
                        _toastMessage.value = result.message
                    }
                }
            }
        }
    }
}
