package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.PaginationEffect
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.commuity.ui.components.tabs.rememberAutoPlayFeedId
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Helper function to create the saveable selected tab state.
 */
private fun createSelectedTabState() = androidx.compose.runtime.mutableIntStateOf(0)

/**
 * Screen state is hoisted to the caller through parameters and callbacks. Only the scroll position
 * and the selected tab index are held here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModeratorProfileContent(
    community: Community?,
    postsOnly: Boolean,
    isLoading: Boolean = false,
    posts: List<Feed>,
    hasMore: Boolean,
    isLoadingMore: Boolean,
    canPaginate: Boolean,
    onLoadMorePosts: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onModeratorToolsClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    onCommunityActionClick: () -> Unit = {},
    onCommunityClick: (Int) -> Unit,
    onNavigateHome: () -> Unit,
    onCommentClick: (Feed) -> Unit,
    unreadCount: Int = 0,
    searchQuery: String? = null,
    onFeedLikeClick: (Feed) -> Unit = {},
    onFeedReactionClick: (Feed, ReactionType) -> Unit = { _, _ -> },
    onFeedShareClick: (Feed) -> Unit = {},
    onFeedBookmarkClick: (Feed) -> Unit = {},
    isFeedSelectable: () -> Boolean = { true },
    onFeedTagClickHandler: (Feed, String, String) -> Unit = { _, _, _ -> },
    onFeedIgnoreClick: (Feed) -> Unit = {},
    onFeedReportClick: (Feed) -> Unit = {},
    onPageChange: (Int) -> Unit = {},
    onPageSizeChange: (Int) -> Unit = {},
    // Audio circles
    audioCircles: List<AudioCircle> = emptyList(),
    pastAudioCircles: List<PastAudioCircle> = emptyList(),
    liveAudioCircles: List<AudioCircle> = emptyList(),
    showAudioCircles: Boolean = false,
    showLive: Boolean = false,
    showPast: Boolean = false,
    onAudioCircleSelect: () -> Unit = {},
    onAudioCircleJoin: () -> Unit = {},
    onAudioCircleLeave: () -> Unit = {},
    onAudioCircleClickHandler: (AudioCircle) -> Unit = {},
    onAudioCircleLongClickHandler: (AudioCircle) -> Unit = {},
    onTabSelect: (Int) -> Unit = {},
    onListSelect: (Int) -> Unit = {},
    onSortSelect: (Int) -> Unit = {},
    // Pull-to-refresh
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    onErrorRetry: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // One list state is shared by pagination, auto-play and the list itself. Separate instances
    // would make paging and auto-play follow a scroll position that is not the one on screen.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    val context = androidx.compose.ui.platform.LocalContext.current
    // The selected tab index is saved across configuration changes and process recreation, so the
    // user returns to the same tab. It starts at 0, the posts tab, which exists in both tab
    // layouts.
    val selectedCommunityTabIndex = androidx.compose.runtime.saveable.rememberSaveable { createSelectedTabState() }

    PaginationEffect(
        listState = listState,
        canPaginate = canPaginate,
        isLoadingMore = isLoadingMore,
        hasMore = hasMore,
        onLoadMorePosts = onLoadMorePosts,
    )

    // The auto-play target is derived from the scroll position and the current posts, so it is
    // re-evaluated when either changes.
    val autoPlayFeedId = rememberAutoPlayFeedId(listState, posts)
    // The labels are read here because stringResource is composable and cannot run inside
    // remember's calculation. Passing them as keys rebuilds the tabs when the locale changes.
    val postsLabel = stringResource(AppResources.string.posts)
    val audioCirclesLabel = stringResource(AppResources.string.audio_circles)
    // The audio circles tab is only offered when the content is not limited to posts
    val tabs =
        androidx.compose.runtime.remember(postsOnly, postsLabel, audioCirclesLabel) {
            // For example, postsOnly = true gives one tab, [posts]. False gives [posts, audio
            // circles], where index 1 is the audio circles tab.
            if (postsOnly) {
                listOf(postsLabel)
            } else {
                listOf(postsLabel, audioCirclesLabel)
            }
        }

    // The refresh indicator is driven entirely by isRefreshing. Pulling only calls onRefresh, and
    // the caller must reset the flag when loading finishes.
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple),
    ) {
        ModeratorProfileListContent(
            listState = listState,
            autoPlayFeedId = autoPlayFeedId,
            tabs = tabs,
            selectedCommunityTabIndex = selectedCommunityTabIndex,
            context = context,
            posts = posts,
            community = community,
            isLoading = isLoading,
            onModeratorToolsClick = onModeratorToolsClick,
            onBackClick = onBackClick,
            postsOnly = postsOnly,
            onSearchClick = onSearchClick,
            onErrorRetry = onErrorRetry,
            onCreatePostClick = onCreatePostClick,
            searchQuery = searchQuery,
            hasMore = hasMore,
            isLoadingMore = isLoadingMore,
            unreadCount = unreadCount,
            onCommentClick = onCommentClick,
            onCommunityClick = onCommunityClick,
            onFeedLikeClick = onFeedLikeClick,
            onFeedReactionClick = onFeedReactionClick,
            onFeedShareClick = onFeedShareClick,
            onFeedBookmarkClick = onFeedBookmarkClick,
            onFeedReportClick = onFeedReportClick,
            isFeedSelectable = isFeedSelectable,
            onFeedTagClickHandler = onFeedTagClickHandler,
            onFeedIgnoreClick = onFeedIgnoreClick,
            onPageChange = onPageChange,
            onPageSizeChange = onPageSizeChange,
            audioCircles = audioCircles,
            pastAudioCircles = pastAudioCircles,
            showAudioCircles = showAudioCircles,
            showLive = showLive,
            showPast = showPast,
            onAudioCircleSelect = onAudioCircleSelect,
            onAudioCircleJoin = onAudioCircleJoin,
            onAudioCircleClickHandler = onAudioCircleClickHandler,
            onCommunityActionClick = onCommunityActionClick,
            liveAudioCircles = liveAudioCircles,
            onAudioCircleLeave = onAudioCircleLeave,
            onAudioCircleLongClickHandler = onAudioCircleLongClickHandler,
            onTabSelect = onTabSelect,
            onListSelect = onListSelect,
            onSortSelect = onSortSelect,
        )
    }
}
