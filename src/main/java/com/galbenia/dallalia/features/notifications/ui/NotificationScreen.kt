/*
 * Renders the notifications screen: a back header, then a spinner, an error view, an empty message
 * or the list, with every view but the spinner wrapped in pull-to-refresh. NotificationScreen
 * reads NotificationViewModel state. It hands the view model's snackbar and navigation flows to
 * collectors, refreshes once the network returns after an outage, and shows an overlay and a
 * confirmation dialog while joining an audio circle. NotificationRow chooses between a gradient
 * "Join Now" card for live audio-circle items and a standard row with avatar, type badge, message,
 * optional post snippet, follow-back button and relative time. getNotificationMessage builds each
 * row's message from the notification's type and data, turning counts into "and N others" phrases.
 */
package com.galbenia.dallalia.features.notifications.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.ui.unit.sp
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.LoadingIndicator
import com.galbenia.dallalia.common.components.LoadingOverlay
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.DallaLiaSnackbarHost
import com.galbenia.dallalia.common.components.UserAvatar
import com.galbenia.dallalia.common.utils.Utils
import com.galbenia.dallalia.core.network.NetworkStatus
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.bold
import com.galbenia.dallalia.core.ui.theme.semiBold
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.JoinAudioCircleDialog
import com.galbenia.dallalia.features.notifications.data.model.NotificationItem
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel

