/*
 * Loads a single community by the id fixed at construction and folds the result into the profile
 * UI state held by the mutator. fetchCommunity drives the loading, error and not-found flags,
 * while refreshCommunity and refreshFromOrchestrator re-read quietly and leave the state alone on
 * error. The two launching methods chain through load: each new coroutine first joins the previous
 * one, so their updates land in call order. Every successful response passes through
 * applyCommunityToState.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel.internal

import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileUiState
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Owns community detail fetch + state mapping.
 */
class CommunityInfoDelegate(
    private val getCommunityByIdUseCase: GetCommunityByIdUseCase,
    private val userSession: UserSession,
    private val mutator: CommunityProfileStateMutator,
    private val communityId: Int,
) {
    private fun CommunityProfileUiState.applyCommunityToState(community: Community): CommunityProfileUiState {
        val uid = userSession.currentUser?.id
        // True only when the creator and its id are present and equal the signed-in user's id.
        // Creator id 7 with user 7 gives true, while a missing creator gives null == true, so
        // false.
        val isCreator = community.creator?.id?.let { it == uid } == true
        return copy(
            community = community,
            isJoined = community.isAlreadyFollowing,
            isModerator = isCreator,
            isPrivate = community.isPrivateCommunity(),
            membershipStatus = community.membershipStatus ?: MembershipStatus.NONE,
        )
    }

    /** The latest load: a later load and a join wait for it, so its answer never lands after theirs. */
    var load: Job? = null
        private set

    fun fetchCommunity() {
        // Captured before load is reassigned so the new coroutine waits for the prior job, not for
        // itself.
        val earlier = load
        load = mutator.scope.launch {
            earlier?.join()
            // Clearing error here keeps a retry from showing the previous failure's message while
            // loading.
            mutator.update { state -> state.copy(isLoading = true, error = null) }

            when (val result = getCommunityByIdUseCase(communityId)) {
                is ApiResult.Success -> {
                    mutator.update { state ->
                        state.applyCommunityToState(result.data).copy(isLoading = false, communityNotFound = false)
                    }
                }
                is ApiResult.Error -> {
                    // A 404 is shown as the not-found state rather than an error message, so
                    // error is cleared for it.
                    val isNotFound = result.code == 404
                    mutator.update { state ->
                        state.copy(
                            isLoading = false,
                            error = if (isNotFound) null else result.message,
                            communityNotFound = isNotFound,
                        )
                    }
                }
            }
        }
    }

    fun refreshCommunity() {
        val earlier = load
        load = mutator.scope.launch {
            earlier?.join()
            // No loading flag is set and an error is dropped, so the content already shown stays
            // as it is.
            when (val result = getCommunityByIdUseCase(communityId)) {
                is ApiResult.Success -> {
                    mutator.update { state -> state.applyCommunityToState(result.data).copy(communityNotFound = false) }
                }
                is ApiResult.Error -> Unit
            }
        }
    }

    fun clearError() = mutator.update { it.copy(error = null) }

    suspend fun refreshFromOrchestrator() {
        // Runs in the caller's coroutine and neither joins nor replaces load, so it is not ordered
        // against pending launches.
        when (val result = getCommunityByIdUseCase(communityId)) {
            is ApiResult.Success -> {
                mutator.update { state -> state.applyCommunityToState(result.data).copy(communityNotFound = false) }
            }
            is ApiResult.Error -> Unit
        }
    }
}
