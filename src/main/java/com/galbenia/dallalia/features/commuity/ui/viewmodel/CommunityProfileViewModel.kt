/*
 * Backs a community profile screen: it reads the community id from saved state, keeps one
 * MutableStateFlow of UI state, and hands a shared mutator over that flow to four delegates for
 * info, posts, audio circles and membership, which write their results into it. The info delegate
 * must be built first, because the posts and membership delegates take it as an argument. The init
 * block starts the first loads and the event listeners. Public methods mostly forward to a
 * delegate, and actions that change data first check for a guest session and emit a guest prompt
 * instead.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.event.CommunityUpdatedEventBus
import com.galbenia.dallalia.core.event.FeedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.data.domain.DeletePostUseCase
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase
import com.galbenia.dallalia.data.domain.FeedRepostUseCase
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.domain.PostReactionUseCase
import com.galbenia.dallalia.data.domain.ReportPostUseCase
import com.galbenia.dallalia.data.remote.CommunityRepository
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase
import com.galbenia.dallalia.features.commuity.ui.viewmodel.internal.CommunityAudioCirclesDelegate
import com.galbenia.dallalia.features.commuity.ui.viewmodel.internal.CommunityInfoDelegate
import com.galbenia.dallalia.features.commuity.ui.viewmodel.internal.CommunityMembershipDelegate
import com.galbenia.dallalia.features.commuity.ui.viewmodel.internal.CommunityPostsDelegate
import com.galbenia.dallalia.features.commuity.ui.viewmodel.internal.CommunityProfileStateMutator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@HiltViewModel
class CommunityProfileViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getCommunityByIdUseCase: GetCommunityByIdUseCase,
    communityRepository: CommunityRepository,
    reactionUseCase: PostReactionUseCase,
    deleteReactionUseCase: DeleteReactionUseCase,
    followUserUseCase: FollowUserUseCase,
    feedRepostUseCase: FeedRepostUseCase,
    reportPostUseCase: ReportPostUseCase,
    deletePostUseCase: DeletePostUseCase,
    audioCircleRepository: AudioCircleRepository,
    feedEventBus: FeedEventBus,
    communityUpdatedEventBus: CommunityUpdatedEventBus,
    connectivityObserver: ConnectivityObserver,
    userSession: UserSession,
    guestPromptEventBus: GuestPromptEventBus
) : BaseViewModel(connectivityObserver, userSession, guestPromptEventBus) {

    /**
     * When the navigation argument is missing, the id falls back to 0, and every delegate gets
     * that 0 as its community id.
     */
    val communityId: Int = savedStateHandle.get<Int>("communityId") ?: 0

    private val _uiState = MutableStateFlow(CommunityProfileUiState())
    val uiState: StateFlow<CommunityProfileUiState> = _uiState.asStateFlow()

    /**
     * The delegates get this mutator rather than the raw flow, so all state writes go through one
     * object bound to the view model's scope.
     */
    private val mutator = CommunityProfileStateMutator(_uiState, viewModelScope)

    /**
     * Must stay declared above postsDelegate and membershipDelegate: Kotlin runs property
     * initializers in order, and both of those receive this instance.
     */
    internal val infoDelegate = CommunityInfoDelegate(
        getCommunityByIdUseCase = getCommunityByIdUseCase,
        userSession = userSession,
        mutator = mutator,
        communityId = communityId
    )

    internal val postsDelegate = CommunityPostsDelegate(
        communityRepository = communityRepository,
        feedEventBus = feedEventBus,
        reactionUseCase = reactionUseCase,
        deleteReactionUseCase = deleteReactionUseCase,
        followUserUseCase = followUserUseCase,
        feedRepostUseCase = feedRepostUseCase,
        reportPostUseCase = reportPostUseCase,
        deletePostUseCase = deletePostUseCase,
        userSession = userSession,
        mutator = mutator,
        communityId = communityId,
        infoDelegate = infoDelegate
    )

    internal val audioDelegate = CommunityAudioCirclesDelegate(
        audioCircleRepository = audioCircleRepository,
        mutator = mutator,
        communityId = communityId
    )

    private val membershipDelegate = CommunityMembershipDelegate(
        communityRepository = communityRepository,
        mutator = mutator,
        communityId = communityId,
        infoDelegate = infoDelegate
    )

    /**
     * These two flows are taken straight from the posts delegate, so the banner state lives
     * outside uiState and is observed separately.
     */
    val showRepostBanner: StateFlow<Boolean> = postsDelegate.showRepostBanner
    val repostBannerIsUnrepost: StateFlow<Boolean> = postsDelegate.repostBannerIsUnrepost

    /**
     * Returns 0 when no user is signed in, and the profile picture below returns null in that
     * case.
     */
    fun getCurrentUserId(): Int = userSession.currentUser?.id ?: 0
    fun getCurrentUserProfilePic(): String? = userSession.currentUser?.profilePic

    /**
     * This block comes after every delegate property, so all delegates already exist when these
     * calls run. It starts the community, posts and audio circle loads, then the listeners.
     */
    init {
        infoDelegate.fetchCommunity()
        postsDelegate.fetchPosts()
        audioDelegate.fetchAudioCircles()

        // Lets the posts delegate react to feed events that come from elsewhere in the app while
        // this screen is alive.
        postsDelegate.observeFeedEvents()

        observeCommunityUpdates(communityUpdatedEventBus)
    }

    // Reloads the community info whenever this community is reported as updated.
    private fun observeCommunityUpdates(bus: CommunityUpdatedEventBus) {
        // The collector runs in viewModelScope, so it stops when the view model is cleared. Events
        // carrying another community's id are ignored.
        viewModelScope.launch {
            bus.events.collect { id ->
                if (id == communityId) {
                    infoDelegate.refreshCommunity()
                }
            }
        }
    }

    // ── Lightweight forwarders ──

    fun fetchCommunity() = infoDelegate.fetchCommunity()
    fun refreshCommunity() = infoDelegate.refreshCommunity()
    fun clearError() = infoDelegate.clearError()
    fun fetchPosts(loadMore: Boolean = false) = postsDelegate.fetchPosts(loadMore)
    fun refreshPosts() = postsDelegate.refreshPosts()
    fun clearToast() = membershipDelegate.clearToast()

    // ── Guest-gated mutations ────────────────────────────────────────────────

    fun onJoinClick() {
        // Guest check: a guest user gets the prompt event and the delegate is never called. The
        // same guard repeats on every data-changing action below.
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        membershipDelegate.onJoinClick()
    }

    /**
     * The confirm step is guarded too, not only the click that opens the dialog, so a guest cannot
     * reach the join through this method either.
     */
    fun confirmJoin() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        membershipDelegate.confirmJoin()
    }

    /**
     * The dismiss methods carry no guest check and forward directly.
     */
    fun dismissJoinDialog() = membershipDelegate.dismissJoinDialog()

    fun onLeaveClick() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        membershipDelegate.onLeaveClick()
    }

    fun confirmLeave() {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        membershipDelegate.confirmLeave()
    }

    fun dismissLeaveDialog() = membershipDelegate.dismissLeaveDialog()
    fun dismissRequestSubmittedDialog() = membershipDelegate.dismissRequestSubmittedDialog()
    fun fetchAudioCircles() = audioDelegate.fetchAudioCircles()

    /**
     * Removing a reaction is guarded the same way as adding one in reactToFeed.
     */
    fun deleteReaction(feedId: Int) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.deleteReaction(feedId)
    }

    fun reactToFeed(feedId: Int, reaction: ReactionType) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.reactToFeed(feedId, reaction)
    }

    fun followUser(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.followUser(feed)
    }

    fun deletePost(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.deletePost(feed)
    }

    fun reportPost(postId: Int, reason: String, description: String) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.reportPost(postId, reason, description)
    }

    /**
     * Not guest-gated; it only forwards a count to the posts delegate.
     */
    fun updateFeedCommentCount(feedId: Int, newCount: Int) =
        postsDelegate.updateFeedCommentCount(feedId, newCount)

    /**
     * Forwards the reaction count and type received from a screen further up the back stack, with
     * no guest check. The type may be null.
     */
    fun updateFeedReactionFromBackStack(feedId: Int, reactionCount: Int, reactionType: String?) =
        postsDelegate.updateFeedReactionFromBackStack(feedId, reactionCount, reactionType)

    /**
     * isRefreshing is true for the whole refresh and is set back to false after the refresh jobs
     * finish.
     */
    fun onRefresh() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            // supervisorScope waits for every child coroutine started inside the
            // CommunityProfileRefreshJobs block. A failing child does not cancel its siblings, so
            // one failed reload does not stop the others.
            supervisorScope(CommunityProfileRefreshJobs(this@CommunityProfileViewModel))
            _uiState.update { it.copy(isRefreshing = false) }
        }
    }

    /**
     * Guarded like the other post actions before the posts delegate handles the repost.
     */
    fun repostFeed(feed: Feed) {
        if (userSession.isGuestUser()) { guestPromptEventBus.emit(); return }
        postsDelegate.repostFeed(feed)
    }
}
