/*
 * Drives the Discover and Your Circles tabs of the audio circle screens and the flows for joining,
 * RSVP and cancelling. Each list section has its own MutableStateFlow; the public fetch methods
 * launch a coroutine per section, and the initial-load and refresh methods wait for them under a
 * timeout before clearing their loader flags. Tapping a circle picks one of several outcomes:
 * direct navigation, a status event, an immediate join, a dialog, or a server re-check. joinCircle
 * then maps the server's join status onto list updates, local pending marks and navigation events.
 * RSVP toggles are applied to the lists before the request and are then confirmed or rolled back;
 * cancelling takes requestCancelCircle followed by confirmCancelCircle.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

import android.content.Context
import android.util.Log
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.common.constants.FeedType
import com.galbenia.dallalia.core.analytics.DallaLiaAnalytics
import com.galbenia.dallalia.core.event.AudioCircleStatusEvent
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus
import com.galbenia.dallalia.core.network.ConnectivityObserver
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.core.ui.BaseViewModel
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.resolveRsvpMembershipStatus
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.CirclesNearYouUseCase
import com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.PastAudioCircleDiscoverUseCase
import com.galbenia.dallalia.features.audioCircle.domain.PastParticipatedAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.domain.ScheduledAudioCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * The use cases and backing flows marked internal can be reached from code in the same module,
 * such as the closure objects below that are built with this view model as an argument. The
 * private dependencies are used only inside this class.
 */
