/*
 * Loads a profile user's created and joined communities in cursor-paginated pages, and handles
 * joining or leaving a community. Each public method reads the shared profile state through the
 * mutator. It writes loading flags, lists, cursors and errors back through update calls and runs
 * network work in the mutator's scope. Leaving goes through a confirmation step:
 * toggleJoinCommunity stores the selected community, and confirmLeaveCommunity or
 * dismissLeaveDialog clears it, while joining starts at once. The join or leave request itself
 * runs in a separate closure object that is handed this delegate.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel.internal

import android.util.Base64
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.features.profile.domain.GetUserCommunitiesByRoleUseCase
import kotlinx.coroutines.launch

/**
 * Owns everything related to the communities tabs: paginated fetching (Created/Joined), join /
 * leave toggle, and membership changes.
 */
internal class ProfileCommunitiesDelegate(
    private val getUserCommunitiesByRoleUseCase: GetUserCommunitiesByRoleUseCase,
    internal val joinCommunityUseCase: JoinCommunityUseCase,
    internal val mutator: ProfileStateMutator,
    private val targetUserId: () -> Int
) {
    /**
     * The role strings select which list the use case returns, and the page size is sent as the
     * limit on every request.
     */
    companion object {
        private const val ROLE_CREATOR = "CREATOR"
        private const val ROLE_JOINED = "JOINED"
        private const val COMMUNITIES_PAGE_SIZE = 20
    }

    fun fetchCreatedCommunities(loadMore: Boolean = false) {
        val userId = targetUserId()
        // A target id of 0 is treated as no user, so nothing is fetched.
        if (userId == 0) return
        val s = mutator.current
        // Skips the call while a first load or a load-more is in flight, or when more is asked for
        // after the server reported no further pages; the check reads a snapshot taken before
        // launch.
        if (s.isLoadingCreated || s.isLoadingMoreCreated || (loadMore && !s.hasMoreCreated)) return

        mutator.scope.launch {
            // loadMore decides which flag is raised, so the UI can tell a full reload from an
            // append, and any previous error is cleared.
            mutator.update {
                it.copy(
                    isLoadingCreated = !loadMore,
                    isLoadingMoreCreated = loadMore,
                    communitiesError = null
                )
            }
            // Only a load-more sends a cursor; a first load passes null and starts from the first
            // page.
            val cursor = if (loadMore) buildCursor(s.createdLastSeenId, s.createdLastSeenDate) else null
            when (val result = getUserCommunitiesByRoleUseCase(
                userId = userId,
                role = ROLE_CREATOR,
                limit = COMMUNITIES_PAGE_SIZE,
                cursor = cursor
            )) {
                is ApiResult.Success -> {
                    // A null communities field counts as an empty page.
                    val communities = result.data.communities.orEmpty().map { it.toCommunity() }
                    // For example, 20 items already shown plus 5 returned gives 25; on a first
                    // load the returned page replaces the list.
                    var newList = if (loadMore) s.createdCommunities + communities else communities
                    // The last item becomes the next cursor position; for an empty list both
                    // cursor fields become null, so a later buildCursor returns null.
                    val last = newList.lastOrNull()
                    mutator.update {
                        it.copy(
                            isLoadingCreated = false,
                            isLoadingMoreCreated = false,
                            createdCommunities = newList,
                            hasMoreCreated = result.data.hasMore,
                            createdLastSeenId = last?.id,
                            createdLastSeenDate = last?.createdAt
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error the list and cursor stay as they were; only the flags are cleared
                    // and the message is stored.
                    mutator.update {
                        it.copy(
                            isLoadingCreated = false,
                            isLoadingMoreCreated = false,
                            communitiesError = result.message
                        )
                    }
                }
            }
        }
    }

    fun fetchJoinedCommunities(loadMore: Boolean = false) {
        val userId = targetUserId()
        if (userId == 0) return
        val s = mutator.current
        if (s.isLoadingJoined || s.isLoadingMoreJoined || (loadMore && !s.hasMoreJoined)) return

        mutator.scope.launch {
            mutator.update {
                it.copy(
                    isLoadingJoined = !loadMore,
                    isLoadingMoreJoined = loadMore,
                    communitiesError = null
                )
            }
            // Cursor comes from the pre-launch snapshot; the page is appended to the current list.
            val cursor = if (loadMore) buildCursor(s.joinedLastSeenId, s.joinedLastSeenDate) else null
            when (val result = getUserCommunitiesByRoleUseCase(
                userId = userId,
                role = ROLE_JOINED,
                limit = COMMUNITIES_PAGE_SIZE,
                cursor = cursor
            )) {
                is ApiResult.Success -> {
                    val communities = result.data.communities.orEmpty().map { it.toCommunity() }
                    mutator.update {
                        val newList = if (loadMore) it.joinedCommunities + communities else communities
                        val last = newList.lastOrNull()
                        it.copy(
                            isLoadingJoined = false,
                            isLoadingMoreJoined = false,
                            joinedCommunities = newList,
                            hasMoreJoined = result.data.hasMore,
                            joinedLastSeenId = last?.id,
                            joinedLastSeenDate = last?.createdAt
                        )
                    }
                }
                is ApiResult.Error -> {
                    mutator.update {
                        it.copy(
                            isLoadingJoined = false,
                            isLoadingMoreJoined = false,
                            communitiesError = result.message
                        )
                    }
                }
            }
        }
    }

    fun onMembershipChanged(groupId: Int) {
        // Issues no update when the id is not in the joined list.
        if (mutator.current.joinedCommunities.none { it.id == groupId }) return
        mutator.update {
            // Removes every entry with that id, duplicates included.
            val updated = it.joinedCommunities.filter { c -> c.id != groupId }
            it.copy(joinedCommunities = updated)
        }
    }

    fun toggleJoinCommunity(community: Community) {
        if (community.isAlreadyFollowing) {
            // Already following → ask for confirmation before leaving.
            mutator.update {
                it.copy(
                    showLeaveDialog = true,
                    selectedCommunityForLeave = community
                )
            }
        } else {
            // Not yet following, so the request starts without a dialog.
            performJoinOrLeave(community)
        }
    }

    fun confirmLeaveCommunity() {
        // Returns without effect if nothing is selected, for example after the dialog was
        // dismissed.
        val community = mutator.current.selectedCommunityForLeave ?: return
        // The selection is cleared before the request starts, so a repeated confirm finds nothing
        // and returns.
        mutator.update {
            it.copy(
                showLeaveDialog = false,
                selectedCommunityForLeave = null
            )
        }
        performJoinOrLeave(community)
    }

    fun dismissLeaveDialog() {
        mutator.update {
            it.copy(
                showLeaveDialog = false,
                selectedCommunityForLeave = null
            )
        }
    }

    private fun performJoinOrLeave(community: Community) {
        // The closure receives the community and this delegate, through which it can reach the
        // internal joinCommunityUseCase and mutator.
        mutator.scope.launch(block = ProfileCommunitiesDelegatePerformJoinOrLeaveClosure(community, this))
    }

    private fun buildCursor(lastSeenId: Int?, lastSeenDate: String?): String? {
        // Both values are needed; if either is missing, no cursor is sent and the request starts
        // from the beginning.
        if (lastSeenId == null || lastSeenDate == null) return null
        // For example, id 42 produces {"lastSeenId":42,"lastSeenDate":"…"} with the stored date
        // string inserted as is.
        val json = """{"lastSeenId":$lastSeenId,"lastSeenDate":"$lastSeenDate"}"""
        // NO_WRAP keeps the encoded cursor on a single line with no newline characters.
        return Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
