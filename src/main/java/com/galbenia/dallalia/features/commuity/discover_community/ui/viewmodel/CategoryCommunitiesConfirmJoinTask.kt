package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel

import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.MembershipStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Runs the join request sent after the private-join confirmation and applies the result to the
 * list and dialog state.
 */
internal class CategoryCommunitiesConfirmJoinTask(
    private val community: Community,
    private val vm: CategoryCommunitiesViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val request = JoinCommunityRequest(groupId = community.id, state = "JOIN")
        when (val result = vm.joinCommunityUseCase(request)) {
            is ApiResult.Success -> {
                // Private communities go to pending, public ones are joined right away
                val updated = vm._uiState.value.communities.map {
                    // Only the matching community changes. Private or public is decided by the
                    // captured community, not by the list item.
                    if (it.id == community.id) {
                        if (community.isPrivate) {
                            it.copy(membershipStatus = MembershipStatus.PENDING)
                        } else {
                            // A public join marks the item followed and adds one follower, unless
                            // the item already shows it followed. The count is kept at zero or above.
                            it.copy(
                                isAlreadyFollowing = true,
                                followersCount = (if (it.isAlreadyFollowing) it.followersCount else it.followersCount + 1).coerceAtLeast(0)
                            )
                        }
                    } else it
                }
                // Closes the confirmation, clears the selection and shows the "request sent"
                // notice only for private communities.
                vm._uiState.update {
                    it.copy(
                        communities = updated,
                        showJoinDialog = false,
                        selectedCommunityForJoin = null,
                        isJoining = false,
                        showRequestSubmittedDialog = community.isPrivate,
                        communityGuidelineSource = null
                    )
                }
            }
            is ApiResult.Error -> vm._uiState.update { it.copy(isJoining = false) }
        }
    }
}
