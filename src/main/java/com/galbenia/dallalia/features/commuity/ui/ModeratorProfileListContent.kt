package com.galbenia.dallalia.features.commuity.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.commuity.ui.components.tabs.audioCirclesTabContent
import com.galbenia.dallalia.features.commuity.ui.components.tabs.postsTabContent
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Box — [LazyColumn] full size with [listState] and bottom contentPadding.
 * Content lambda: header → create-post item (not when coming from onboarding) → sticky tabs → fixed item
 * → per-tab content ([postsTabContent] / [audioCirclesTabContent]).
 */
internal class ModeratorProfileListContent(
    val listState: LazyListState,
    val communityInfo: Community,
    val isPrivate: Boolean,
    val onModeratorToolsClick: () -> Unit,
    val onBackClick: () -> Unit,
    val isFromOnboarding: Boolean,
    val onSearchClick: () -> Unit,
    val onMembersClick: () -> Unit,
    val onCreatePostClick: () -> Unit,
    val userProfilePic: String,
    val tabs: List<String>,
    val selectedTabState: MutableIntState,
    val posts: List<Feed>,
    val autoPlayFeedIdState: State<Int>,
    val isLoadingPosts: Boolean,
    val isLoadingMorePosts: Boolean,
    val userId: Int,
    val onCommentClick: (Feed) -> Unit,
    val onCommunityClick: (Int) -> Unit,
    val onLikeClick: (Feed) -> Unit,
    val onReactionSelected: (Feed, ReactionType) -> Unit,
    val onFollowFeedClick: (Feed) -> Unit,
    val onRepostClick: (Feed) -> Unit,
    val onCardClick: (Feed) -> Unit,
    val context: Context,
    val onBeforeReportClick: () -> Boolean,
    val onReportPost: (Feed, String, String) -> Unit,
    val onDeletePost: (Feed) -> Unit,
    val onUserClick: (Int) -> Unit,
    val onRepostUserClick: (Int) -> Unit,
    val happeningNow: List<AudioCircle>,
    val pastAudioCircles: List<PastAudioCircle>,
    val hasMoreHappeningNow: Boolean,
    val hasMorePastAudioCircles: Boolean,
    val isLoadingAudioCircles: Boolean,
    val onViewAllHappeningNow: () -> Unit,
    val onViewAllPast: () -> Unit,
    val onCircleClick: (AudioCircle) -> Unit,
    val onCreateAudioCircleClick: () -> Unit,
    val scheduledCircles: List<AudioCircle>,
    val onViewAllScheduled: () -> Unit,
    val onStartRoom: (AudioCircle) -> Unit,
    val onJoinRequestsClick: (Int) -> Unit,
    val onEditCircleClick: (Int) -> Unit,
    val onCancelCircleClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The list fills the Box, and it is driven by the caller's listState so that the scroll
        // position belongs to the caller. The 24 dp bottom padding lets the last item scroll clear
        // of the screen edge. The tab index is read while the list builds its items, so a tab
        // switch rebuilds the items; the auto-play id (derived from the layout) is read by each post row.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 24.dp)
        ) {
            buildModeratorProfileContent(
                isFromOnboarding,
                posts,
                isLoadingPosts,
                isLoadingMorePosts,
                userId,
                onCommentClick,
                onCommunityClick,
                onLikeClick,
                onReactionSelected,
                onFollowFeedClick,
                onRepostClick,
                onCardClick,
                onBeforeReportClick,
                onReportPost,
                onDeletePost,
                onUserClick,
                onRepostUserClick,
                happeningNow,
                pastAudioCircles,
                hasMoreHappeningNow,
                hasMorePastAudioCircles,
                isLoadingAudioCircles,
                onViewAllHappeningNow,
                onViewAllPast,
                onCircleClick,
                onCreateAudioCircleClick,
                scheduledCircles,
                onViewAllScheduled,
                onStartRoom,
                onJoinRequestsClick,
                onEditCircleClick,
                onCancelCircleClick,
                communityInfo,
                isPrivate,
                onModeratorToolsClick,
                onBackClick,
                onSearchClick,
                onMembersClick,
                onCreatePostClick,
                userProfilePic,
                tabs,
                selectedTabState,
                autoPlayFeedIdState,
                context,
                this
            )
        }
    }
}

