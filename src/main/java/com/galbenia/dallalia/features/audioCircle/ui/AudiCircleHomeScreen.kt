/*
 * Builds the audio circles home screen in Jetpack Compose: a header, a Discover / Your circles tab
 * bar and a feed body, with join, cancel and RSVP overlays drawn after it. AudioCircleHomeScreen
 * reads four StateFlows and a stream of navigation events from AudioCircleViewModel. It passes its
 * navigation callbacks down through HomeScreenView into either AudioCircleDiscoverScreen or
 * AudioCircleYourCircleScreen. Taps that change data go back to the ViewModel: feed type, circle
 * tap, join and cancel. The dialogs and overlays then appear or disappear only from the state
 * flags those calls produce, and the private helpers at the end do the forwarding for tab, circle
 * and cancel events.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.AutoDismissPopup
import com.galbenia.dallalia.common.components.CustomButton
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.NotificationIconWithBadge
import com.galbenia.dallalia.common.components.PopupType
import com.galbenia.dallalia.common.constants.FeedType
import com.galbenia.dallalia.core.ui.theme.Bold
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.AudioCircleConfirmDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.PrivateJoinAudioCircleDialog
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleDiscoverScreen
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleYourCircleScreen

/**
 * Entry composable for the screen. Every navigation lambda defaults to a no-op, so a caller wires
 * only the routes it needs. onNavigateToLive takes eleven values describing the live session and
 * is handed only to the navigation-event collector, never to a child composable.
 */
