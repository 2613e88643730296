/*
 * Wraps a repost header built from fixed sample values, with the repost time given as an ISO-8601
 * UTC timestamp string.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Composable
import com.galbenia.dallalia.entity.Repost

internal object ComposableSingletonsFeedRepostWidgetKt {
  val sampleRepostHeader: @Composable () -> Unit = {
    FeedRepostHeader(
      repost = Repost(
        repostedByName = "Jane Doe",
        repostedById = 123,
        repostedByPicture = "",
        repostTime = "2024-02-18T12:34:56Z"
      )
    )
  }
}
