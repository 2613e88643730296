/*
 * Shows a header and a horizontally scrolling row of video cards inside a fixed-height box, and
 * draws nothing when the list is empty.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galbenia.dallalia.AppResources
import com.galbenia.dallalia.common.components.FeedHeaderWidget
import com.galbenia.dallalia.common.components.VideoWidget
import com.galbenia.dallalia.entity.Video

@Composable
fun TrendingVideos(
    modifier: Modifier,
    list: List<Video>? = emptyList(),
    onVideoClick: (Video) -> Unit,
) {
    // Only a non-null empty list returns early; a null list makes the check null == true, which is
    // false, so the header still shows above an empty row.
    if (list?.isEmpty() == true) {
        return
    }
    // The fixed 200dp height with clipToBounds cuts off any header or card content that extends
    // past the box.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .clipToBounds(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(modifier = Modifier) {
            FeedHeaderWidget(
                Modifier,
                title = stringResource(AppResources.string.trending_videos),
                icon = AppResources.drawable.ic_videos
            )
            Spacer(modifier = Modifier.height(16.dp))
            // horizontalScroll comes before padding, so the 16dp side inset scrolls along with the
            // cards instead of staying pinned to the edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each video gets its own VideoWidget, and all of them share the same onVideoClick
                // handler.
                list?.forEach {
                    VideoWidget(it, onItemClick = onVideoClick)
                }
            }
        }
    }
}
