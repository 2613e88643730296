package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import kotlinx.coroutines.CoroutineScope

/**
 * Toggle follow on a user in any tab. Uses `target.isFollowing` to compute the
 * next followState, sends the request, and on success remembers the new state.
 */
internal class DiscoverSearchFollowUserTask(
    private val userId: Int,
    private val target: User,
    private val viewModel: DiscoverSearchViewModel,
    private val newFollowing: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val request = FollowRequest(
                targetUser = userId,
                state = if (target.isFollowing) FollowState.UNFOLLOW else FollowState.FOLLOW,
            )
            when (val result = followUserUseCase(request)) {
                is ApiResult.Success -> {
                    rememberFollowMutation(userId, newFollowing, target.isFollowed)
                    _toastMessage.value = if (newFollowing) "You are now following this user" else "You are no longer following this user"
                }
                is ApiResult.Error -> {
                    // Conflict is treated as success in the followed state and remembered, so
                    // later pages do not flip it back.
                    if (result.code == 409 || result.message.contains("already followed", ignoreCase = true)) {
                        applyFollowState(userId, true)
                        rememberFollowMutation(userId, true, target.isFollowed)
                        _toastMessage.value = "User is already followed"
                    } else {
                        // Restores the pre-request state, undoing any optimistic change made by
                        // the caller.
                        applyFollowState(userId, target.isFollowing)
                        _toastMessage.value = result.message
                    }
                }
            }
        }
    }
}
