/*
 * Suspend function object that scrolls the pager to the page fixed at construction, ignoring the
 * CoroutineScope it receives.
 */
package com.galbenia.dallalia.features.home.ui.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the pager to the given page.
 */
internal class NewOnSocialPageScroll(
  private val pagerState: PagerState,
  private val index: Int
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    pagerState.animateScrollToPage(this.index)
  }
}
