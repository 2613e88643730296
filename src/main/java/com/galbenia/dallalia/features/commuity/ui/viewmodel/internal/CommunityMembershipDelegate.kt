package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.data.model.JoinCommunityRequest
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileUiState
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

import kotlinx.coroutines.launch

/**
 * Owns the join / leave / private-access-request flows of the community profile
 * screen. Join and leave both go through the same repository call, with the
 * operation chosen from the current membership.
 */
class CommunityMembershipDelegate(
    private val communityRepository: CommunityRepository,
    private val mutator: CommunityProfileStateMutator,
    private val communityId: Int,
    private val infoDelegate: CommunityInfoDelegate,
) {

    fun onJoinClick() {
        val state = mutator.current
        // With no community loaded, a click does nothing.
        val community = state.community ?: return
        if (state.isPrivate) {
            // Private communities show the join dialog to request access first.
            mutator.update { it.copy(showJoinDialog = true) }
            return
        }
        // A public community without guidelines joins straight away, with no dialog.
        if (community.guidelineSource != null) {
            // Communities with guidelines confirm through the join dialog first.
            mutator.update { it.copy(showJoinDialog = true) }
            return
        }
        confirmJoin()
    }

    fun confirmJoin() {
        mutator.scope.launch {
            // The dialog is hidden and the progress flag is raised before the request is sent.
            mutator.update { it.copy(showJoinDialog = false, isJoining = true) }
            // a load sent before the join answers with the old membership: it lands first
            infoDelegate.load?.join()
            // The join and leave operations share one request, and the operation is picked from
            // the membership at this point, after the dialog flags are set.
            val operation = if (mutator.current.isJoined) "LEAVE" else "JOIN"
            when (val result = communityRepository.joinGroup(
                JoinCommunityRequest(groupId = communityId, state = operation),
            )) {
                is ApiResult.Success -> {
                    // Membership before the call is taken from the operation that was sent.
                    val wasJoined = operation == "LEAVE"
                    val community = mutator.current.community
                    val isPrivate = mutator.current.isPrivate
                    if (isPrivate && !wasJoined) {
                        // Private community: join click submits a request, not immediate membership.
                        DallaLiaAnalytics.log(
                            "community",
                            mapOf(
                                "community_id" to communityId,
                                "community_name" to (community?.name ?: ""),
                                "request_accepted" to false,
                            ),
                        )
                        // A private request leaves isMember and the follower count untouched; only
                        // the status moves to PENDING.
                        mutator.update {
                            it.copy(
                                isJoining = false,
                                showRequestSubmittedDialog = true,
                                membershipStatus = MembershipStatus.PENDING,
                            )
                        }
                        return@launch
                    }
                    // Analytics fire only on a completed join, never on leave.
                    if (!wasJoined) {
                        DallaLiaAnalytics.log(
                            "community",
                            mapOf(
                                "community_id" to communityId,
                                "community_name" to (community?.name ?: ""),
                                "request_accepted" to true,
                            ),
                        )
                    }
                    // The follower count is adjusted locally instead of being refetched, and never
                    // drops below zero. For example, joining with 10 followers gives 11, and
                    // leaving with 0 gives 0.
                    val nextJoined = !wasJoined
                    val updatedCommunity = community?.copy(
                        followersCount = (community.followersCount + if (nextJoined) 1 else -1).coerceAtLeast(0),
                    )
                    mutator.update {
                        it.copy(
                            isJoining = false,
                            isJoined = nextJoined,
                            community = updatedCommunity,
                        )
                    }
                }
                is ApiResult.Error -> mutator.update {
                    // On failure the membership and count stay as they were, and the message stays
                    // in toastMessage until clearToast clears it.
                    it.copy(isJoining = false, toastMessage = result.message)
                }
            }
        }
    }

    fun confirmLeave() {
        // confirmLeave reuses the join flow, so LEAVE is sent only while isJoined is true.
        mutator.update { it.copy(showLeaveDialog = false) }
        confirmJoin()
    }

    fun dismissJoinDialog() {
        mutator.update { it.copy(showJoinDialog = false) }
    }

    fun dismissRequestSubmittedDialog() {
        mutator.update { it.copy(showRequestSubmittedDialog = false) }
    }

    fun onLeaveClick() {
        mutator.update { it.copy(showLeaveDialog = true) }
    }

    fun dismissLeaveDialog() {
        mutator.update { it.copy(showLeaveDialog = false) }
    }

    fun clearToast() {
        mutator.update { it.copy(toastMessage = null) }
    }
}