class AudioCircleViewModel @Inject constructor(
    internal val pastAudioCircleDiscoverUseCase: PastAudioCircleDiscoverUseCase,
    internal val liveAudioCircleUseCase: LiveAudioCircleUseCase,
    internal val circlesNearYouUseCase: CirclesNearYouUseCase,
    internal val categoryUseCase: CategoryUseCase,
    internal val pastParticipatedAudioCircleUseCase: PastParticipatedAudioCircleUseCase,
    internal val scheduledAudioCirclesUseCase: ScheduledAudioCirclesUseCase,
    internal val rsvpdAudioCirclesUseCase: RsvpdAudioCirclesUseCase,
    internal val getDiscoverScheduledCirclesUseCase: GetDiscoverScheduledCirclesUseCase,
    private val joinAudioCircleUseCase: JoinAudioCircleUseCase,
    private val getAudioCircleDetailUseCase: com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase,
    private val cancelAudioCircleUseCase: CancelAudioCircleUseCase,
    private val rsvpAudioCircleUseCase: RsvpAudioCircleUseCase,
    private val liveKitRoomManager: LiveKitRoomManager,
    userSession: UserSession,
    private val secureStorage: com.galbenia.dallalia.core.security.SecureStorage,
    private val pendingCircleManager: com.galbenia.dallalia.core.notification.PendingCircleManager,
    private val audioCircleStatusEventBus: AudioCircleStatusEventBus,
    private val audioCircleUpdatedEventBus: AudioCircleUpdatedEventBus,
    private val appContext: Context,
    connectivityObserver: ConnectivityObserver,
    guestPromptEventBus: GuestPromptEventBus,
) : BaseViewModel(
    connectivityObserver = connectivityObserver,
    userSession = userSession,
    guestPromptEventBus = guestPromptEventBus
) { companion object {
    private const val PAGE_SIZE = 20
    /**
     * Upper bound for three waits: the Discover initial load, the Your Circles initial load and
     * the Your Circles pull-to-refresh. When it runs out, the loader flag is cleared even though
     * section fetches may still be running.
     */
    private const val LOAD_DISCOVER_INITIAL_TIMEOUT_MS = 8_000L
    /**
     * Minimum gap between Discover fetches for resume refreshes. Example: if the last fetch was
     * stamped at t, a resume at t+12,000 ms is skipped and a resume at t+31,000 ms refreshes.
     */
    private const val DISCOVER_RESUME_THROTTLE_MS = 30_000L
}

    // Set when a Discover initial load, resume refresh or pull-to-refresh finishes, and read by
    // refreshDiscoverData to throttle. @Volatile makes writes from one thread visible to reads on
    // another. Its starting value of zero makes the first elapsed time equal to the current epoch
    // milliseconds, which is far above the throttle, so the first resume refresh goes ahead.
    @Volatile
    private var lastDiscoverFetchMs: Long = 0L

    // Backing fields
    internal val _uiState = MutableStateFlow(UIStateFlow())
    // Holds the selected feed type, the category interests, a loading flag and an error message.
    // Its isLoading is cleared by fetchCategories, so on this state it follows the categories
    // request only.
    val uiState: StateFlow<UIStateFlow> = _uiState

    // Within this class it is written only by clearErrorMessage.
    private val _discoverUIState = MutableStateFlow(FeedFlow())
    val discoverUIState: StateFlow<FeedFlow> = _discoverUIState

    private val _yourCircleUIState = MutableStateFlow(FeedFlow())
    val yourCircleUIState: StateFlow<FeedFlow> = _yourCircleUIState

    // Each section state carries a data list plus loading, load-more, has-more and error fields.
    // The fetch methods read a snapshot of it as their paging input, and the join and RSVP code
    // rewrites single entries by id.
    internal val _pastAudioCirclesUIFlow = MutableStateFlow(PastAudioCirclesUIFlow())
    val pastAudioCirclesUIFlow: StateFlow<PastAudioCirclesUIFlow> = _pastAudioCirclesUIFlow

    // Live circles, updated in place by joinCircle and recheckPendingCircle when a membership
    // status changes.
    internal val _liveAudioCirclesUIFlow = MutableStateFlow(LiveAudioCirclesUIFlow())
    val liveAudioCirclesUIFlow: StateFlow<LiveAudioCirclesUIFlow> = _liveAudioCirclesUIFlow

    // Nearby circles. joinCircle also reads this list to tell whether the joined circle came
    // through the nearby section.
    internal val _circlesNearYouUIFlow = MutableStateFlow(CirclesNearYouUIFlow())
    val circlesNearYouUIFlow: StateFlow<CirclesNearYouUIFlow> = _circlesNearYouUIFlow

    internal val _yourPastAudioCirclesUIFlow = MutableStateFlow(YourPastAudioCirclesUIFlow())
    val yourPastAudioCirclesUIFlow: StateFlow<YourPastAudioCirclesUIFlow> = _yourPastAudioCirclesUIFlow

    // Together with discoverScheduledCirclesUIFlow and rsvpdAudioCirclesUIFlow, this is one of the
    // three lists that the RSVP code updates, confirms and rolls back together.
    internal val _scheduledAudioCirclesUIFlow = MutableStateFlow(ScheduledAudioCirclesUIFlow())
    val scheduledAudioCirclesUIFlow: StateFlow<ScheduledAudioCirclesUIFlow> = _scheduledAudioCirclesUIFlow

    internal val _rsvpdAudioCirclesUIFlow = MutableStateFlow(RsvpdAudioCirclesUIFlow())
    val rsvpdAudioCirclesUIFlow: StateFlow<RsvpdAudioCirclesUIFlow> = _rsvpdAudioCirclesUIFlow

    internal val _discoverScheduledCirclesUIFlow = MutableStateFlow(DiscoverScheduledCirclesUIFlow())
    val discoverScheduledCirclesUIFlow: StateFlow<DiscoverScheduledCirclesUIFlow> = _discoverScheduledCirclesUIFlow

    // Snapshot of the tapped circle (id, name, avatars, host, role, picture) plus dialog flags and
    // join progress. It is reset to a fresh JoinFlowState whenever a join attempt ends in
    // navigation, a status event or an unhandled status.
    private val _joinFlowState = MutableStateFlow(JoinFlowState())
    val joinFlowState: StateFlow<JoinFlowState> = _joinFlowState.asStateFlow()

    // pendingCircleId is set by requestCancelCircle and consumed by confirmCancelCircle.
    // isCanceling blocks a second confirm and a dismiss while the request runs.
    private val _cancelCircleState = MutableStateFlow(CancelCircleState())
    val cancelCircleState: StateFlow<CancelCircleState> = _cancelCircleState.asStateFlow()

    /** Circle IDs with an in-flight RSVP request — prevents duplicate taps. */
    private val rsvpInFlight = mutableSetOf<Int>()

    // Raised for five seconds by confirmRsvpUpdate after a private circle's RSVP is confirmed as
    // pending.
    private val _showRsvpToast = MutableStateFlow(false)
    val showRsvpToast: StateFlow<Boolean> = _showRsvpToast.asStateFlow()

    // ── Pending circle events ──
    private val _pendingCircleEvent = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    // extraBufferCapacity of 1 lets joinCircle's tryEmit succeed without suspending while a
    // collector is catching up. There is no replay, so an id emitted while nothing collects is not
    // kept for later subscribers.
    val pendingCircleEvent: SharedFlow<Int> = _pendingCircleEvent.asSharedFlow()

    // ── Discover refresh guard ──
    private val _isDiscoverRefreshing = MutableStateFlow(false)
    // Set and cleared only by onRefreshDiscover, around the full section reload.
    val isDiscoverRefreshing: StateFlow<Boolean> = _isDiscoverRefreshing.asStateFlow()

    // Initial-load flag for the Discover tab: stays true until the first
    // Discover load finishes or times out.
    private val _discoverInitialLoad = MutableStateFlow(true)
    // Also acts as the guard that lets loadDiscoverInitial do its work once: after it drops to
    // false, later calls return immediately.
    val discoverInitialLoad: StateFlow<Boolean> = _discoverInitialLoad.asStateFlow()

    // ── Your Circles refresh guard ──
    private val _isYourCirclesRefreshing = MutableStateFlow(false)
    // Set and cleared only by onRefreshYourCircles; the clear sits in a finally block.
    val isYourCirclesRefreshing: StateFlow<Boolean> = _isYourCirclesRefreshing.asStateFlow()

    // Initial-load flag for the Your Circles tab (past/scheduled/rsvpd sections).
    // Mirrors discoverInitialLoad.
    private val _yourCirclesInitialLoad = MutableStateFlow(true)
    // Also makes loadYourCirclesInitial do its work once, the same way discoverInitialLoad does
    // for Discover.
    val yourCirclesInitialLoad: StateFlow<Boolean> = _yourCirclesInitialLoad.asStateFlow()

    // The buffered channel holds events sent before the UI starts collecting. Because
    // receiveAsFlow is used, each event reaches only one collector and is consumed once.
    private val _navigationEvent = Channel<AudioCircleNavigationEvent>(Channel.BUFFERED)
    val navigationEvent = _navigationEvent.receiveAsFlow()

    /** Tracks whether [applyInitialTab] has been called already. */
    private var initialTabApplied = false

    // The collector runs for the lifetime of viewModelScope. Every update event starts a full Your
    // Circles refresh, including the refreshing indicator.
    init {
        // Refresh the "Your Circles" lists whenever another screen reports a circle update.
        viewModelScope.launch {
            audioCircleUpdatedEventBus.events.collect { onRefreshYourCircles() }
        }
    }

    /**
     * Call once after construction to switch to the correct initial tab.
     * [openYourCircles] = true  → open "Your Circles" tab.
     * [openYourCircles] = false → stay on "Discover" tab (no-op).
     */
    fun applyInitialTab(openYourCircles: Boolean) {
        // A second call is ignored even with a different argument, so a later recreation of the
        // screen cannot switch the tab back.
        if (initialTabApplied) return
        initialTabApplied = true
        if (openYourCircles) {
            // updateCircleType also sends a navigation event, so the UI moves to the Your Circles
            // tab as well as recording the feed type.
            updateCircleType(FeedType.FOR_YOU)
        }
    }

    /**
     * Kicks off the initial data load for the Discover tab. Does nothing once the
     * initial load has finished. [discoverInitialLoad] stays true until all sections
     * have loaded or the timeout below passes.
     */
    fun loadDiscoverInitial() {
        // The flag is only set to false in the finally block below, so once the first load has
        // settled, this method does nothing.
        if (!_discoverInitialLoad.value) {
            return
        }

        // Mark every Discover section as loading before starting the fetches.
        _uiState.update { it.copy(isLoading = true) }
        // Setting isLoading first lets the waiter launched below see every section as pending
        // until each fetch clears its own flag.
        _pastAudioCirclesUIFlow.update { it.copy(isLoading = true) }
        _liveAudioCirclesUIFlow.update { it.copy(isLoading = true) }
        _circlesNearYouUIFlow.update { it.copy(isLoading = true) }
        _discoverScheduledCirclesUIFlow.update { it.copy(isLoading = true) }

        // These calls return at once. Each launches its own coroutine in viewModelScope, so the
        // fetches run in parallel and are not children of the waiter below.
        fetchCategories()
        fetchPastAudioCircles(loadMore = false)
        fetchLiveAudioCircles(loadMore = false)
        fetchCirclesNearYou(loadMore = false)
        fetchDiscoverScheduledCircles(loadMore = false)

        // This coroutine only watches: it waits for the sections under the timeout and then clears
        // the initial-load flag.
        viewModelScope.launch {
            try {
                try {
                    // On timeout withTimeout throws TimeoutCancellationException, which the inner
                    // catch turns into a log line. The section fetches are separate coroutines, so
                    // they keep running and can still fill their lists afterwards.
                    withTimeout(LOAD_DISCOVER_INITIAL_TIMEOUT_MS) {
                        loadDiscoverInitialInternal()
                    }
                } catch (e: TimeoutCancellationException) {
                    Log.w("AudioCircleViewModel", "loadDiscoverInitial timed out after ${LOAD_DISCOVER_INITIAL_TIMEOUT_MS}ms, dismissing loader regardless")
                }
            } finally {
                // Runs whether the load completed normally or was cut short by the timeout.
                _discoverInitialLoad.value = false
                // Stamping here makes a resume refresh shortly after the first load return without
                // fetching again.
                lastDiscoverFetchMs = System.currentTimeMillis()
            }
        }
    }

    /**
     * Kicks off the initial data load for the Your Circles tab (past/scheduled/rsvpd
     * sections), keeping [yourCirclesInitialLoad] true until the whole set resolves
     * or the timeout passes.
     */
    fun loadYourCirclesInitial() {
        // After the first settle, the flag stays false, so repeated calls from the tab have no
        // effect.
        if (!_yourCirclesInitialLoad.value) return

        // Marks the three sections as loading before their fetches start, so the wait below cannot
        // finish before any fetch has begun.
        _yourPastAudioCirclesUIFlow.update { it.copy(isLoading = true) }
        _scheduledAudioCirclesUIFlow.update { it.copy(isLoading = true) }
        _rsvpdAudioCirclesUIFlow.update { it.copy(isLoading = true) }

        // Launched independently in viewModelScope; loadYourCirclesInitialInternal waits for them
        // from the separate coroutine below.
        fetchYourPastAudioCircles(loadMore = false)
        fetchScheduledAudioCircles(loadMore = false)
        fetchRsvpdAudioCircles(loadMore = false)

        // Unlike the Discover version, this path does not stamp lastDiscoverFetchMs; it only
        // clears the Your Circles loader.
        viewModelScope.launch {
            try {
                try {
                    withTimeout(LOAD_DISCOVER_INITIAL_TIMEOUT_MS) {
                        loadYourCirclesInitialInternal()
                    }
                } catch (e: TimeoutCancellationException) {
                    Log.w("AudioCircleViewModel", "loadYourCirclesInitial timed out, dismissing loader")
                }
            } finally {
                // Runs after both normal completion and the timeout, so the loader cannot stay on
                // longer than the timeout.
                _yourCirclesInitialLoad.value = false
            }
        }
    }

    // Any feed type other than FOR_YOU maps to NavigateToExplore.
    fun updateCircleType(feedType: FeedType) {
        _uiState.update { it.copy(feedType = feedType) }
        onNavigationEvent(
            if (feedType == FeedType.FOR_YOU)
                AudioCircleNavigationEvent.NavigateToForYou
            else
                AudioCircleNavigationEvent.NavigateToExplore
        )
    }

    // Both result branches clear isLoading on uiState. On error the message goes to
    // uiState.errorMessage and the existing interests are kept.
    fun fetchCategories() {
        viewModelScope.launch {
            when (val result = categoryUseCase.invoke()) {
                is ApiResult.Success -> {
                    _uiState.update { state -> state.copy(interests = result.data, isLoading = false) }
                }
                is ApiResult.Error -> {
                    _uiState.update { state -> state.copy(isLoading = false, errorMessage = result.message) }
                }
            }
        }
    }

    // The guard applies only to load-more requests. A first-page load (loadMore false) always
    // proceeds, even while another request for the section is running. hasMoreData is compared
    // with == false, so a null value does not block loading more. The snapshot is taken before
    // launching and passed in as the paging input.
    fun fetchPastAudioCircles(loadMore: Boolean = false) {
        val state = _pastAudioCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchPastAudioCirclesInternal(loadMore, state)
        }
    }

    // Same load-more guard as fetchPastAudioCircles, applied to the live section's own state.
    fun fetchLiveAudioCircles(loadMore: Boolean = false) {
        val state = _liveAudioCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchLiveAudioCirclesInternal(loadMore, state)
        }
    }

    // Same load-more guard, for the nearby section.
    fun fetchCirclesNearYou(loadMore: Boolean = false) {
        val state = _circlesNearYouUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchCirclesNearYouInternal(loadMore, state)
        }
    }

    // Same load-more guard, for the user's past circles in the Your Circles tab.
    fun fetchYourPastAudioCircles(loadMore: Boolean = false) {
        val state = _yourPastAudioCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchYourPastAudioCirclesInternal(loadMore, state)
        }
    }

    // Same load-more guard, for the scheduled section of Your Circles.
    fun fetchScheduledAudioCircles(loadMore: Boolean = false) {
        val state = _scheduledAudioCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchScheduledAudioCirclesInternal(loadMore, state)
        }
    }

    // Same load-more guard, for the RSVP'd section.
    fun fetchRsvpdAudioCircles(loadMore: Boolean = false) {
        val state = _rsvpdAudioCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchRsvpdAudioCirclesInternal(loadMore, state)
        }
    }

    // Same load-more guard, for the scheduled section shown on Discover.
    fun fetchDiscoverScheduledCircles(loadMore: Boolean = false) {
        val state = _discoverScheduledCirclesUIFlow.value
        if (loadMore && (state.isLoadingMore || state.hasMoreData == false)) return

        viewModelScope.launch {
            fetchDiscoverScheduledCirclesInternal(loadMore, state)
        }
    }

    // ── Paging helpers: each section's lifted fetch runs in the calling coroutine ──

    private suspend fun fetchPastAudioCirclesInternal(loadMore: Boolean, state: PastAudioCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchPastAudioCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    // Each wrapper builds a closure object from the loadMore flag, this view model and the state
    // snapshot, and invokes it with the coroutineScope receiver. coroutineScope returns only after
    // every child launched inside it has finished, so a caller that awaits the wrapper awaits the
    // whole section fetch.
    private suspend fun fetchLiveAudioCirclesInternal(loadMore: Boolean, state: LiveAudioCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchLiveAudioCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    // Same wrapper shape as the live section, for nearby circles.
    private suspend fun fetchCirclesNearYouInternal(loadMore: Boolean, state: CirclesNearYouUIFlow) =
        coroutineScope { AudioCircleViewModelFetchCirclesNearYouClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    // Same wrapper shape, for the user's past circles.
    private suspend fun fetchYourPastAudioCirclesInternal(loadMore: Boolean, state: YourPastAudioCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchYourPastAudioCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    private suspend fun fetchScheduledAudioCirclesInternal(loadMore: Boolean, state: ScheduledAudioCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchScheduledAudioCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    private suspend fun fetchRsvpdAudioCirclesInternal(loadMore: Boolean, state: RsvpdAudioCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchRsvpdAudioCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    // Same wrapper shape, for Discover's scheduled circles. refreshDiscoverInternal calls it
    // directly, so that refresh can wait for it.
    private suspend fun fetchDiscoverScheduledCirclesInternal(loadMore: Boolean, state: DiscoverScheduledCirclesUIFlow) =
        coroutineScope { AudioCircleViewModelFetchDiscoverScheduledCirclesClosure(loadMore, this@AudioCircleViewModel, state)(this) }

    /** Suspends until no Discover section is loading any more. */
    private suspend fun loadDiscoverInitialInternal(): Boolean =
        coroutineScope { AwaitDiscoverSectionsLoaded(this@AudioCircleViewModel)(this) }

    /** Suspends until no Your Circles section is loading any more. */
    private suspend fun loadYourCirclesInitialInternal(): Boolean = loadYourCirclesInitialBody()

    // The refresh closure is invoked with the coroutineScope receiver, so onRefreshYourCircles can
    // wait for it under the timeout.
    private suspend fun refreshYourCirclesInternal(): Boolean =
        coroutineScope { OnRefreshYourCirclesLambda(this@AudioCircleViewModel).invoke(this) }

    /** Reloads the categories and the first page of every Discover section; returns once all have finished. */
    private suspend fun refreshDiscoverInternal() {
        // coroutineScope completes only when all five children finish. If one of them throws, the
        // others are cancelled and the exception propagates to the caller.
        coroutineScope {
            launch { refreshDiscoverCategories() }
            // The state is read when this child starts, which is after onRefreshDiscover has
            // cleared the paging cursors, so the fetch starts from the first page.
            launch { fetchPastAudioCirclesInternal(false, _pastAudioCirclesUIFlow.value) }
            launch { fetchLiveAudioCirclesInternal(false, _liveAudioCirclesUIFlow.value) }
            launch { fetchCirclesNearYouInternal(false, _circlesNearYouUIFlow.value) }
            launch { fetchDiscoverScheduledCirclesInternal(false, _discoverScheduledCirclesUIFlow.value) }
        }
    }

    /**
     * Refreshes the Discover data when the screen resumes. Skipped if the last
     * Discover fetch finished less than [DISCOVER_RESUME_THROTTLE_MS] ago.
     */
    fun refreshDiscoverData() {
        // Example: a last fetch 12,000 ms ago gives 12,000, which is below 30,000, so this resume
        // is skipped.
        val elapsedMs = System.currentTimeMillis() - lastDiscoverFetchMs
        if (elapsedMs < DISCOVER_RESUME_THROTTLE_MS) {
            Log.d("AudioCircleViewModel", "Skipping discover resume refresh (last fetch ${elapsedMs}ms ago)")
            return
        }
        // The fetch calls inside coroutineScope are not suspending; they launch into
        // viewModelScope, so they are not children of this scope. coroutineScope therefore returns
        // at once, and the timestamp below records when the refresh started, not when it finished.
        viewModelScope.launch {
            coroutineScope {
                fetchCategories()

                fetchPastAudioCircles(loadMore = false)
                fetchLiveAudioCircles(loadMore = false)
                fetchCirclesNearYou(loadMore = false)
                fetchDiscoverScheduledCircles(loadMore = false)
            }

            lastDiscoverFetchMs = System.currentTimeMillis()
        }
    }

    /**
     * Called when the user pulls to refresh on the Discover tab.
     * Runs all four section fetches and suspends until every section completes.
     */
    fun onRefreshDiscover() {
        // The refreshing flag, the error clear and the cursor reset all happen before any fetch
        // starts.
        viewModelScope.launch {
            _isDiscoverRefreshing.value = true
            _uiState.update { it.copy(errorMessage = null) }

            // Reset paging and error state before reloading
            _pastAudioCirclesUIFlow.update { it.copy(lastSeenId = null, lastSeenDate = null, errorMessage = null) }
            // Clearing lastSeenId and lastSeenDate resets the paging cursor, so the reload below
            // fetches the first page instead of continuing after the last item.
            _liveAudioCirclesUIFlow.update { it.copy(lastSeenId = null, lastSeenDate = null, errorMessage = null) }
            _circlesNearYouUIFlow.update { it.copy(lastSeenId = null, lastSeenDate = null, errorMessage = null) }
            _discoverScheduledCirclesUIFlow.update { it.copy(lastSeenId = null, lastSeenDate = null, errorMessage = null) }

            // refreshDiscoverInternal suspends until categories and all four sections finish,
            // which keeps the indicator up for the whole reload.
            coroutineScope {
                refreshDiscoverInternal()
            }

            // Cleared only after that wait, so the pull-to-refresh spinner covers the full reload.
            _isDiscoverRefreshing.value = false
            // Pull-to-refresh has just updated Discover data, so any auto-refresh
            // on the next app foreground should skip.
            lastDiscoverFetchMs = System.currentTimeMillis()
        }
    }

    /**
     * Called when the user pulls to refresh on the Your Circles tab.
     * Runs all three section fetches, then suspends until they all complete or the timeout passes.
     */
    fun onRefreshYourCircles() {
        // Unlike Discover, no paging cursors are reset here; the fetches are first-page loads
        // through the public methods.
        viewModelScope.launch {
            _isYourCirclesRefreshing.value = true
            // Each of these three calls launches its own coroutine and returns at once.
            fetchYourPastAudioCircles(loadMore = false)

            fetchScheduledAudioCircles(loadMore = false)

            fetchRsvpdAudioCircles(loadMore = false)

            try {
                withTimeout(LOAD_DISCOVER_INITIAL_TIMEOUT_MS)
                {
                    // The refresh closure runs under the same timeout as the initial loads. A
                    // timeout cancels only this wait, not the fetches launched above.
                    refreshYourCirclesInternal()
                }

            } catch (e: TimeoutCancellationException) {
            Log.w("AudioCircleViewModel", "onRefreshYourCircles timed out")
            } finally { // Always clear the pull-to-refresh indicator, also after a timeout
            // Inside finally, so it also runs when the wait is cancelled by the timeout.
            _isYourCirclesRefreshing.value = false }
        }
    }

    // ── Join Flow ──

    fun onCircleTapped(audioCircle: AudioCircle) {
        // Guests see the guest prompt, and nothing else in the join flow runs.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        Log.d("JoinFlow", "onCircleTapped: id=${audioCircle.id}, name=${audioCircle.name}, " +
                "circleType='${audioCircle.circleType}', isPrivate=${audioCircle.isPrivate}, " +
                "currentUserRole='${audioCircle.currentUserRole}', membershipStatus='${audioCircle.membershipStatus}', " +
                "communityProfilePic='${audioCircle.communityProfilePic}'")

        // A non-null mini-player value means a live room is already active in this process; its id
        // decides between re-entering and refusing.
        val activeCircle = liveKitRoomManager.miniPlayerInfo.value

        // If user is already in this specific circle, navigate directly without server call
        if (activeCircle != null && activeCircle.audioCircleId == audioCircle.id) {
            Log.d("JoinFlow", "User already in circle ${audioCircle.id}, navigating directly")
            viewModelScope.launch {
                // Rebuilt from the mini-player data with no join request. A null host picture
                // becomes an empty string, and hostId is passed as 0.
                val navEvent = AudioCircleNavigationEvent.NavigateToLiveAudioCircle(
                    audioCircleId = activeCircle.audioCircleId,
                    token = activeCircle.token,
                    livekitUrl = activeCircle.livekitUrl,
                    isModerator = activeCircle.isModerator,
                    hostName = activeCircle.hostName,
                    hostProfilePic = activeCircle.hostProfilePic ?: "",
                    circleName = activeCircle.circleName,
                    hostId = 0
                )
                onNavigationEvent(navEvent)
            }
        } else if (activeCircle != null) {
            // User is in a different circle, prevent joining new one
            Log.d("JoinFlow", "User already in circle ${activeCircle.audioCircleId}, cannot join ${audioCircle.id}")
            // Only one room at a time: the user is told they are already in a circle and the join
            // state is left untouched.
            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.AlreadyInCircle)
        } else {
            // Check if circle has ended
            if (audioCircle.status == AudioCircleStatus.ENDED) {
                // The join state is cleared first, so no dialog remains open beside the
                // ended-circle event.
                Log.d("JoinFlow", "Circle ${audioCircle.id} has ended, showing error dialog")
                _joinFlowState.update { JoinFlowState() }
                audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                return
            }

            // Check if user is the creator/host (by role or by hostId matching current user)
            if (audioCircle.isModerator ||
                (audioCircle.hostId != null && audioCircle.hostId == userSession.currentUser?.id)) {
                // The host check compares hostId with the current user's id only when hostId is
                // non-null, so a null hostId with a null user id does not match.
                Log.d("JoinFlow", "User is moderator of circle ${audioCircle.id}, joining directly")
                // Skip dialog and join directly
                _joinFlowState.update {
                    // The role defaults to "Moderator". If the token later carries no role,
                    // joinCircle still resolves isModerator from this value: token role null and
                    // listing null gives "Moderator", which makes isModerator true.
                    it.copy(
                        selectedCircleId = audioCircle.id,
                        selectedCircleName = audioCircle.name,
                        selectedCircleAvatars = audioCircle.memberAvatars,
                        selectedCircleHostPic = audioCircle.hostProfilePic,
                        selectedCircleHostName = audioCircle.hostName,
                        selectedCircleHostId = audioCircle.hostId,
                        selectedCircleCurrentUserRole = audioCircle.currentUserRole ?: "Moderator",
                        selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                        joinError = null
                    )
                }
                // joinCircle reads selectedCircleId from the state set just above, so this update
                // has to come before the call.
                joinCircle()
            } else {
                // The checks run in order: approved, then pending (server or local mark), then
                // private without moderator access, then everything else. membershipStatus may be
                // null; Kotlin's nullable equals returns false for null, so a null status falls
                // through to the later branches.
                if (audioCircle.membershipStatus.equals("APPROVED", ignoreCase = true)) {
                    // The request was accepted, so the local pending mark is dropped before the
                    // normal join dialog opens.
                    pendingCircleManager.remove(audioCircle.id)
                    _joinFlowState.update {
                        it.copy(
                            showJoinDialog = true,
                            selectedCircleId = audioCircle.id,
                            selectedCircleName = audioCircle.name,
                            selectedCircleAvatars = audioCircle.memberAvatars,
                            selectedCircleHostPic = audioCircle.hostProfilePic,
                            selectedCircleHostName = audioCircle.hostName,
                            selectedCircleHostId = audioCircle.hostId,
                            selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                            selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                            joinError = null
                        )
                    }
                } else if (audioCircle.membershipStatus.equals("PENDING", ignoreCase = true) || pendingCircleManager.isPending(audioCircle.id)) {
                    // Pending request - re-check with server in case status changed
                    Log.d("JoinFlow", "Circle ${audioCircle.id} has pending request, re-checking with server")
                    // isJoining stays true while recheckPendingCircle asks the server, and no
                    // dialog flag is set yet; the re-check decides which dialog to show.
                    _joinFlowState.update {
                        it.copy(
                            selectedCircleId = audioCircle.id,
                            selectedCircleName = audioCircle.name,
                            selectedCircleAvatars = audioCircle.memberAvatars,
                            selectedCircleHostPic = audioCircle.hostProfilePic,
                            selectedCircleHostName = audioCircle.hostName,
                            selectedCircleHostId = audioCircle.hostId,
                            selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                            selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                            isJoining = true,
                            joinError = null
                        )
                    }
                    // The local mark counts as pending even when the listing's status says
                    // otherwise, so a request made on this device is re-checked before the user
                    // sees a join option.
                    recheckPendingCircle(audioCircle.id)
                } else if (audioCircle.isPrivate && !audioCircle.hasModeratorAccess) {
                    // This branch opens the private-join dialog instead of the normal one.
                    // Moderator access skips it and falls through to the public dialog.
                    _joinFlowState.update {
                        it.copy(
                            showPrivateJoinDialog = true,
                            selectedCircleId = audioCircle.id,
                            selectedCircleName = audioCircle.name,
                            selectedCircleAvatars = audioCircle.memberAvatars,
                            selectedCircleHostPic = audioCircle.hostProfilePic,
                            selectedCircleHostName = audioCircle.hostName,
                            selectedCircleHostId = audioCircle.hostId,
                            selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                            selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                            joinError = null
                        )
                    }
                } else {
                    // The public-circle default is the plain join dialog with the same snapshot of
                    // the tapped circle.
                    _joinFlowState.update {
                        it.copy(
                            showJoinDialog = true,
                            selectedCircleId = audioCircle.id,
                            selectedCircleName = audioCircle.name,
                            selectedCircleAvatars = audioCircle.memberAvatars,
                            selectedCircleHostPic = audioCircle.hostProfilePic,
                            selectedCircleHostName = audioCircle.hostName,
                            selectedCircleHostId = audioCircle.hostId,
                            selectedCircleCurrentUserRole = audioCircle.currentUserRole,
                            selectedCircleCommunityProfilePic = audioCircle.communityProfilePic ?: audioCircle.backgroundImage,
                            joinError = null
                        )
                    }
                }
            }
        }
    }

    // Replacing the whole state closes both dialogs and forgets the selected circle and any error.
    fun dismissJoinDialog() {
        _joinFlowState.update { JoinFlowState() }
    }

    // Clears errors on uiState and the two feed states only; section flows keep their own
    // errorMessage.
    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
        _discoverUIState.update { it.copy(errorMessage = null) }
        _yourCircleUIState.update { it.copy(errorMessage = null) }
    }

    // ── Cancel Circle ──

    fun requestCancelCircle(audioCircleId: Int) {
        // Same guest gate as the join flow.
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // A new state object also clears any previous error and the isCanceling flag.
        _cancelCircleState.value = CancelCircleState(pendingCircleId = audioCircleId)
    }

    fun confirmCancelCircle() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // The state is read once, so the id and the in-progress check come from the same snapshot.
        val cancelState = _cancelCircleState.value
        // Without a prior requestCancelCircle there is no id, and the call does nothing.
        val circleId = cancelState.pendingCircleId ?: return
        // Rejects a repeated confirm while the first request is in flight.
        if (cancelState.isCanceling) return
        // isCanceling is set before launching, so a second tap in the same frame already sees it.
        _cancelCircleState.update { it.copy(isCanceling = true, errorMessage = null) }

        viewModelScope.launch {
            when (val result = cancelAudioCircleUseCase.invoke(circleId)) {
                is ApiResult.Success -> {
                    Log.d("AudioCircleViewModel", "Audio circle cancelled: roomId=$circleId status=${result.data.status}")
                    // A fresh state closes the cancel dialog before the lists are reloaded.
                    _cancelCircleState.value = CancelCircleState()
                    onRefreshYourCircles()
                }
                is ApiResult.Error -> {
                    // The HTTP code and the server message are turned into a user-facing string by
                    // mapCancelError.
                    val mappedError = mapCancelError(result.code, result.message)
                    _cancelCircleState.update { it.copy(isCanceling = false, errorMessage = mappedError) }
                    // Circle is already gone server-side — refresh the lists.
                    if (result.code == 404) {
                        // On 404 the mapped error is still shown, and the lists are refreshed as
                        // well.
                        onRefreshYourCircles()
                    }
                }
            }
        }
    }

    // Ignored while a cancel request runs, so the dialog cannot close under an in-flight request.
    fun dismissCancelDialog() {
        if (_cancelCircleState.value.isCanceling) return
        _cancelCircleState.value = CancelCircleState()
    }

    // Keeps pendingCircleId and isCanceling, so the dialog stays on the same circle.
    fun clearCancelError() {
        _cancelCircleState.update { it.copy(errorMessage = null) }
    }

    // Examples: the message "Circle locked" with code 403 returns "Circle locked"; a blank message
    // with 403 returns the not-creator string; a blank message with a null or unlisted code
    // returns the generic string.
    private fun mapCancelError(httpCode: Int?, rawMessage: String): String =
        // Prefer the server's own message whenever it sent one.
        rawMessage.takeIf { it.isNotBlank() }
        // Otherwise fall back to a localized message for the HTTP code.
            ?: when (httpCode) {
                400 -> appContext.getString(R.string.cancel_circle_error_not_scheduled)
                403 -> appContext.getString(R.string.cancel_circle_error_not_creator)
                404 -> appContext.getString(R.string.cancel_circle_error_not_found)
                else -> appContext.getString(R.string.cancel_circle_error_generic)
            }

    // Called from the join dialogs and from the moderator shortcut in onCircleTapped. It acts on
    // the circle stored in joinFlowState, not on an argument.
    fun joinCircle() {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // If no circle has been selected, nothing happens.
        val circleId = _joinFlowState.value.selectedCircleId ?: return
        // Computed before the request, from the nearby list as it is now; the value goes into the
        // analytics events below.
        val joinedThroughNearby = _circlesNearYouUIFlow.value.data.any { it.id == circleId }
        Log.d("JoinFlow", "joinCircle called with circleId=$circleId")
        viewModelScope.launch {
            // isJoining is set inside the coroutine and joinError is cleared for a retry.
            _joinFlowState.update { it.copy(isJoining = true, joinError = null) }
            when (val result = joinAudioCircleUseCase.invoke(circleId)) {
                is ApiResult.Error -> {
                    // An error message recognised by isEndedStatusMessage is shown as the
                    // ended-circle event instead of an inline join error.
                    if (AudioCircleStatusEventBus.isEndedStatusMessage(result.message)) {
                        _joinFlowState.update { JoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                    } else {
                        _joinFlowState.update { it.copy(isJoining = false, joinError = result.message) }
                    }
                }
                is ApiResult.Success -> {
                    val response = result.data
                    // Upper-casing lets "joined" and "Joined" hit the same branch below.
                    val status = response.status.uppercase()
                    // The token itself is never written to the log
                    val tokenPreview = if (!response.token.isNullOrBlank()) "[redacted]" else "null"
                    // The token appears in the log only as "[redacted]" or "null".
                    Log.d("JoinFlow", "Join API — Response: status=$status, message=${response.message}, " +
                            "livekitUrl=${response.livekitUrl}, token=$tokenPreview")

                    // Each server status leads to its own outcome: navigate, mark pending, report
                    // ended, report waiting, show a rejection, mark approved, or reset on anything
                    // unknown.
                    when (status) {
                        "JOINED", "ALREADY_JOINED" -> {
                            Log.d("JoinFlow", "Joined successfully, navigating to live screen")
                            // request_accepted is true here and false in the pending branch, so
                            // the two events can be told apart.
                            DallaLiaAnalytics.log(
                                "audio_circle",
                                mapOf(
                                    "circle_id" to circleId,
                                    "circle_name" to (_joinFlowState.value.selectedCircleName ?: ""),
                                    "request_accepted" to true,
                                    "joined_through_nearby" to joinedThroughNearby
                                )
                            )
                            pendingCircleManager.remove(circleId)
                            // The JOINED mark is written to the live and nearby lists only;
                            // scheduled lists are not touched.
                            _liveAudioCirclesUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "JOINED") else it
                                })
                            }
                            _circlesNearYouUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "JOINED") else it
                                })
                            }

                            val token = response.token
                            val livekitUrl = response.livekitUrl
                            // This check comes after the lists are marked JOINED, so a missing
                            // token or URL leaves that mark in place while the dialog shows the
                            // connection error.
                            if (token.isNullOrBlank() || livekitUrl.isNullOrBlank()) {
                                _joinFlowState.update {
                                    it.copy(isJoining = false, joinError = "Failed to get connection details")
                                }
                                return@launch
                            }

                            // A failed detail request is logged and does not stop the join; the
                            // values from the list selection are used instead.
                            val circleDetail = when (val detailResult = getAudioCircleDetailUseCase.invoke(circleId)) {
                                is ApiResult.Success -> detailResult.data
                                is ApiResult.Error -> {
                                    Log.w("JoinFlow", "Could not fetch audio circle details: ${detailResult.message}")
                                    null
                                }
                            }

                            // Prefer the fresh details, fall back to what was selected in the list
                            val selection = _joinFlowState.value
                            // Example: details missing and a selected host name of null gives "",
                            // and a missing hostId gives 0.
                            val hostName = circleDetail?.hostName ?: selection.selectedCircleHostName ?: ""
                            val hostProfilePic = circleDetail?.hostProfilePic ?: selection.selectedCircleHostPic ?: ""
                            val hostId = circleDetail?.hostId ?: selection.selectedCircleHostId ?: 0
                            val circleName = circleDetail?.name ?: selection.selectedCircleName ?: ""

                            // The role in the token wins over the role from the listing
                            val tokenRole = liveKitRoomManager.extractRoleFromTokenMetadata(token)
                            val listingRole = _joinFlowState.value.selectedCircleCurrentUserRole
                            // Example: token role "" and listing role "Co-host" give "Co-host", so
                            // isCoHost is true and isModerator is false.
                            val effectiveRole = tokenRole?.takeIf { it.isNotBlank() } ?: listingRole
                            // effectiveRole may be null; the nullable equals then returns false,
                            // so both flags are false.
                            val isModerator = effectiveRole.equals("Moderator", ignoreCase = true)
                            val isCoHost = effectiveRole.equals("Co-host", ignoreCase = true) ||
                                    effectiveRole.equals("CoHost", ignoreCase = true)
                            Log.d("JoinFlow", "Join details: circleId=$circleId, listingRole='$listingRole', " +
                                    "tokenRole='$tokenRole', effectiveRole='$effectiveRole', isModerator=$isModerator, " +
                                    "isCoHost=$isCoHost, livekitUrl=$livekitUrl, token=[redacted]")

                            // Cleared before navigating, so returning to this screen does not
                            // reopen the dialog.
                            _joinFlowState.update { JoinFlowState() }
                            onNavigationEvent(
                                AudioCircleNavigationEvent.NavigateToLiveAudioCircle(
                                    audioCircleId = circleId,
                                    token = token,
                                    livekitUrl = livekitUrl,
                                    isModerator = isModerator,
                                    isCoHost = isCoHost,
                                    hostName = hostName,
                                    hostProfilePic = hostProfilePic,
                                    circleName = circleName,
                                    lastModeratorLeftAt = response.lastModeratorLeftAt ?: "",
                                    hostId = hostId,
                                    remainingTime = response.remainingTime ?: 0
                                )
                            )
                        }

                        "PENDING_APPROVAL", "REQUESTED", "REQUEST_SENT", "PENDING", "REQUEST_PENDING" -> {
                            // Five server spellings are treated as the same pending state.
                            Log.d("JoinFlow", "Status is PENDING ($status)")
                            DallaLiaAnalytics.log(
                                "audio_circle",
                                mapOf(
                                    "circle_id" to circleId,
                                    "circle_name" to (_joinFlowState.value.selectedCircleName ?: ""),
                                    "request_accepted" to false,
                                    "joined_through_nearby" to joinedThroughNearby
                                )
                            )
                            // The local mark lets onCircleTapped and reconcilePendingStatus treat
                            // the circle as pending even before a list reload shows it.
                            pendingCircleManager.markPending(circleId)
                            _liveAudioCirclesUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "PENDING") else it
                                })
                            }
                            _circlesNearYouUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "PENDING") else it
                                })
                            }
                            // tryEmit does not suspend. With the one-slot buffer it only fails if
                            // a collector is still busy with an earlier id.
                            _pendingCircleEvent.tryEmit(circleId)
                            _joinFlowState.update { JoinFlowState() }
                            // With loadMore defaulting to false, this reloads the first page of
                            // live circles.
                            fetchLiveAudioCircles()
                        }

                        "CANCELLED", "ENDED", "CANCELED" -> {
                            // Both spellings of cancelled are handled together with ENDED.
                            Log.d("JoinFlow", "Status is ENDED/CANCELLED — emit status event")
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update { JoinFlowState() }
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        }

                        "WAITING_FOR_MODERATOR" -> {
                            Log.d("JoinFlow", "Status is WAITING_FOR_MODERATOR — emit status event")
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update { JoinFlowState() }
                            // The server's message travels with the event to the UI.
                            audioCircleStatusEventBus.emit(AudioCircleStatusEvent.WaitingForModerator(response.message))
                        }

                        "REJECTED" -> {
                            Log.d("JoinFlow", "Status is REJECTED")
                            pendingCircleManager.remove(circleId)
                            // The selection is kept and the screen moves to the private dialog
                            // with the rejection text; the fallback text is used when the server
                            // sent no message.
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = response.message ?: "Your request was rejected",
                                    isRequestPending = false
                                )
                            }
                        }

                        "APPROVED" -> {
                            // The dialog is closed, and the lists are marked APPROVED, so the next
                            // tap takes the approved branch of onCircleTapped and opens the join
                            // dialog.
                            Log.d("JoinFlow", "Status is APPROVED - request was already approved")
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update { JoinFlowState() }
                            _liveAudioCirclesUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "APPROVED") else it
                                })
                            }
                            _circlesNearYouUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "APPROVED") else it
                                })
                            }
                        }

                        else -> {
                            // Unknown statuses are logged and the join state is reset, so no
                            // spinner stays on.
                            Log.w("JoinFlow", "Unhandled status: '${response.status}' (upper: '$status'), message: ${response.message}")
                            _joinFlowState.update { JoinFlowState() }
                        }
                    }
                }
            }
        }
    }

    // send is launched so that non-suspending callers can use it. It suspends only if the buffer
    // is full.
    fun onNavigationEvent(navigationEvent: AudioCircleNavigationEvent) {
        viewModelScope.launch {
            _navigationEvent.send(navigationEvent)
        }
    }

    /**
     * For circles marked pending locally: clears the local mark once the server reports
     * APPROVED, REJECTED, JOINED or ALREADY_JOINED, otherwise shows them as PENDING.
     */
    internal fun reconcilePendingStatus(circles: List<com.galbenia.dallalia.entity.AudioCircle>): List<com.galbenia.dallalia.entity.AudioCircle> {
        // Example: a locally pending circle that the server reports as "joined" has its mark
        // removed and is returned as it is; one reported as null is returned with "PENDING"; a
        // circle without a local mark passes through unchanged.
        return circles.map { circle ->
            val serverStatus = circle.membershipStatus?.uppercase()

            // Removing marks inside map is a side effect; the result list is built on each call.
            if(pendingCircleManager.isPending(circle.id))
            {
                when {
                    // Any final server status ends the local pending state.
                    serverStatus == "APPROVED" || serverStatus == "REJECTED" || serverStatus == "JOINED" || serverStatus == "ALREADY_JOINED" -> {
                        pendingCircleManager.remove(circle.id)
                        circle
                    }

                    // The local mark overrides a missing or different server status, so the list
                    // shows the circle as PENDING.
                    !circle.membershipStatus.equals("PENDING", ignoreCase = true) -> {
                        circle.copy(membershipStatus = "PENDING")
                    }

                    else -> circle
                }
            } else{
                circle
            }
        }
    }

    /**
     * Re-checks a pending circle with the server.
     * If the status has changed from PENDING, updates the join dialog accordingly.
     */
    private fun recheckPendingCircle(circleId: Int) {
        // Runs while joinFlowState has isJoining true, as set by onCircleTapped. Every branch
        // clears that flag or resets the state.
        viewModelScope.launch {
            when (val result = getAudioCircleDetailUseCase.invoke(circleId)) {
                is ApiResult.Success -> {
                    val circle = result.data
                    // An ended circle drops the pending mark and takes the same ended-event path
                    // as elsewhere.
                    if (circle.status == AudioCircleStatus.ENDED) {
                        pendingCircleManager.remove(circleId)
                        _joinFlowState.update { JoinFlowState() }
                        audioCircleStatusEventBus.emit(AudioCircleStatusEvent.EndedCircle)
                        return@launch
                    }
                    // A null status becomes "", which falls to the else branch and shows the
                    // request as still pending.
                    val status = circle.membershipStatus?.uppercase() ?: ""
                    Log.d("JoinFlow", "recheckPendingCircle: circleId=$circleId, membershipStatus=$status")

                    when (status) {
                        "APPROVED", "JOINED", "ALREADY_JOINED" -> {
                            pendingCircleManager.remove(circleId)

                            // Update the circle's membership status in both lists
                            // so future taps open the join dialog directly
                            _liveAudioCirclesUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    // JOINED and ALREADY_JOINED are also written to the lists as
                                    // APPROVED, which matches the approved branch of
                                    // onCircleTapped.
                                    if (it.id == circleId) it.copy(membershipStatus = "APPROVED") else it
                                })
                            }
                            _circlesNearYouUIFlow.update { state ->
                                state.copy(data = state.data.map {
                                    if (it.id == circleId) it.copy(membershipStatus = "APPROVED") else it
                                })
                            }

                            // The selection stored by onCircleTapped is kept, so the join dialog
                            // shows the tapped circle and joinCircle can use its id.
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = true,
                                    showPrivateJoinDialog = false,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = false
                                )
                            }
                        }

                        "REJECTED" -> {
                            // Same outcome as the REJECTED branch of joinCircle, but always with
                            // the fixed text.
                            Log.d("JoinFlow", "recheckPendingCircle: status REJECTED — showing dialog with error")
                            pendingCircleManager.remove(circleId)
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = "Your request was rejected",
                                    isRequestPending = false
                                )
                            }
                        }

                        else -> {
                            // isRequestPending lets the private dialog show that the earlier
                            // request is still awaiting approval.
                            _joinFlowState.update {
                                it.copy(
                                    showJoinDialog = false,
                                    showPrivateJoinDialog = true,
                                    isJoining = false,
                                    joinError = null,
                                    isRequestPending = true
                                )
                            }
                        }
                    }
                }
                is ApiResult.Error -> {
                    // The re-check failed; the error is shown and the selection is kept for
                    // another try.
                    _joinFlowState.update { it.copy(isJoining = false, joinError = result.message) }
                }
            }
        }
    }

    // Toggles the current RSVP for the circle: if it is on, the RSVP is withdrawn, otherwise it is
    // made.
    fun rsvpCircle(circleId: Int) {
        if (userSession.isGuestUser()) {
            guestPromptEventBus.emit()
            return
        }
        // Set.add returns false when the id is already there, so taps during an in-flight request
        // are dropped.
        if (!rsvpInFlight.add(circleId)) return // already in flight, ignore rapid taps
        viewModelScope.launch {
            // If the circle is in none of the three lists, original is null and the toggle becomes
            // an RSVP (false to true).
            val original = findCircleById(circleId)
            val wasRsvp = original?.rsvp ?: false
            val newRsvp = !wasRsvp
            // Snapshot of the whole RSVP'd list, because the optimistic update may remove an entry
            // that the rollback has to put back.
            val previousRsvpdList = _rsvpdAudioCirclesUIFlow.value.data
            // Applied before the request, so the lists change on the tap.
            optimisticRsvpUpdate(circleId, newRsvp)
            when (val result = rsvpAudioCircleUseCase.invoke(circleId, newRsvp)) {
                is ApiResult.Success -> {
                    // The original count is passed so that confirmRsvpUpdate can recompute the
                    // count from pre-toggle values rather than from the optimistic ones.
                    confirmRsvpUpdate(
                        circleId,
                        result.data.rsvp,
                        result.data.requestStatus,
                        original?.rsvpCount ?: 0,
                        original
                    )
                }
                is ApiResult.Error -> {
                    // Roll back the optimistic change to the values captured before the toggle
                    if (original != null) {
                        // Restores rsvp, the count and the membership status from the captured
                        // original. It is skipped when there was no original to restore from.
                        fun AudioCircle.restore() = if (id == circleId) copy(rsvp = original.rsvp, rsvpCount = original.rsvpCount, membershipStatus = original.membershipStatus) else this
                        _discoverScheduledCirclesUIFlow.update { state -> state.copy(data = state.data.map { it.restore() }) }
                        _scheduledAudioCirclesUIFlow.update { state -> state.copy(data = state.data.map { it.restore() }) }
                    }
                    // The RSVP'd list is restored as a whole from the snapshot.
                    _rsvpdAudioCirclesUIFlow.update { it.copy(data = previousRsvpdList) }
                }
            }
            // Runs after both branches, so the next tap on this circle is accepted again.
            rsvpInFlight.remove(circleId)
        }
    }

    /**
     * Immediately updates rsvp on the tapped circle across all visible scheduled-circle lists.
     * Called before the server responds so the UI is responsive.
     */
    private fun optimisticRsvpUpdate(circleId: Int, rsvp: Boolean) {
        // Example: a count of 4 with RSVP on becomes 5; withdrawing at a count of 0 stays 0.
        // Withdrawing sets the status to null, RSVPing a private circle sets "PENDING", and a
        // public circle keeps its status.
        fun AudioCircle.applyRsvp() = copy(
            membershipStatus = when {
                !rsvp -> null
                this.isPrivate -> "PENDING"
                else -> this.membershipStatus
            },
            rsvp = rsvp,
            rsvpCount = if (rsvp) rsvpCount + 1 else (rsvpCount - 1).coerceAtLeast(0)
        )
        // The same mapping is applied to both scheduled lists, so the circle looks alike in either
        // tab.
        _discoverScheduledCirclesUIFlow.update { state ->
            state.copy(data = state.data.map { if (it.id == circleId) it.applyRsvp() else it })
        }
        _scheduledAudioCirclesUIFlow.update { state ->
            state.copy(data = state.data.map { if (it.id == circleId) it.applyRsvp() else it })
        }
        // RSVPing updates only an entry that is already in the RSVP'd list and never inserts one;
        // withdrawing removes the entry.
        _rsvpdAudioCirclesUIFlow.update { state ->
            if (rsvp) state.copy(data = state.data.map { if (it.id == circleId) it.applyRsvp() else it })
            else state.copy(data = state.data.filter { it.id != circleId })
        }
    }

    /**
     * Applies the server-confirmed membershipStatus and triggers the private-RSVP toast.
     * Called only on success — on error the optimistic change is rolled back instead.
     */
    private fun confirmRsvpUpdate(circleId: Int, serverRsvp: Boolean, serverStatus: String?, originalRsvpCount: Int, original: AudioCircle?) {
        // The confirmed status comes from the server's rsvp and request status combined with the
        // circle's privacy and prior status.
        val confirmedStatus = resolveRsvpMembershipStatus(
            serverRsvp,
            serverStatus,
            original?.isPrivate == true,
            original?.membershipStatus,
        )
        // Example with an original count of 4: original false and server true gives 5; original
        // true and server false gives 3; the server agreeing with the original value gives 4. The
        // optimistic bump is therefore not counted twice.
        fun AudioCircle.confirm() = copy(
            membershipStatus = confirmedStatus,
            rsvp = serverRsvp,
            rsvpCount = if (serverRsvp == (original?.rsvp == true)) originalRsvpCount else if (serverRsvp) originalRsvpCount + 1 else (originalRsvpCount - 1).coerceAtLeast(0)
        )
        _discoverScheduledCirclesUIFlow.update { state ->
            state.copy(data = state.data.map { if (it.id == circleId) it.confirm() else it })
        }
        _scheduledAudioCirclesUIFlow.update { state ->
            state.copy(data = state.data.map { if (it.id == circleId) it.confirm() else it })
        }
        // A server result of false removes the circle from the RSVP'd list even if the optimistic
        // step had kept it.
        _rsvpdAudioCirclesUIFlow.update { state ->
            if (serverRsvp) state.copy(data = state.data.map { if (it.id == circleId) it.confirm() else it })
            else state.copy(data = state.data.filter { it.id != circleId })
        }
        // The toast shows only for an RSVP on a private circle that ends up pending. If the server
        // declines the RSVP, no toast appears.
        if (serverRsvp && original?.isPrivate == true && confirmedStatus.equals("PENDING", ignoreCase = true)) {
            viewModelScope.launch {
                _showRsvpToast.value = true
                // Each qualifying confirmation starts its own five-second timer, and the earliest
                // one to finish clears the flag.
                delay(5_000L)
                _showRsvpToast.value = false
            }
        }
    }

    /**
     * Finds a circle across all scheduled-circle lists by id.
     * Used by [rsvpCircle] to read the circle's RSVP state before toggling it.
     */
    private fun findCircleById(circleId: Int): AudioCircle? =
        _discoverScheduledCirclesUIFlow.value.data.firstOrNull { it.id == circleId }
            ?: _scheduledAudioCirclesUIFlow.value.data.firstOrNull { it.id == circleId }
            ?: _rsvpdAudioCirclesUIFlow.value.data.firstOrNull { it.id == circleId }
}
