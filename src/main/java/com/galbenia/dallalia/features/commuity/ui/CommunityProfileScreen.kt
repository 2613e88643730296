/*
 * Builds a community profile screen from two Hilt view models and draws it. CommunityProfileRoute
 * collects state flows from CommunityProfileViewModel and AudioCircleViewModel and reloads the
 * community and its audio circles on every resume. It also turns toast messages into snackbars and
 * drives the audio circle join and cancel dialogs, then passes the flattened state and wrapped
 * callbacks down to CommunityProfileScreen. CommunityProfileScreen holds no state: it draws any
 * requested dialogs and then picks one body, which is a not-found page, a loading page, a
 * full-screen error or CommunityProfileContent with a join overlay. All mutable state lives in the
 * view models, and the UI only reads it and forwards events back.
 */
package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.JoinCommunityDialog
import com.galbenia.dallalia.common.components.LeaveCommunityDialog
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.components.RequestSubmittedDialog
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.DallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community
import java.util.concurrent.atomic.AtomicReference

/**
 * The route owns the side effects and the view model wiring. Every navigation callback defaults to
 * a no-op, so any hook a caller leaves unset is silently ignored. Both view models come from
 * hiltViewModel() unless the caller injects them.
 */
@Composable
fun CommunityProfileRoute(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onShareCommunity: (communityId: Int, communityName: String, avatarUrl: String?) -> Unit = { _, _, _ -> },
    onFollowerCountClick: (communityId: Int) -> Unit = {},
    onMemberClick: (communityId: Int) -> Unit = {},
    onInfoClick: (communityId: Int) -> Unit = {},
    onNavigateToCommunityProfile: (Int) -> Unit = {},
    onCreatePostClick: () -> Unit = {},
    onLoadMoreHappeningNow: (communityId: Int) -> Unit = {},
    onLoadMorePastAudioCircles: (communityId: Int) -> Unit = {},
    onLoadMoreScheduledCircles: (communityId: Int) -> Unit = {},
    onAudioCircleClick: (AudioCircle) -> Unit = {},
    onPastAudioCircleClick: (Int) -> Unit = {},
    onAudioCircleShareClick: (Int) -> Unit = {},
    onNavigateToLiveCircle: (Int, String, String, Boolean, Boolean, String, String, String, String, Int, Int) -> Unit =
        { _, _, _, _, _, _, _, _, _, _, _ -> },
    onPostClick: (Feed) -> Unit = {},
    onCommentClick: (Feed) -> Unit = {},
    onProfileClick: (Int) -> Unit = {},
    onFeedDetailClick: (Int) -> Unit = {},
    onBackWithResult: (communityId: Int, communityName: String, followersCount: Int) -> Unit = { _, _, _ -> },
    useSimpleBack: Boolean = false,
    onSimpleBack: () -> Unit = {},
    onModeratorTools: (communityId: Int) -> Unit = {},
    onSearchInCommunity: (communityId: Int, communityName: String, communityProfilePic: String?) -> Unit = { _, _, _ -> },
    viewModel: CommunityProfileViewModel = hiltViewModel(),
    audioCircleViewModel: AudioCircleViewModel = hiltViewModel(),
) {
    // Each collectAsState read subscribes this composable, so any emission from these flows
    // recomposes the whole route and the screen below it.
    val uiState by viewModel.uiState.collectAsState()
    val joinFlowState by audioCircleViewModel.joinFlowState.collectAsState()
    val cancelCircleState by audioCircleViewModel.cancelCircleState.collectAsState()
    val showRepostBanner by viewModel.showRepostBanner.collectAsState()
    val repostBannerIsUnrepost by viewModel.repostBannerIsUnrepost.collectAsState()
    // The snackbar host is remembered so it survives recomposition; otherwise a snackbar that is
    // showing would be lost on the next state change.
    val snackbarHostState = remember { SnackbarHostState() }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is remembered per view model so its identity stays stable. Because it is also a
    // key of the DisposableEffect below, the effect only re-registers when the view model or
    // lifecycle owner changes.
    val observer = remember(viewModel) {
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // LifecycleRegistry replays events up to the current state when an observer is
                // added, so ON_RESUME fires on first show as well as on every return to this
                // screen. Both reloads therefore run each time.
                viewModel.refreshCommunity()
                viewModel.fetchAudioCircles()
            }
        }
    }
    DisposableEffect(lifecycleOwner, observer) {
        lifecycleOwner.lifecycle.addObserver(observer)
        // DisposableEffect must end with a DisposableEffectResult, and the value built here is
        // what runs when lifecycleOwner or observer changes or the route leaves composition.
        CommunityProfileResumeObserverDisposer(lifecycleOwner, observer)
    }

    val toastMessage = uiState.toastMessage
    // The effect is keyed on the message text. showSnackbar suspends until the snackbar is
    // dismissed or times out, so clearToast only runs afterwards. If a different message arrives
    // first, this coroutine is cancelled and the new run shows the newer text.
    LaunchedEffect(toastMessage) {
        uiState.toastMessage?.let { message ->
            snackbarHostState.showSnackbar(message)
            viewModel.clearToast()
        }
    }

    // Keyed on Unit, this collection starts once and lasts as long as the route is composed. The
    // collector is built with the onNavigateToLiveCircle value captured at that first composition.
    LaunchedEffect(Unit) {
        audioCircleViewModel.navigationEvent.collect(
            CommunityProfileLiveCircleNavigationCollector(onNavigateToLiveCircle)
        )
    }

    // The public join dialog takes positional arguments in this order, and a null circle name is
    // shown as an empty string. Both the confirm and dismiss actions go to AudioCircleViewModel,
    // not the community view model.
    if (joinFlowState.showJoinDialog) {
        JoinAudioCircleDialog(
            joinFlowState.selectedCircleName ?: "",
            joinFlowState.isJoining,
            joinFlowState.joinError,
            joinFlowState.selectedCircleAvatars,
            joinFlowState.selectedCircleHostPic,
            joinFlowState.selectedCircleCommunityProfilePic,
            { audioCircleViewModel.joinCircle() },
            { audioCircleViewModel.dismissJoinDialog() }
        )
    }

    // The private variant also receives isRequestPending but confirms with the same joinCircle
    // call. The view model decides whether that call joins directly or sends a request.
    if (joinFlowState.showPrivateJoinDialog) {
        PrivateJoinAudioCircleDialog(
            joinFlowState.selectedCircleName ?: "",
            joinFlowState.isJoining,
            joinFlowState.isRequestPending,
            joinFlowState.joinError,
            joinFlowState.selectedCircleAvatars,
            joinFlowState.selectedCircleHostPic,
            joinFlowState.selectedCircleCommunityProfilePic,
            { audioCircleViewModel.joinCircle() },
            { audioCircleViewModel.dismissJoinDialog() }
        )
    }

    // snapshotFlow re-reads cancelCircleState inside a snapshot and emits each new value that
    // differs from the last. The AtomicReference is created once inside this Unit-keyed effect, so
    // it persists across emissions and resets only if the route re-enters composition.
    LaunchedEffect(Unit) {
        // Shared flag between emissions of the cancel state
        val wasCanceling = AtomicReference<Boolean?>(false)
        snapshotFlow { cancelCircleState }.collect(
            CommunityProfileCancelCircleCollector(wasCanceling, viewModel)
        )
    }

    // The confirm dialog shows only while a circle id is pending, no cancel request is running and
    // no error is held. For example, pendingCircleId=42, isCanceling=false and errorMessage=null
    // shows it. Once confirmCancelCircle sets isCanceling, the dialog gives way to the overlay
    // below.
    if (cancelCircleState.pendingCircleId != null &&
        !cancelCircleState.isCanceling &&
        cancelCircleState.errorMessage == null
    ) {
        AudioCircleConfirmDialog(
            stringResource(R.string.cancel_circle_dialog_title),
            stringResource(R.string.cancel_circle_dialog_desc),
            stringResource(R.string.cancel_circle_confirm),
            { audioCircleViewModel.confirmCancelCircle() },
            { audioCircleViewModel.dismissCancelDialog() }
        )
    }

    // The overlay is always passed true here; whether it appears is controlled only by this if.
    if (cancelCircleState.isCanceling) {
        LoadingOverlay(isLoading = true)
    }

    // Both buttons only clear the error. If the view model leaves pendingCircleId set after
    // clearing, the confirm-dialog condition above becomes true again and the user is asked once
    // more.
    cancelCircleState.errorMessage?.let { errorMsg ->
        AudioCircleConfirmDialog(
            stringResource(R.string.error_title),
            errorMsg,
            stringResource(R.string.ok),
            { audioCircleViewModel.clearCancelError() },
            { audioCircleViewModel.clearCancelError() },
            false
        )
    }

    // Children of this Box draw in order: the screen first, then the repost banner and the
    // snackbar host stacked above it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Named arguments map view model state onto the stateless screen. isCreator is not passed,
        // so it stays at its default of false. Follower, moderator and load-more clicks use
        // viewModel.communityId, so they work before the community object has loaded.
        CommunityProfileScreen(
            modifier = modifier,
            community = uiState.community,
            isLoading = uiState.isLoading,
            error = uiState.error,
            communityNotFound = uiState.communityNotFound,
            isJoined = uiState.isJoined,
            isJoining = uiState.isJoining,
            isModerator = uiState.isModerator,
            isPrivate = uiState.isPrivate,
            membershipStatus = uiState.membershipStatus,
            showRequestSubmittedDialog = uiState.showRequestSubmittedDialog,
            posts = uiState.posts,
            isLoadingPosts = uiState.isLoadingPosts,
            isLoadingMorePosts = uiState.isLoadingMorePosts,
            hasMorePosts = uiState.hasMorePosts,
            onReload = { viewModel.fetchPosts(true) },
            onBack = onBack,
            onJoinClick = { viewModel.onJoinClick() },
            onLeaveClick = { viewModel.onLeaveClick() },
            showLeaveDialog = uiState.showLeaveDialog,
            onLeaveConfirm = { viewModel.confirmLeave() },
            onLeaveDialogDismiss = { viewModel.dismissLeaveDialog() },
            onShareClick = {
                uiState.community?.let {
                    // Sharing needs the loaded community's id, name and picture, so while the
                    // community is null this tap does nothing.
                    onShareCommunity(it.id, it.name, it.profilePic)
                }
            },
            onFollowerCountClick = { onFollowerCountClick(viewModel.communityId) },
            onJoinDialogConfirm = { viewModel.confirmJoin() },
            onJoinDialogDismiss = { viewModel.dismissJoinDialog() },
            onRequestSubmittedDismiss = { viewModel.dismissRequestSubmittedDialog() },
            showJoinDialog = uiState.showJoinDialog,
            onPostClick = onPostClick,
            onMemberClick = {
                uiState.community?.let { onMemberClick(it.id) }
            },
            onInfoClick = {
                uiState.community?.let { onInfoClick(it.id) }
            },
            onModeratorToolsClick = { onModeratorTools(viewModel.communityId) },
            onSearchClick = { uiState.community?.let { onSearchInCommunity(it.id, it.name, it.profilePic) } },
            onCreatePostClick = onCreatePostClick,
            onNavigateToCommunityProfile = onNavigateToCommunityProfile,
            currentUserId = viewModel.getCurrentUserId(),
            currentUserProfilePic = viewModel.getCurrentUserProfilePic(),
            onLikeClick = { feed ->
                // Toggle: no reaction yet adds a "loved" reaction, otherwise removes it
                if (feed.reactionPayload?.reactionType == null) {
                    // Only a feed with no reaction gets Loved from a plain like tap. A feed
                    // holding any reaction, including one picked through onReactionSelected, has
                    // it deleted rather than swapped to Loved.
                    viewModel.reactToFeed(feed.id, ReactionType.Loved)
                } else {
                    viewModel.deleteReaction(feed.id)
                }
            },
            onReactionSelected = { feed, reaction -> viewModel.reactToFeed(feed.id, reaction) },
            onFollowClick = { feed -> viewModel.followUser(feed) },
            onRepostClick = { feed -> viewModel.repostFeed(feed) },
            onBackPress = {
                // Returns false when the back press was handled here
                if (useSimpleBack) {
                    // In simple-back mode, onSimpleBack runs here and false is returned. Otherwise
                    // nothing is called here and true hands the decision to whatever invokes
                    // onBackPress.
                    onSimpleBack()
                    false
                } else {
                    true
                }
            },
            onReportSubmit = { feed, reason, details ->
                viewModel.reportPost(feed.id, reason, details)
            },
            onDeletePost = { feed -> viewModel.deletePost(feed) },
            onCommentClick = onCommentClick,
            onProfileClick = onProfileClick,
            onFeedDetailClick = onFeedDetailClick,
            happeningNowCircles = uiState.happeningNow,
            pastAudioCircles = uiState.pastAudioCircles,
            scheduledCircles = uiState.scheduledCircles,
            hasMoreHappeningNow = uiState.hasMoreHappeningNow,
            hasMorePastAudioCircles = uiState.hasMorePastAudioCircles,
            isLoadingAudioCircles = uiState.isLoadingAudioCircles,
            onLoadMoreHappeningNow = { onLoadMoreHappeningNow(viewModel.communityId) },
            onLoadMorePastAudioCircles = { onLoadMorePastAudioCircles(viewModel.communityId) },
            onLoadMoreScheduledCircles = { onLoadMoreScheduledCircles(viewModel.communityId) },
            onAudioCircleClick = { audioCircle -> audioCircleViewModel.onCircleTapped(audioCircle) },
            onScheduledCircleClick = { audioCircle -> audioCircleViewModel.onCircleTapped(audioCircle) },
            onPastAudioCircleClick = { onPastAudioCircleClick(it) },
            onAudioCircleShareClick = { onAudioCircleShareClick(it) },
            onCancelAudioCircleClick = { audioCircleViewModel.requestCancelCircle(it) },
            isRefreshing = uiState.isRefreshing,
            onRefresh = { viewModel.onRefresh() },
            onBackWithResult = {
                if (useSimpleBack) {
                    // Simple-back mode skips the result entirely.
                    onSimpleBack()
                } else {
                    // With no community loaded yet, the result callback is not invoked at all, so
                    // this path produces no navigation.
                    uiState.community?.let {
                        // followersCount is read from the current community, so a change from
                        // joining or leaving shows up in the returned count.
                        onBackWithResult(it.id, it.name, it.followersCount)
                    }
                }
            },
        )

        // The banner stays composed while showRepostBanner is true. The text comes from
        // repostBannerIsUnrepost: true picks the unrepost message and false picks the repost
        // message. The empty lambda means nothing in this route reacts to the popup's callback, so
        // the banner leaves only when the view model clears the flag.
        if (showRepostBanner) {
            // zIndex(1f) lifts the popup above the screen sibling, which has the default zIndex of
            // 0. statusBarsPadding keeps it below the system status bar.
            AutoDismissPopup(
                stringResource(
                    if (repostBannerIsUnrepost) R.string.unrepost_success_message
                    else                         R.string.repost_success_message
                ),
                PopupType.SUCCESS,
                {},
                Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .zIndex(1f),
                iconRes = R.drawable.ic_success_check
            )
        }

        // The host sits last and bottom-centred, and it displays the snackbars queued by the toast
        // effect above.
        DallaLiaSnackbarHost(
            snackbarHostState,
            Modifier.align(Alignment.BottomCenter)
        )
    }
}

