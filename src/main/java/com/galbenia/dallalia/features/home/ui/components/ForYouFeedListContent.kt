/*
 * Renders the For You feed inside a pull-to-refresh box, as a composable function object that the
 * box invokes with its BoxScope. Feeds are deduplicated by id, then handed to a LazyColumn whose
 * rows get their key, content type and UI from ForYouFeedItemKey, ForYouFeedItemContentType and
 * ForYouFeedItemContent. The caller's listState is shared with the list, so the scroll position is
 * kept across recomposition. The footer depends on isLoadingMore and the view model's hasMorePages
 * flag.
 */
package com.galbenia.dallalia.features.home.ui.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.core.ui.theme.Color
import com.galbenia.dallalia.core.ui.theme.dallaLiaTypography
import com.galbenia.dallalia.entity.Feed
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel

/**
 * Content of the For You feed's pull-to-refresh box: an empty-state message,
 * or the list of feeds followed by a loading or "no more posts" footer.
 */
internal class ForYouFeedListContent(
  private val feeds: List<com.galbenia.dallalia.entity.Feed>,
  private val isRefreshing: Boolean,
  private val listState: LazyListState,
  private val viewModel: HomeViewModel,
  private val autoPlayFeedId: State<Int?>,
  private val isGuest: Boolean,
  private val onGuestAction: () -> Unit,
  private val context: Context,
  private val isLoadingMore: Boolean
) : @Composable (BoxScope) -> Unit {
  @Composable
  override fun invoke(pullToRefreshBox: BoxScope) {
    // The empty message appears only once refreshing has finished; an empty list during a refresh
    // goes to the else branch and shows an empty LazyColumn with no message.
    if (feeds.isEmpty() && !isRefreshing) {
      Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(
          text = stringResource(AppResources.string.no_post),
          style = dallaLiaTypography.labelLarge.copy(color = com.galbenia.dallalia.core.ui.theme.Color.bgTextField)
        )
      }
    } else {
      // LazyColumn rejects duplicate keys, so only the first feed for each id is kept, e.g. ids 1,
      // 2, 1 become 1, 2; remember recomputes this only when the feeds list changes.
      val distinctFeeds = remember(feeds) { feeds.distinctBy { it.id } }
      LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 4.dp)
      ) {
        // One item per feed, keyed by the feed id
        items(
          count = distinctFeeds.size,
          key = ForYouFeedItemKey({ _: Int, feed: Any? -> (feed as Feed).id }, distinctFeeds),
          contentType = ForYouFeedItemContentType(distinctFeeds),
          itemContent = { index -> ForYouFeedItemContent(distinctFeeds, viewModel, isGuest, onGuestAction, context, autoPlayFeedId)(this, index) }
        )

        // The spinner takes priority over the end-of-list message, which needs a non-empty feed
        // list and hasMorePages false.
        if (isLoadingMore) {
          // String footer keys cannot collide with the Int feed ids used as item keys.
          item(key = "loading") {
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
              CircularProgressIndicator()
            }
          }
        } else if (!feeds.isEmpty() && !viewModel.forYouUIState.value.hasMorePages) {
          item(key = "no_more_post") {
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
              Text(stringResource(AppResources.string.no_more_post), style = dallaLiaTypography.bodySmall.copy(color = Color.bg0n75))
            }
          }
        }
      }
    }
  }
}
