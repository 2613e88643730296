package com.galbenia.dallalia.features.discover_search.ui

import android.content.Context
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.core.share.ShareManager
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.discover_search.ui.components.AllTabContent
import com.galbenia.dallalia.features.discover_search.ui.components.CirclesTabContent
import com.galbenia.dallalia.features.discover_search.ui.components.CommunitiesTabContent
import com.galbenia.dallalia.features.discover_search.ui.components.PeopleTabContent
import com.galbenia.dallalia.features.discover_search.ui.components.PostsTabContent
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchUiState
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel

/**
 * Pager page content for the discover search screen, as a composable function object taking the
 * page index. Pages 0 to 4 are All, People, Communities, Circles and Posts; any other index
 * renders nothing. Guest handling lives here: every navigation-style callback checks isGuest first
 * and calls onGuestAction instead of the real handler.
 */
internal class DiscoverSearchPagerPage(
    private val submittedQuery: String,
    private val viewModel: DiscoverSearchViewModel,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val onCommunityClick: (Community) -> Unit,
    private val onPostClick: (Feed) -> Unit,
    private val onCommentClick: (Feed) -> Unit,
    private val onPostCommunityClick: (Int) -> Unit,
    private val handlePostLike: (Feed) -> Unit,
    private val context: Context,
    private val onViewAllCirclesLive: (String) -> Unit,
    private val onViewAllCirclesScheduled: (String) -> Unit,
    private val onViewAllCirclesPast: (String) -> Unit,
    private val uiState: State<DiscoverSearchUiState>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Each branch reads uiState.value, so this composable recomposes whenever the state
        // changes, on every page.
        when (page) {
            0 -> {
                val allPeople = uiState.value.people
                val allCommunities = uiState.value.communities
                val allPosts = uiState.value.posts
                val allCircles = uiState.value.circles
                val query = submittedQuery
                val currentUserId = viewModel.currentUserId
                val isRefreshing = uiState.value.isRefreshing
                // Remembered per viewModel so AllTabContent gets a stable lambda and is not
                // recomposed for a new instance each time.
                val onAllRefresh = remember(viewModel) { { refreshAllTab(viewModel) } }
                // Lets the All tab jump to another tab, such as a "see all" row, through the view
                // model rather than by scrolling the pager directly.
                val onAllTabSelected = remember(viewModel) { { index: Int ->
                    dispatchTabSelected(viewModel, index)
                } }
                // Follows by list index, so the index must match the position in
                // uiState.value.people at the time of the tap.
                val onAllFollow = remember(viewModel) { { index: Int ->
                    followAllUser(viewModel, index)
                } }
                // Keyed on isGuest as well as the callbacks, so a change in sign-in state rebuilds
                // the lambda; keying on onUserClick alone would keep the old guest check in place.
                val onAllUserClick = remember(isGuest, onGuestAction, onUserClick) { { index: Int ->
                    guardUserSelectionAll(isGuest, onGuestAction, onUserClick, index)
                } }
                val onAllCommunityClick = remember(onCommunityClick) { { community: Community ->
                    invokeCommunityClick(onCommunityClick, community)
                } }
                val onAllJoinCommunity = remember(viewModel) { { community: Community ->
                    joinCommunityFromList(viewModel, community)
                } }
                val onAllPostClick = remember(isGuest, onGuestAction, onPostClick) { { feed: Feed ->
                    guardAllPostClick(isGuest, onGuestAction, onPostClick, feed)
                } }
                val onAllCommentClick = remember(isGuest, onGuestAction, onCommentClick) { { feed: Feed ->
                    guardAllCommentClick(isGuest, onGuestAction, onCommentClick, feed)
                } }
                val onAllPostCommunityClick = remember(onPostCommunityClick) { { postId: Int ->
                    invokeAllPostCommunityClick(onPostCommunityClick, postId)
                } }
                // Same guard as onAllUserClick, kept as a separate remembered instance because
                // AllTabContent takes both a follow-row and a people-row user click.
                val onAllPeopleUserClick = remember(isGuest, onGuestAction, onUserClick) {
                    { index: Int ->
                        guardUserSelectionAll(isGuest, onGuestAction, onUserClick, index)
                    }
                }
                // Keyed on isGuest so a guest who signs in gets the real circle tap rather than
                // the cached prompt.
                val onAllCircleClick = remember(isGuest, onGuestAction, viewModel) {
                    { circle: AudioCircle ->
                        guardCircleTapFromList(isGuest, onGuestAction, viewModel, circle)
                    }
                }
                val onAllRsvp = remember(viewModel) { { circleId: Int ->
                    dispatchAllRsvpCircle(viewModel, circleId)
                } }
                // Passed through unwrapped, so likes are not guest-gated here; any guest check has
                // to live in handlePostLike itself.
                val onAllPostLike = handlePostLike
                val onAllPostReact = remember(viewModel) { { feed: Feed, reaction: ReactionType ->
                    reactToAllFeed(viewModel, feed, reaction)
                } }
                val onAllPostRepost = remember(viewModel) { { feed: Feed ->
                    repostAllFeed(viewModel, feed)
                } }
                // Keyed on context so a new Context, for example after a configuration change, is
                // not held by a stale lambda.
                val onAllPostShare = remember(context) { { feed: Feed ->
                    shareAllFeed(context, feed)
                } }
                val onAllPostFollow = remember(viewModel) { { feed: Feed ->
                    followAllFeedAuthor(viewModel, feed)
                } }
                // reason and details are passed to reportPost unchanged, with no trimming or empty
                // check here.
                val onAllPostReport = remember(viewModel) { { feed: Feed, reason: String, details: String ->
                    reportAllFeedPost(viewModel, feed, reason, details)
                } }
                val onAllGuestAction = remember(isGuest, onGuestAction) {
                    { guardGuestActionAll(isGuest, onGuestAction) }
                }
                val onAllPostDelete = remember(viewModel) { { feed: Feed ->
                    deleteAllFeedPost(viewModel, feed)
                } }

                AllTabContent(
                    people           = allPeople,
                    communities      = allCommunities,
                    posts            = allPosts,
                    circles          = allCircles,
                    query            = query,
                    currentUserId = currentUserId,
                    isRefreshing     = isRefreshing,
                    onRefresh        = onAllRefresh,
                    onTabSelected    = onAllTabSelected,
                    onFollow         = onAllFollow,
                    onUserClick      = onAllUserClick,
                    onCommunityClick = onAllCommunityClick,
                    onJoinCommunity  = onAllJoinCommunity,
                    onPostClick      = onAllPostClick,
                    onCommentClick   = onAllCommentClick,
                    onPostCommunityClick = onAllPostCommunityClick,
                    onPeopleUserClick = onAllPeopleUserClick,
                    onCircleClick = onAllCircleClick,
                    onRsvp = onAllRsvp,
                    onPostLike = onAllPostLike,
                    onPostReact = onAllPostReact,
                    onPostRepost = onAllPostRepost,
                    onPostShare = onAllPostShare,
                    onPostFollow = onAllPostFollow,
                    onPostReport = onAllPostReport,
                    onPostGuestAction = onAllGuestAction,
                    onPostDelete = onAllPostDelete
                )
            }

            1 -> {
                // ── 1. Read all uiState values ──────────────────────────────────────
                val people = uiState.value.people
                val query = submittedQuery
                val currentUserId = viewModel.currentUserId
                // isLoadingMore and isRefreshing are single flags shared by all tabs, so a load
                // started on one tab shows as loading on any tab that reads them.
                val isLoadingMore = uiState.value.isLoadingMore
                val isRefreshing = uiState.value.isRefreshing

                // ── 2. Remember viewModel callbacks and action helpers ──────────────
                val onLoadMore = remember(viewModel) { { loadMorePeople(viewModel) } }
                val onRefresh = remember(viewModel) { { refreshPeople(viewModel) } }
                // Follows by index into uiState.value.people; if the list is reloaded between
                // render and tap, the index can point at a different user.
                val onFollow = remember(viewModel) { { index: Int ->
                    followPeopleUser(viewModel, index)
                } }
                val onPeopleUserClick = remember(isGuest, onGuestAction, onUserClick) { { index: Int ->
                    guardPeopleUserSelection(isGuest, onGuestAction, onUserClick, index)
                } }

                PeopleTabContent(
                    people = people,
                    query = query,
                    currentUserId = currentUserId,
                    isLoadingMore = isLoadingMore,
                    isRefreshing = isRefreshing,
                    onLoadMore = onLoadMore,
                    onRefresh = onRefresh,
                    onFollow = onFollow,
                    onUserClick = onPeopleUserClick
                )
            }

            2 -> {
                // ── 1. Read all uiState values ──────────────────────────────────────
                val communities = uiState.value.communities
                val query = submittedQuery
                val isLoadingMore = uiState.value.isLoadingMore
                val isRefreshing = uiState.value.isRefreshing

                // ── 2. Remember viewModel callbacks and action helpers ──────────────
                val onLoadMore = remember(viewModel) { { loadMoreCommunities(viewModel) } }
                val onRefresh = remember(viewModel) { { refreshCommunities(viewModel) } }
                val onCommunityClick = remember(onCommunityClick) { { community: Community ->
                    invokeAllCommunityClick(onCommunityClick, community)
                } }
                val onJoinCommunity = remember(viewModel) { { community: Community ->
                    joinAllCommunity(viewModel, community)
                } }

                CommunitiesTabContent(
                    communities = communities,
                    query = query,
                    isLoadingMore = isLoadingMore,
                    isRefreshing = isRefreshing,
                    onLoadMore = onLoadMore,
                    onRefresh = onRefresh,
                    onCommunityClick = onCommunityClick,
                    onJoinCommunity = onJoinCommunity
                )
            }

            3 -> {
                // ── 1. Read all uiState values ──────────────────────────────────────
                val circles = uiState.value.circles
                val query = submittedQuery
                val isLoadingMore = uiState.value.isLoadingMore
                val isRefreshing = uiState.value.isRefreshing

                // ── 2. Remember viewModel callbacks and action helpers ──────────────
                val onLoadMore = remember(viewModel) { { loadMoreCircles(viewModel) } }
                val onRefresh = remember(viewModel) { { refreshCircles(viewModel) } }
                val onCircleClick = remember(isGuest, onGuestAction, viewModel) { { circle: AudioCircle ->
                    guardAllCircleTap(isGuest, onGuestAction, viewModel, circle)
                } }
                val onRsvp = remember(viewModel) { { circleId: Int ->
                    dispatchRsvpCircle(viewModel, circleId)
                } }
                // Captures submittedQuery rather than the live text, so "view all" opens with the
                // query the results were fetched for. It is a remember key so a new search
                // rebuilds the lambda.
                val onViewAllLive = remember(onViewAllCirclesLive, submittedQuery) { {
                    invokeViewAllCirclesLive(onViewAllCirclesLive, submittedQuery)
                } }
                val onViewAllScheduled = remember(onViewAllCirclesScheduled, submittedQuery) { {
                    invokeViewAllCirclesScheduled(onViewAllCirclesScheduled, submittedQuery)
                } }
                val onViewAllPast = remember(onViewAllCirclesPast, submittedQuery) { {
                    invokeViewAllCirclesPast(onViewAllCirclesPast, submittedQuery)
                } }

                CirclesTabContent(
                    circles = circles,
                    query = query,
                    isLoadingMore = isLoadingMore,
                    isRefreshing = isRefreshing,
                    onLoadMore = onLoadMore,
                    onRefresh = onRefresh,
                    onCircleClick = onCircleClick,
                    onRsvp = onRsvp,
                    onViewAllLive = onViewAllLive,
                    onViewAllScheduled = onViewAllScheduled,
                    onViewAllPast = onViewAllPast
                )
            }

            4 -> {
                // ── 1. Read all uiState values ──────────────────────────────────────
                val posts = uiState.value.posts
                val query = submittedQuery
                val currentUserId = viewModel.currentUserId
                val isLoadingMore = uiState.value.isLoadingMore
                val isRefreshing = uiState.value.isRefreshing

                // ── 2. Remember viewModel callbacks and action helpers ──────────────
                val onLoadMore = remember(viewModel) { { loadMoreFeeds(viewModel) } }
                val onRefresh = remember(viewModel) { { refreshFeeds(viewModel) } }
                // Shadows the onPostClick property; the property is what the guard receives, and
                // the local is what PostsTabContent sees.
                val onPostClick = remember(isGuest, onGuestAction, onPostClick) { { feed: Feed ->
                    guardPostClick(isGuest, onGuestAction, onPostClick, feed)
                } }
                val onCommentClick = remember(isGuest, onGuestAction, onCommentClick) { { feed: Feed ->
                    guardCommentClick(isGuest, onGuestAction, onCommentClick, feed)
                } }
                val onPostCommunityClick = remember(onPostCommunityClick) { { postId: Int ->
                    invokePostCommunityClick(onPostCommunityClick, postId)
                } }
                // The Int passed through is whatever PostsTabContent emits for a user; onUserClick
                // receives it unchanged.
                val onUserClick = remember(isGuest, onGuestAction, onUserClick) { { index: Int ->
                    guardPostsUserSelection(isGuest, onGuestAction, onUserClick, index)
                } }
                // Passed through unwrapped, as in the All tab, so guest gating for likes is up to
                // handlePostLike.
                val onPostLike = handlePostLike
                val onPostReact = remember(viewModel) { { feed: Feed, reaction: ReactionType ->
                    reactToPostFeed(viewModel, feed, reaction)
                } }
                val onPostRepost = remember(viewModel) { { feed: Feed ->
                    repostPostFeed(viewModel, feed)
                } }
                // Shares by feed.id only; nothing else of the post is passed to ShareManager.
                val onPostShare = remember(context) { { feed: Feed ->
                    sharePostFromScreen(context, feed)
                } }
                val onPostFollow = remember(viewModel) { { feed: Feed ->
                    followPostAuthor(viewModel, feed)
                } }
                val onPostReport = remember(viewModel) { { feed: Feed, reason: String, details: String ->
                    reportPostFeed(viewModel, feed, reason, details)
                } }
                // Shadows the onGuestAction property inside this branch; the remember keys and the
                // wrapped call still use the property, because the local is not yet in scope when
                // they are evaluated.
                val onGuestAction = remember(isGuest, onGuestAction) {
                    { guardGuestActionPosts(isGuest, onGuestAction) }
                }
                val onPostDelete = remember(viewModel) { { post: Feed ->
                    deletePostFromList(viewModel, post)
                } }

                PostsTabContent(
                    posts = posts,
                    query = query,
                    currentUserId = currentUserId,
                    isLoadingMore = isLoadingMore,
                    isRefreshing = isRefreshing,
                    onLoadMore = onLoadMore,
                    onRefresh = onRefresh,
                    onPostClick = onPostClick,
                    onCommentClick = onCommentClick,
                    onCommunityClick = onPostCommunityClick,
                    onUserClick = onUserClick,
                    onLike = onPostLike,
                    onReact = onPostReact,
                    onRepost = onPostRepost,
                    onShare = onPostShare,
                    onFollow = onPostFollow,
                    onReport = onPostReport,
                    onGuestAction = onGuestAction,
                    onDeletePost = onPostDelete
                )
            }

        }
        // Explicit Unit return to match the function-type signature; removing it changes nothing.
        return Unit
    }

    // Bodies of the remembered tab callbacks
    companion object {
        @JvmStatic
        private fun dispatchRsvpCircle(viewModel: DiscoverSearchViewModel, circleId: Int) { viewModel.rsvpCircle(circleId) }
        @JvmStatic
        private fun invokeViewAllCirclesLive(onViewAllCirclesLive: (String) -> Unit, query: String) { onViewAllCirclesLive(query) }
        @JvmStatic
        private fun invokeViewAllCirclesScheduled(onViewAllCirclesScheduled: (String) -> Unit, query: String) { onViewAllCirclesScheduled(query) }
        @JvmStatic
        private fun invokeViewAllCirclesPast(onViewAllCirclesPast: (String) -> Unit, query: String) { onViewAllCirclesPast(query) }
        @JvmStatic
        private fun loadMorePeople(viewModel: DiscoverSearchViewModel)  { viewModel.loadMore() }
        @JvmStatic
        private fun refreshPeople(viewModel: DiscoverSearchViewModel)   { viewModel.refresh() }
        @JvmStatic
        private fun followPeopleUser(viewModel: DiscoverSearchViewModel, index: Int) { viewModel.followUser(index) }
        @JvmStatic
        private fun guardPeopleUserSelection(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onUserClick: (Int) -> Unit,
            index: Int
        ) {
            // A guest never reaches onUserClick; the tap becomes a sign-in prompt.
            if (isGuest) onGuestAction() else onUserClick(index)
        }
        @JvmStatic
        private fun loadMoreCommunities(viewModel: DiscoverSearchViewModel) { viewModel.loadMore() }
        @JvmStatic
        private fun refreshCommunities(viewModel: DiscoverSearchViewModel) { viewModel.refresh() }
        @JvmStatic
        private fun invokeAllCommunityClick(onCommunityClick: (Community) -> Unit, community: Community) {
            onCommunityClick(community)
        }
        @JvmStatic
        private fun joinAllCommunity(viewModel: DiscoverSearchViewModel, community: Community) {
            viewModel.joinCommunity(community)
        }
        @JvmStatic
        private fun loadMoreCircles(viewModel: DiscoverSearchViewModel) { viewModel.loadMore() }
        @JvmStatic
        private fun refreshCircles(viewModel: DiscoverSearchViewModel) { viewModel.refresh() }
        @JvmStatic
        private fun guardAllCircleTap(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            viewModel: DiscoverSearchViewModel,
            circle: AudioCircle
        ) {
            // A guest never reaches onCircleTapped.
            if (isGuest) onGuestAction() else viewModel.onCircleTapped(circle)
        }
        @JvmStatic
        private fun loadMoreFeeds(viewModel: DiscoverSearchViewModel) { viewModel.loadMore() }
        @JvmStatic
        private fun refreshFeeds(viewModel: DiscoverSearchViewModel)  { viewModel.refresh() }
        @JvmStatic
        private fun guardPostClick(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onPostClick: (Feed) -> Unit,
            feed: Feed
        ) {
            if (isGuest) onGuestAction() else onPostClick(feed)
        }
        @JvmStatic
        private fun guardCommentClick(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onCommentClick: (Feed) -> Unit,
            feed: Feed
        ) {
            if (isGuest) onGuestAction() else onCommentClick(feed)
        }
        @JvmStatic
        private fun invokePostCommunityClick(onPostCommunityClick: (Int) -> Unit, communityId: Int) {
            onPostCommunityClick(communityId)
        }
        @JvmStatic
        private fun guardPostsUserSelection(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onUserClick: (Int) -> Unit,
            index: Int
        ) {
            if (isGuest) onGuestAction() else onUserClick(index)
        }
        @JvmStatic
        private fun reactToPostFeed(
            viewModel: DiscoverSearchViewModel,
            feed: Feed,
            reaction: ReactionType
        ) {
            // Only the id reaches the view model; the rest of the Feed is not used for reactions.
            viewModel.reactToFeed(feed.id, reaction)
        }
        @JvmStatic
        private fun repostPostFeed(viewModel: DiscoverSearchViewModel, feed: Feed) {
            viewModel.repostFeed(feed)
        }
        @JvmStatic
        private fun sharePostFromScreen(context: Context, feed: Feed) {
            ShareManager.sharePost(context, feed.id)
        }
        @JvmStatic
        private fun followPostAuthor(viewModel: DiscoverSearchViewModel, feed: Feed) {
            viewModel.followFeedUser(feed)
        }
        @JvmStatic
        private fun reportPostFeed(
            viewModel: DiscoverSearchViewModel,
            feed: Feed,
            reason: String,
            details: String
        ) {
            // Reports by id, with the reason and details strings given by the caller.
            viewModel.reportPost(feed.id, reason, details)
        }
        /**
         * Returns true only for a signed-in user, so the caller can both show the guest prompt and
         * learn whether to continue. Example: isGuest = true fires onGuestAction and returns
         * false; isGuest = false fires nothing and returns true.
         */
        @JvmStatic
        private fun guardGuestActionPosts(isGuest: Boolean, onGuestAction: () -> Unit): Boolean {
            if (isGuest) onGuestAction()
            return !isGuest
        }
        @JvmStatic
        private fun deletePostFromList(viewModel: DiscoverSearchViewModel, post: Feed) {
            viewModel.deletePost(post)
        }
        @JvmStatic
        private fun refreshAllTab(viewModel: DiscoverSearchViewModel) { viewModel.refresh() }
        @JvmStatic
        private fun dispatchTabSelected(viewModel: DiscoverSearchViewModel, tab: Int) { viewModel.onTabSelected(tab) }
        @JvmStatic
        private fun followAllUser(viewModel: DiscoverSearchViewModel, index: Int) { viewModel.followUser(index) }
        @JvmStatic
        private fun invokeCommunityClick(onCommunityClick: (Community) -> Unit, community: Community) {
            onCommunityClick(community)
        }
        @JvmStatic
        private fun joinCommunityFromList(viewModel: DiscoverSearchViewModel, community: Community) {
            viewModel.joinCommunity(community)
        }
        @JvmStatic
        private fun guardAllPostClick(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onPostClick: (Feed) -> Unit,
            feed: Feed
        ) {
            if (isGuest) onGuestAction() else onPostClick(feed)
        }
        @JvmStatic
        private fun guardAllCommentClick(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onCommentClick: (Feed) -> Unit,
            feed: Feed
        ) {
            if (isGuest) onGuestAction() else onCommentClick(feed)
        }
        @JvmStatic
        private fun invokeAllPostCommunityClick(
            onPostCommunityClick: (Int) -> Unit,
            communityId: Int
        ) {
            onPostCommunityClick(communityId)
        }
        @JvmStatic
        private fun guardUserSelectionAll(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            onUserClick: (Int) -> Unit,
            index: Int
        ) {
            if (isGuest) onGuestAction() else onUserClick(index)
        }
        @JvmStatic
        private fun guardCircleTapFromList(
            isGuest: Boolean,
            onGuestAction: () -> Unit,
            viewModel: DiscoverSearchViewModel,
            circle: AudioCircle
        ) {
            if (isGuest) onGuestAction() else viewModel.onCircleTapped(circle)
        }
        @JvmStatic
        private fun dispatchAllRsvpCircle(viewModel: DiscoverSearchViewModel, circleId: Int) {
            viewModel.rsvpCircle(circleId)
        }
        @JvmStatic
        private fun reactToAllFeed(
            viewModel: DiscoverSearchViewModel,
            feed: Feed,
            reaction: ReactionType
        ) {
            viewModel.reactToFeed(feed.id, reaction)
        }
        @JvmStatic
        private fun repostAllFeed(viewModel: DiscoverSearchViewModel, feed: Feed) {
            viewModel.repostFeed(feed)
        }
        @JvmStatic
        private fun shareAllFeed(context: Context, feed: Feed) {
            ShareManager.sharePost(context, feed.id)
        }
        @JvmStatic
        private fun followAllFeedAuthor(viewModel: DiscoverSearchViewModel, feed: Feed) {
            viewModel.followFeedUser(feed)
        }
        @JvmStatic
        private fun reportAllFeedPost(
            viewModel: DiscoverSearchViewModel,
            feed: Feed,
            reason: String,
            details: String
        ) {
            viewModel.reportPost(feed.id, reason, details)
        }
        /**
         * Same contract as guardGuestActionPosts: a guest triggers onGuestAction and gets false, a
         * signed-in user gets true with no side effect.
         */
        @JvmStatic
        private fun guardGuestActionAll(isGuest: Boolean, onGuestAction: () -> Unit): Boolean {
            if (isGuest) onGuestAction()
            return !isGuest
        }
        @JvmStatic
        private fun deleteAllFeedPost(viewModel: DiscoverSearchViewModel, feed: Feed) {
            viewModel.deletePost(feed)
        }
    }
}
