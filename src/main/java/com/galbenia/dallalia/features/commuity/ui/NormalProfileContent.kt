/*
 * Renders a community's profile screen by working out the membership flags and tab labels, then
 * handing them, the feed and audio-circle data and every callback to a content closure inside a
 * pull-to-refresh box. One LazyListState is shared by pagination, the auto-play lookup and that
 * closure, so they all follow the same scroll position. The selected tab index lives in saveable
 * state and is passed as a holder, so the closure can both read and change it. Tab labels are
 * resolved first and used as remember keys for the tab list.
 */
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
 * Community profile content for members and visitors: header, tabs and posts (or the restricted
 * content of a private community the user has not joined), in a pull-to-refresh container.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NormalProfileContent(
    community: Community,
    isJoined: Boolean,
    isPrivate: Boolean,
    membershipStatus: MembershipStatus = MembershipStatus.NONE,
    posts: List<Feed>,
    isLoadingPosts: Boolean,
    isLoadingMorePosts: Boolean,
    hasMorePosts: Boolean,
    onLoadMorePosts: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit = {},
    onJoinClick: () -> Unit,
    onLeaveClick: () -> Unit,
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
    happeningNow: List<AudioCircle>,
    pastAudioCircles: List<PastAudioCircle>,
    hasMoreHappeningNow: Boolean,
    hasMorePastAudioCircles: Boolean,
    isLoadingAudioCircles: Boolean,
    onViewAllHappeningNow: () -> Unit,
    onViewAllPast: () -> Unit,
    onCircleClick: (AudioCircle) -> Unit,
    scheduledCircles: List<AudioCircle>,
    onViewAllScheduled: () -> Unit,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Starts at 0, the posts tab, which is first in both tab lists; rememberSaveable keeps the
    // choice across recreation, and the state object itself is passed on so the closure can write
    // to it.
    val selectedTabIndex = rememberSaveable { mutableIntStateOf(0) }
    // The same state goes to PaginationEffect, rememberAutoPlayFeedId and the closure; giving each
    // its own state would detach them from the list that is actually scrolled.
    val listState = rememberLazyListState()
    // LocalContext can only be read during composition, so it is captured here and passed to the
    // closure as a plain value.
    val context = LocalContext.current

    // A private community shows its feed only to members (or an approved request).
    val isPrivateNotMember = isPrivate && !isJoined && membershipStatus != MembershipStatus.APPROVED
    // PENDING lets the body show a pending state instead of the not-member one.
    val isPending = membershipStatus == MembershipStatus.PENDING

    // Labels are read during composition so that a locale change yields new strings, which also
    // changes the remember keys below.
    val postsText = stringResource(R.string.posts)
    val audioText = stringResource(R.string.audio_circles)
    // The list is rebuilt only when the flag or a localized label changes, so the tab row gets the
    // same instance across recompositions. Onboarding lists the posts tab only.
    val tabs = remember(isFromOnboarding, postsText, audioText) {
        // With isFromOnboarding true the row has one tab, the posts tab at index 0; otherwise the
        // audio circles tab sits at index 1.
        if (isFromOnboarding) listOf(postsText) else listOf(postsText, audioText)
    }

    // Driven by the shared list state together with hasMorePosts and both loading flags;
    // onLoadMorePosts is the only way more posts are requested from here.
    PaginationEffect(
        listState = listState,
        hasMore = hasMorePosts,
        isLoadingMore = isLoadingMorePosts,
        isLoading = isLoadingPosts,
        loadMore = onLoadMorePosts
    )

    // Computed from the shared scroll state and the current posts, and the result is passed to the
    // closure with the posts.
    val autoPlayFeedId = rememberAutoPlayFeedId(
        listState = listState,
        posts = posts
    )

    // PullToRefreshBox calls onRefresh and shows its indicator while isRefreshing is true.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier
            .fillMaxSize()
            .background(Color.bgPurple)
    ) {
        // The closure is built and invoked at once inside the refresh box. Its arguments are
        // positional and many share the type () -> Unit, so reordering them would still compile
        // while wiring callbacks to the wrong actions.
        NormalProfileContentNormalProfileContentContentClosure(
            listState, community, isJoined, isPrivate, membershipStatus, onJoinClick, onLeaveClick,
            onBackClick, isFromOnboarding, isPrivateNotMember, onSearchClick, onMembersClick, isPending,
            onCreatePostClick, userProfilePic, tabs, selectedTabIndex, posts, autoPlayFeedId,
            isLoadingPosts, isLoadingMorePosts, userId, onCommentClick, onCommunityClick, onLikeClick,
            onReactionSelected, onFollowFeedClick, onRepostClick, onCardClick, context,
            onBeforeReportClick, onReportPost, onDeletePost, onUserClick, onRepostUserClick,
            happeningNow, pastAudioCircles, hasMoreHappeningNow, hasMorePastAudioCircles,
            isLoadingAudioCircles, onViewAllHappeningNow, onViewAllPast, onCircleClick,
            scheduledCircles, onViewAllScheduled
        ).invoke()
    }
}
