package com.galbenia.dallalia.features.commuity.ui

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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
internal class ModeratorProfileContentModeratorProfileContentClosure22(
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
) : (BoxScope, Composer, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Bit 0 of changed says whether any input may have changed and bit 4 is the skip-allowed
        // flag; 17 masks both, so 16 means nothing changed, and the body is skipped only if the
        // composer also allows skipping.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tracing is paired with traceEventEnd below, and both are guarded by the same check
            // so that a start is never left without its end.
            if (isTraceInProgress()) {
                // The key and the source label only identify this block in trace output; they do
                // not affect layout.
                traceEventStart(
                    553621672,
                    changed,
                    -1,
                    "com.galbenia.dallalia.features.commuity.ui.ModeratorProfileContent.<anonymous> (ModeratorProfileContent.kt:119)"
                )
            }

            // The 24 dp bottom padding lets the last item scroll clear of the screen edge. The
            // other three sides have no padding.
            val paddingValues = PaddingValues(0.dp, 0.dp, 0.dp, 24.dp)
            val fillModifier = Modifier.fillMaxSize()
            val listState = this@ModeratorProfileContentModeratorProfileContentClosure22.listState
            // This replace group must close with endReplaceGroup before LazyColumn is emitted, so
            // that the remembered content lambda keeps a fixed slot across recompositions.
            composer.startReplaceGroup(439370399)
            // Any captured input that differs from the last composition sets invalid, and the list
            // content lambda is then rebuilt. changedInstance compares identity for the lists, the
            // Community and the Context, so a new list with equal items still rebuilds.
            // selectedTabState and autoPlayFeedIdState are compared as state objects, not by the
            // values they hold.
            val invalid =
                composer.changedInstance(this@ModeratorProfileContentModeratorProfileContentClosure22.communityInfo) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.isPrivate
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onModeratorToolsClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onBackClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.isFromOnboarding) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onSearchClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onMembersClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onCreatePostClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.userProfilePic) or composer.changedInstance(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.tabs
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.selectedTabState) or composer.changedInstance(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.posts
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.autoPlayFeedIdState) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingPosts
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingMorePosts) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.userId
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onCommentClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onCommunityClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onLikeClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onReactionSelected
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onFollowFeedClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onRepostClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onCardClick) or composer.changedInstance(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.context
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onBeforeReportClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onReportPost
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onDeletePost) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onUserClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onRepostUserClick) or composer.changedInstance(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.happeningNow
                ) or composer.changedInstance(this@ModeratorProfileContentModeratorProfileContentClosure22.pastAudioCircles) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.hasMoreHappeningNow
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.hasMorePastAudioCircles) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingAudioCircles
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllHappeningNow) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllPast
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onCircleClick) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onCreateAudioCircleClick
                ) or composer.changedInstance(this@ModeratorProfileContentModeratorProfileContentClosure22.scheduledCircles) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllScheduled
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onStartRoom) or composer.changed(
                    this@ModeratorProfileContentModeratorProfileContentClosure22.onJoinRequestsClick
                ) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onEditCircleClick) or composer.changed(this@ModeratorProfileContentModeratorProfileContentClosure22.onCancelCircleClick)
            // These fields are copied into locals so the remembered lambda captures the values of
            // this composition instead of holding on to this closure object.
            val isOnboarding = this@ModeratorProfileContentModeratorProfileContentClosure22.isFromOnboarding
            val posts = this@ModeratorProfileContentModeratorProfileContentClosure22.posts
            val isLoadingPostsLocal = this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingPosts
            val isLoadingMorePosts = this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingMorePosts
            val userId = this@ModeratorProfileContentModeratorProfileContentClosure22.userId
            val onCommentClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCommentClick
            val onCommunityClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCommunityClick
            val onLikeClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onLikeClick
            val onReactionSelected = this@ModeratorProfileContentModeratorProfileContentClosure22.onReactionSelected
            val onFollowFeedClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onFollowFeedClick
            val onRepostClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onRepostClick
            val onCardClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCardClick
            val onBeforeReportClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onBeforeReportClick
            val onReportPost = this@ModeratorProfileContentModeratorProfileContentClosure22.onReportPost
            val onDeletePost = this@ModeratorProfileContentModeratorProfileContentClosure22.onDeletePost
            val onUserClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onUserClick
            val onRepostUserClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onRepostUserClick
            val happeningNow = this@ModeratorProfileContentModeratorProfileContentClosure22.happeningNow
            val pastAudioCircles = this@ModeratorProfileContentModeratorProfileContentClosure22.pastAudioCircles
            val hasMoreHappeningNow = this@ModeratorProfileContentModeratorProfileContentClosure22.hasMoreHappeningNow
            val hasMorePastAudioCircles = this@ModeratorProfileContentModeratorProfileContentClosure22.hasMorePastAudioCircles
            val isLoadingAudioCircles = this@ModeratorProfileContentModeratorProfileContentClosure22.isLoadingAudioCircles
            val onViewAllHappeningNow = this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllHappeningNow
            val onViewAllPast = this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllPast
            val onCircleClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCircleClick
            val onCreateAudioCircleClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCreateAudioCircleClick
            val scheduledCircles = this@ModeratorProfileContentModeratorProfileContentClosure22.scheduledCircles
            val onViewAllScheduled = this@ModeratorProfileContentModeratorProfileContentClosure22.onViewAllScheduled
            val onStartRoom = this@ModeratorProfileContentModeratorProfileContentClosure22.onStartRoom
            val onJoinRequestsClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onJoinRequestsClick
            val onEditCircleClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onEditCircleClick
            val onCancelCircleClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCancelCircleClick
            val communityInfo = this@ModeratorProfileContentModeratorProfileContentClosure22.communityInfo
            val isPrivate = this@ModeratorProfileContentModeratorProfileContentClosure22.isPrivate
            val onModeratorToolsClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onModeratorToolsClick
            val onBackClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onBackClick
            val onSearchClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onSearchClick
            val onMembersClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onMembersClick
            val onCreatePostClick = this@ModeratorProfileContentModeratorProfileContentClosure22.onCreatePostClick
            val userProfilePic = this@ModeratorProfileContentModeratorProfileContentClosure22.userProfilePic
            val tabs = this@ModeratorProfileContentModeratorProfileContentClosure22.tabs
            val selectedTabState = this@ModeratorProfileContentModeratorProfileContentClosure22.selectedTabState
            val autoPlayFeedIdState = this@ModeratorProfileContentModeratorProfileContentClosure22.autoPlayFeedIdState
            val context = this@ModeratorProfileContentModeratorProfileContentClosure22.context
            // The remembered slot is Composer.Empty on the first composition. After that it holds
            // the last built content lambda.
            var localInvoke: Any? = composer.rememberedValue()
            // The lambda is rebuilt on the first pass or when invalid is set. Otherwise the same
            // instance is passed to LazyColumn, so the list sees unchanged content.
            if (invalid || localInvoke == Composer.Companion.Empty) {
                // The tab index and the auto-play id are read inside this lambda, when the list
                // builds its items, and not at remember time. A tab switch changes only the held
                // value, not the state object, so it does not set invalid; keep these reads inside
                // the content.
                val content: (LazyListScope) -> Unit = { lazyColumnScope ->
                    buildModeratorProfileContent(
                        isOnboarding,
                        posts,
                        isLoadingPostsLocal,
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
                        lazyColumnScope
                    )
                }
                // The slot must be updated before the local is reassigned, so that the next
                // composition reads this instance back.
                composer.updateRememberedValue(content)
                localInvoke = content
            }
            // The cast is unchecked because the slot is untyped. It holds only lambdas stored by
            // the branch above.
            @Suppress("UNCHECKED_CAST")
            val lazyContent =
                (localInvoke) as (LazyListScope) -> Unit
            composer.endReplaceGroup()
            // The list fills the Box, and it is driven by the caller's listState so that the
            // scroll position belongs to the caller.
            LazyColumn(
                modifier = fillModifier,
                state = listState,
                contentPadding = paddingValues,
                content = lazyContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/**
 * This builds the items in a fixed order. First comes the header, then the create-post row (only
 * when not from onboarding), then the sticky tab row, then a fixed item, and last the content for
 * the selected tab. Item positions in listState depend on this order, and one item fewer is
 * emitted when coming from onboarding.
 */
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
    scope.item(
        content = composableLambdaInstance(
            952491571,
            true,
            ModeratorProfileContentModeratorProfileContentClosure22x1x1x1(
                communityInfo,
                isPrivate,
                onModeratorToolsClick,
                onBackClick,
                isFromOnboarding,
                onSearchClick,
                onMembersClick
            )
        )
    )
    // When coming from onboarding there is no create-post row, so every later item sits one index
    // earlier.
    if (!isFromOnboarding) {
        scope.item(
            content = composableLambdaInstance(
                681701752,
                true,
                ModeratorProfileContentModeratorProfileContentClosure22x1x1x2(onCreatePostClick, userProfilePic)
            )
        )
    }
    // The tab row is a sticky header, so it stays pinned at the top while the posts or circles
    // scroll beneath it.
    scope.stickyHeader(
        content = composableLambdaInstance(
            -83185497,
            true,
            ModeratorProfileContentModeratorProfileContentClosure22x1x1x3(tabs, selectedTabState)
        )
    )
    // This fixed item is emitted whatever tab is selected, between the tabs and the tab content.
    scope.item(content = `ComposableSingletons$ModeratorProfileContentKt`.`lambda-1`)
    // Tab 0 always shows posts, even when coming from onboarding. Any index other than 0 or 1
    // shows no content below the fixed item.
    if (selectedTabState.intValue == 0) {
        // Coming from onboarding, the posts are shown read-only: every action is replaced by a no-op.
        scope.postsTabContent(
            posts,
            autoPlayFeedIdState.value,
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
