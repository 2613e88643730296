package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.Header
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.SearchEmptyState
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel
import com.galbenia.dallalia.features.discover_search.ui.components.RecentSearchesSection
import kotlinx.coroutines.launch

/**
 * Searches audio circles: recent searches until a query is submitted (search key or a tapped recent
 * search), then the live, scheduled and past results as three carousels, each with "view all" when
 * the server holds more. Tapping a circle goes through the view model's join flow (guests get
 * [onGuestAction]); a joined circle arrives as a navigation event and is handed to [onCircleClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioCircleSearchScreen(
    onBack: () -> Unit,
    onCircleClick: (Int, String, String, Boolean, String, String, String, String, Int, Int) -> Unit =
        { _, _, _, _, _, _, _, _, _, _ -> },
    onSeeLive: (String) -> Unit = {},
    onSeeScheduled: (String) -> Unit = {},
    onSeePast: (String) -> Unit = {},
    onNavigateToJoinRequests: (Int) -> Unit = {},
    isGuest: Boolean = false,
    onGuestAction: () -> Unit = {},
    viewModel: AudioCircleSearchViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val joinFlowState by viewModel.joinFlowState.collectAsState()
    val cancelState by viewModel.cancelCircleState.collectAsState()
    val showRsvpToast by viewModel.showRsvpToast.collectAsState()
    var query by rememberSaveable { mutableStateOf("") }
    var submittedQuery by rememberSaveable { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current

    // One-shot navigation events of a joined circle
    LaunchedEffect(Unit) {
        viewModel.navigationEvent.collect(CircleSearchNavigationCollector(onCircleClick))
    }

    val submit: (String) -> Unit = { text ->
        val keyword = text.trim()
        if (keyword.isNotEmpty()) {
            submittedQuery = keyword
            viewModel.searchAudioCircles(keyword)
            viewModel.addSearchToHistory(keyword)
            keyboardController?.hide()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top
    ) {
        Header(title = stringResource(AppResources.string.search_audio_circles), onBackPress = onBack)
        OutlinedTextField(
            value = query,
            onValueChange = {
                query = it
                // Clearing the field goes back to the recent searches
                if (it.isBlank() && submittedQuery.isNotEmpty()) {
                    submittedQuery = ""
                    viewModel.clearSearch()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .testTag("audio_circle_search_field"),
            placeholder = ComposableSingletonsAudioCircleSearchScreenKt.lambda_1,
            leadingIcon = ComposableSingletonsAudioCircleSearchScreenKt.lambda_2,
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { submit(query) }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.textColor,
                unfocusedTextColor = Color.textColor,
                focusedBorderColor = Color.buttonTextColorLight,
                unfocusedBorderColor = Color.buttonTextColorLight,
                cursorColor = Color.textColor
            )
        )
        val state = uiState.value
        when {
            submittedQuery.isEmpty() -> RecentSearchesSection(
                recentSearches = state.recentSearches,
                onRecentSearchTap = {
                    query = it
                    submit(it)
                },
                onRecentSearchRemove = { viewModel.removeSearchFromHistory(it) }
            )
            state.isLoading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
            state.liveCircles.isEmpty() && state.scheduledCircles.isEmpty() && state.pastCircles.isEmpty() ->
                SearchEmptyState(searchQuery = submittedQuery)
            else -> PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { viewModel.refreshSearch() },
                modifier = Modifier.fillMaxSize()
            ) {
                AudioCircleSearchRefreshableResults(
                    submittedQuery, isGuest, onGuestAction, viewModel,
                    onSeeLive, onSeeScheduled, onSeePast, onNavigateToJoinRequests, uiState
                )(this)
            }
        }
    }

    if (joinFlowState.showJoinDialog) {
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() }
        )
    }
    if (joinFlowState.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { viewModel.joinCircle() },
            onDismiss = { viewModel.dismissJoinDialog() }
        )
    }

    // Confirm while a cancel is pending, the overlay while it runs, the error once it failed
    if (cancelState.pendingCircleId != null && !cancelState.isCanceling && cancelState.errorMessage == null) {
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.cancel_circle_dialog_title),
            description = stringResource(AppResources.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(AppResources.string.cancel_circle_confirm),
            onConfirm = { viewModel.confirmCancelCircle() },
            onDismiss = { viewModel.dismissCancelDialog() }
        )
    }
    if (cancelState.isCanceling) {
        LoadingOverlay(isLoading = true)
    }
    cancelState.errorMessage?.let { message ->
        AudioCircleConfirmDialog(
            title = stringResource(AppResources.string.error_title),
            description = message,
            confirmButtonText = stringResource(AppResources.string.ok),
            onConfirm = { viewModel.clearCancelError() },
            onDismiss = { viewModel.clearCancelError() },
            showCancelButton = false
        )
    }

    if (showRsvpToast) {
        Box(modifier = Modifier.statusBarsPadding().zIndex(1f), contentAlignment = Alignment.TopStart) {
            AutoDismissPopup(
                message = stringResource(AppResources.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                onDismiss = {},
                iconRes = AppResources.drawable.ic_success_check
            )
        }
    }
}

/**
 * The submitted query echoed back, then one carousel per non-empty section (live, scheduled, past).
 */