@Composable
fun AudioCircleHomeScreen(
    model: AudioCircleViewModel = hiltViewModel(),
    isGuest: Boolean = false,
    onGuestAction: () -> Unit = {},
    onCreateAudioCircle: () -> Unit = {},
    onNavigateToPastDiscover: () -> Unit = {},
    onNavigateToPastYourCircles: () -> Unit = {},
    onNavigateToScheduledDiscover: () -> Unit = {},
    onNavigateToScheduledYourCircles: () -> Unit = {},
    onNavigateToRsvpds: () -> Unit = {},
    onNavigateToHappeningRightNow: () -> Unit = {},
    onNavigateToNearYou: () -> Unit = {},
    onNavigateToAllCategories: () -> Unit = {},
    onCategoryClick: (Category) -> Unit = {},
    onNotificationsClick: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onNavigateToHostLive: (Int) -> Unit = {},
    onNavigateToEditCircle: (Int) -> Unit = {},
    onNavigateToJoinRequests: (Int) -> Unit = {},
    onNavigateToLive: (
        audioCircleId: Int, token: String, livekitUrl: String,
        isModerator: Boolean, isCoHost: Boolean, hostName: String,
        hostProfilePic: String, circleName: String, lastModeratorLeftAt: String,
        hostId: Int, remainingTime: Int
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> }
) {
    // Each collectAsState call subscribes while this composable is in composition and triggers
    // recomposition on every new value. uiState drives the tab and feed, joinFlowState the two
    // join dialogs, cancelCircleState the cancel overlays and showRsvpToast the popup.
    val uiState by model.uiState.collectAsState()
    val joinFlowState by model.joinFlowState.collectAsState()
    val cancelCircleState by model.cancelCircleState.collectAsState()
    val showRsvpToast by model.showRsvpToast.collectAsState()

    // Collect one-shot navigation events from the ViewModel
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once when the screen enters composition and is
        // cancelled when it leaves. It therefore keeps the onNavigateToLive captured on the first
        // composition, even if the caller later passes a different lambda.
        model.navigationEvent.collect(
            AudioCircleHomeNavigationCollector(onNavigateToLive)
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.bgPurple),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(onNotificationClick = onNotificationsClick)
        // HomeScreenView's parameter names do not describe the routes they carry; follow the
        // lambda on the right. For example, onNavigateToPastDiscover travels through
        // onJoinDialogDismissed to the discover screen's onPastClick, and onNavigateToSearch
        // travels through onCancelDialogAction to the search icon. Circle taps from either feed
        // call onGuestAction instead of the ViewModel when isGuest is true, while the cancel
        // request and the host-live, edit and join-request routes have no such check.
        HomeScreenView(
            model = model,
            type = uiState.feedType,
            // The "Your circles" tab switches the feed to FOR_YOU.
            onCreateTapped = { model.updateCircleType(FeedType.FOR_YOU) },
            onDiscoverModeSelected = {onDiscoverModeSelected(model)},
            onCircleTappedB = { if (isGuest) onGuestAction() else onCircleTappedB(model,it) },
            onCircleTappedC = { if (isGuest) onGuestAction() else onCircleTappedC(model,it) },
            onCancelCircleRequestedD = {onCancelCircleRequestedD(model,it)},
            onOverlayAction = onCreateAudioCircle,
            onJoinDialogDismissed = onNavigateToPastDiscover,
            onPlaceholderActionH = onNavigateToPastYourCircles,
            onPlaceholderActionI = onNavigateToScheduledDiscover,
            onJoinRequested = onNavigateToScheduledYourCircles,
            onPrivateJoinRequested = onNavigateToRsvpds,
            onJoinDialogAction = onNavigateToHappeningRightNow,
            onJoinFlowAction = onNavigateToNearYou,
            onShowJoinDetailsAction = onNavigateToAllCategories,
            onCategoryTapped = onCategoryClick,
            onCancelDialogAction = onNavigateToSearch,
            onCancelCircleRequestedA = onNavigateToHostLive,
            onCancelCircleRequestedB = onNavigateToEditCircle,
            onCancelCircleRequestedC = onNavigateToJoinRequests,
        )
    }

    // Join dialog
    if (joinFlowState.showJoinDialog) {
        // Runs on every recomposition while showJoinDialog is set, so one dialog can log this line
        // several times.
        Log.d("JoinFlow", "Showing join dialog for: ${joinFlowState.selectedCircleName}")
        // A null circle name is shown as an empty string. Progress and errors come only from
        // joinFlowState, and both join and dismiss go back to the ViewModel.
        JoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = {
                Log.d("JoinFlow", "Join button tapped!")
                model.joinCircle()
            },
            onDismiss = { model.dismissJoinDialog() }
        )
    }

    // Private join dialog
    if (joinFlowState.showPrivateJoinDialog) {
        // Wired like the public dialog, plus isRequestPending. Both dialogs call the same
        // joinCircle and dismissJoinDialog, so any difference between joining a public and a
        // private circle lies in the ViewModel, not here.
        PrivateJoinAudioCircleDialog(
            circleName = joinFlowState.selectedCircleName ?: "",
            isJoining = joinFlowState.isJoining,
            isRequestPending = joinFlowState.isRequestPending,
            errorMessage = joinFlowState.joinError,
            memberAvatars = joinFlowState.selectedCircleAvatars,
            hostProfilePic = joinFlowState.selectedCircleHostPic,
            communityProfilePic = joinFlowState.selectedCircleCommunityProfilePic,
            onJoin = { model.joinCircle() },
            onDismiss = { model.dismissJoinDialog() }
        )
    }

    // Copies the delegated state into a local once, so every check below reads the same snapshot
    // rather than re-reading the flow-backed property.
    val cancelState = cancelCircleState

    // Cancel confirm dialog
    if (cancelState.pendingCircleId != null &&
        !cancelState.isCanceling &&
        cancelState.errorMessage == null
    ) {
        // Shown only while a circle id is pending and there is neither a cancel in progress nor an
        // error. For example, pendingCircleId = 12 with isCanceling false and no error shows it.
        // Once isCanceling turns true, this dialog drops out and the loading overlay below takes
        // its place.
        AudioCircleConfirmDialog(
            title = stringResource(R.string.cancel_circle_dialog_title),
            description = stringResource(R.string.cancel_circle_dialog_desc),
            confirmButtonText = stringResource(R.string.cancel_circle_confirm),
            onConfirm = { model.confirmCancelCircle() },
            onDismiss = { model.dismissCancelDialog() }
        )
    }

    // Cancel loading overlay
    if (cancelState.isCanceling) {
        // The overlay is added only while isCanceling is true, so its isLoading argument is always
        // true here.
        LoadingOverlay(isLoading = true)
    }

    // Cancel error dialog
    if (cancelState.errorMessage != null) {
        // Confirm and dismiss both clear the error, and with showCancelButton false there is one
        // way out. Clearing errorMessage removes this dialog. If pendingCircleId is still set and
        // isCanceling is false at that point, the confirm condition above is met again and that
        // dialog reappears.
        AudioCircleConfirmDialog(
            title = stringResource(R.string.error_title),
            description = cancelState.errorMessage,
            confirmButtonText = stringResource(R.string.ok),
            onConfirm = { model.clearCancelError() },
            onDismiss = { model.clearCancelError() },
            showCancelButton = false
        )
    }

    // RSVP toast
    if (showRsvpToast) {
        // statusBarsPadding keeps the popup below the status bar, and zIndex(1f) draws it above
        // siblings that keep the default z-index.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .zIndex(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // onDismiss is empty, so the popup's own dismissal changes nothing here. Whether it is
            // composed depends only on showRsvpToast from the ViewModel.
            AutoDismissPopup(
                message = stringResource(R.string.rsvp_request_sent),
                type = PopupType.SUCCESS,
                onDismiss = {},
                iconRes = R.drawable.ic_success_check
            )
        }
    }
}

