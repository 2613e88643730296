/*
 * Renders a search screen whose state comes from several flows collected from
 * DiscoverSearchViewModel, plus a locally saved text field value. Typed text is sent to the view
 * model after a 400 ms pause. Pressing the keyboard's Search key or tapping a recent search sends
 * it at once. The query held in the view model's ui state picks the body: recent searches when it
 * is blank, a loading indicator while loading, and otherwise a tab row kept in step with a
 * five-page pager. Back press and the arrow icon clear a non-blank query before leaving the
 * screen. Success popups and join or leave dialogs are drawn over the content whenever the
 * matching view model flag is set.
 */
package com.galbenia.dallalia.features.discover_search.ui

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.zIndex
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.RequestSubmittedDialog
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.discover_search.ui.components.RecentSearchesSection
import com.galbenia.dallalia.features.discover_search.ui.components.SearchTabRow
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel
import kotlinx.coroutines.delay

/**
 * Discover search screen: a search field with recent searches and tabbed results.
 *
 * Notes:
 * - Owns only UI state (typed query and focus) and visual composition.
 * - Search, history, joins and dialogs are driven by DiscoverSearchViewModel.
 * - Passes feed interactions, navigation targets, and guest actions back to callers.
 */
@Composable
fun DiscoverSearchScreen(
    popBack: () -> Unit,
    onCommunityClicked: (Community) -> Unit = {},
    onCommunityJoined: (Int) -> Unit = {},
    onPostClicked: (Feed) -> Unit = {},
    onCommentClicked: (Feed) -> Unit = {},
    onUserClicked: (Int) -> Unit = {},
    onAudioCircleClick: (AudioCircle) -> Unit = {},
    onLiveItemClicked: (
        Int,
        String,
        String,
        Boolean,
        String,
        String,
        String,
        String,
        Int,
        Int
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _ -> },
    onAudioCircleLiveViewAllClicked: (String) -> Unit = {},
    onAudioCircleScheduledViewAllClicked: (String) -> Unit = {},
    onAudioCircleCompletedViewAllClicked: (String) -> Unit = {},
    isGuest: Boolean = false,
    onGuestAction: () -> Unit = {},
    viewModel: DiscoverSearchViewModel = hiltViewModel(),
) {
    // Kept as a State object rather than only a delegated value so that the debounce coroutine and
    // the pager pages can read the current ui state when they run, not the value captured when
    // they were composed.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val joinFlowState by viewModel.joinFlowState.collectAsState()
    val communityDialogState by viewModel.communityDialogState.collectAsState()
    val toastMessage by viewModel.toastMessage.collectAsState()
    val showDeletePostSuccess by viewModel.showDeletePostSuccess.collectAsState()
    val showRsvpToast by viewModel.showRsvpToast.collectAsState()
    val showRepostBanner by viewModel.showRepostBanner.collectAsState()
    val repostBannerIsUnrepost by viewModel.repostBannerIsUnrepost.collectAsState()

    // Holds the typed text and cursor position; TextFieldValue.Saver lets both survive
    // configuration changes and saved-state restore.
    var searchQuery by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
    // The query held by the view model, separate from the typed text. The body, back handling and
    // auto-focus all key off this value, so typing alone keeps the recent-searches view until a
    // search is submitted.
    val submittedQuery = uiState.searchQuery
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // Restarts whenever the message value changes; a null message shows nothing, and a shown
    // message is handed back to the view model through clearToast.
    LaunchedEffect(toastMessage) {
        toastMessage?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.clearToast()
        }
    }

    // Toggles the "Loved" reaction on a feed item
    val onFeedReaction: (Feed) -> Unit = { feed ->
        if (feed.reactionPayload?.reactionType == null) {
            // A missing reactionPayload and a null reactionType both count as no reaction, so the
            // tap adds Loved.
            viewModel.reactToFeed(feed.id, ReactionType.Loved)
        } else {
            // Any existing reaction is removed here, whatever its type, not only Loved.
            viewModel.deleteReaction(feed.id)
        }
    }

    // MARK: Navigation events (Live Circle)
    LaunchedEffect(Unit) {
        // Collected for the lifetime of this composition. Keyed on Unit, so it is not restarted
        // when recomposition supplies a new onLiveItemClicked lambda.
        viewModel.navigationEvent.collect(DiscoverSearchLiveCircleNavigationCollector(onLiveItemClicked))
    }

    // MARK: Auto-focus search field when the screen opens with an empty query
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this check runs once when the screen enters composition. Returning
        // with a query already submitted leaves the field unfocused and the keyboard hidden.
        if (submittedQuery.isBlank()) {
            focusRequester.requestFocus()
        }
    }

    // MARK: Back handling
    BackHandler(enabled = submittedQuery.isNotBlank()) {
        // Only enabled while a query is submitted; otherwise system back passes to the outer
        // handler. Both the local text and the view model query are cleared, which brings back the
        // recent-searches body.
        searchQuery = TextFieldValue("")
        viewModel.performSearch("")
    }

    // MARK: Screen layout
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.bgPurple)
                .statusBarsPadding(),
        ) {
            // MARK: Top search bar
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Follows the same rule as the BackHandler: it first clears a submitted query, and
                // calls popBack only when nothing is submitted.
                Icon(
                    painter = painterResource(R.drawable.sp_ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .clickable {
                            if (submittedQuery.isNotBlank()) {
                                searchQuery = TextFieldValue("")
                                viewModel.performSearch("")
                            } else {
                                popBack()
                            }
                        },
                    tint = Color.textColor,
                )
                Spacer(modifier = Modifier.width(12.dp))
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = {
                        searchQuery = it
                       if (searchQuery.text.isBlank()){
                           // Blank text, including whitespace only, resets the search right away,
                           // because the debounce effect below returns early on blank text and
                           // would never do it.
                           viewModel.performSearch("")
                       }
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp)
                        .focusRequester(focusRequester),
                    textStyle = DallaLiaTypography.labelMedium,
                    placeholder = {
                        Text(
                            text = "Search",
                            style = DallaLiaTypography.labelMedium,
                            color = Color.textColor,
                        )
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null,
                            tint = Color.textColor,
                        )
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            keyboardController?.hide()
                            if (searchQuery.text.isNotBlank()) {
                                // Submits at once without waiting for the debounce. The debounce
                                // run for the same text then finds it equal to the view model's
                                // query and does nothing, provided the view model has stored it by
                                // then.
                                viewModel.addSearchToHistory(searchQuery.text)
                                viewModel.performSearch(searchQuery.text)
                            }
                        },
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(50.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Color.transparent,
                        unfocusedBorderColor = Color.transparent,
                        focusedContainerColor = Color.bgTextField,
                        unfocusedContainerColor = Color.bgTextField,
                        errorContainerColor = Color.bgTextField,
                        errorBorderColor = Color.error,
                        cursorColor = Color.textColor,
                    ),
                )

                // MARK: Debounced search — runs 400 ms after the typed text stops changing
                LaunchedEffect(searchQuery.text) {
                    // A blank run does no search; clearing is already handled in onValueChange.
                    if (searchQuery.text.isBlank()) {
                        return@LaunchedEffect
                    }
                    // The effect is keyed on the text, so each keystroke cancels the previous run
                    // while it waits here. For example, typing "cat" with keys 100 ms apart
                    // cancels the "c" and "ca" runs, and only "cat" is searched, 400 ms after the
                    // last key.
                    delay(400)
                    // Reads uiStateHolder.value after the delay instead of the captured
                    // submittedQuery. A search submitted during the wait, from the Search key or a
                    // recent-search tap, is then not added to history and searched a second time.
                    if (searchQuery.text != uiStateHolder.value.searchQuery) {
                        viewModel.addSearchToHistory(searchQuery.text)
                        viewModel.performSearch(searchQuery.text)
                    }
                }
            }

            // MARK: Body content
            when {
                // MARK: Recent Searches (shown when query is empty)
                submittedQuery.isBlank() -> {
                    // Shows at most the first five entries. A tap puts the cursor after the last
                    // character through TextRange(query.length), submits at once and hides the
                    // keyboard.
                    RecentSearchesSection(
                        recentSearches = uiState.recentSearches.take(5),
                        onRecentSearchTap = { query ->
                            searchQuery = TextFieldValue(query, TextRange(query.length))
                            viewModel.addSearchToHistory(query)
                            viewModel.performSearch(query)
                            keyboardController?.hide()
                        },
                        onRecentSearchRemove = { query ->
                            viewModel.removeRecentSearch(query)
                        },
                    )
                }

                // Reached only with a non-blank submitted query, because the blank check above
                // takes precedence over loading.
                uiState.isLoading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        LoadingIndicator()
                    }
                }

                else -> {
                    // List position is the page index, 0 to 4. It must match pageCount below and
                    // the page that DiscoverSearchPagerPage renders for each index.
                    val tabs = listOf(
                        stringResource(R.string.search_tab_all),
                        stringResource(R.string.search_tab_people),
                        stringResource(R.string.search_tab_communities),
                        stringResource(R.string.search_tab_circles),
                        stringResource(R.string.search_tab_posts),
                    )
                    // A tab tap only updates the view model; the pager follows through the
                    // selectedTab effect below.
                    SearchTabRow(
                        tabs = tabs,
                        selectedTab = uiState.selectedTab,
                        onTabSelected = {
                            viewModel.onTabSelected(it)
                        },
                    )
                    // Created from the current selectedTab each time this branch enters
                    // composition, for example after loading ends. It is then kept while the
                    // branch stays shown.
                    val pagerState = rememberPagerState(
                        initialPage = uiState.selectedTab,
                        pageCount = { 5 },
                    )

                    // Carries tab changes from the view model to the pager. The equality check
                    // skips animating when the pager is already on the page, for example when the
                    // change came from a swipe.
                    LaunchedEffect(uiState.selectedTab) {
                        if (pagerState.currentPage != uiState.selectedTab) {
                            pagerState.animateScrollToPage(uiState.selectedTab)
                        }
                    }

                    // Carries swipes from the pager to the view model. settledPage changes only
                    // after a scroll comes to rest, and snapshotFlow emits only when the value
                    // changes. DiscoverSearchTabSelectionCollector therefore sees each settled
                    // index once, not every page passed mid-swipe.
                    LaunchedEffect(pagerState) {
                        snapshotFlow { pagerState.settledPage }
                            .collect(DiscoverSearchTabSelectionCollector(viewModel))
                    }

                    // DiscoverSearchPagerPage returns a page lambda that is invoked with the pager
                    // scope as receiver and the page index. It receives uiStateHolder itself so
                    // each page reads the current state.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        pageContent = { page -> DiscoverSearchPagerPage(
                            submittedQuery,
                            viewModel,
                            isGuest,
                            onGuestAction,
                            onUserClicked,
                            onCommunityClicked,
                            onPostClicked,
                            onCommentClicked,
                            onCommunityJoined,
                            onFeedReaction,
                            context,
                            onAudioCircleLiveViewAllClicked,
                            onAudioCircleScheduledViewAllClicked,
                            onAudioCircleCompletedViewAllClicked,
                            uiStateHolder,
                        ).invoke(this, page) },
                    )
                }
            }
        }

        // The popups are placed after the Column inside the same Box and raised with zIndex, so
        // they overlay the top of the content below the status bar.
        if (showDeletePostSuccess) {
            val message = stringResource(R.string.delete_post_success)
            AutoDismissPopup(
                message = message,
                type = PopupType.SUCCESS,
                onDismiss = { viewModel.dismissDeletePostSuccess() },
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check,
            )
        }

        // Uses the same top-centre overlay placement as the delete popup; its onDismiss callback
        // is empty.
        if (showRsvpToast) {
            val message = stringResource(R.string.rsvp_request_sent)
            AutoDismissPopup(
                message = message,
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check,
            )
        }

        // One popup serves both outcomes, and repostBannerIsUnrepost picks the message string.
        if (showRepostBanner) {
            AutoDismissPopup(
                message = stringResource(
                    if (repostBannerIsUnrepost) {
                        R.string.unrepost_success_message
                    } else {
                        R.string.repost_success_message
                    },
                ),
                type = PopupType.SUCCESS,
                onDismiss = {},
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check,
            )
        }
    }

    // The join dialogs follow joinFlowState, and a null circle name is shown as an empty string.
    if (joinFlowState.showJoinDialog) {
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = viewModel::joinCircle,
            onDismiss = viewModel::dismissJoinDialog,
        )
    }

    // Uses the same joinCircle and dismissJoinDialog handlers as the public dialog, but also
    // receives isRequestPending.
    if (joinFlowState.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = viewModel::joinCircle,
            onDismiss = viewModel::dismissJoinDialog,
        )
    }

    // Shown only when a community is selected as well as the flag being set; the title still uses
    // a safe call on that community.
    if (communityDialogState.showJoinDialog && communityDialogState.selectedCommunity != null) {
        JoinCommunityDialog(
            isAccepted = communityDialogState.isJoining,
            onAccept = viewModel::confirmJoinCommunity,
            onDismiss = viewModel::dismissCommunityDialog,
            title = communityDialogState.selectedCommunity?.name,
            guidelines = communityDialogState.communityGuidelineSource,
        )
    }

    // Confirmation goes to confirmLeaveCommunity, and dismissal uses the same
    // dismissCommunityDialog handler as the join dialog.
    if (communityDialogState.showLeaveDialog) {
        LeaveCommunityDialog(
            onConfirm = viewModel::confirmLeaveCommunity,
            onDismiss = viewModel::dismissCommunityDialog,
        )
    }

    // Dismissal is routed to its own view model method, separate from dismissCommunityDialog.
    if (communityDialogState.showRequestSubmittedDialog) {
        RequestSubmittedDialog(onDismiss = { viewModel.dismissRequestSubmittedDialog() })
    }
}
