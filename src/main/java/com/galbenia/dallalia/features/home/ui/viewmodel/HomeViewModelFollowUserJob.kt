/*
 * Sends a follow or unfollow request based on the author's current follow flag. On success it
 * flips that flag in the view model's feeds and sets a toast. A conflict error is handled as if
 * the user were already followed.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/** Toggles follow state, updates all feed lists, and shows a toast message. */
internal class HomeViewModelFollowUserJob(
    private val feed: Feed,
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing user counts as not followed, so the request becomes FOLLOW.
        val currentlyFollowed = feed.user?.isFollowed == true
        val state             = if (currentlyFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW
        val result            = viewModel.followUserUseCase(FollowRequest(feed.userId, state))
        when (result) {
            is ApiResult.Success -> {
                viewModel.updateFollowStateInAllFeeds(feed.userId, !currentlyFollowed)
                viewModel._toastMessage.value = if (!currentlyFollowed) "You are now following this user"
                                                else "You are no longer following this user"
            }
            is ApiResult.Error -> {
                // A 409 code, or an "already followed" message in any case, means the follow
                // already exists. Local state is then set to followed instead of the error being
                // reported.
                val isExistingFollow = result.code == 409 || result.message.contains("already followed", ignoreCase = true)
                if (isExistingFollow) {
                    viewModel.updateFollowStateInAllFeeds(feed.userId, true)
                    viewModel._toastMessage.value = "User is already followed"
                } else {
                    viewModel.handleApiError(result.message)
                }
            }
        }
    }
}
