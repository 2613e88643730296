package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.data.model.JoinCommunityRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Joins or leaves [community] depending on whether it is already followed, then updates the
 * joined communities in the profile state (LEAVE removes it from the list; JOIN marks it as
 * followed and adds 1 to `followersCount`). On error a toast message is shown.
 */
internal class ProfileCommunitiesDelegatePerformJoinOrLeaveClosure(
    private val community: Community,
    private val delegate: ProfileCommunitiesDelegate
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The action is chosen from the flag captured before the request, so the state update
        // below matches the request that was actually sent.
        val isLeaving = community.isAlreadyFollowing
        val result = delegate.joinCommunityUseCase(
            JoinCommunityRequest(
                community.id,
                if (isLeaving) "LEAVE" else "JOIN"
            )
        )
        when (result) {
            is ApiResult.Success -> {
                if (isLeaving) {
                    // A left community is dropped from the list entirely rather than flagged, so a
                    // leave never touches followersCount.
                    delegate.mutator.update { state ->
                        state.copy(
                            joinedCommunities = state.joinedCommunities.filter { it.id != community.id }
                        )
                    }
                } else {
                    delegate.mutator.update { state ->
                        state.copy(
                            joinedCommunities = state.joinedCommunities.map {
                                // The count is bumped locally from the old value, e.g. 41 becomes
                                // 42; if the community is not in the list, nothing changes.
                                if (it.id == community.id) it.copy(
                                    isAlreadyFollowing = true,
                                    followersCount = it.followersCount + 1
                                ) else it
                            }
                        )
                    }
                }
            }
            is ApiResult.Error -> {
                // A null error message falls back to the fixed text, so the toast is never empty.
                delegate.mutator.update { state -> state.copy(toastMessage = result.message ?: "Failed to update community") }
            }
        }
    }
}