/**
 * Screen entry point. Every navigation callback defaults to a no-op, so a caller wires up only the
 * targets it supports. The live-audio-circle callback takes the eleven values needed to open a
 * room, and its default ignores all of them. The view model comes from Hilt unless one is passed
 * in, for example from a test.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationScreen(
    onBackClick: () -> Unit,
    onNavigateToPost: (Int) -> Unit = {},
    onNavigateToUser: (Int) -> Unit = {},
    onNavigateToCommunity: (Int) -> Unit = {},
    onNavigateToAudioCircle: (Int) -> Unit = {},
    onNavigateToScheduledAudioCircles: () -> Unit = {},
    onNavigateToComments: (Int) -> Unit = {},
    onNavigateToLiveAudioCircle: (
        roomId: Int, accessToken: String, channelName: String,
        isHost: Boolean, isCoHost: Boolean, appId: String, uid: String, adminUid: String, displayName: String,
        creatorUserId: Int, audioCircleId: Int,
    ) -> Unit = { _, _, _, _, _, _, _, _, _, _, _ -> },
    viewModel: NotificationViewModel = hiltViewModel()
) {
    // The State object itself is kept, not just its value, so it can be passed to
    // NotificationErrorContent and NotificationListContent, while uiState below reads the current
    // value through delegation.
    val uiStateDelegate = viewModel.uiState.collectAsState()
    val uiState by uiStateDelegate
    // Created here and shared by PaginationEffect and NotificationListContent, so the pagination
    // check looks at the same scroll position the list uses.
    val listState = rememberLazyListState()

    // Track network connectivity for auto-refresh on reconnect
    val networkStatus by viewModel.networkStatus.collectAsState()
    // Saveable, so an outage seen before a configuration change still leads to a refresh when the
    // connection comes back afterwards.
    var wasOffline by rememberSaveable { mutableStateOf(false) }

    // Remembered so the same host instance survives recompositions; the snackbar collector below
    // and the Scaffold's host must share one instance.
    val snackbarHostState = remember { SnackbarHostState() }

    // Show joining loading overlay
    LoadingOverlay(isLoading = uiState.isJoiningAudioCircle)

    // Join audio circle confirmation dialog
    uiState.joinBanner?.let { banner ->
        JoinAudioCircleDialog(
            circleName = banner.circleName,
            isJoining = banner.isJoining,
            errorMessage = banner.error,
            memberAvatars = banner.memberAvatars,
            hostProfilePic = banner.hostProfilePic,
            communityProfilePic = banner.communityProfilePic,
            onJoin = { viewModel.confirmJoinFromBanner() },
            onDismiss = { viewModel.dismissJoinBanner() }
        )
    }

    // Keyed on Unit, so collection starts once when the screen enters composition and lasts until
    // it leaves. The collector object receives every snackbar event from the view model's flow.
    LaunchedEffect(Unit) {
        viewModel.snackbarEvent.collect(NotificationSnackbarCollector(snackbarHostState))
    }

    // Navigation event handling
    LaunchedEffect(Unit) {
        // Collects for the whole time the screen is shown. Every navigation callback is handed to
        // one collector, which receives the view model's navigation events.
        viewModel.navigationEvent.collect(
            NotificationNavigationEventCollector(
                onNavigateToPost,
                onNavigateToUser,
                onNavigateToCommunity,
                onNavigateToAudioCircle,
                onNavigateToScheduledAudioCircles,
                onNavigateToLiveAudioCircle,
                onNavigateToComments
            )
        )
    }

    // Auto-refresh when connectivity is restored after being offline
    LaunchedEffect(networkStatus) {
        // The effect restarts on each networkStatus change. Losing the network only sets the flag,
        // and the refresh runs on the first later change that shouldAutoRefreshOnReconnect
        // accepts. Example: Available, then Unavailable (flag set), then Available gives exactly
        // one onRefresh call, and the flag is cleared. Any other status change leaves the flag
        // alone.
        if (networkStatus == NetworkStatus.Unavailable) {
            wasOffline = true
        } else if (shouldAutoRefreshOnReconnect(wasOffline, networkStatus)) {
            wasOffline = false
            viewModel.onRefresh()
        }
    }

    // Passes the list's scroll state together with the page flags, and asks the view model for the
    // next page with isInitial = false so it appends instead of starting over.
    PaginationEffect(
        listState = listState,
        hasMore = uiState.hasMorePages,
        isLoadingMore = uiState.isLoadingMore,
        loadMore = { viewModel.fetchNotifications(isInitial = false) }
    )

    // The Scaffold's padding values are applied to the Column, so the header and content stay
    // clear of the snackbar host and the system insets.
    Scaffold(
        snackbarHost = { DallaLiaSnackbarHost(snackbarHostState) },
        containerColor = Color.bgPurple
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header stays outside the when below, so it shows in every state, including the
            // loading spinner.
            NotificationHeader(stringResource(R.string.notifications), onBackClick)

            // Branch order matters, because the first condition that matches wins. Whenever the
            // list already holds items, none of the first three branches apply, so the list stays
            // on screen during a refresh, a page load or an error. The spinner and error views
            // only replace an empty list.
            when {
                // Shown for the first load only. A loading flag set while items exist falls
                // through to the list branch.
                uiState.isLoading && uiState.notifications.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingIndicator(visible = true)
                    }
                }

                uiState.errorMessage != null && uiState.notifications.isEmpty() -> {
                    // The error view is still wrapped in pull-to-refresh, so pulling down calls
                    // onRefresh and retries from the error state.
                    PullToRefreshBox(
                        isRefreshing = uiState.isRefreshing,
                        onRefresh = { viewModel.onRefresh() },
                        modifier = Modifier.fillMaxSize(),
                        content = { NotificationErrorContent(uiStateDelegate)(this) }
                    )
                }

                // Reached only when nothing is loading, the list is empty and there is no error,
                // which means the fetch succeeded but returned no items.
                !uiState.isLoading && uiState.notifications.isEmpty() && uiState.errorMessage == null -> {
                    PullToRefreshBox(
                        isRefreshing = uiState.isRefreshing,
                        onRefresh = { viewModel.onRefresh() },
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The Box fills the refresh container so the message sits centred in the
                        // whole area below the header.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // EmptyState receives the padding as its modifier, which keeps the
                            // centred text off the screen edges.
                            EmptyState(
                                message = stringResource(R.string.no_notifications_yet),
                                modifier = Modifier.padding(16.dp)
                            )
                        }
                    }
                }

                else -> {
                    // The list content receives listState, the same state PaginationEffect
                    // watches, so scrolling near the end can trigger the next page load.
                    PullToRefreshBox(
                        isRefreshing = uiState.isRefreshing,
                        onRefresh = { viewModel.onRefresh() },
                        modifier = Modifier.fillMaxSize(),
                        content = { NotificationListContent(listState, uiStateDelegate, viewModel)(this) }
                    )
                }
            }
        }
    }
}

// Empty-list message, centred in the space it is given.
@Composable
private fun EmptyState(message: String, modifier: Modifier = Modifier) {
    // Text is drawn at 70% of the theme text colour's alpha so it reads as secondary.
    Text(
        text = message,
        modifier = modifier,
        style = dallaLiaTypography.labelSmall.copy(color = Color.textColor.copy(alpha = 0.7f)),
        textAlign = androidx.compose.ui.text.style.TextAlign.Center,
    )
}

// ─── Notification type → drawable resource ID mapping ─────────────────────────

@Composable
private fun NotificationBadge(type: String, modifier: Modifier = Modifier) {
    // Several type strings map to the same icon: comment, reply and mention types all use the
    // comment drawable. Any type not listed, such as the audio-circle ones, yields null, and the
    // elvis return leaves the composable without emitting anything, so those rows show the avatar
    // with no badge.
    val resId = when (type) {
        "reaction_on_comment"                 -> R.drawable.ic_notify_heart
        "reply_on_comment"                    -> R.drawable.ic_notify_comment
        "like", "like_on_post"                -> R.drawable.ic_notify_heart
        "comment", "comment_on_post"          -> R.drawable.ic_notify_comment
        "follow"                              -> R.drawable.ic_notify_follow
        "repost", "repost_on_post"            -> R.drawable.ic_notify_repost
        "comment_mention"                     -> R.drawable.ic_notify_comment
        else                                  -> null
    } ?: return
    // Unspecified tint keeps the drawable's own colours. The size is fixed at 16dp so the badge
    // stays small next to the 36dp avatar.
    Icon(painterResource(resId), null, modifier.size(16.dp), tint = androidx.compose.ui.graphics.Color.Unspecified)
}

/**
 * Back arrow on the left and title on top of it in one Box. Because the title is aligned to the
 * Box centre and not placed after the icon, it stays centred across the full width whatever the
 * icon's size.
 */
