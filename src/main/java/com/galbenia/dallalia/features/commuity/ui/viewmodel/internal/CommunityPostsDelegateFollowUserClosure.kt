/*
 * Toggles whether the current user follows a post's author. It reads the follow flag from the
 * feed's user and sends the opposite state through the delegate's follow use case. On success it
 * stores the new flag for that author in the local posts and sets a toast. A 409 code or an
 * "already followed" message marks the author as followed, and any other error shows the server
 * message. The coroutine scope passed in is not used.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope

/**
 * Follow/unfollow user: call API and update local posts state.
 */
internal class CommunityPostsDelegateFollowUserClosure(
    private val feed: Feed,
    private val delegate: CommunityPostsDelegate
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A missing user counts as not followed, so the request becomes a follow.
        val currentFollowState = feed.user?.isFollowed ?: false
        val state = if (currentFollowState) FollowState.UNFOLLOW else FollowState.FOLLOW
        val request = FollowRequest(feed.userId, state)
        val followResult = delegate.followUserUseCase(request)
        when (followResult) {
            is ApiResult.Success -> {
                // For example, if the author was followed (true), the unfollow succeeded and false
                // is stored for that author's id.
                delegate.updatePostsFollowState(feed.userId, !currentFollowState)
                delegate.mutator.update { currentState ->
                    currentState.copy(
                        toastMessage = if (!currentFollowState) "You are now following this user" else "You are no longer following this user"
                    )
                }
            }
            is ApiResult.Error -> {
                // A conflict means the user is followed already
                if (followResult.code == 409 || followResult.message.contains("already followed", ignoreCase = true)) {
                    // Sets followed to true whichever way the toggle went.
                    delegate.updatePostsFollowState(feed.userId, true)
                    delegate.mutator.update { it.copy(toastMessage = "User is already followed") }
                } else {
                    delegate.mutator.update { it.copy(toastMessage = followResult.message ?: "An error occurred") }
                }
            }
        }
    }
}
