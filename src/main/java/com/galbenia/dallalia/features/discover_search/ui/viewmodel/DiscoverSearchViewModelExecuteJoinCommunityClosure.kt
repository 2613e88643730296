/*
 * Sends a join or leave request for one community and applies the result to the view model's
 * dialog, membership and toast state. A private join success sets the status to pending and shows
 * the submitted dialog. An open success clears the dialog, records the mutation and shows a toast.
 * On failure the dialog is cleared, and open actions also roll back the join state.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel

import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.MembershipStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Sends the join/leave API request. */
internal class DiscoverSearchViewModelExecuteJoinCommunityClosure(
    private val community: Community,
    private val isLeaving: Boolean,
    private val viewModel: DiscoverSearchViewModel,
    private val isPrivateJoin: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            val request = JoinCommunityRequest(
                groupId = community.id,
                state = if (isLeaving) "LEAVE" else "JOIN",
            )
            when (val result = joinCommunityUseCase(request)) {
                is ApiResult.Success -> {
                    if (isPrivateJoin) {
                        // Private community join request sent — show pending state
                        applyCommunityMembershipStatus(community.id, MembershipStatus.PENDING)
                        // The whole dialog state is replaced, so every other flag returns to its
                        // default.
                        _communityDialogState.update { CommunityDialogState(showRequestSubmittedDialog = true) }
                    } else {
                        // OPEN community action
                        _communityDialogState.update { CommunityDialogState() }
                        rememberCommunityJoinMutation(community.id)
                        _toastMessage.value = if (!isLeaving) "You joined the community" else "You left the community"
                    }
                }
                is ApiResult.Error -> {
                    // Failure — reset dialog; for OPEN community revert the join state
                    _communityDialogState.update { CommunityDialogState() }
                    if (!isPrivateJoin) {
                        // Revert: restore original isAlreadyFollowing and memberCount
                        applyCommunityJoinState(community.id, community.isAlreadyFollowing, if (isLeaving) 1 else -1)
                    }
                    // The message is shown as received, with no blank fallback, unlike the delete
                    // flow.
                    _toastMessage.value = result.message
                }
            }
        }
    }
}