@Composable
private fun NotificationHeader(
    title: String,
    onBackClick: () -> Unit
) {
    // The horizontal padding is applied after the height, so the 16dp inset affects the icon's
    // position but not the 40dp header height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the 16dp icon itself is clickable, since the clickable modifier comes after size;
        // taps elsewhere in the header do nothing.
        Icon(
            painter = painterResource(R.drawable.sp_ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.CenterStart)
                .clickable(onClick = onBackClick),
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )

        Text(
            text = title,
            style = dallaLiaTypography.labelSmall.copy(
                fontWeight = FontWeight.W600,
                fontFamily = bold
            ),
            modifier = Modifier
                .align(Alignment.Center)
        )
    }
}

/**
 * Picks one of three layouts for one notification. A row counts as live only when data.status
 * equals "LIVE" with case ignored. A null data or status, or any other status such as "ENDED",
 * means not live, so even an audio-circle type falls back to the standard row with its timestamp.
 * Example: type "audio_circle_started" with status "live" gets the gradient card; the same type
 * with status null gets the standard row.
 */
@Composable
internal fun NotificationRow(
    item: NotificationItem,
    onClick: () -> Unit,
    onFollowBack: () -> Unit,
    isFollowing: Boolean = false,
    isFollowLoading: Boolean = false
) {
    // The safe calls give null when data or status is missing, and comparing to true turns that
    // null into false.
    val isLive = item.data?.status?.equals("LIVE", ignoreCase = true) == true
    when {
        // Join-request approved + circle is LIVE → compact gradient row (no trailing time)
        item.type == "audio_circle_join_request_approved" && isLive ->
            AudioCircleJoinApprovedLiveRow(item, onClick)
        // Standalone circle event (created, started or live) + LIVE → compact gradient row
        (item.type == "audio_circle_started" ||
         item.type == "audio_circle_live" ||
         item.type == "audio_circle_created") && isLive ->
            AudioCircleLiveRow(item, onClick)
        // Anything else → standard row with timestamp
        else -> StandardNotificationRow(
            item = item,
            onClick = onClick,
            onFollowBack = onFollowBack,
            isFollowing = isFollowing,
            isFollowLoading = isFollowLoading
        )
    }
}

