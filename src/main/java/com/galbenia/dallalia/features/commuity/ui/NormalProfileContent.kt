package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.R
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.commuity.ui.components.tabs.rememberAutoPlayFeedId
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Community profile content: header, tabs and posts. Wrapped in a pull-to-refresh
 * container unless [showAudioTab] is set, in which case a plain box is used.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NormalProfileContent(
    community: Community?,
    isMember: Boolean,
    posts: List<Feed>,
    isLoadingMore: Boolean,
    isLoading: Boolean,
    hasMorePosts: Boolean,
    onLoadMorePosts: () -> Unit,
    showAudioTab: Boolean,
    canJoin: Boolean = false,
    status: MembershipStatus = MembershipStatus.NONE,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onJoinCommunityClick: () -> Unit,
    onMembershipActionClick: () -> Unit = {},
    onCreatePostClick: () -> Unit,
    onRetryClick: (() -> Unit)? = {},
    onCommunityClick: (Int) -> Unit,
    onFollowClick: (String) -> Unit,
    onPostClick: (String) -> Unit,
    onMoreOptionsClick: (String) -> Unit,
    onCommentClick: (Feed) -> Unit,
    index: Int = 0,
    name: String? = null,
    onPostShareClick: ((Feed) -> Unit)? = {},
    onReactionSelected: ((Feed, ReactionType) -> Unit)? = { _, _ -> },
    onPostReportClick: ((Feed) -> Unit)? = {},
    onPostHideClick: ((Feed) -> Unit)? = {},
    isJoinEnabledProvider: (() -> Boolean)? = { true },
    onAttachmentClick: ((Feed, String, String) -> Unit)? = { _, _, _ -> },
    onPostBookmarkClick: ((Feed) -> Unit)? = {},
    onPostSaveClick: ((Feed) -> Unit)? = {},
    onTabChanged: ((Int) -> Unit)? = {},
    onTabReselected: ((Int) -> Unit)? = {},
    audioCircles: List<AudioCircle>? = emptyList(),
    pastAudioCircles: List<PastAudioCircle>? = emptyList(),
    joinedAudioCircles: List<AudioCircle>? = emptyList(),
    showPastAudio: Boolean = false,
    showFeatured: Boolean = false,
    showCommunityStats: Boolean = false,
    onEditCommunityClick: (() -> Unit)? = {},
    onLeaveCommunityClick: (() -> Unit)? = {},
    onInviteClick: (() -> Unit)? = {},
    onAudioCircleClick: ((AudioCircle) -> Unit)? = {},
    isRefreshing: Boolean = false,
    onRefreshClick: () -> Unit = {},
    onSettingsClick: (() -> Unit)? = {},
    modifier: Modifier = Modifier,
) {
    // The selected tab survives recreation and process death because rememberSaveable stores the
    // Int. It starts at 0, the posts tab, which every tabs list has.
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }
    val listState = rememberLazyListState()
    val context = LocalContext.current

    // Join button: community allows joining, user is not a member and not approved
    val shouldShowJoinButton = canJoin && !isMember && status != MembershipStatus.APPROVED
    // PENDING lets the body show a pending state, and the join button stays visible unless canJoin
    // is false.
    val isMembershipPending = status == MembershipStatus.PENDING

    val postsText = stringResource(R.string.posts)
    val audioText = stringResource(R.string.audio_circles)
    // The list is rebuilt only when the flag or a localized label changes, so the tab row gets the
    // same instance across recompositions.
    val tabs = remember(showAudioTab, postsText, audioText) {
        // When showAudioTab is true only the posts tab is listed, so the audio tab appears only
        // when the flag is false. The flag also picks the container at the bottom of this
        // function.
        if (showAudioTab) listOf(postsText) else listOf(postsText, audioText)
    }

    // Pagination and auto-play share this listState with the body, so they see the same scroll
    // position the user does.
    PaginationEffect(
        listState = listState,
        hasMorePosts = hasMorePosts,
        isLoading = isLoading,
        isLoadingMore = isLoadingMore,
        onLoadMorePosts = onLoadMorePosts
    )

    // The id is worked out from the same listState and posts the body renders, so the item chosen
    // to auto-play is one actually on screen.
    val autoPlayFeedId = rememberAutoPlayFeedId(
        listState = listState,
        posts = posts
    )

    // The caller's modifier comes first, so its constraints apply before the full size and purple
    // background added here.
    val contentModifier = modifier
        .fillMaxSize()
        .background(Color.bgPurple)

    // Shared body, hosted either in a plain box or in a pull-to-refresh container
    val content: @Composable () -> Unit = NormalProfileContentNormalProfileContentContentClosure(
        listState,
        community,
        isMember,
        canJoin,
        status,
        onJoinCommunityClick,
        onMembershipActionClick,
        onBackClick,
        showAudioTab,
        shouldShowJoinButton,
        onSearchClick,
        onSettingsClick,
        isMembershipPending,
        onCreatePostClick,
        name,
        tabs,
        selectedTabIndex,
        posts,
        autoPlayFeedId,
        isLoadingMore,
        isLoading,
        index,
        onCommentClick,
        onCommunityClick,
        onPostShareClick,
        onReactionSelected,
        onPostReportClick,
        onPostHideClick,
        onPostSaveClick,
        context,
        isJoinEnabledProvider,
        onAttachmentClick,
        onPostBookmarkClick,
        onTabChanged,
        onTabReselected,
        audioCircles,
        pastAudioCircles,
        showPastAudio,
        showFeatured,
        showCommunityStats,
        onEditCommunityClick,
        onLeaveCommunityClick,
        onAudioCircleClick,
        joinedAudioCircles,
        onInviteClick
    )

    // With showAudioTab set, the content sits in a plain Box and pull-to-refresh is off, so
    // isRefreshing and onRefreshClick go unused. Otherwise PullToRefreshBox calls onRefreshClick
    // and shows its indicator while isRefreshing is true.
    if (showAudioTab) {
        Box(
            modifier = contentModifier,
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    } else {
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = onRefreshClick,
            modifier = contentModifier
        ) {
            content()
        }
    }
}
