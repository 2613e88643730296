package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.constants.FollowState
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.model.FollowRequest
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * This ViewModel manages the state of the Community Members screen. It fetches the list of members
 * for a community, handles pagination, and manages state like loading status, search queries, and
 * follow actions.
 *
 * @property communityRepository Repository for fetching data related to community members.
 * @property followUserUseCase Use case for handling follow and unfollow actions.
 * @property secureStorage Storage for accessing secure data like the current user's ID.
 * @property connectivityObserver Observes network connectivity changes.
 * @property userSession Manages the current user's session information.
 * @property guestPromptEventBus Event bus for displaying prompts to guest users.
 */
class CommunityMembersViewModel
@Inject
constructor(
  savedStateHandle: SavedStateHandle,
  private val communityRepository: CommunityRepository,
  private val followUserUseCase: FollowUserUseCase,
  private val secureStorage: SecureStorage,
  connectivityObserver: ConnectivityObserver,
  userSession: UserSession,
  guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

  /** The unique identifier for the community whose members are being displayed. */
  val communityId: Int = savedStateHandle.get<Int>("communityId") ?: 0

  /** The name of the community, passed via navigation arguments. */
  val communityName: String = savedStateHandle.get<String>("communityName") ?: ""

  /** The total number of members in the community, passed via navigation arguments. */
  private val initialMembersCount: Int = savedStateHandle.get<Int>("membersCount") ?: 0

  /** The ID of the currently logged-in user. Lazily initialized from user session or secure storage. */
  val currentUserId: Int? by lazy {
    // The session user takes priority. The stored "userId" is used only when there is no current
    // user, and a non-numeric value gives null.
    userSession.currentUser.let { currentUser ->
      if (currentUser != null) currentUser.id else secureStorage.get("userId")?.toIntOrNull()
    }
  }

  private val _uiState =
    MutableStateFlow(
      CommunityMembersUiState(membersCount = initialMembersCount)
    )
  val uiState: StateFlow<CommunityMembersUiState> = _uiState.asStateFlow()

  private val _toastMessage = MutableStateFlow<String?>(null)
  val toastMessage: StateFlow<String?> = _toastMessage.asStateFlow()

  private var searchJob: Job? = null

  private var loadJob: Job? = null

  init {
    loadMembers()
  }

  /**
   * Loads the list of community members from the repository.
   *
   * @param reset True if the data should be reloaded from the first page.
   */
  fun loadMembers(reset: Boolean = false) {
    // 0 is the fallback when no communityId argument was passed. In that case nothing is ever
    // requested and the state stays at its initial values.
    if (communityId == 0) return

    val currentState = _uiState.value
    // A reset bypasses both guards and cancels any load still running, so only the latest reset
    // writes the members list.
    if (!reset && (currentState.isLoading || currentState.isLoadingMore)) return
    if (!reset && !currentState.hasMoreData) return

    // currentPage holds the next page to request. It starts at 1 and each success stores page + 1,
    // so the first loadMore after a reset asks for page 2.
    val page = if (reset) 1 else currentState.currentPage
    if (reset) loadJob?.cancel()
    loadJob = viewModelScope.launch {
      _uiState.update {
        if (reset) it.copy(isLoading = true, errorMessage = null)
        else it.copy(isLoadingMore = true, errorMessage = null)
      }

      // The query is read when the request starts, not when loadMembers was called. A blank query
      // is sent as null, so whitespace-only input lists all members.
      val searchQuery = _uiState.value.searchQuery.ifBlank { null }
      when (val result = communityRepository.getGroupMembers(communityId, searchQuery, page, PAGE_SIZE)) {
        is ApiResult.Success -> {
          val newMembers = result.data.data.map { User(id = it.id, fullName = it.fullName, userName = it.userName, profilePic = it.profilePic, isFollowed = it.isFollowed) }
          _uiState.update {
            it.copy(
              isLoading = false,
              isLoadingMore = false,
              members = if (reset) newMembers else it.members + newMembers,
              hasMoreData = result.data.hasMoreData,
              currentPage = page + 1,
              isRefreshing = false,
            )
          }
        }
        is ApiResult.Error -> {
          // An error leaves members, hasMoreData and currentPage unchanged, so the next loadMore
          // asks for the same page again.
          _uiState.update {
            it.copy(
              isLoading = false,
              isLoadingMore = false,
              errorMessage = result.message,
              isRefreshing = false,
            )
          }
        }
      }
    }
  }

  /**
   * Loads the next page of community members if available.
   */
  fun loadMore() {
    loadMembers(false)
  }

  /**
   * Initiates a refresh of the community members list.
   */
  fun onRefresh() {
    // isRefreshing is cleared only by the load result. With communityId 0 the load returns at once
    // and isRefreshing stays true.
    _uiState.update { it.copy(isRefreshing = true) }
    loadMembers(reset = true)
  }

  /**
   * Handles changes in the search query and triggers a debounced reload of the members.
   *
   * @param query The new search query.
   */
  fun onSearchQueryChange(query: String) {
    _uiState.update { it.copy(searchQuery = query) }
    // Each keystroke cancels the pending reload, so only a query left unchanged for 300 ms
    // triggers a request. This does not cancel a load that has already started.
    searchJob?.cancel()
    searchJob = viewModelScope.launch {
      kotlinx.coroutines.delay(300L)
      loadMembers(reset = true)
    }
  }

  /**
   * Handles the follow/unfollow action for a member, including optimistic UI updates.
   *
   * @param targetUser The member to follow or unfollow.
   */
  fun toggleFollow(targetUser: User) {
    if (userSession.isGuestUser()) {
      guestPromptEventBus.emit()
      return
    }
    viewModelScope.launch {
      val wasFollowed = targetUser.isFollowed
      val newState = if (wasFollowed) FollowState.UNFOLLOW else FollowState.FOLLOW
      val request = FollowRequest(targetUser.id, newState)
      // Optimistically update the UI state before making the network call.
      updateFollowState(targetUser.id, !wasFollowed)

      when (val result = followUserUseCase.invoke(request)) {
        is com.galbenia.dallalia.entity.ApiResult.Success -> {
          // Show confirmation toast on success.
          _toastMessage.value =
            if (!wasFollowed) "You are now following this user"
            else "You are no longer following this user"
        }
        is com.galbenia.dallalia.entity.ApiResult.Error -> {
          // If the server reports the user as already followed, mark them as followed.
          val isAlreadyFollowed =
            result.code == 409 ||
              result.message.contains("already followed", ignoreCase = true)
          if (isAlreadyFollowed) {
            updateFollowState(targetUser.id, true)
            _toastMessage.value = "User is already followed"
          } else {
            // For other errors, revert the optimistic update without a toast.
            updateFollowState(targetUser.id, wasFollowed)
          }
        }
      }
    }
  }

  /**
   * Updates the follow state of a member within the UI state.
   *
   * @param userId The ID of the user to update.
   * @param isFollowed The new follow status.
   */
  private fun updateFollowState(userId: Int, isFollowed: Boolean) {
    // Every member with a matching id is changed. An id that is not in the list leaves the state
    // unchanged.
    _uiState.update { state ->
      state.copy(
        members =
          state.members.map { member ->
            if (member.id == userId) {
              member.copy(isFollowed = isFollowed)
            } else {
              member
            }
          }
      )
    }
  }

  /**
   * Updates the follow state in this screen after it changed on a user's profile.
   *
   * @param userId The ID of the user whose follow status changed.
   * @param isFollowed The new follow status.
   */
  fun updateFollowStatusFromProfile(userId: Int, isFollowed: Boolean) {
    updateFollowState(userId, isFollowed)
  }

  /**
   * Clears the current toast message from the state.
   */
  fun clearToast() {
    // The toast is kept in a StateFlow, so the same message is not emitted again until this clears
    // it back to null.
    _toastMessage.value = null
  }

  companion object {
    /**
     * The number of members requested per page.
     */
    private const val PAGE_SIZE = 20
  }
}