/**
 * Preview sample only: fixed strings showing how the title and date spread to the two ends of the
 * row.
 */
@Preview(showBackground = true)
@Composable
fun SectionHeaderPreview() {
    SectionHeader(dateTitle = "Today", date = "March 16, 2026")
}

/**
 * Date group header: a thin divider, then the title on the left and the date on the right.
 * SpaceBetween pushes the two texts to opposite edges however long either one is.
 */
@Composable
internal fun SectionHeader(
    dateTitle: String,
    date: String
) {
    // The divider's vertical padding puts 8dp of space above and below the line, before the row's
    // own 12dp of vertical padding.
    Column {
        // Horizontal ruler above date
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            thickness = 0.5.dp,
            color = Color.bottomDivider
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Title and date share the same semi-bold labelMedium style; only their positions
            // differ.
            Text(
                text = dateTitle,
                style = dallaLiaTypography.labelMedium.copy(
                    fontFamily = semiBold,
                )
            )

            Text(
                text = date,
                style = dallaLiaTypography.labelMedium.copy(
                    fontFamily = semiBold
                )
            )
        }
    }
}

/** Standard row — used for every notification without a live audio circle context. */
@Composable
private fun StandardNotificationRow(
    item: NotificationItem,
    onClick: () -> Unit,
    onFollowBack: () -> Unit,
    isFollowing: Boolean = false,
    isFollowLoading: Boolean = false
) {
    // Name fallback order: notifierName is used whenever it is not null, even if it is empty.
    // Otherwise data.displayName is used if it is not empty, and "Someone" is the last fallback.
    val displayName = item.notifierName ?: item.data?.displayName?.takeIf { it.isNotEmpty() } ?: "Someone"
    // The avatar URL prefers notifierProfilePic and otherwise takes the profile picture from data,
    // which may also be null; UserAvatar receives whatever results.
    val avatarUrl   = item.notifierProfilePic ?: item.data?.profilePic
    // Uses updatedAt when present so grouped notifications show their latest activity time, with
    // createdAt as the fallback. An empty result hides the time column further down.
    val timeAgo     = Utils.formatTimestampShort(item.updatedAt ?: item.createdAt)
    // Unread rows get the highlight background; read rows stay transparent over the screen colour.
    val rowBg       = if (!item.isRead) Color.unreadNotificationBg else androidx.compose.ui.graphics.Color.Transparent

    // Modifier order matters here. The background and click area are applied before the padding,
    // so the highlight and the touch target cover the padded area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(rowBg)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Badge overlaps the bottom-end corner of the avatar
        Box(contentAlignment = Alignment.TopStart) {
            // Drawn first so the badge, added next in the same Box, is painted on top of it.
            UserAvatar(avatarUrl, 36.dp)
            NotificationBadge(item.type, Modifier.align(Alignment.BottomEnd))
        }

        // Fixed gap between the avatar block and the message column.
        Spacer(Modifier.width(12.dp))

        // The weight gives the message column all the width left over, which pushes the follow
        // button and time to the row's end and lets long text ellipsize rather than squeeze them.
        Column(modifier = Modifier.weight(1f)) {
            // For these types the message is already a full sentence without a subject, such as
            // "Your post has been reported", so no name is put in front. Every other type reads as
            // name plus predicate, for example the bold name followed by "followed you!".
            val hideName = item.type in listOf(
                "post_reported", "post_comment_reported",
                "appeal_reviewed", "group_post_deleted",
                "audio_circle_reminder", "audio_circle_updated",
                "audio_circle_title_updated", "audio_circle_invite_added",
                "audio_circle_invite_removed", "audio_circle_cohost_added",
                "audio_circle_cohost_removed"
            )
            // The bold name is written first, then a space, then the predicate from
            // getNotificationMessage; its own bold spans, such as quoted circle names, keep their
            // style inside this builder.
            val message = buildAnnotatedString {
                if (!hideName) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = bold)) {
                        append(displayName)
                    }
                    append(" ")
                }
                // The AnnotatedString is appended with its spans, so bold parts produced by
                // appendBoldText survive here.
                append(getNotificationMessage(item))
            }
            // The message is capped at two lines; longer text ends in an ellipsis.
            Text(
                text = message,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                maxLines = 2,
                style = dallaLiaTypography.labelSmall
            )
            // Show post preview snippet when post content is available
            val postContent = item.data?.postContent
            // Blank or missing content shows nothing, not an empty pair of quotes; otherwise the
            // snippet is quoted and cut to one line.
            if (!postContent.isNullOrBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "\"$postContent\"",
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.displaySmall
                )
            }
        }

        // The button appears only on "follow" rows while not yet following. Once isFollowing turns
        // true the whole button is gone, with no "Following" state shown.
        if (item.type == "follow" && !isFollowing) {
            Spacer(Modifier.width(8.dp))
            // The loading flag is passed through so the button shows a spinner and ignores taps
            // while the follow request is running.
            FollowBackButton(onClick = onFollowBack, isFollowing = isFollowing, isLoading = isFollowLoading)
        }

        // The time column and its spacer appear only when the formatter returned a non-empty
        // string.
        if (timeAgo.isNotEmpty()) {
            Spacer(Modifier.width(8.dp))
            Text(
                text     = timeAgo,
                maxLines = 1,
                style    = dallaLiaTypography.displaySmall.copy(color = Color.notificationTimestamp)
            )
        }
    }
}