/**
 * This builds the items in a fixed order. First comes the header, then the create-post row (only
 * when not from onboarding), then the sticky tab row, then a fixed item, and last the content for
 * the selected tab. Item positions in listState depend on this order, and one item fewer is
 * emitted when coming from onboarding.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun buildModeratorProfileContent(
    isFromOnboarding: Boolean,
    posts: List<Feed>,
    isLoadingPosts: Boolean,
    isLoadingMorePosts: Boolean,
    userId: Int,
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
    onCreateAudioCircleClick: () -> Unit,
    scheduledCircles: List<AudioCircle>,
    onViewAllScheduled: () -> Unit,
    onStartRoom: (AudioCircle) -> Unit,
    onJoinRequestsClick: (Int) -> Unit,
    onEditCircleClick: (Int) -> Unit,
    onCancelCircleClick: (Int) -> Unit,
    communityInfo: Community,
    isPrivate: Boolean,
    onModeratorToolsClick: () -> Unit,
    onBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onMembersClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    userProfilePic: String,
    tabs: List<String>,
    selectedTabState: MutableIntState,
    autoPlayFeedIdState: State<Int>,
    context: Context,
    scope: LazyListScope
) {
    // The header is always the first item, and it receives isFromOnboarding so it can adapt its
    // own actions.
    scope.item {
        ModeratorProfileHeaderItem(
            communityInfo,
            isPrivate,
            onModeratorToolsClick,
            onBackClick,
            isFromOnboarding,
            onSearchClick,
            onMembersClick
        ).invoke(this)
    }
    // When coming from onboarding there is no create-post row, so every later item sits one index
    // earlier.
    if (!isFromOnboarding) {
        scope.item {
            ModeratorProfileCreatePostItem(onCreatePostClick, userProfilePic).invoke(this)
        }
    }
    // The tab row is a sticky header, so it stays pinned at the top while the posts or circles
    // scroll beneath it.
    scope.stickyHeader {
        ModeratorProfileTabRowItem(tabs, selectedTabState).invoke(this, 0)
    }
    // This fixed item is emitted whatever tab is selected, between the tabs and the tab content.
    scope.item(content = ComposableSingletonsNormalProfileContentKt.lambda_1)
    // Tab 0 always shows posts, even when coming from onboarding. Any index other than 0 or 1
    // shows no content below the fixed item.
    if (selectedTabState.intValue == 0) {
        // Coming from onboarding, the posts are shown read-only: every action is replaced by a no-op.
        scope.postsTabContent(
            posts,
            { autoPlayFeedIdState.value },
            isLoadingPosts,
            isLoadingMorePosts,
            userId,
            isFromOnboarding,
            true,
            if (isFromOnboarding) ::ignoreCommentClick else onCommentClick,
            if (isFromOnboarding) ::ignoreCommunityClick else onCommunityClick,
            if (isFromOnboarding) ::ignoreLikeClick else onLikeClick,
            if (isFromOnboarding) ::ignoreReactionSelected else onReactionSelected,
            if (isFromOnboarding) ::ignoreFollowClick else onFollowFeedClick,
            if (isFromOnboarding) ::ignoreRepostClick else onRepostClick,
            if (isFromOnboarding) ::ignoreCardClick else onCardClick,
            if (isFromOnboarding) ::ignoreFeedSelection else ({ feed: Feed -> sharePost(context, feed) }),
            if (isFromOnboarding) ::allowReport else onBeforeReportClick,
            if (isFromOnboarding) ::ignoreReportPost else onReportPost,
            if (isFromOnboarding) ::ignoreDeletePost else onDeletePost,
            if (isFromOnboarding) ::ignoreUserClick else onUserClick,
            if (isFromOnboarding) ::ignoreRepostUserClick else onRepostUserClick
        )
    } else if (!isFromOnboarding && selectedTabState.intValue == 1) {
        // The audio circles tab is shown only when not coming from onboarding. With onboarding and
        // index 1 selected, nothing follows the fixed item.
        scope.audioCirclesTabContent(
            happeningNow,
            pastAudioCircles,
            hasMoreHappeningNow,
            hasMorePastAudioCircles,
            isLoadingAudioCircles,
            onViewAllHappeningNow,
            onViewAllPast,
            onCircleClick,
            true,
            true,
            onCreateAudioCircleClick,
            scheduledCircles,
            onViewAllScheduled,
            onStartRoom,
            onJoinRequestsClick,
            onEditCircleClick,
            onCancelCircleClick
        )
    }
}

/**
 * This takes the place of sharing when coming from onboarding, so no share is started.
 */
private fun ignoreFeedSelection(feed: Feed) {}

private fun ignoreFollowClick(feed: Feed) {}

private fun ignoreCommentClick(feed: Feed) {}

private fun ignoreDeletePost(feed: Feed) {}

private fun ignoreUserClick(index: Int) {}

private fun ignoreRepostUserClick(index: Int) {}

private fun ignoreCommunityClick(index: Int) {}

private fun ignoreLikeClick(feed: Feed) {}

private fun ignoreReactionSelected(feed: Feed, type: ReactionType) {}

private fun ignoreRepostClick(feed: Feed) {}

/**
 * Sharing passes only the post id and the Context to ShareManager. It is used only when not coming
 * from onboarding.
 */
private fun sharePost(context: Context, feed: Feed) {
    ShareManager.sharePost(context, feed.id)
}

/**
 * When coming from onboarding, a submitted report is dropped here without being sent anywhere.
 */
private fun ignoreReportPost(targetId: Feed, reason: String, category: String) {}

/**
 * The report pre-check always returns true when coming from onboarding, so the report flow is
 * allowed to proceed. Its result is then discarded by ignoreReportPost.
 */
private fun allowReport(): Boolean {
    return true
}

private fun ignoreCardClick(feed: Feed) {}
