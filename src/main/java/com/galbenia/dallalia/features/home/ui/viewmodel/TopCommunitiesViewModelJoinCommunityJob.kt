/*
 * Sends a join request for one community and, on success, updates that community in the shared UI
 * state and closes the join dialog. Private communities become pending and raise the
 * request-submitted dialog. Public ones are marked as followed, with their follower count raised
 * by one. On error only isJoining is reset, so any open dialogs stay as they are.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.MembershipStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class TopCommunitiesViewModelJoinCommunityJob(
    private val community: Community,
    private val viewModel: TopCommunitiesViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = JoinCommunityRequest(community.id, "JOIN")

        when (val result = viewModel.joinCommunityUseCase.invoke(request)) {
            is ApiResult.Success -> {
                // Using update here reads the latest state, so list changes made since the job
                // started are kept.
                viewModel._communitiesUIFlow.update { currentState ->
                    val updatedCommunities = currentState.communities.map { c ->
                        if (c.id == community.id) {
                            // Private communities wait for approval; public ones are joined at once
                            if (community.isPrivate) {
                                c.copy(membershipStatus = MembershipStatus.PENDING)
                            } else {
                                c.copy(
                                    isAlreadyFollowing = true,
                                    followersCount = c.followersCount.plus(1).coerceAtLeast(0)
                                )
                            }
                        } else c
                    }
                    currentState.copy(
                        communities = updatedCommunities,
                        isJoining = false,
                        showJoinDialog = false,
                        selectedCommunityForJoin = null,
                        showRequestSubmittedDialog = community.isPrivate,
                        communityGuidelineSource = null
                    )
                }

            }

            is ApiResult.Error -> {
                viewModel._communitiesUIFlow.update {
                    it.copy(isJoining = false)
                }
            }
        }
    }
}