/**
 * Same bold weight and font as the name prefix, so names inside messages look like the notifier's
 * name.
 */
private fun androidx.compose.ui.text.AnnotatedString.Builder.appendBoldText(text: String) {
    withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontFamily = bold)) {
        append(text)
    }
}

/**
 * Returns only the predicate part of a message; StandardNotificationRow adds the notifier's name
 * in front unless the type is in its hideName list. Count-based types subtract one for the named
 * notifier and clamp at zero, so the prefix reads "and N others" only when N is at least one.
 * Types that are not listed fall to a generic "sent you a notification".
 */
fun getNotificationMessage(notification: NotificationItem): AnnotatedString {
    return when (notification.type) {
        "like", "like_on_post" -> buildAnnotatedString {
            // A missing count becomes 0, and 0 - 1 is clamped to 0. Example: totalLikesCount 5
            // gives remaining 4, "and 4 others liked your post"; totalLikesCount 1 or null gives
            // "liked your post".
            val remaining = maxOf(
                0,
                (notification.data?.totalLikesCount ?: 0) - 1
            )
            if (remaining > 0) append("and $remaining others liked your post")
            else append("liked your post")
        }

        "comment", "comment_on_post" -> buildAnnotatedString {
            // Same scheme with commentCount: 3 comments give "and 2 others commented on your
            // post".
            val remaining = maxOf(
                0,
                (notification.data?.commentCount ?: 0) - 1
            )
            if (remaining > 0) append("and $remaining others commented on your post")
            else append("commented on your post")
        }

        "repost", "repost_on_post" -> buildAnnotatedString {
            // Same scheme with repostCount: a null count or 1 gives plain "reposted your post".
            val remaining = maxOf(
                0,
                (notification.data?.repostCount ?: 0) - 1
            )
            if (remaining > 0) append("and $remaining others reposted your post")
            else append("reposted your post")
        }

        "follow"                  -> buildAnnotatedString {
            // The name is prefixed in the row, giving the name followed by "followed you!".
            append("followed you!")
        }

        "group_join_request_approved"       -> buildAnnotatedString {
            append("approved your request to join the community")
        }
        "group_join_request_received"         -> buildAnnotatedString {
            append("requested to join your community")
        }

        "comment_mention"         -> buildAnnotatedString {
            append("mentioned you in a comment")
        }

        "reaction_on_comment" -> buildAnnotatedString {
            append("reacted to your comment")
        }

        "reply_on_comment" -> buildAnnotatedString {
            // The default here is 1, not 0, but both give remaining 0 after clamping, so a missing
            // replyCount shows plain "replied to your comment". Example: replyCount 4 gives "and 3
            // others replied to your comment".
            val remaining = maxOf(0, (notification.data?.replyCount ?: 1) - 1)
            if (remaining > 0) append("and $remaining others replied to your comment")
            else append("replied to your comment")
        }

        "public_group_joined" -> buildAnnotatedString { append("joined your community") }

        "audio_circle_invite_added" -> buildAnnotatedString {
            // Audio-circle messages quote the circle name in bold when it is present and not
            // blank; otherwise they fall back to a generic sentence without a name.
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                // This type is in hideName, so the sentence is written from the reader's point of
                // view with no notifier name in front.
                append("You've been invited to ")
                appendBoldText("\"$circleName\"")
            } else {
                append("You've been invited to an Audio Circle")
            }
        }

        "audio_circle_invite_removed" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                append("You've been removed from ")
                appendBoldText("\"$circleName\"")
            } else {
                append("You've been removed from an Audio Circle")
            }
        }

        "audio_circle_cohost_added" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                append("You've been added as a co-host for ")
                appendBoldText("\"$circleName\"")
            } else {
                append("You've been added as a co-host in an Audio Circle")
            }
        }

        "audio_circle_cohost_removed" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                append("You're no longer a co-host for ")
                appendBoldText("\"$circleName\"")
            } else {
                append("You're no longer a co-host")
            }
        }

        "audio_circle_updated" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                // The name comes first here: for example "Morning Talk" followed by " time has
                // changed".
                appendBoldText("\"$circleName\"")
                append(" time has changed")
            } else {
                append("An Audio Circle you're in has been updated")
            }
        }

        "audio_circle_reminder" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                appendBoldText("\"$circleName\"")
                // The one-hour lead time is fixed text here; nothing in this function reads it
                // from the data.
                append(" starts in 1 hour. Don't miss it!")
            } else {
                append("An Audio Circle starts in 1 hour. Don't miss it!")
            }
        }

        "audio_circle_cancelled" -> buildAnnotatedString {
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                // Not in hideName, so the row shows the notifier's name followed by "has canceled
                // the audio circle" and the quoted name.
                append("has canceled the audio circle ")
                appendBoldText("\"$circleName\"")
            } else {
                append("has canceled an audio circle")
            }
        }

        "interested_on_circle" -> buildAnnotatedString {
            // Defaults to 1 like reply_on_comment. Example: userCount 3 gives remaining 2, "and 2
            // others are interested in" followed by the quoted circle name; userCount 1 gives "is
            // interested in".
            val remaining = maxOf(0, (notification.data?.userCount ?: 1) - 1)
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                if (remaining > 0) append("and $remaining others are interested in ")
                else append("is interested in ")
                appendBoldText("\"$circleName\"")
            } else {
                if (remaining > 0) append("and $remaining others are interested in your Audio Circle")
                else append("is interested in your Audio Circle")
            }
        }

        "post_reported" -> buildAnnotatedString {
            // Moderation types are in hideName, so these fixed sentences appear without a name
            // prefix.
            append("Your post has been reported")
        }

        "post_comment_reported" -> buildAnnotatedString {
            append("Your comment has been reported")
        }

        "appeal_reviewed" -> buildAnnotatedString {
            append("Your appeal has been reviewed")
        }

        "group_post_deleted" -> buildAnnotatedString {
            // The group name is bolded without quotes, unlike circle names.
            val groupName = notification.data?.groupName
            if (!groupName.isNullOrBlank()) {
                append("Your post has been removed from ")
                appendBoldText(groupName)
            } else {
                append("Your post has been removed by a moderator")
            }
        }

        "audio_circle_created" -> buildAnnotatedString {
            // This type picks its verb from status. Only "ENDED", with case ignored, reads
            // "ended"; any other value, including null, reads "started". Live rows of this type
            // never get here, because NotificationRow sends them to AudioCircleLiveRow.
            val circleName = notification.data?.audioCircleName
            val status = notification.data?.status
            // equals on a nullable String returns false for null, so a missing status takes the
            // "started" branch.
            if (status.equals("ENDED", ignoreCase = true)) {
                if (!circleName.isNullOrBlank()) {
                    append("ended the audio circle ")
                    appendBoldText("\"$circleName\"")
                } else {
                    append("ended an Audio Circle")
                }
            } else {
                if (!circleName.isNullOrBlank()) {
                    append("started the audio circle ")
                    appendBoldText("\"$circleName\"")
                } else {
                    append("started an Audio Circle")
                }
            }
        }

        "audio_circle_title_updated" -> buildAnnotatedString {
            // The data field holds the new name, so the message shows the circle's name after the
            // change.
            val circleName = notification.data?.audioCircleName
            if (!circleName.isNullOrBlank()) {
                append("The circle name is now ")
                appendBoldText("\"$circleName\"")
            } else {
                append("An Audio Circle's name has been updated")
            }
        }

        "audio_circle_join_request_received" -> buildAnnotatedString {
            // The join-request types are not in hideName, so each reads as the notifier's name
            // followed by the predicate.
            append("requested to join your audio circle")
        }

        "audio_circle_join_request_approved" -> buildAnnotatedString {
            // Shown only when the circle is not live; a live approval is drawn by
            // AudioCircleJoinApprovedLiveRow with the same sentence.
            append("approved your request to join the audio circle")
        }

        "audio_circle_join_request_rejected" -> buildAnnotatedString {
            append("declined your request to join the audio circle")
        }

        else -> buildAnnotatedString {
            // Catch-all for types without their own case, so an unknown type still gets a readable
            // message after the name.
            append("sent you a notification")
        }
    }
}

