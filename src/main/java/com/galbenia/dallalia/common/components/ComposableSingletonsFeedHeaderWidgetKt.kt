/*
 * Provides a ready-made header composable with the title Top Communities and a View all button
 * whose handler does nothing.
 */
package com.galbenia.dallalia.common.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ComposableSingletonsFeedHeaderWidgetKt {
  val topCommunitiesHeader: @Composable () -> Unit = {
    FeedHeaderWidget(
      title = "Top Communities",
      buttonText = "View all",
      onButtonClick = remember { {
      } }
    )
  }
}
