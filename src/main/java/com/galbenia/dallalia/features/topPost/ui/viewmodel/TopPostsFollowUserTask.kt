/*
 * Toggles following of a post's author. It reads the current follow flag from the post's user,
 * sends the opposite state through the follow use case, and on success updates every post by that
 * author through updateFeedsFollowState and sets a toast message. A conflict reply is treated as
 * the author already being followed.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import kotlinx.coroutines.CoroutineScope
import kotlin.text.contains

// ==================== Follow Action ====================

internal class TopPostsFollowUserTask(
    private val feed: Feed,
    private val model: TopPostsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A post with no user object counts as not followed, so the request becomes FOLLOW.
        val isFollowed = feed.user?.isFollowed ?: false

        val request = FollowRequest(
            targetUser = feed.userId,
            state = if (isFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW
        )

        when (val result = model.followUserUseCase.invoke(request)) {
            is ApiResult.Success -> {
                // Update local state for all feeds with this user
                val newFollowState = !isFollowed
                // The flag is inverted locally rather than read back from the response.
                model.updateFeedsFollowState(feed.userId, newFollowState)

                model._toastMessage.value = if (newFollowState) {
                    "You are now following this user"
                } else {
                    "You are no longer following this user"
                }
            }

            is ApiResult.Error -> {

                // Check if it's a 409 error (user already followed)
                val is409Error = result.code == 409 ||
                        result.message.contains("already followed", ignoreCase = true)

                // A 409 code or an "already followed" message marks the author as followed
                // locally; for example, a FOLLOW rejected with 409 still ends with isFollowed true
                // and a toast.
                if (is409Error) {
                    val newFollowState = true
                    model.updateFeedsFollowState(feed.userId, newFollowState)

                    model._toastMessage.value = "User is already followed"
                } else {
                    // Any other error is passed to the view model's shared error handling.
                    model.handleApiError(result.message)
                }
            }

            else -> {}
        }

    }
}