/**
 * True only when the screen saw Unavailable earlier and the status is now Available; every other
 * combination returns false, so a status that is neither leaves the flag and list as they are.
 */
fun shouldAutoRefreshOnReconnect(wasOffline: Boolean, status: NetworkStatus): Boolean {
    return wasOffline && status == NetworkStatus.Available
}

/** Compact gradient row shown when a join-request-approved notification's circle is LIVE. */
@Composable
private fun AudioCircleJoinApprovedLiveRow(item: NotificationItem, onClick: () -> Unit) {
    // Same name fallback chain as the standard row: notifierName, then a non-empty data
    // displayName, then "Someone".
    val displayName = item.notifierName ?: item.data?.displayName?.takeIf { it.isNotEmpty() } ?: "Someone"
    // Plain integers turned into dp where used; radius also sets the inner padding and the gap
    // after the icon, and vPad sets the gap before the button.
    val hPad = 16
    val vPad = 8
    val radius = 12
    // The first padding comes before clip and background, so it works as an outer margin around
    // the rounded gradient card; the padding after clickable insets the content inside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = hPad.dp, vertical = vPad.dp)
            .clip(RoundedCornerShape(radius.dp))
            .background(Brush.horizontalGradient(listOf(Color.buttonGradient1, Color.buttonGradient2)))
            .clickable(onClick = onClick)
            .padding(radius.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The text column takes the width left between the icon and the button, so the button
        // keeps its size and long names wrap or ellipsize.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_audio_circle),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.colorGreen
            )
            Spacer(Modifier.width(radius.dp))
            Column(modifier = Modifier.weight(1f)) {
                // Unlike the standard row, this card always shows the name and builds its sentence
                // itself instead of calling getNotificationMessage.
                val message = buildAnnotatedString {
                    appendBoldText(displayName)
                    append(" approved your request to join the audio circle")
                }
                // Up to three lines, so a long name plus the fixed sentence still fits before
                // ellipsizing.
                Text(
                    text = message,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = dallaLiaTypography.labelSmall.copy(color = androidx.compose.ui.graphics.Color.Companion.White)
                )
                Text(
                    text = "Join now before it ends",
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.displaySmall.copy(color = androidx.compose.ui.graphics.Color.Companion.White.copy(alpha = 0.8f))
                )
            }
            Spacer(Modifier.width(vPad.dp))
            // The button has its own clickable with the same onClick, so tapping either the button
            // or anywhere on the card runs the same action.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.colorGreen)
                    .clickable(onClick = onClick)
                    .padding(horizontal = hPad.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Join Now",
                    style = dallaLiaTypography.displaySmall.copy(
                        color = androidx.compose.ui.graphics.Color.Companion.Black,
                        fontWeight = FontWeight.Companion.Bold,
                        fontFamily = bold
                    )
                )
            }
        }
    }
}

