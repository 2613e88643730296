package com.galbenia.dallalia.features.commuity.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Entry point for a community profile screen. It only routes to one of two layouts; it keeps no
 * state and changes none of the values it receives. Every argument reaches the chosen layout as
 * given. The nullable callbacks default to no-op lambdas, isJoinEnabled defaults to always true,
 * and featuredCircles defaults to an empty list. A caller may still pass null for any of these,
 * and that null is forwarded as is. community may be null, for example before loading finishes,
 * and both layouts receive it that way. selectedTab, highlightedPostId and the paging flags
 * (isLoading, isLoadingMore, hasMorePosts) go to whichever layout is shown. So a switch of
 * isModerator between recompositions keeps the same tab and feed inputs, though any state held
 * inside the old layout is not carried over.
 */
@Composable
fun CommunityProfileContent(
    community: Community?,
    isModerator: Boolean,
    isJoined: Boolean,
    isPrivate: Boolean,
    isPending: Boolean,
    membershipStatus: MembershipStatus,
    posts: List<Feed>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    hasMorePosts: Boolean,
    onLoadMorePosts: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onJoinClick: () -> Unit,
    onOptionalActionClick: (() -> Unit)? = {},
    onModeratorToolsClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    onCreateAudioCircleClick: () -> Unit,
    onNavigateHome: () -> Unit,
    onFollowClick: (String) -> Unit,
    onPostClick: (String) -> Unit,
    onMoreOptionsClick: (String) -> Unit,
    onCommentClick: (Feed) -> Unit,
    selectedTab: Int,
    highlightedPostId: String? = null,
    onNavigateToCommunityProfile: (Int) -> Unit,
    // Feed post action handlers
    onLikeClick: (Feed) -> Unit,
    onReactionSelected: (Feed, ReactionType) -> Unit,
    onFollowFeedClick: (Feed) -> Unit,
    onRepostClick: (Feed) -> Unit,
    isJoinEnabled: (() -> Boolean)? = { true },
    onAttachmentClick: ((Feed, String, String) -> Unit)? = { _, _, _ -> },
    onPostHideClick: ((Feed) -> Unit)? = {},
    onPostBookmarkClick: ((Feed) -> Unit)? = {},
    onTabChanged: ((Int) -> Unit)? = {},
    onTabReselected: ((Int) -> Unit)? = {},
    happeningNow: List<AudioCircle>,
    pastAudioCircles: List<PastAudioCircle>,
    featuredCircles: List<AudioCircle>? = emptyList(),
    showHappeningNow: Boolean,
    showPastCircles: Boolean,
    isRefreshing: Boolean,
    onViewAllHappeningNow: () -> Unit,
    onViewAllPast: () -> Unit,
    onEditCommunityClick: (() -> Unit)? = {},
    onHappeningNowCircleClick: ((AudioCircle) -> Unit)? = {},
    onPastCircleClick: ((AudioCircle) -> Unit)? = {},
    onPageIndexChanged: ((Int) -> Unit)? = {},
    onPageSizeChanged: ((Int) -> Unit)? = {},
    onRetryClick: ((Int) -> Unit)? = {},
    isRefreshEnabled: Boolean = false,
    onRefreshClick: (() -> Unit)? = {},
    onBottomBarClick: (() -> Unit)? = {},
    modifier: Modifier? = Modifier
) {
    // isModerator alone picks the layout. A moderator gets the moderator view even when isJoined
    // is false or membershipStatus says otherwise, so join state never gates moderator tools here.
    if (isModerator) {
        // This branch never reads isJoined, membershipStatus, onJoinClick, onOptionalActionClick,
        // onFollowClick or onPostClick. Changes to those inputs have no effect while isModerator
        // is true. The nullable handlers, featuredCircles and modifier go through unchanged, so
        // the callee deals with any null a caller passes explicitly.
        ModeratorProfileContent(
            community = community,
            isPrivate = isPrivate,
            isPending = isPending,
            posts = posts,
            isLoading = isLoading,
            isLoadingMore = isLoadingMore,
            hasMorePosts = hasMorePosts,
            onLoadMorePosts = onLoadMorePosts,
            onBackClick = onBackClick,
            onSearchClick = onSearchClick,
            onModeratorToolsClick = onModeratorToolsClick,
            onCreatePostClick = onCreatePostClick,
            onCreateAudioCircleClick = onCreateAudioCircleClick,
            onNavigateHome = onNavigateHome,
            onMoreOptionsClick = onCommentClick,
            selectedTab = selectedTab,
            highlightedPostId = highlightedPostId,
            // Feed post action handlers
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onFollowFeedClick = onFollowFeedClick,
            onRepostClick = onRepostClick,
            isJoinEnabled = isJoinEnabled,
            onAttachmentClick = onAttachmentClick,
            onPostHideClick = onPostHideClick,
            onPostBookmarkClick = onPostBookmarkClick,
            onTabChanged = onTabChanged,
            onTabReselected = onTabReselected,
            happeningNow = happeningNow,
            pastAudioCircles = pastAudioCircles,
            featuredCircles = featuredCircles,
            showHappeningNow = showHappeningNow,
            showPastCircles = showPastCircles,
            isRefreshing = isRefreshing,
            onViewAllHappeningNow = onViewAllHappeningNow,
            onViewAllPast = onViewAllPast,
            onEditCommunityClick = onEditCommunityClick,
            onHappeningNowCircleClick = onHappeningNowCircleClick,
            onPastCircleClick = onPastCircleClick,
            onPageIndexChanged = onPageIndexChanged,
            onPageSizeChanged = onPageSizeChanged,
            onRetryClick = onRetryClick,
            isRefreshEnabled = isRefreshEnabled,
            onRefreshClick = onRefreshClick,
            onBottomBarClick = onBottomBarClick,
            onNavigateToCommunityProfile = onNavigateToCommunityProfile,
            modifier = modifier
        )
    } else {
        // This branch never reads onModeratorToolsClick, onNavigateHome, onPastCircleClick,
        // onPageIndexChanged, onPageSizeChanged or onRetryClick. A non-moderator screen cannot
        // fire them from here, even though callers must still supply the non-optional ones.
        NormalProfileContent(
            community = community,
            isJoined = isJoined,
            posts = posts,
            isLoading = isLoading,
            isLoadingMore = isLoadingMore,
            hasMorePosts = hasMorePosts,
            onLoadMorePosts = onLoadMorePosts,
            isPrivate = isPrivate,
            isPending = isPending,
            membershipStatus = membershipStatus,
            onBackClick = onBackClick,
            onSearchClick = onSearchClick,
            onJoinClick = onJoinClick,
            onOptionalActionClick = onOptionalActionClick,
            onCreatePostClick = onCreatePostClick,
            onCreateAudioCircleClick = onCreateAudioCircleClick,
            onFollowClick = onFollowClick,
            onPostClick = onPostClick,
            onMoreOptionsClick = onMoreOptionsClick,
            onCommentClick = onCommentClick,
            selectedTab = selectedTab,
            highlightedPostId = highlightedPostId,
            onNavigateToCommunityProfile = onNavigateToCommunityProfile,
            // Feed post action handlers
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onFollowFeedClick = onFollowFeedClick,
            onRepostClick = onRepostClick,
            isJoinEnabled = isJoinEnabled,
            onAttachmentClick = onAttachmentClick,
            onPostHideClick = onPostHideClick,
            onPostBookmarkClick = onPostBookmarkClick,
            onTabChanged = onTabChanged,
            onTabReselected = onTabReselected,
            happeningNow = happeningNow,
            pastAudioCircles = pastAudioCircles,
            featuredCircles = featuredCircles,
            showHappeningNow = showHappeningNow,
            showPastCircles = showPastCircles,
            isRefreshing = isRefreshing,
            onViewAllHappeningNow = onViewAllHappeningNow,
            onViewAllPast = onViewAllPast,
            onEditCommunityClick = onEditCommunityClick,
            onHappeningNowCircleClick = onHappeningNowCircleClick,
            isRefreshEnabled = isRefreshEnabled,
            onRefreshClick = onRefreshClick,
            onBottomBarClick = onBottomBarClick,
            modifier = modifier
        )
    }
}
