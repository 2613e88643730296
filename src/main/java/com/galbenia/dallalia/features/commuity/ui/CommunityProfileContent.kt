/*
 * Shows a community's profile by choosing between a moderator layout and a member-or-visitor
 * layout, then handing that layout the loaded community, its paged posts, its audio-circle lists
 * and the refresh state. Data only flows down from the caller, and every tap comes back up through
 * the caller's lambdas, often under a new parameter name, so the caller's state holders stay the
 * single owners of posts, circles and membership. Which branch runs depends only on isModerator,
 * and nothing renders until the community is non-null.
 */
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
 * Entry point for a community profile screen. It only routes to one of two layouts, the
 * moderator's or the member's/visitor's, and keeps no state of its own. The parameters come in
 * the order CommunityProfileScreen passes them.
 */
@Composable
fun CommunityProfileContent(
    community: Community?,
    isModerator: Boolean,
    isJoined: Boolean,
    isCreator: Boolean,
    isPrivate: Boolean,
    membershipStatus: MembershipStatus,
    posts: List<Feed>,
    isLoadingPosts: Boolean,
    isLoadingMorePosts: Boolean,
    hasMorePosts: Boolean,
    onLoadMorePosts: () -> Unit,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onJoinClick: () -> Unit,
    onLeaveClick: () -> Unit,
    onFollowerCountClick: () -> Unit,
    onMemberClick: () -> Unit,
    onInfoClick: () -> Unit,
    onCreatePostClick: () -> Unit,
    onHashtagClick: (String) -> Unit,
    onMentionClick: (String) -> Unit,
    onLinkClick: (String) -> Unit,
    onPostClick: (Feed) -> Unit,
    currentUserId: Int,
    currentUserProfilePic: String?,
    onNavigateToCommunityProfile: (Int) -> Unit,
    // Feed post action handlers
    onLikeClick: (Feed) -> Unit,
    onReactionSelected: (Feed, ReactionType) -> Unit,
    onFollowFeedClick: (Feed) -> Unit,
    onRepostClick: (Feed) -> Unit,
    onBeforeReportClick: () -> Boolean,
    onReportPost: (Feed, String, String) -> Unit,
    onDeletePost: (Feed) -> Unit,
    onCommentClick: (Feed) -> Unit,
    onProfileClick: (Int) -> Unit,
    onFeedDetailClick: (Int) -> Unit,
    happeningNow: List<AudioCircle>,
    pastAudioCircles: List<PastAudioCircle>,
    scheduledCircles: List<AudioCircle>,
    hasMoreHappeningNow: Boolean,
    hasMorePastAudioCircles: Boolean,
    isLoadingAudioCircles: Boolean,
    onViewAllHappeningNow: () -> Unit,
    onViewAllPast: () -> Unit,
    onViewAllScheduled: () -> Unit,
    onCircleClick: (AudioCircle) -> Unit,
    onScheduledCircleClick: (AudioCircle) -> Unit,
    onPastCircleClick: (Int) -> Unit,
    onCircleShareClick: (Int) -> Unit,
    onCancelCircleClick: (Int) -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onBackWithResult: () -> Unit,
    modifier: Modifier = Modifier,
    onModeratorToolsClick: () -> Unit = {},
    onSearchClick: () -> Unit = {}
) {
    // Both layouts build their header and lists from a loaded community; before it loads there is
    // nothing to lay out.
    if (community == null) return
    // Only isModerator decides the branch: isJoined, isCreator and membershipStatus are never
    // consulted here. So a user who has joined but is not a moderator always gets the member
    // layout, and a moderator gets the moderator layout whatever their join state. Because the
    // check runs on every recomposition, a change in moderator status swaps the whole layout.
    if (isModerator) {
        // The moderator layout gets no join or leave handlers and no membership status, but it
        // does get search and moderator-tools handlers. Those two default to empty lambdas, so a
        // caller that omits them gets taps that do nothing rather than a compile error. Tapping a
        // scheduled circle goes to onStartRoom here, and cancelling a circle is wired only in this
        // branch. onProfileClick serves both the post author and the reposting user, so both taps
        // open a profile from the same user id. A null profile picture becomes an empty string
        // because the child layouts take a non-null String.
        ModeratorProfileContent(
            community = community,
            isPrivate = isPrivate,
            posts = posts,
            isLoadingPosts = isLoadingPosts,
            isLoadingMorePosts = isLoadingMorePosts,
            hasMorePosts = hasMorePosts,
            onLoadMorePosts = onLoadMorePosts,
            onBackClick = onBackClick,
            onSearchClick = onSearchClick,
            onModeratorToolsClick = onModeratorToolsClick,
            onMembersClick = onMemberClick,
            onCreatePostClick = onCreatePostClick,
            userId = currentUserId,
            userProfilePic = currentUserProfilePic ?: "",
            onCommentClick = onCommentClick,
            onCommunityClick = onNavigateToCommunityProfile,
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onFollowFeedClick = onFollowFeedClick,
            onRepostClick = onRepostClick,
            onCardClick = onPostClick,
            onBeforeReportClick = onBeforeReportClick,
            onReportPost = onReportPost,
            onDeletePost = onDeletePost,
            onUserClick = onProfileClick,
            onRepostUserClick = onProfileClick,
            happeningNow = happeningNow,
            pastAudioCircles = pastAudioCircles,
            hasMoreHappeningNow = hasMoreHappeningNow,
            hasMorePastAudioCircles = hasMorePastAudioCircles,
            isLoadingAudioCircles = isLoadingAudioCircles,
            onViewAllHappeningNow = onViewAllHappeningNow,
            onViewAllPast = onViewAllPast,
            onCircleClick = onCircleClick,
            scheduledCircles = scheduledCircles,
            onViewAllScheduled = onViewAllScheduled,
            onStartRoom = onScheduledCircleClick,
            onCancelCircleClick = onCancelCircleClick,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier
        )
    } else {
        // The member or visitor layout is the one that receives isJoined, membershipStatus and the
        // join and leave handlers, so join state only affects the screen through this branch.
        // Unlike the moderator branch, it gets no scheduled-circle tap handler, no cancel handler
        // and no search or moderator-tools handlers, so those actions are not reachable from this
        // layout. The feed wiring matches the moderator branch: onPostClick becomes onCardClick,
        // onNavigateToCommunityProfile becomes onCommunityClick, and onProfileClick handles both
        // author and repost-user taps. The same empty-string fallback applies to a missing profile
        // picture. modifier goes to whichever layout is chosen, so the caller sizes both branches
        // the same way.
        NormalProfileContent(
            community = community,
            isJoined = isJoined,
            isPrivate = isPrivate,
            membershipStatus = membershipStatus,
            posts = posts,
            isLoadingPosts = isLoadingPosts,
            isLoadingMorePosts = isLoadingMorePosts,
            hasMorePosts = hasMorePosts,
            onLoadMorePosts = onLoadMorePosts,
            onBackClick = onBackClick,
            onJoinClick = onJoinClick,
            onLeaveClick = onLeaveClick,
            onMembersClick = onMemberClick,
            onCreatePostClick = onCreatePostClick,
            userId = currentUserId,
            userProfilePic = currentUserProfilePic ?: "",
            onCommentClick = onCommentClick,
            onCommunityClick = onNavigateToCommunityProfile,
            onLikeClick = onLikeClick,
            onReactionSelected = onReactionSelected,
            onFollowFeedClick = onFollowFeedClick,
            onRepostClick = onRepostClick,
            onCardClick = onPostClick,
            onBeforeReportClick = onBeforeReportClick,
            onReportPost = onReportPost,
            onDeletePost = onDeletePost,
            onUserClick = onProfileClick,
            onRepostUserClick = onProfileClick,
            happeningNow = happeningNow,
            pastAudioCircles = pastAudioCircles,
            hasMoreHappeningNow = hasMoreHappeningNow,
            hasMorePastAudioCircles = hasMorePastAudioCircles,
            isLoadingAudioCircles = isLoadingAudioCircles,
            onViewAllHappeningNow = onViewAllHappeningNow,
            onViewAllPast = onViewAllPast,
            onCircleClick = onCircleClick,
            scheduledCircles = scheduledCircles,
            onViewAllScheduled = onViewAllScheduled,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = modifier
        )
    }
}