/**
 * Live card for started, live or created circle notifications. It shows the circle name instead of
 * the notifier's name and has no time column.
 */
@Composable
private fun AudioCircleLiveRow(item: NotificationItem, onClick: () -> Unit) {
    val circleName = item.data?.audioCircleName
    Utils.formatTimestampShort(item.updatedAt ?: item.createdAt)
    val hPad = 16
    val vPad = 8
    val radius = 12
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = hPad.dp, vertical = vPad.dp)
            .clip(RoundedCornerShape(radius.dp))
            .background(Brush.horizontalGradient(listOf(Color.buttonGradient1, Color.buttonGradient2)))
            .clickable(onClick = onClick)
            .padding(radius.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_audio_circle),
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = Color.colorGreen
            )
            Spacer(Modifier.width(radius.dp))
            Column(modifier = Modifier.weight(1f)) {
                val message = buildAnnotatedString {
                    // A null name becomes an empty string, and a blank name falls back to "Audio
                    // Circle", so the quoted bold part is never empty.
                    appendBoldText("\"${(circleName ?: "").ifBlank { "Audio Circle" }}\"")
                    append(" has started.")
                }
                // One line only: a long circle name is cut with an ellipsis rather than wrapping
                // the card.
                Text(
                    text = message,
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.labelSmall.copy(color = androidx.compose.ui.graphics.Color.Companion.White)
                )
                Text(
                    text = "Join now before it ends",
                    overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = dallaLiaTypography.displaySmall.copy(color = androidx.compose.ui.graphics.Color.Companion.White.copy(alpha = 0.8f))
                )
            }
            Spacer(Modifier.width(vPad.dp))
            // Same green pill as the join-approved card, also wired to the row's onClick.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(Color.colorGreen)
                    .clickable(onClick = onClick)
                    .padding(horizontal = hPad.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = "Join Now",
                    style = dallaLiaTypography.displaySmall.copy(
                        color = androidx.compose.ui.graphics.Color.Companion.Black,
                        fontWeight = FontWeight.Companion.Bold,
                        fontFamily = bold
                    )
                )
            }
        }
    }
}

