/*
 * Handles follow and unfollow actions for a profile screen, launching each request on the
 * mutator's scope and writing every outcome into the shared state held by ProfileStateMutator. An
 * unfollow from the profile header takes two steps: followProfileUser only raises a confirmation
 * flag, and confirmUnfollow or dismissUnfollowDialog clears it. Each successful change updates
 * both the profile header and every listed post by that user. observeFollowEvents feeds following
 * counts from the event bus into the same state, and each call launches a further collector.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.core.event.FeedEvent
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileUiState
import kotlinx.coroutines.launch

/**
 * targetUserId is a function read at each use, so every request and event check sees the id it
 * returns at that moment.
 */
internal class ProfileInteractionsDelegate(
    private val followUserUseCase: FollowUserUseCase,
    private val feedEventBus: FeedEventBus,
    private val mutator: ProfileStateMutator,
    private val targetUserId: () -> Int,
    private val infoDelegate: ProfileInfoDelegate,
) {
    fun followProfileUser() {
        // With no profile loaded there is nothing to follow, so the call does nothing.
        val currentUser = mutator.current.userProfile ?: return
        // Either flag counts as already followed; no request is sent here, and the unfollow itself
        // runs only through confirmUnfollow.
        if (currentUser.isFollowed || currentUser.isFollowing) {
            mutator.update { it.copy(showUnfollowDialog = true) }
            return
        }
        mutator.scope.launch {
            // a load sent before the follow answers with the old follow state: it lands first
            infoDelegate.load?.join()
            val result = followUserUseCase(FollowRequest(targetUserId(), FollowState.FOLLOW))
            when (result) {
                is ApiResult.Success -> {
                    updateProfileFollowState(isFollowed = true)
                    updatePostsFollowState(targetUserId(), true)
                    mutator.update { it.copy(toastMessage = "You are now following this user") }
                }
                is ApiResult.Error -> {
                    // A null message becomes empty, so the text check and the ifEmpty fallback
                    // below both work without null handling.
                    val message = result.message.orEmpty()
                    // The server reports an existing follow as an error; treat it as followed.
                    if (message.contains("already followed", ignoreCase = true)) {
                        updateProfileFollowState(isFollowed = true)
                        updatePostsFollowState(targetUserId(), true)
                    } else {
                        // An empty server message falls back to the generic failure text.
                        mutator.update { it.copy(toastMessage = message.ifEmpty { "Failed to follow user" }) }
                    }
                }
            }
        }
    }

    fun followUser(feed: Feed) {
        mutator.scope.launch {
            // A post with no user, or with isFollowed false, toggles to follow; isFollowing is not
            // consulted here.
            val newFollowState = !(feed.user?.isFollowed ?: false)
            val followState = if (newFollowState) FollowState.FOLLOW else FollowState.UNFOLLOW
            val result = followUserUseCase(FollowRequest(feed.userId, followState))
            when (result) {
                is ApiResult.Success -> {
                    updateProfileFollowState(isFollowed = newFollowState)
                    updatePostsFollowState(feed.userId, newFollowState)
                    mutator.update {
                        it.copy(
                            toastMessage = if (newFollowState) {
                                "You are now following this user"
                            } else {
                                "You are no longer following this user"
                            }
                        )
                    }
                }
                is ApiResult.Error -> {
                    val message = result.message.orEmpty()
                    // This error marks the user as followed whichever direction was requested.
                    if (message.contains("already followed", ignoreCase = true)) {
                        updateProfileFollowState(isFollowed = true)
                        updatePostsFollowState(feed.userId, true)
                    } else {
                        mutator.update { it.copy(toastMessage = message.ifEmpty { "Failed to follow user" }) }
                    }
                }
            }
        }
    }

    fun confirmUnfollow() {
        // The dialog is closed before the request starts, so it stays closed even if the unfollow
        // fails.
        mutator.update { it.copy(showUnfollowDialog = false) }
        mutator.scope.launch {
            val result = followUserUseCase(FollowRequest(targetUserId(), FollowState.UNFOLLOW))
            when (result) {
                is ApiResult.Success -> {
                    updateProfileFollowState(isFollowed = false)
                    updatePostsFollowState(targetUserId(), false)
                    mutator.update { it.copy(toastMessage = "You are no longer following this user") }
                }
                is ApiResult.Error -> {
                    mutator.update {
                        it.copy(toastMessage = result.message.orEmpty().ifEmpty { "Failed to unfollow user" })
                    }
                }
            }
        }
    }

    fun dismissUnfollowDialog() {
        mutator.update { it.copy(showUnfollowDialog = false) }
    }

    fun observeFollowEvents() {
        mutator.scope.launch {
            // collect suspends for as long as the scope is active; only FollowingCountChanged
            // events for the current target id change state, and all others are ignored.
            feedEventBus.events.collect { event ->
                if (event is FeedEvent.FollowingCountChanged && event.userId == targetUserId()) {
                    mutator.update { state ->
                        state.copy(
                            userProfile = state.userProfile?.copy(
                                followingCount = event.followingCount
                            )
                        )
                    }
                }
            }
        }
    }

    private fun updateProfileFollowState(isFollowed: Boolean) {
        mutator.update { state ->
            // a follow or unfollow that changes the state counts in the profile's followers too
            val user = state.userProfile
            // The count moves only when the followed state actually changes. For example, with
            // followersCount 10 and not followed, true gives +1 and 11. A second true finds the
            // flags already match and adds 0, so a repeated success or an already-followed error
            // does not count twice. Without a loaded profile the change is 0.
            val change = if (user == null || (user.isFollowed || user.isFollowing) == isFollowed) 0 else if (isFollowed) 1 else -1
            state.copy(
                userProfile = user?.copy(
                    isFollowed = isFollowed,
                    isFollowing = isFollowed,
                    followersCount = (user.followersCount + change).coerceAtLeast(0)
                )
            )
        }
    }

    /**
     * Every post whose userId matches gets both flags set to the new value; other posts are
     * returned unchanged.
     */
    private fun updatePostsFollowState(userId: Int, isFollowed: Boolean) {
        mutator.update { state ->
            state.copy(
                posts = state.posts.map { feed ->
                    if (feed.userId == userId) {
                        feed.copy(
                            user = feed.user.copy(
                                isFollowed = isFollowed,
                                isFollowing = isFollowed
                            )
                        )
                    } else {
                        feed
                    }
                }
            )
        }
    }
}
