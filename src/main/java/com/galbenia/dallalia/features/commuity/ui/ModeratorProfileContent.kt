/*
 * Builds the moderator's view of a community as one scrollable screen, with posts and, outside
 * onboarding, audio circles under tabs. It keeps the list scroll state, uses it to page in more
 * posts and to choose which post autoplays, and keeps the selected tab. It then hands everything
 * to ModeratorProfileListContent inside a pull-to-refresh container. The same list state instance
 * is read by the pagination effect, the autoplay helper and the list content, so all three see one
 * scroll position.
 */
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
 * Search, moderator tools, create-circle, join-request and edit callbacks default to empty
 * lambdas. Onboarding still requires every audio circle argument, even though no audio circles tab
 * is shown then.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModeratorProfileContent(
    community: Community,
    isPrivate: Boolean,
    posts: List<Feed>,
    isLoadingPosts: Boolean,
    isLoadingMorePosts: Boolean,
    hasMorePosts: Boolean,
    onLoadMorePosts: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit = {},
    onModeratorToolsClick: () -> Unit = {},
    onMembersClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    isFromOnboarding: Boolean = false,
    userId: Int,
    userProfilePic: String,
    onCommentClick: (Feed) -> Unit,
    onCommunityClick: (Int) -> Unit,
    onLikeClick: (Feed) -> Unit,
    onReactionSelected: (Feed, ReactionType) -> Unit,
    onFollowFeedClick: (Feed) -> Unit,
    onRepostClick: (Feed) -> Unit,
    onCardClick: (Feed) -> Unit,
    onBeforeReportClick: () -> Boolean,
    onReportPost: (Feed, String, String) -> Unit,
    onDeletePost: (Feed) -> Unit,
    onUserClick: (Int) -> Unit,
    onRepostUserClick: (Int) -> Unit,
    // Audio circles
    happeningNow: List<AudioCircle>,
    pastAudioCircles: List<PastAudioCircle>,
    hasMoreHappeningNow: Boolean,
    hasMorePastAudioCircles: Boolean,
    isLoadingAudioCircles: Boolean,
    onViewAllHappeningNow: () -> Unit,
    onViewAllPast: () -> Unit,
    onCircleClick: (AudioCircle) -> Unit,
    onCreateAudioCircleClick: () -> Unit = {},
    scheduledCircles: List<AudioCircle>,
    onViewAllScheduled: () -> Unit,
    onStartRoom: (AudioCircle) -> Unit,
    onJoinRequestsClick: (Int) -> Unit = {},
    onEditCircleClick: (Int) -> Unit = {},
    onCancelCircleClick: (Int) -> Unit,
    // Pull-to-refresh
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // This is the one scroll state that paging, autoplay and the list all read. Creating a second
    // one would make them disagree about what is visible.
    val listState = androidx.compose.foundation.lazy.rememberLazyListState()
    val context = androidx.compose.ui.platform.LocalContext.current
    // The selected tab index is saved across configuration changes and process recreation, so the
    // user returns to the same tab. It starts at 0, the posts tab.
    val selectedCommunityTabIndex = androidx.compose.runtime.saveable.rememberSaveable { createSelectedTabState() }

    // Paging receives both loading flags and hasMorePosts, so onLoadMorePosts is wired here and
    // nowhere else on this screen.
    PaginationEffect(
        listState = listState,
        hasMore = hasMorePosts,
        isLoadingMore = isLoadingMorePosts,
        isLoading = isLoadingPosts,
        loadMore = onLoadMorePosts,
    )

    // The autoplay id is derived from the scroll position and the current posts, then passed down
    // with the posts.
    val autoPlayFeedId = rememberAutoPlayFeedId(listState, posts)
    // Labels are resolved through resources so they follow the current locale. They are also keys
    // of the remembered tab list, so a locale change rebuilds it.
    val postsLabel = stringResource(AppResources.string.posts)
    val audioCirclesLabel = stringResource(AppResources.string.audio_circles)
    // Onboarding shows the posts only; otherwise index 1 is the audio circles tab.
    val tabs =
        androidx.compose.runtime.remember(isFromOnboarding, postsLabel, audioCirclesLabel) {
            // For example, isFromOnboarding true gives a one-item tab list holding only the posts
            // label.
            if (isFromOnboarding) {
                listOf(postsLabel)
            } else {
                listOf(postsLabel, audioCirclesLabel)
            }
        }

    // The caller's modifier is applied before fillMaxSize and the purple background. The indicator
    // shows while isRefreshing is true, and a pull calls onRefresh.
    androidx.compose.material3.pulltorefresh.PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple),
    ) {
        // Arguments are passed by position, so their order must match the callee's parameter list
        // exactly. Several share types such as () -> Unit, so a swap would still compile. The
        // result is invoked with this box's scope as receiver.
        ModeratorProfileListContent(
            listState, community, isPrivate, onModeratorToolsClick, onBackClick, isFromOnboarding,
            onSearchClick, onMembersClick, onCreatePostClick, userProfilePic, tabs,
            selectedCommunityTabIndex, posts, autoPlayFeedId, isLoadingPosts, isLoadingMorePosts, userId,
            onCommentClick, onCommunityClick, onLikeClick, onReactionSelected, onFollowFeedClick,
            onRepostClick, onCardClick, context, onBeforeReportClick, onReportPost, onDeletePost,
            onUserClick, onRepostUserClick, happeningNow, pastAudioCircles, hasMoreHappeningNow,
            hasMorePastAudioCircles, isLoadingAudioCircles, onViewAllHappeningNow, onViewAllPast,
            onCircleClick, onCreateAudioCircleClick, scheduledCircles, onViewAllScheduled, onStartRoom,
            onJoinRequestsClick, onEditCircleClick, onCancelCircleClick
        ).invoke(this)
    }
}
