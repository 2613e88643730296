/*
 * Builds the scrolling body of a community profile screen as one lazy list: a header, then either
 * a restricted-content notice or an optional post composer, a pinned tab row and the selected
 * tab's content. The class holds every value and callback as constructor fields. Invoking it emits
 * a LazyColumn whose content lambda passes all of them, plus the list scope, into a companion
 * builder. The builder chooses which items appear from isPrivateNotMember, isJoined,
 * isFromOnboarding and the current selectedTab value, and hands the rows to item classes and
 * tab-content extension functions. During onboarding the posts tab gets placeholder handlers in
 * place of the caller's callbacks, and the audio circles tab is never built.
 */
package com.galbenia.dallalia.features.commuity.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.galbenia.dallalia.entity.MembershipStatus
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.commuity.ui.components.tabs.audioCirclesTabContent
import com.galbenia.dallalia.features.commuity.ui.components.tabs.postsTabContent
import com.galbenia.dallalia.features.communities_onboarding.data.model.Community

/**
 * Keeps no state of its own. selectedTab and autoPlayFeedId are state holders passed through by
 * reference, so their values are read while the list is built or later, not when this object is
 * constructed.
 */
internal class NormalProfileContentNormalProfileContentContentClosure(
    private val listState: LazyListState,
    private val communityInfo: Community,
    private val isJoined: Boolean,
    private val isPrivate: Boolean,
    private val membershipStatus: MembershipStatus,
    private val onJoinCommunityClick: () -> Unit,
    private val onLeaveClick: () -> Unit,
    private val onBackClick: () -> Unit,
    private val isFromOnboarding: Boolean,
    private val isPrivateNotMember: Boolean,
    private val onSearchClick: () -> Unit,
    private val onMembersClick: () -> Unit,
    private val isPending: Boolean,
    private val onCreatePostClick: () -> Unit,
    private val userProfilePic: String,
    private val tabs: List<String>,
    private val selectedTab: MutableIntState,
    private val posts: List<Feed>,
    private val autoPlayFeedId: State<Int>,
    private val isLoadingPosts: Boolean,
    private val isLoadingMorePosts: Boolean,
    private val userId: Int,
    private val onCommentClick: (Feed) -> Unit,
    private val onCommunityClick: (Int) -> Unit,
    private val onLikeClick: (Feed) -> Unit,
    private val onReactionSelected: (Feed, ReactionType) -> Unit,
    private val onFollowFeedClick: (Feed) -> Unit,
    private val onRepostClick: (Feed) -> Unit,
    private val onCardClick: (Feed) -> Unit,
    private val context: Context,
    private val onBeforeReportClick: () -> Boolean,
    private val onReportPost: (Feed, String, String) -> Unit,
    private val onDeletePost: (Feed) -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val onRepostUserClick: (Int) -> Unit,
    private val happeningNow: List<AudioCircle>,
    private val pastAudioCircles: List<PastAudioCircle>,
    private val hasMoreHappeningNow: Boolean,
    private val hasMorePastAudioCircles: Boolean,
    private val isLoadingAudioCircles: Boolean,
    private val onViewAllHappeningNow: () -> Unit,
    private val onViewAllPast: () -> Unit,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val scheduledCircles: List<AudioCircle>,
    private val onViewAllScheduled: () -> Unit,
) {
    // Being an operator, invoke lets a caller write instance() from a composable context. Each
    // call re-reads every field, so a new instance with new values gives a new item set.
    @Composable
    operator fun invoke() {
        // The scroll state comes from the caller, so it survives recreation of this object. Only
        // bottom padding of 24 dp is added, which leaves room under the last row.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = 24.dp),
            content = {
                buildProfileContent(
                    isPrivateNotMember,
                    isJoined,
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
                    scheduledCircles,
                    onViewAllScheduled,
                    communityInfo,
                    isPrivate,
                    membershipStatus,
                    onJoinCommunityClick,
                    onLeaveClick,
                    onBackClick,
                    onSearchClick,
                    onMembersClick,
                    isPending,
                    onCreatePostClick,
                    userProfilePic,
                    tabs,
                    selectedTab,
                    autoPlayFeedId,
                    context,
                    this,
                )
            },
        )
    }

    // The builder takes everything as parameters instead of reading fields. It receives the
    // LazyListScope as scope, passed as `this` from the content lambda, so all items are added
    // through that one receiver.
    companion object {
        /**
         * Needed because stickyHeader is an experimental foundation API.
         */
        @OptIn(ExperimentalFoundationApi::class)
        private fun buildProfileContent(
            isPrivateNotMember: Boolean,
            isJoined: Boolean,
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
            scheduledCircles: List<AudioCircle>,
            onViewAllScheduled: () -> Unit,
            communityInfo: Community,
            isPrivate: Boolean,
            membershipStatus: MembershipStatus,
            onJoinCommunityClick: () -> Unit,
            onLeaveClick: () -> Unit,
            onBackClick: () -> Unit,
            onSearchClick: () -> Unit,
            onMembersClick: () -> Unit,
            isPending: Boolean,
            onCreatePostClick: () -> Unit,
            userProfilePic: String,
            tabs: List<String>,
            selectedTab: MutableIntState,
            autoPlayFeedId: State<Int>,
            context: Context,
            scope: LazyListScope,
        ) {
            // The header is always the first item, whatever the membership or onboarding flags
            // are.
            scope.item {
                // The item object is created inside the item's content and invoked with the
                // LazyItemScope as its argument. Only the header receives the join, leave, back,
                // search and members callbacks.
                NormalProfileHeaderItem(
                    communityInfo,
                    isJoined,
                    isPrivate,
                    membershipStatus,
                    onJoinCommunityClick,
                    onLeaveClick,
                    onBackClick,
                    isFromOnboarding,
                    isPrivateNotMember,
                    onSearchClick,
                    onMembersClick,
                ).invoke(this)
            }
            // For a private community seen by a non-member, the list ends after the restricted
            // notice. No composer, tabs or tab content are added, so selectedTab is not read on
            // this path.
            if (isPrivateNotMember) {
                scope.item {
                    // Only isPending reaches this item, and no callbacks are passed to it.
                    NormalProfileRestrictedContentItem(isPending).invoke(this)
                }
            } else {
                // Both conditions must hold. For example, with isJoined true and isFromOnboarding
                // true there is no composer, yet the posts tab is still built with placeholder
                // handlers.
                if (isJoined && !isFromOnboarding) {
                    scope.item {
                        NormalProfileCreatePostItem(
                            onCreatePostClick,
                            userProfilePic,
                        ).invoke(this)
                    }
                }
                // A sticky header stays pinned at the top once the list scrolls past it. The
                // literal 0 is passed as given.
                scope.stickyHeader {
                    NormalProfileTabRowItem(tabs, selectedTab).invoke(this, 0)
                }
                // A fixed, parameterless item sits between the tab row and the tab content in
                // every layout that is not restricted.
                scope.item(
                    content = ComposableSingletonsNormalProfileContentKt.lambda_1,
                )
                // selectedTab is read while building the list (autoPlayFeedId, derived from the
                // layout, by each post row). Changing it rebuilds the item set. Index 0 selects posts, and index 1 selects audio
                // circles only outside onboarding. Any other index, or index 1 during onboarding,
                // leaves nothing below the tabs.
                if (selectedTab.intValue == 0) {
                    // Coming from onboarding, every post interaction is replaced by a no-op
                    scope.postsTabContent(
                        posts,
                        { autoPlayFeedId.value },
                        isLoadingPosts,
                        isLoadingMorePosts,
                        userId,
                        isFromOnboarding,
                        isJoined,
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            // Outside onboarding each caller callback is forwarded unchanged.
                            // Every argument is positional, so this order must match
                            // postsTabContent's parameter order exactly. A swap between two
                            // arguments of the same function type, such as two (Feed) -> Unit
                            // handlers, would still compile.
                            onCommentClick
                        },
                        if (isFromOnboarding) {
                            { _: Int -> }
                        } else {
                            // This handler and the user-click handlers take an Int id rather than
                            // a Feed, so their placeholders are typed (Int) -> Unit.
                            onCommunityClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            // Like and reaction are separate handlers, and the reaction
                            // placeholder must accept both a Feed and a ReactionType to match.
                            onLikeClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed, _: ReactionType -> }
                        } else {
                            onReactionSelected
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            onFollowFeedClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            // Repost and card click are forwarded as given. The share handler
                            // after card click is not a caller callback: it is built here from
                            // context and the post's id through ShareManager.sharePost.
                            onRepostClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            // The share argument that follows is the only handler this class
                            // builds itself. It captures the context passed in, and during
                            // onboarding it is replaced by a placeholder like the others.
                            onCardClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            { feed: Feed ->
                                ShareManager.sharePost(context, feed.id)
                            }
                        },
                        if (isFromOnboarding) {
                            { true }
                        } else {
                            // The onboarding placeholder must return a Boolean, so it returns true
                            // rather than being empty. Whatever postsTabContent does with that
                            // result, the report callback after it is also a placeholder during
                            // onboarding.
                            onBeforeReportClick
                        },
                        if (isFromOnboarding) {
                            { _: Feed, _: String, _: String -> }
                        } else {
                            // The report callback receives the Feed and two Strings, passed on
                            // exactly as postsTabContent supplies them.
                            onReportPost
                        },
                        if (isFromOnboarding) {
                            { _: Feed -> }
                        } else {
                            // Delete is replaced in onboarding too, so no post can be removed from
                            // this screen while onboarding.
                            onDeletePost
                        },
                        if (isFromOnboarding) {
                            { _: Int -> }
                        } else {
                            // This is the last user-facing handler before the repost-user handler.
                            // Both take the Int passed by postsTabContent.
                            onUserClick
                        },
                        if (isFromOnboarding) {
                            { _: Int -> }
                        } else {
                            // This is the final positional argument and closes the postsTabContent
                            // call.
                            onRepostUserClick
                        },
                    )
                } else if (!isFromOnboarding && selectedTab.intValue == 1) {
                    // This branch runs only outside onboarding, so the caller's callbacks pass
                    // straight through without placeholders. The literal false is a positional
                    // argument. scheduledCircles and onViewAllScheduled are passed by name after
                    // it.
                    scope.audioCirclesTabContent(
                        happeningNow,
                        pastAudioCircles,
                        hasMoreHappeningNow,
                        hasMorePastAudioCircles,
                        isLoadingAudioCircles,
                        onViewAllHappeningNow,
                        onViewAllPast,
                        onCircleClick,
                        false,
                        scheduledCircles = scheduledCircles,
                        onViewAllScheduled = onViewAllScheduled,
                    )
                }
            }
        }
    }
}
