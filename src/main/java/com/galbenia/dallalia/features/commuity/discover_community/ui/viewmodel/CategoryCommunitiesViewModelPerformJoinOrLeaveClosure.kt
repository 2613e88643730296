package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class CategoryCommunitiesViewModelPerformJoinOrLeaveClosure(
    private val community: Community,
    private val vm: CategoryCommunitiesViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The captured community's follow flag decides which action is sent to the server.
        val action = if (community.isAlreadyFollowing) "LEAVE" else "JOIN"
        val request = JoinCommunityRequest(groupId = community.id, state = action)
        when (val result = vm.joinCommunityUseCase(request)) {
            is ApiResult.Success -> {
                vm._uiState.update { state ->
                    state.copy(
                        communities = state.communities.map {
                            if (it.id == community.id) {
                                // On success the item takes the state the sent action made, so an
                                // item that changed after the tap is not toggled back.
                                val nowJoined = action == "JOIN"
                                // Leaving subtracts one follower and joining adds one, only when
                                // the flag changes, with the count floored at zero.
                                it.copy(
                                    isAlreadyFollowing = nowJoined,
                                    followersCount = (if (it.isAlreadyFollowing == nowJoined) it.followersCount else if (it.isAlreadyFollowing) it.followersCount - 1 else it.followersCount + 1)
                                        .coerceAtLeast(0)
                                )
                            } else it
                        }
                    )
                }
            }
            is ApiResult.Error -> vm._uiState.update { it.copy(errorMessage = result.message) }
        }
    }
}
