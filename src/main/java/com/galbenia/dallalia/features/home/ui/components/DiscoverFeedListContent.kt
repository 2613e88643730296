package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.galbenia.dallalia.core.ads.FeedAd
import com.galbenia.dallalia.core.config.SdkBuildFlags
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.Category
import com.galbenia.dallalia.entity.Community
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.AudioCircleUIFlow
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel
import com.galbenia.dallalia.features.home.ui.viewmodel.NewOnSocialUIFlow

/**
 * Content of the DiscoverFeed pull-to-refresh box: the feed's LazyColumn.
 */
@Suppress("LongParameterList", "LongMethod", "CyclomaticComplexMethod")
internal class DiscoverFeedListContent(
    private val listState: LazyListState,
    private val isTopBannerEnabled: State<Boolean>,
    private val topBannerAd: State<AdManagerAdView?>,
    private val adsGeneration: State<Int>,
    private val viewModel: HomeViewModel,
    private val communities: List<Community>,
    private val audioCircles: List<AudioCircle>,
    private val audioCircleUIFlow: State<AudioCircleUIFlow>,
    private val onAudioCircleClick: (AudioCircle) -> Unit,
    private val topPosts: List<Feed>,
    private val topPostKeys: List<String>,
    private val autoPlayFeedId: State<Int?>,
    private val isGuest: Boolean,
    private val onGuestAction: () -> Unit,
    private val context: Context,
    private val categories: List<Category>,
    private val newOnSocialFeeds: List<Feed>,
    private val feedAds: State<Map<Int, FeedAd>>,
    private val newOnSocialKeys: List<String>,
    private val feeds: List<Feed>,
    private val feedKeys: List<String>,
    private val newOnSocialUIFlow: State<NewOnSocialUIFlow>
) : @Composable (BoxScope) -> Unit {

    /**
     * Item order here sets the visual order, and listState restores scroll position by key.
     * Changing keys or moving sections can make the list jump after refresh.
     */
    @Composable
    override fun invoke(pullToRefreshBoxScope: BoxScope) {
        // contentPadding adds 4dp at the top and bottom of the scrolled content, not between
        // items.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(vertical = 4.dp)
        ) {
            // Banner slot above all posts, standalone app only.
            if (SdkBuildFlags.isStandaloneApp && isTopBannerEnabled.value) {
                // The fixed string keys used here ("top_banner_ad", "header", "new" and the
                // others) share one key space with the feed keys, so a feed key equal to one of
                // them would be a duplicate.
                item(
                    key = "top_banner_ad",
                    content = { DiscoverFeedTopBannerAdItem(viewModel, topBannerAd, adsGeneration).invoke(this) }
                )
            }
            item(
                key = "header",
                content = { DiscoverFeedCommunitiesAndCirclesItem(
                    communities,
                    viewModel,
                    audioCircles,
                    onAudioCircleClick,
                    audioCircleUIFlow
                ).invoke(this) }
            )
            if (topPosts.isNotEmpty()) {
                // The spacer is added only when top posts exist, so an empty top-post list leaves
                // no stray gap between the header and the category row.
                item(
                    key = "topPostsSpacer",
                    content = { DiscoverFeedTopPostsHeaderItem(viewModel).invoke(this) }
                )
            }
            // Top posts, keyed by topPostKeys.
            items(
                count = topPosts.size,
                key = DiscoverFeedTopPostKey(
                    { index: Int, _: Feed -> topPostKeys[index] },
                    topPosts
                ),
                contentType = DiscoverFeedTopPostContentType(
                    topPosts
                ),
                itemContent = { index -> DiscoverFeedTopPostItem(
                    topPosts,
                    viewModel,
                    isGuest,
                    onGuestAction,
                    context,
                    autoPlayFeedId
                ).invoke(this, index) }
            )
            // ── [Discover] Explore By Category ─────────────────────────
            item(
                key = "explore_by_category",
                content = { DiscoverFeedExploreByCategoryItem(categories, viewModel).invoke(this) }
            )
            // In-feed ad card above the new-on-social section, standalone app only.
            if (SdkBuildFlags.isStandaloneApp && newOnSocialFeeds.isNotEmpty()) {
                // This ad is tied to the new-on-social section being non-empty, so it never
                // appears above an empty section. Its fixed key keeps the slot stable across
                // recompositions.
                item(
                    key = "lead_in_ad",
                    content = { DiscoverFeedLeadInAdItem(viewModel, feedAds, adsGeneration).invoke(this) }
                )
            }
            // New-on-social section, rendered only when it has feeds.
            if (newOnSocialFeeds.isNotEmpty()) {
                // The header and the items below check the same condition, so the header never
                // appears without rows under it.
                item(key = "new", content = { DiscoverFeedHeaderItem.invoke(this) })
            }
            if (newOnSocialFeeds.isNotEmpty()) {
                // Keys come from newOnSocialKeys by position, so it must have at least as many
                // entries as newOnSocialFeeds or building a key throws IndexOutOfBoundsException.
                // Its entries must not repeat any other key in this list, since LazyColumn rejects
                // duplicate keys.
                items(
                    count = newOnSocialFeeds.size,
                    key = DiscoverFeedNewOnSocialKey(
                        { index: Int, _: Feed -> newOnSocialKeys[index] },
                        newOnSocialFeeds
                    ),
                    contentType = DiscoverFeedNewOnSocialContentType(
                        newOnSocialFeeds
                    ),
                    itemContent = { index -> DiscoverFeedNewOnSocialItem(
                        newOnSocialFeeds,
                        viewModel,
                        isGuest,
                        onGuestAction,
                        context,
                        autoPlayFeedId,
                        feedAds,
                        adsGeneration
                    ).invoke(this, index) }
                )
            }
            if (feeds.isNotEmpty()) {
                // Keys are read from feedKeys by the same index as feeds, so the two lists must
                // stay aligned and equal in length. newOnSocialFeeds is also passed to the row
                // content, so each row here can depend on that section as well as on its own feed.
                items(
                    count = feeds.size,
                    key = DiscoverFeedPostKey(
                        { index: Int, _: Feed -> feedKeys[index] },
                        feeds
                    ),
                    contentType = DiscoverFeedPostContentType(
                        feeds
                    ),
                    itemContent = { index -> DiscoverFeedPostItem(
                        feeds,
                        newOnSocialFeeds,
                        viewModel,
                        isGuest,
                        onGuestAction,
                        context,
                        autoPlayFeedId,
                        feedAds,
                        adsGeneration
                    ).invoke(this, index) }
                )
            }
            // ── Pagination footer ──
            // Loading spinner while paging; "no more posts" only when the new-on-social list
            // is non-empty and there are no more pages.
            if (newOnSocialUIFlow.value.isLoadingMore) {
                // The loading footer takes precedence: while more pages load, the end-of-list
                // footer is never shown, even when hasMore is already false.
                item(key = "loading", content = { DiscoverFeedLoadingItem.invoke(this) })
            } else if (newOnSocialFeeds.isNotEmpty() && !newOnSocialUIFlow.value.hasMore) {
                // "No more posts" needs both a non-empty new-on-social list and hasMore false, so
                // an empty feed shows no end marker at all.
                item(key = "no_more_post", content = { DiscoverFeedNoMorePostsItem.invoke(this) })
            }
        }
    }
}