/**
 * Top bar: a fixed 40dp row, with SpaceBetween pushing the logo to the start and the notification
 * badge to the end.
 */
@Composable
fun Header(onNotificationClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(
                start = 14.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 0.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null contentDescription makes accessibility services treat the logo as decorative.
        Image(
            painter = painterResource(R.drawable.logo_header),
            contentDescription = null,
            modifier = Modifier
                .width(100.dp)
                .height(16.dp),
        )
        // The caller's onNotificationsClick arrives here unchanged and is attached as a clickable
        // modifier on the badge.
        NotificationIconWithBadge(
            modifier = Modifier.clickable(onClick = onNotificationClick)
        )
    }
}

/**
 * Tab bar and feed body. Every parameter has a default, including a Hilt-provided ViewModel, so
 * the function can be called with no arguments, as the Preview annotation does. The type parameter
 * decides both which tab is highlighted and which feed screen is composed.
 */
@Preview
@Composable
fun HomeScreenView(
    model: AudioCircleViewModel = hiltViewModel(),
    type: FeedType = FeedType.DISCOVER,
    onCreateTapped: () -> Unit = {},
    onDiscoverModeSelected: () -> Unit = {},
    onOverlayAction: () -> Unit = {},
    onJoinDialogDismissed: () -> Unit = {},
    onPlaceholderActionH: () -> Unit = {},
    onPlaceholderActionI: () -> Unit = {},
    onJoinRequested: () -> Unit = {},
    onPrivateJoinRequested: () -> Unit = {},
    onJoinDialogAction: () -> Unit = {},
    onJoinFlowAction: () -> Unit = {},
    onShowJoinDetailsAction: () -> Unit = {},
    onCategoryTapped: (Category) -> Unit = {},
    onCancelDialogAction: () -> Unit = {},
    onCircleTappedB: (AudioCircle) -> Unit = {},
    onCancelCircleRequestedA: (Int) -> Unit = {},
    onCancelCircleRequestedB: (Int) -> Unit = {},
    onCircleTappedC: (AudioCircle) -> Unit = {},
    onCancelCircleRequestedC: (Int) -> Unit = {},
    onCancelCircleRequestedD: (Int) -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(R.string.audio_circles),
                style = dallaLiaTypography.bodyMedium.copy(fontWeight = FontWeight.W700)
            )
            // The Create button fires onOverlayAction, which the home screen fills with
            // onCreateAudioCircle.
            CustomButton(
                text = stringResource(R.string.create),
                onClick = onOverlayAction,
                modifier = Modifier
                    .width(81.dp)
                    .padding(0.dp),
                height = 30,
                cornerRadius = 50,
                painter = painterResource(R.drawable.ic_add_black),
                iconTint = Color.buttonBorder,
                textColor = Color.colorGreen,
                textStyle = dallaLiaTypography.displaySmall.copy(
                    fontFamily = Bold
                ),
                contentPadding = PaddingValues(0.dp),
                borderColor = Color.buttonBorder
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Worked case: with type DISCOVER, the Discover button gets null and Your circles gets
            // Color.unselected; with FOR_YOU the two swap. Any FeedType other than FOR_YOU
            // highlights Discover.
            Row {
                // backgroundColor null for the active tab lets CustomButton use its own gradient;
                // the inactive tab gets Color.unselected.
                CustomButton(
                    text = stringResource(R.string.discover),
                    onClick = onDiscoverModeSelected,
                    modifier = Modifier.width(80.dp),
                    height = 27,
                    cornerRadius = 50,
                    backgroundColor = if (type == FeedType.FOR_YOU) Color.unselected else null,
                    textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                    contentPadding = PaddingValues(0.dp)
                )
                Spacer(Modifier.width(4.dp))
                CustomButton(
                    text = stringResource(R.string.your_circles),
                    onClick = onCreateTapped,
                    modifier = Modifier.width(100.dp),
                    height = 27,
                    cornerRadius = 50,
                    backgroundColor = if (type != FeedType.FOR_YOU) Color.unselected else null,
                    textStyle = dallaLiaTypography.headlineMedium.copy(fontSize = 14.sp),
                    contentPadding = PaddingValues(0.dp)
                )
            }
            // The search icon fires onCancelDialogAction, which the home screen fills with
            // onNavigateToSearch.
            Icon(
                painter = painterResource(R.drawable.sp_ic_search),
                contentDescription = "Search",
                modifier = Modifier
                    .size(22.dp)
                    .clickable(onClick = onCancelDialogAction),
                tint = Color.colorGreen
            )
        }
        Spacer(Modifier.height(8.dp))
        // Only FOR_YOU selects the your-circles feed. Every other FeedType value falls through to
        // the discover feed, which matches the tab highlight rule above.
        if (type == FeedType.FOR_YOU) {
            // onIndex0 to onIndex2 carry the host-live, edit and join-requests routes, each taking
            // an Int. onIndex3 ends at model.requestCancelCircle through onCancelCircleRequestedD.
            // The three onAction slots carry the past, scheduled and RSVP routes in that order.
            AudioCircleYourCircleScreen(
                model = model,
                onAction = onPlaceholderActionH,
                onAction1 = onJoinRequested,
                onAction2 = onPrivateJoinRequested,
                onCircleClick = onCircleTappedC,
                onIndex0 = onCancelCircleRequestedA,
                onIndex1 = onCancelCircleRequestedB,
                onIndex2 = onCancelCircleRequestedC,
                onIndex3 = onCancelCircleRequestedD
            )
        } else {
            // The discover feed receives the past, happening-now and near-you routes through
            // onPastClick, onLiveClick and onNearYouClick. It receives guest-checked circle taps
            // through onCircleClick.
            AudioCircleDiscoverScreen(
                model = model,
                onPastClick = onJoinDialogDismissed,
                onLiveClick = onJoinDialogAction,
                onNearYouClick = onJoinFlowAction,
                // The discover screen hands its scheduled slot to the categories' view-all and
                // its discover slot to the scheduled circles' view-all.
                onScheduledClick = onShowJoinDetailsAction,
                onDiscoverClick = onPlaceholderActionI,
                onCategoryClick = onCategoryTapped,
                onCircleClick = onCircleTappedB
            )
        }
    }
}

/**
 * Pairs with the FOR_YOU update in onCreateTapped. The two tabs only change uiState.feedType, and
 * the branch in HomeScreenView follows on the next recomposition.
 */
private fun onDiscoverModeSelected(
    model: AudioCircleViewModel
) = model.updateCircleType(FeedType.DISCOVER)

/**
 * Handles a tap from the discover feed. The guest check runs at the call site, so this is reached
 * only when isGuest is false.
 */
private fun onCircleTappedB(
    model: AudioCircleViewModel,
    it: AudioCircle
) = model.onCircleTapped(it)

/**
 * Handles a tap from the your-circles feed. It is identical to onCircleTappedB, so both feeds
 * share the ViewModel's onCircleTapped handling.
 */
private fun onCircleTappedC(
    model: AudioCircleViewModel,
    it: AudioCircle
) = model.onCircleTapped(it)

/**
 * Forwards a circle id from the your-circles feed to the ViewModel; the cancel dialogs in
 * AudioCircleHomeScreen then follow cancelCircleState. Unlike circle taps, this path has no
 * isGuest check.
 */
private fun onCancelCircleRequestedD(
    model: AudioCircleViewModel,
    i: Int
) = model.requestCancelCircle(i)