/**
 * The dialogs are drawn independently of the body branch, so they can appear over loading or error
 * pages. The body follows a fixed precedence: communityNotFound, then isLoading, then an error
 * with no community, then the content. For example, error="timeout" with a loaded community still
 * shows the content. onNavigateToCommunityProfile has no default and must always be supplied.
 */
@Composable
fun CommunityProfileScreen(
    modifier: Modifier = Modifier,
    community: Community? = null,
    isLoading: Boolean = false,
    error: String? = null,
    communityNotFound: Boolean = false,
    isJoined: Boolean = false,
    isJoining: Boolean = false,
    isModerator: Boolean = false,
    isCreator: Boolean = false,
    isPrivate: Boolean = false,
    membershipStatus: MembershipStatus = MembershipStatus.NONE,
    showRequestSubmittedDialog: Boolean = false,
    posts: List<Feed> = emptyList(),
    isLoadingPosts: Boolean = false,
    isLoadingMorePosts: Boolean = false,
    hasMorePosts: Boolean = false,
    onReload: () -> Unit = {},
    onBack: () -> Unit = {},
    onJoinClick: () -> Unit = {},
    onLeaveClick: () -> Unit = {},
    showLeaveDialog: Boolean = false,
    onLeaveConfirm: () -> Unit = {},
    onLeaveDialogDismiss: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onFollowerCountClick: () -> Unit = {},
    onJoinDialogConfirm: () -> Unit = {},
    onJoinDialogDismiss: () -> Unit = {},
    onRequestSubmittedDismiss: () -> Unit = {},
    showJoinDialog: Boolean = false,
    onHashtagClick: (String) -> Unit = {},
    onMentionClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onPostClick: (Feed) -> Unit = {},
    onMemberClick: () -> Unit = {},
    onInfoClick: () -> Unit = {},
    onModeratorToolsClick: () -> Unit = {},
    onSearchClick: () -> Unit = {},
    onCreatePostClick: () -> Unit = {},
    onNavigateToCommunityProfile: (Int) -> Unit,
    currentUserId: Int = 0,
    currentUserProfilePic: String? = null,
    onLikeClick: (Feed) -> Unit = {},
    onReactionSelected: (Feed, ReactionType) -> Unit = { _, _ -> },
    onFollowClick: (Feed) -> Unit = {},
    onRepostClick: (Feed) -> Unit = {},
    onBackPress: () -> Boolean = { true },
    onReportSubmit: (Feed, reason: String, details: String) -> Unit = { _, _, _ -> },
    onDeletePost: (Feed) -> Unit = {},
    onCommentClick: (Feed) -> Unit = {},
    onProfileClick: (Int) -> Unit = {},
    onFeedDetailClick: (Int) -> Unit = {},
    happeningNowCircles: List<AudioCircle> = emptyList(),
    pastAudioCircles: List<PastAudioCircle> = emptyList(),
    scheduledCircles: List<AudioCircle> = emptyList(),
    hasMoreHappeningNow: Boolean = false,
    hasMorePastAudioCircles: Boolean = false,
    isLoadingAudioCircles: Boolean = false,
    onLoadMoreHappeningNow: () -> Unit = {},
    onLoadMorePastAudioCircles: () -> Unit = {},
    onLoadMoreScheduledCircles: () -> Unit = {},
    onAudioCircleClick: (AudioCircle) -> Unit = {},
    onScheduledCircleClick: (AudioCircle) -> Unit = {},
    onPastAudioCircleClick: (Int) -> Unit = {},
    onAudioCircleShareClick: (Int) -> Unit = {},
    onCancelAudioCircleClick: (Int) -> Unit = {},
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onBackWithResult: () -> Unit = {},
) {
    // The join dialog needs the community's name and guideline source, so showJoinDialog set while
    // the community is null shows nothing.
    if (showJoinDialog && community != null) {
        JoinCommunityDialog(
            isJoining,
            onJoinDialogConfirm,
            onJoinDialogDismiss,
            community.name,
            community.guidelineSource
        )
    }

    if (showLeaveDialog) {
        LeaveCommunityDialog(onLeaveConfirm, onLeaveDialogDismiss)
    }

    // This dialog is independent of the join dialog; both can be visible if both flags are set.
    if (showRequestSubmittedDialog) {
        RequestSubmittedDialog(onRequestSubmittedDismiss)
    }

    // Not-found wins over every other state, including an active load.
    if (communityNotFound) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.BgPurple)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back here calls onBack directly, bypassing onBackPress and the simple-back
                // handling used by the content.
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }
            }
            // The message is centred in the full Box, so it stays in the middle of the screen
            // regardless of the back row above it.
            Text(
                text = stringResource(R.string.no_community_available),
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 24.dp),
                style = DallaLiaTypography.labelLarge.copy(color = Color.BgTextField)
            )
        }
    } else if (isLoading) {
        // Full screen loading when profile fetching
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.BgPurple),
            contentAlignment = Alignment.Center
        ) {
            // The loading state replaces the whole body, so the posts and audio circles are not
            // composed while the profile loads.
            LoadingIndicator()
        }
    } else if (error != null && community == null) {
        // Full screen error
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.BgPurple),
            contentAlignment = Alignment.Center
        ) {
            // An error only takes the full screen when no community exists. Once a community is
            // present, errors no longer replace the content.
            Text(
                text = error,
                modifier = Modifier.padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
                style = DallaLiaTypography.labelLarge.copy(color = Color.BgTextField)
            )
        }
    } else {
        // The outer Box uses a fresh Modifier while the caller's modifier goes to the content, so
        // the overlay always covers the full size.
        Box(modifier = Modifier.fillMaxSize()) {
            // Arguments are positional and must match CommunityProfileContent's parameter order
            // exactly. Many neighbours share types, such as Boolean flags and () -> Unit
            // callbacks, so a swap would still compile. community may still be null here when
            // loading is done and no error is set.
            CommunityProfileContent(
                community,
                isModerator,
                isJoined,
                isCreator,
                isPrivate,
                membershipStatus,
                posts,
                isLoadingPosts,
                isLoadingMorePosts,
                hasMorePosts,
                onReload,
                onBack,
                onShareClick,
                onJoinClick,
                onLeaveClick,
                onFollowerCountClick,
                onMemberClick,
                onInfoClick,
                onCreatePostClick,
                onHashtagClick,
                onMentionClick,
                onLinkClick,
                onPostClick,
                currentUserId,
                currentUserProfilePic,
                onNavigateToCommunityProfile,
                onLikeClick,
                onReactionSelected,
                onFollowClick,
                onRepostClick,
                onBackPress,
                onReportSubmit,
                onDeletePost,
                onCommentClick,
                onProfileClick,
                onFeedDetailClick,
                happeningNowCircles,
                pastAudioCircles,
                scheduledCircles,
                hasMoreHappeningNow,
                hasMorePastAudioCircles,
                isLoadingAudioCircles,
                onLoadMoreHappeningNow,
                onLoadMorePastAudioCircles,
                onLoadMoreScheduledCircles,
                onAudioCircleClick,
                onScheduledCircleClick,
                onPastAudioCircleClick,
                onAudioCircleShareClick,
                onCancelAudioCircleClick,
                isRefreshing,
                onRefresh,
                onBackWithResult,
                modifier,
                onModeratorToolsClick,
                onSearchClick
            )

            // The overlay sits above the content only while a join is in progress. It is drawn
            // only in this branch, so isJoining has no visible effect on the not-found, loading or
            // error pages.
            LoadingOverlay(isLoading = isJoining)
        }
    }
}
