package com.galbenia.dallalia.features.profile.ui.viewmodel

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class FollowersFollowingToggleFollowTask(
    private val targetUser: User,
    private val viewModel: FollowersFollowingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val wasFollowing = targetUser.isFollowed
        val state = if (wasFollowing) FollowState.UNFOLLOW else FollowState.FOLLOW
        val request = FollowRequest(targetUser.id, state)
        // With no current user id this is false, so the following list is never pruned.
        val isMine = viewModel.currentUserId?.let { viewModel.userId == it } ?: false
        val newStatus = !wasFollowing
        viewModel.updateFollowState(targetUser.id, newStatus)
        val delta = if (wasFollowing) -1 else 1

        // Optimistic following count update
        viewModel._uiState.update {
            it.copy(followingCount = maxOf(it.followingCount + delta, 0))
        }

        // If viewing own following list and unfollowing, remove from following list
        if (isMine && wasFollowing) {
            viewModel._uiState.update {
                it.copy(following = it.following.filter { u -> u.id != targetUser.id })
            }
        }

        val result = viewModel.followUserUseCase(request)

        if (result is ApiResult.Success) {
            val msg = if (newStatus) "You are now following this user" else "You are no longer following this user"
            viewModel._toastMessage.value = msg

            if (newStatus) {
                viewModel.refreshFollowingTab()
            }

            // Emits the count after any revert-free update, so listeners see the optimistic value.
            viewModel.feedEventBus.emit(
                FeedEvent.FollowingCountChanged(viewModel.userId, viewModel._uiState.value.followingCount)
            )
        } else if (result is ApiResult.Error) {
            // Revert optimistic count update
            viewModel._uiState.update {
                // Undoes the optimistic delta; the clamp at 0 means a count that was floored at 0
                // on the way up can drift by one after the revert.
                it.copy(followingCount = maxOf(it.followingCount - delta, 0))
            }
            // A conflict (HTTP 409 or an "already followed" message) means the server already has
            // the follow, so the row is forced to followed instead of restored, even when this
            // call was an unfollow.
            if (result.code == 409 || result.message.contains("already followed", ignoreCase = true)) {
                viewModel.updateFollowState(targetUser.id, true)
                viewModel._toastMessage.value = "User is already followed"
                if (isMine && wasFollowing) {
                    viewModel._uiState.update { s ->
                        if (s.following.any { it.id == targetUser.id }) s
                        else s.copy(following = s.following + targetUser.copy(isFollowed = true))
                    }
                }
            } else {
                viewModel.updateFollowState(targetUser.id, wasFollowing)
                if (isMine && wasFollowing) {
                    // Re-adds the user only if absent, so a list refreshed meanwhile never gets a
                    // duplicate; a restored user lands at the end, not its old position.
                    viewModel._uiState.update { s ->
                        if (s.following.any { it.id == targetUser.id }) s
                        else s.copy(following = s.following + targetUser.copy(isFollowed = true))
                    }
                }
            }
        }
    }
}
