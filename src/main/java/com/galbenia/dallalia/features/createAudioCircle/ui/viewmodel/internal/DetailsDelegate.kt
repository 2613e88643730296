/*
 * Holds the editable details of an audio circle (name, description, visibility, type, categories,
 * notify flag, selected community) in the state owned by a CreateAudioCircleStateMutator, changing
 * it only through `mutator.update` copies. Text and category handlers reject input past their
 * limits instead of trimming it. Categories and the user's managed communities load in coroutines
 * on the mutator's scope. Community loading keeps a cursor and job between calls and fetches page
 * after page until the server reports no more. On each page it preselects a community matched by
 * id or name.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.internal

import com.galbenia.dallalia.common.constants.CommunitySortBy
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.ErrorEvent
import com.galbenia.dallalia.features.createAudioCircle.data.model.UserCommunityItem
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleType
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.AudioCircleVisibility
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * communityGroupId is fixed at construction, while editGroupId and editGroupName are lambdas read
 * again for each page of communities, so their current values are used.
 */
class DetailsDelegate(
    private val categoryUseCase: CategoryUseCase,
    private val getUserManagedCommunitiesUseCase: GetUserManagedCommunitiesUseCase,
    private val secureStorage: SecureStorage,
    private val mutator: CreateAudioCircleStateMutator,
    private val communityGroupId: Int?,
    private val editGroupId: () -> Int?,
    private val editGroupName: () -> String?
) {

    /**
     * Cursor from the last successful page; fresh fetches reset it to null before requesting.
     */
    private var communitiesCursor: String? = null
    /**
     * Only fresh fetches cancel this job; a load-more call replaces the reference without
     * cancelling the running one.
     */
    private var communitiesJob: Job? = null

    fun onNameChange(name: String) {
        // Too-long input is dropped whole, so a 101-character paste leaves the previous name
        // unchanged.
        if (name.length > MAX_NAME_LENGTH) return
        mutator.update { it.copy(circleName = name) }
    }

    fun onDescriptionChange(description: String) {
        if (description.length > MAX_DESCRIPTION_LENGTH) return
        mutator.update { it.copy(description = description) }
    }

    fun setVisibility(visibility: AudioCircleVisibility) {
        mutator.update { it.copy(visibility = visibility) }
    }

    fun setCircleType(type: AudioCircleType, onTypeChanged: () -> Unit) {
        // Read before the update so the callback fires only on a real change of type.
        val previousType = mutator.current.circleType
        mutator.update {
            it.copy(
                circleType = type,
                selectedCommunity = if (type == AudioCircleType.COMMUNITY) it.selectedCommunity else null
            )
        }
        if (type != previousType) {
            onTypeChanged()
        }
    }

    fun toggleCategory(categoryId: Int) {
        // With three ids already chosen, adding a fourth new id leaves the set unchanged but still
        // pushes an update; removing always works.
        val currentCategories = mutator.current.selectedCategoryIds.toMutableSet()
        if (currentCategories.contains(categoryId)) {
            currentCategories.remove(categoryId)
        } else if (currentCategories.size < MAX_CATEGORIES) {
            currentCategories.add(categoryId)
        }
        mutator.update { it.copy(selectedCategoryIds = currentCategories) }
    }

    fun toggleNotifyCommunity() {
        mutator.update { it.copy(notifyCommunity = !it.notifyCommunity) }
    }

    fun selectCommunity(community: UserCommunityItem, onCommunityChanged: () -> Unit) {
        val previousCommunityId = mutator.current.selectedCommunity?.id
        mutator.update { it.copy(selectedCommunity = community) }
        // Compared by id, so reselecting the same community does not notify, while the first
        // selection (previous id null) always does.
        if (community.id != previousCommunityId) {
            onCommunityChanged()
        }
    }

    fun fetchCategories() {
        mutator.scope.launch {
            mutator.update { it.copy(isCategoriesLoading = true) }

            // Both branches clear the loading flag; failures surface as an ErrorEvent.
            when (val result = categoryUseCase()) {
                is ApiResult.Success -> {
                    mutator.update {
                        it.copy(
                            availableCategories = result.data,
                            isCategoriesLoading = false
                        )
                    }
                }

                is ApiResult.Error -> {
                    mutator.update {
                        it.copy(
                            isCategoriesLoading = false,
                            error = ErrorEvent(result.message)
                        )
                    }
                }
            }
        }
    }

    fun fetchManagedCommunities(loadMore: Boolean = false) {
        // Without a stored userId that parses as an Int, nothing loads and state is untouched.
        val userId = secureStorage.get("userId")?.toIntOrNull() ?: return

        if (!loadMore) {
            communitiesJob?.cancel()
        }
        communitiesJob = mutator.scope.launch {
            if (!loadMore) {
                // Loading is flagged only for the first page, so follow-up pages load without
                // showing it again.
                communitiesCursor = null
                mutator.update { it.copy(isCommunitiesLoading = true) }
            }

            when (val result = getUserManagedCommunitiesUseCase(
                userId = userId,
                sortBy = CommunitySortBy.ALPHABETICALLY.value,
                cursor = if (loadMore) communitiesCursor else null
            )) {
                is ApiResult.Success -> {
                    val response = result.data
                    communitiesCursor = response.nextCursor

                    val communities = if (loadMore) {
                        // Load-more appends to the list already in state, so three pages of 20 end
                        // as 60 items.
                        mutator.current.managedCommunities + response.data
                    } else {
                        response.data
                    }

                    // Preselect the community being edited, matched by id or by name
                    val communityIdToMatch = communityGroupId ?: editGroupId()
                    // Takes the first item whose id equals the target or whose name equals
                    // editGroupName() ignoring case.
                    val matchedCommunity = communities.firstOrNull { community ->
                        (communityIdToMatch != null && community.id == communityIdToMatch) ||
                                (editGroupName() != null && community.name.equals(
                                    editGroupName(),
                                    ignoreCase = true
                                ))
                    }

                    mutator.update {
                        it.copy(
                            managedCommunities = communities,
                            isCommunitiesLoading = false,
                            selectedCommunity = matchedCommunity ?: it.selectedCommunity
                        )
                    }
                    if (response.hasMoreData && response.nextCursor != null) {
                        // Runs inside the current coroutine and launches the next page, repeating
                        // until hasMoreData is false or the cursor is null.
                        fetchManagedCommunities(loadMore = true)
                    }
                }

                is ApiResult.Error -> {
                    // On error the list and cursor stay as they were and no ErrorEvent is raised.
                    mutator.update { it.copy(isCommunitiesLoading = false) }
                }
            }
        }
    }

    companion object {
        private const val MAX_NAME_LENGTH = 100
        private const val MAX_DESCRIPTION_LENGTH = 500
        private const val MAX_CATEGORIES = 3
        private const val TAG = "DetailsDelegate"
    }
}
