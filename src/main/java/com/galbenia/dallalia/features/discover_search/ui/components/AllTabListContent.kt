package com.galbenia.dallalia.features.discover_search.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galbenia.dallalia.common.components.ReactionType
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.entity.User

/**
 * Content of the discover "All" tab, run inside a pull-to-refresh box. Each section is added only
 * when its source list has entries, so an empty list adds no header either.
 */
internal class AllTabListContent(
    private val people: List<User>,
    private val onTabSwitch: (Int) -> Unit,
    private val onUserClick: (Int) -> Unit,
    private val communities: List<Community>,
    private val onCommunityClick: (Community) -> Unit,
    private val onJoinCommunity: (Community) -> Unit,
    private val circles: List<AudioCircle>,
    private val onCircleClick: (AudioCircle) -> Unit,
    private val onRsvpClick: (Int) -> Unit,
    private val posts: List<Feed>,
    private val currentUserId: Int,
    private val onPostClick: (Feed) -> Unit,
    private val onPostLikeClick: (Feed) -> Unit,
    private val onPostReactionSelected: (Feed, ReactionType) -> Unit,
    private val onPostCommentClick: (Feed) -> Unit,
    private val onPostRepostClick: (Feed) -> Unit,
    private val onPostShareClick: (Feed) -> Unit,
    private val onPostFollowClick: (Feed) -> Unit,
    private val onBeforeReportClick: () -> Boolean,
    private val onPostReport: (Feed, String, String) -> Unit,
    private val onPostDelete: (Feed) -> Unit,
    private val onPostCommunityClick: (Int) -> Unit,
    private val onPostUserClick: (Int) -> Unit,
) : @Composable (BoxScope) -> Unit {

    /**
     * The BoxScope receiver is not used; it is required only by the function type this class
     * implements.
     */
    @Composable
    override fun invoke(pullToRefreshBoxScope: BoxScope) {
        // Spacing of 12.dp applies between every item, including between a section header and its
        // own content.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = 0.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 4.dp
            ),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // People Section
            if (people.isNotEmpty()) {
                // The header and its content are separate items, so they scroll and recycle
                // independently.
                item { AllTabPeopleHeaderItem(onTabSwitch)(this) }
                item { AllTabPeopleRowItem(people, onUserClick)(this) }
            }

            // Communities Section
            if (communities.isNotEmpty()) {
                item { AllTabCommunitiesHeaderItem(onTabSwitch)(this) }
                item { AllTabCommunitiesRowItem(
                        communities,
                        onCommunityClick,
                        onJoinCommunity
                    )(this) }
            }

            // Circles Section - show limited circles per category
            val liveCircles = circles.filter { it.status == AudioCircleStatus.LIVE }.take(5)
            // Each status is capped at five separately, so up to fifteen circles can show. Circles
            // with any other status are dropped here.
            val scheduledCircles = circles.filter { it.status == AudioCircleStatus.SCHEDULED }.take(5)
            val pastCircles = circles.filter { it.status == AudioCircleStatus.ENDED }.take(5)

            // One shared circles header is shown if any of the three groups has entries; groups
            // that are empty add nothing under it.
            if (liveCircles.isNotEmpty() || scheduledCircles.isNotEmpty() || pastCircles.isNotEmpty()) {
                item { AllTabCirclesHeaderItem(onTabSwitch)(this) }

                // Live Circles
                if (liveCircles.isNotEmpty()) {
                    item { ComposableSingletonsAllTabContentKt.lambda_1(this) }
                    item { AllTabLiveCirclesItem(liveCircles, onCircleClick)(this) }
                }

                // Scheduled Circles
                if (scheduledCircles.isNotEmpty()) {
                    item { ComposableSingletonsAllTabContentKt.lambda_2(this) }
                    item { AllTabScheduledCirclesItem(
                            scheduledCircles,
                            onCircleClick,
                            onRsvpClick
                        )(this) }
                }

                // Past Circles
                if (pastCircles.isNotEmpty()) {
                    item { ComposableSingletonsAllTabContentKt.lambda_3(this) }
                    // Only the capped ENDED list is passed; no click or RSVP callback reaches past
                    // circles.
                    item { AllTabPastCirclesItem(pastCircles)(this) }
                }
            }

            // Posts Section - show limited posts
            if (posts.isNotEmpty()) {
                // The five-post cap runs after deduplication, so five distinct posts show whenever
                // that many exist. With two posts sharing an id, the first one is kept.
                item { AllTabPostsHeaderItem(onTabSwitch)(this) }

                // Distinct by id so that item keys stay unique
                val safePosts = posts.distinctBy { it.id }.take(5)
                // The key is the post id alone, and the index is ignored. Lazy list keys must be
                // unique, which the distinctBy above guarantees.
                val postKeyFn: (Int, Any) -> Any = { _, item -> (item as Feed).id }

                // The count comes from safePosts rather than posts, so the key, type and content
                // lambdas can never index past the deduplicated list.
                items(
                    count = safePosts.size,
                    key = AllTabPostItemKey(
                        postKeyFn,
                        safePosts
                    ),
                    contentType = AllTabPostItemContentType(
                        safePosts
                    ),
                    itemContent = { index -> AllTabPostItem(
                        safePosts,
                        currentUserId,
                        onPostClick,
                        onPostLikeClick,
                        onPostReactionSelected,
                        onPostCommentClick,
                        onPostRepostClick,
                        onPostShareClick,
                        onPostFollowClick,
                        onBeforeReportClick,
                        onPostReport,
                        onPostDelete,
                        onPostCommunityClick,
                        onPostUserClick
                    )(this, index) }
                )
            }
        }
    }
}