/**
 * Rounded pill with three looks: a spinner while loading, "Following" on the placeholder colour,
 * or "Follow Back" on the follow colour.
 */
@Composable
private fun FollowBackButton(
    onClick: () -> Unit,
    isFollowing: Boolean = false,
    isLoading: Boolean = false
) {
    // The colour follows isFollowing only; the loading state keeps the colour of the current
    // follow state.
    val containerBg = if (isFollowing) Color.placeholderText else Color.followButton
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(containerBg)
            .then(if (!isFollowing && !isLoading) Modifier.clickable(onClick = onClick) else Modifier) // only clickable while not following and not loading
            .padding(horizontal = 16.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The spinner replaces the label but sits inside the same padded pill, so the button keeps
        // roughly its size while the request runs.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = Color.bgPurple,
                strokeWidth = 2.dp
            )
        } else {
            // Font size and line height are set to the same value with no letter spacing, which
            // keeps the label tight inside the pill.
            Text(
                text = if (isFollowing) "Following" else "Follow Back",
                style = dallaLiaTypography.displaySmall.copy(
                    color = Color.bgPurple,
                    fontWeight = FontWeight.Bold,
                    fontFamily = bold,
                    fontSize = 11.64.sp,
                    letterSpacing = 0.sp,
                    lineHeight = 11.64.sp
                )
            )
        }
    }
}
