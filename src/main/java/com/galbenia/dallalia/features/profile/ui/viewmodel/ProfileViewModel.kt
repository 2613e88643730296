/*
 * Backs the profile screen. It holds one ProfileUiState flow and a buffered navigation channel,
 * and routes each screen action to one of five delegates: info, posts, communities, audio circles
 * and interactions. All the delegates write state through a shared ProfileStateMutator. The
 * profile shown comes from the optional userId route argument, or else from the logged-in user,
 * and the delegates read it through lambdas at call time. Construction pre-fills the header from
 * navigation seed values, then starts the profile fetch and the feed, follow and membership
 * listeners. Actions such as reacting, following, joining and RSVPs are turned away for guests,
 * while logout and account deletion clear stored session data here rather than in a delegate.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.auth.AuthService
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndOrLeaveActiveCircleOnLogoutUseCase
import com.galbenia.dallalia.features.commuity.discover_community.data.SearchHistoryManager
import com.galbenia.dallalia.features.profile.domain.DeleteAccountUseCase
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase
import com.galbenia.dallalia.features.profile.domain.GetUserCommunitiesByRoleUseCase
import com.galbenia.dallalia.features.profile.domain.GetUserPostsUseCase
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileAudioCirclesDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileCommunitiesDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileInfoDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileInteractionsDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfilePostsDelegate
import com.galbenia.dallalia.features.profile.ui.viewmodel.internal.ProfileStateMutator
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlin.text.toIntOrNull
import javax.inject.Inject

/**
 * userSession and guestPromptEventBus are plain constructor parameters, yet the methods below use
 * them, so those uses go through members that BaseViewModel provides.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val secureStorage: SecureStorage,
    getProfileUseCase: GetProfileUseCase,
    getUserPostsUseCase: GetUserPostsUseCase,
    reactionUseCase: PostReactionUseCase,
    deleteReactionUseCase: DeleteReactionUseCase,
    followUserUseCase: FollowUserUseCase,
    feedRepostUseCase: FeedRepostUseCase,
    reportPostUseCase: ReportPostUseCase,
    deletePostUseCase: DeletePostUseCase,
    getUserCommunitiesByRoleUseCase: GetUserCommunitiesByRoleUseCase,
    joinCommunityUseCase: JoinCommunityUseCase,
    private val searchHistoryManager: SearchHistoryManager,
    audioCircleRepository: AudioCircleRepository,
    feedEventBus: FeedEventBus,
    private val communityMembershipEventBus: CommunityMembershipEventBus,
    private val authService: AuthService,
    private val endOrLeaveActiveCircleOnLogoutUseCase: EndOrLeaveActiveCircleOnLogoutUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    /**
     * Every delegate writes into this one flow through the shared mutator, so the screen observes
     * a single combined state.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    /**
     * With BUFFERED capacity, a send completes even before any collector is active, so an event
     * raised early is held. receiveAsFlow hands each event to a single collector, so it is
     * consumed once and not replayed.
     */
    private val _navigationEvent = Channel<ProfileNavigationEvent>(Channel.BUFFERED)
    val navigationEvent: Flow<ProfileNavigationEvent> = _navigationEvent.receiveAsFlow()

    // ── Route args ───────────────────────────────────────────────────
    private val routeUserId: Int? = savedStateHandle["userId"]
    /**
     * The seed values are optional display fields passed with navigation. They are read only in
     * init, to pre-fill the header.
     */
    private val seedName: String? = savedStateHandle["seedName"]
    private val seedUserName: String? = savedStateHandle["seedUserName"]
    private val seedProfilePic: String? = savedStateHandle["seedProfilePic"]

    // ── Host-app signals ─────────────────────────────────────────────
    /** Whether the Logout row is exposed in the profile UI. */
    val showLogoutButton: Boolean =
        SdkBuildFlags.isStandaloneApp &&
        !userSession.isGuestUser() &&
        !secureStorage.get("accessToken").isNullOrEmpty()

    /** Whether the Delete Account row is exposed in the profile UI. */
    val showDeleteAccountButton: Boolean =
        SdkBuildFlags.isStandaloneApp &&
        !userSession.isGuestUser() &&
        !secureStorage.get("accessToken").isNullOrEmpty()

    // ── Internal helpers ─────────────────────────────────────────────
    private val mutator = ProfileStateMutator(_uiState, viewModelScope)

    /**
     * This is evaluated on every read: a route userId wins, then the logged-in id, then 0. For
     * example, opening one's own profile with no cached user and no stored id yields 0, which
     * onRefresh treats as nothing to load.
     */
    private val targetUserId: Int get() = routeUserId ?: loggedInUserId ?: 0

    /** True when the viewer is looking at their own profile */
    val isMyProfile: Boolean get() = routeUserId == null || routeUserId == loggedInUserId

    // ── Sub-delegates ────────────────────────────────────────────────
    internal val infoDelegate = ProfileInfoDelegate(
        getProfileUseCase = getProfileUseCase,
        userSession = userSession,
        mutator = mutator,
        targetUserId = { targetUserId },
        isMyProfile = { isMyProfile },
    )

    /**
     * This takes infoDelegate directly, so infoDelegate must stay declared above it, because
     * property initializers run in declaration order. loggedInUserId is passed with 0 as its
     * fallback, whereas getUserId uses -1.
     */
    internal val postsDelegate = ProfilePostsDelegate(
        getUserPostsUseCase = getUserPostsUseCase,
        reactionUseCase = reactionUseCase,
        deleteReactionUseCase = deleteReactionUseCase,
        feedRepostUseCase = feedRepostUseCase,
        reportPostUseCase = reportPostUseCase,
        deletePostUseCase = deletePostUseCase,
        userSession = userSession,
        feedEventBus = feedEventBus,
        mutator = mutator,
        targetUserId = { targetUserId },
        loggedInUserId = { loggedInUserId ?: 0 },
        infoDelegate = infoDelegate,
    )

    /**
     * Like the other delegates, it gets targetUserId as a lambda, so it reads the current value on
     * each call rather than a copy taken at construction.
     */
    internal val communitiesDelegate = ProfileCommunitiesDelegate(
        getUserCommunitiesByRoleUseCase = getUserCommunitiesByRoleUseCase,
        joinCommunityUseCase = joinCommunityUseCase,
        mutator = mutator,
        targetUserId = { targetUserId },
    )

    /**
     * This delegate is private, unlike the info, posts and communities delegates, so the screen
     * reaches it only through the forwarding methods and showRsvpToast below.
     */
    private val audioCirclesDelegate = ProfileAudioCirclesDelegate(
        audioCircleRepository = audioCircleRepository,
        mutator = mutator,
        targetUserId = { targetUserId },
    )

    /**
     * This also takes infoDelegate as an argument, so it must be created after it.
     */
    private val interactionsDelegate = ProfileInteractionsDelegate(
        followUserUseCase = followUserUseCase,
        feedEventBus = feedEventBus,
        mutator = mutator,
        targetUserId = { targetUserId },
        infoDelegate = infoDelegate,
    )

    /**
     * Called once from init. The collection lives in viewModelScope and ends when the ViewModel is
     * cleared.
     */
    private fun observeMembershipEvents() {
        viewModelScope.launch {
            // collect suspends this coroutine for as long as the bus keeps emitting, which is why
            // it gets its own launch.
            communityMembershipEventBus.events.collect(
                ProfileMembershipEventCollector(this@ProfileViewModel)
            )
        }
    }

    /**
     * Resolves the logged-in user's id from the in-memory cached user data first, then
     * falls back to the persisted storage entry.
     */
    private val loggedInUserId: Int?
        get() = userSession.currentUser?.id
            ?: secureStorage.get("userId")?.toIntOrNull()

    /**
     * This runs after every property initializer above it, so the mutator and all delegates exist
     * before they are used here.
     */
    init {
        // Optimistically pre-fill from navigation seed
        if (routeUserId != null && (!seedName.isNullOrBlank() || !seedUserName.isNullOrBlank() || !seedProfilePic.isNullOrBlank())
        ) {
            val id = routeUserId
            // The pre-fill happens only when a route userId is present and at least one seed is
            // non-blank. For example, a userId of 42 with only seedName set gives a User with id
            // 42, that name, and a null username and picture, which is shown until the fetched
            // profile replaces it.
            _uiState.update {
                it.copy(
                    userProfile = com.galbenia.dallalia.entity.User(
                        id = id, username = seedUserName, name = seedName, profilePic = seedProfilePic
                    ),
                    isMyProfile = isMyProfile,
                )
            }
        }
        // The profile fetch is started before the feed, follow and membership listeners are
        // attached.
        infoDelegate.fetchUserProfile()
        postsDelegate.observeFeedEvents()
        interactionsDelegate.observeFollowEvents()
        observeMembershipEvents()
    }

    // ── Navigation ───────────────────────────────────────────────────

    fun onNavigationEvent(navigationEvent: ProfileNavigationEvent) {
        // send suspends only when the buffer is full, and launching it here lets non-suspending UI
        // code call this.
        viewModelScope.launch { _navigationEvent.send(navigationEvent) }
    }

    // ── Toast ────────────────────────────────────────────────────────

    fun clearToast() = infoDelegate.clearToast()

    // ── Public API — Profile Info (delegate) ─────────────────────────

    fun fetchUserProfile() = infoDelegate.fetchUserProfile()

    // ── Refresh ─────────────────────────────────────────────────────

    fun onRefresh() {
        // isRefreshing is set first and cleared on both paths out of this coroutine, including the
        // early exit below.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isRefreshing = true
                )
            }
            // A value of 0 means neither a route id nor a logged-in id was found, so there is
            // nothing to reload.
            if (targetUserId == 0) {
                _uiState.update {
                    it.copy(
                        isRefreshing = false
                    )
                }
                return@launch
            }

            // supervisorScope returns only after every child coroutine started inside it has
            // finished, so isRefreshing stays true for the whole reload. A child that fails does
            // not cancel its siblings.
            supervisorScope(ProfileRefreshJobs(this@ProfileViewModel))
            _uiState.update {
                it.copy(
                    isRefreshing = false
                )
            }
        }
    }

    // ── Public API — Posts (delegate) ────────────────────────────────

    fun fetchUserPosts(loadMore: Boolean = false) = postsDelegate.fetchUserPosts(loadMore)

    /**
     * Reloads the profile header together with the posts list.
     */
    fun refreshPosts() {
        infoDelegate.fetchUserProfile()
        postsDelegate.fetchUserPosts()
    }

    /**
     * This guest gate repeats on each write action below: a guest gets the shared guest prompt,
     * and the delegate is not called.
     */
    fun deletePost(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.deletePost(feed)
    }

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.reactToFeed(feedId, reaction)
    }

    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.deleteReaction(feedId)
    }


    fun repostFeed(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.repostFeed(feed)
    }

    fun reportPost(postId: Int, reason: String, description: String) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.reportPost(postId, reason, description)
    }


    // ── Public API — Communities (delegate) ──────────────────────────

    fun fetchCreatedCommunities(loadMore: Boolean = false) = communitiesDelegate.fetchCreatedCommunities(loadMore)

    fun toggleJoinCommunity(community: Community) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        communitiesDelegate.toggleJoinCommunity(community)
    }

    /**
     * This confirm call and dismissLeaveDialog act on the leave-dialog state kept by
     * communitiesDelegate.
     */
    fun confirmLeaveCommunity() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        communitiesDelegate.confirmLeaveCommunity()
    }

    fun dismissLeaveDialog() = communitiesDelegate.dismissLeaveDialog()

    fun fetchJoinedCommunities(loadMore: Boolean = false) = communitiesDelegate.fetchJoinedCommunities(loadMore)

    // ── Public API — My Audio Circles (delegate) ─────────────────────

    fun markCircleAsPending(circleId: Int) = audioCirclesDelegate.markCircleAsPending(circleId)

    fun fetchCreatedAudioCircles() = audioCirclesDelegate.fetchCreatedAudioCircles()

    fun fetchCreatedHappeningNow() = audioCirclesDelegate.fetchCreatedHappeningNow()

    /**
     * RSVP is gated for guests, while markCircleAsPending and the fetch and refresh calls pass
     * straight through.
     */
    fun rsvpCircle(circleId: Int) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        audioCirclesDelegate.rsvpCircle(circleId)
    }

    fun refreshCreatedAudioCircles() = audioCirclesDelegate.refreshCreatedAudioCircles()

    // ── Public API — Joined Audio Circles (delegate) ─────────────────

    fun fetchJoinedAudioCircles() = audioCirclesDelegate.fetchJoinedAudioCircles()

    fun refreshJoinedAudioCircles() = audioCirclesDelegate.refreshJoinedAudioCircles()

    // ── Public API — Joined Audio Circles / RSVPd (delegate) ─────────

    fun fetchRsvpdCircles() = audioCirclesDelegate.fetchRsvpdCircles()

    /**
     * This exposes the delegate's own object, taken once at construction, so the screen observes
     * the same value the delegate changes.
     */
    val showRsvpToast = audioCirclesDelegate.showRsvpToast

    fun refreshRsvpdCircles() = audioCirclesDelegate.refreshRsvpdCircles()

    // ── Public API — Interactions / Helpers (delegate) ───────────────

    fun followProfileUser() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        interactionsDelegate.followProfileUser()
    }
    fun followUser(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        interactionsDelegate.followUser(feed)
    }
    /**
     * Together with dismissUnfollowDialog, this acts on the unfollow confirmation state held by
     * interactionsDelegate.
     */
    fun confirmUnfollow() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        interactionsDelegate.confirmUnfollow()
    }
    fun dismissUnfollowDialog() = interactionsDelegate.dismissUnfollowDialog()
    fun updateFeedCommentCount(feedId: Int, newCount: Int) = postsDelegate.updateFeedCommentCount(feedId, newCount)

    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) =
        postsDelegate.updateFeedReactionFromBackStack(feedId, reactionCount, reactionType)

    /**
     * Returns -1 when no logged-in id can be resolved, unlike targetUserId, which falls back to 0.
     */
    fun getUserId(): Int = loggedInUserId ?: -1
    /**
     * When no route userId was given, this equals getUserId() whenever a logged-in id is known.
     * Otherwise it is the route's id.
     */
    fun getProfileUserId(): Int = targetUserId


    /**
     * Both banner values are the delegate's own objects, taken once here, so reads go straight to
     * what postsDelegate updates.
     */
    val showRepostBanner = postsDelegate.showRepostBanner
    val repostBannerIsUnrepost = postsDelegate.repostBannerIsUnrepost

    /**
     * The order is significant. The active audio circle is ended or left before authService.logout
     * runs, then the stored ids and cached values are removed, and the session and search history
     * are cleared. The Logout navigation event is sent last, after all cleanup has finished.
     */
    fun logout() {
        viewModelScope.launch {
            endOrLeaveActiveCircleOnLogoutUseCase()
            authService.logout()
            secureStorage.remove("userId")
            secureStorage.remove("pendingSimosaUsername")
            secureStorage.remove("cachedInterestIds")
            userSession.clear()
            searchHistoryManager.clearHistory()
            onNavigationEvent(ProfileNavigationEvent.Logout)
        }
    }

    fun deleteAccount() {
        // This guard stops a second tap while a request is running. On the main thread,
        // viewModelScope starts the coroutine immediately, so isDeletingAccount is already true by
        // the time this call returns.
        if (_uiState.value.isDeletingAccount) return

        viewModelScope.launch {
            _uiState.update {
                // Clearing the old error here means a retry never shows the previous failure while
                // it runs.
                it.copy(isDeletingAccount = true, deleteAccountError = null)
            }

            // On success, this runs the same local cleanup as logout but sends no navigation
            // event. Instead, accountDeleted and the server's message and recovery window are put
            // in state for the screen to show.
            when (val result = deleteAccountUseCase()) {
                is ApiResult.Success -> {
                    endOrLeaveActiveCircleOnLogoutUseCase()
                    authService.logout()
                    secureStorage.remove("userId")
                    secureStorage.remove("pendingSimosaUsername")
                    secureStorage.remove("cachedInterestIds")
                    userSession.clear()
                    searchHistoryManager.clearHistory()
                    _uiState.update {
                        it.copy(
                            isDeletingAccount = false,
                            accountDeleted = true,
                            accountDeletedMessage = result.data.message,
                            accountDeletedRecoveryDays = result.data.recoveryWindowDays,
                        )
                    }
                }
                is ApiResult.Error -> {
                    // On error, the session is left intact and only the message is stored, so the
                    // user stays signed in and can retry.
                    _uiState.update {
                        it.copy(
                            isDeletingAccount = false,
                            deleteAccountError = result.message,
                        )
                    }
                }
            }
        }
    }

    /**
     * This resets only the flag; the stored message and recovery days remain in state.
     */
    fun dismissAccountDeletedDialog() {
        _uiState.update {
            it.copy(accountDeleted = false)
        }
    }

    /**
     * Only the error is cleared; isDeletingAccount was already reset when the error was stored.
     */
    fun clearDeleteAccountError() {
        _uiState.update { it.copy(deleteAccountError = null) }
    }
}