@Composable
internal fun SectionedSearchResults(
    submittedQuery: String,
    liveCircles: List<AudioCircle>,
    scheduledCircles: List<AudioCircle>,
    pastCircles: List<PastAudioCircle>,
    showViewAllLive: Boolean,
    showViewAllScheduled: Boolean,
    showViewAllPast: Boolean,
    onCircleClick: (AudioCircle) -> Unit,
    onRsvp: (Int) -> Unit,
    onViewAllLive: () -> Unit,
    onViewAllScheduled: () -> Unit,
    onViewAllPast: () -> Unit,
    onNavigateToJoinRequests: (Int) -> Unit,
    onCancelRequest: (Int) -> Unit,
) {
    // One pager a section, its page count following its list
    val livePagerState = rememberPagerState(pageCount = { liveCircles.size })
    val scheduledPagerState = rememberPagerState(pageCount = { scheduledCircles.size })
    val pastPagerState = rememberPagerState(pageCount = { pastCircles.size })
    val sectionHeaderPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 8.dp, bottom = 4.dp)

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 4.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        item { SearchResultsForQueryHeader(submittedQuery)(this) }
        if (liveCircles.isNotEmpty()) {
            item {
                LiveSearchResultsSection(
                    livePagerState, liveCircles, sectionHeaderPadding, showViewAllLive, onViewAllLive, onCircleClick
                )(this)
            }
        }
        if (scheduledCircles.isNotEmpty()) {
            item {
                ScheduledSearchResultsSection(
                    scheduledPagerState, scheduledCircles, showViewAllScheduled, onViewAllScheduled,
                    sectionHeaderPadding, onCircleClick, onNavigateToJoinRequests, onCancelRequest, onRsvp
                )(this)
            }
        }
        if (pastCircles.isNotEmpty()) {
            item {
                PastSearchResultsSection(
                    pastPagerState, pastCircles, sectionHeaderPadding, showViewAllPast, onViewAllPast
                )(this)
            }
        }
    }
}

/** A section's content with the page dots under it when there is more than one page. */
@Composable
internal fun CarouselSection(
    pagerState: PagerState,
    hasMultiplePages: Boolean,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        content()
        if (hasMultiplePages) {
            PagerDotIndicator(pagerState = pagerState, modifier = Modifier.fillMaxWidth())
        }
    }
}

/** One dot a page, the current one in the button gradient; a tap scrolls to that page. */
@Composable
internal fun PagerDotIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        repeat(pagerState.pageCount) { index ->
            val active = pagerState.currentPage == index
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(10.dp)
                    .clip(CircleShape)
                    .then(
                        if (active) Modifier.background(Brush.linearGradient(listOf(Color.buttonGradient1, Color.buttonGradient2)))
                        else Modifier.background(Color.textColor)
                    )
                    .clickable {
                        coroutineScope.launch { PagerDotScrollToPage(pagerState, index)(this) }
                    }
            )
        }
    }
}
