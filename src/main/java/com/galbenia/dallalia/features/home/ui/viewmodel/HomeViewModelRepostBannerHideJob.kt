/*
 * Waits, then writes false into the view model's repost banner state.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Hides the repost banner after five seconds. */
internal class HomeViewModelRepostBannerHideJob(
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is in milliseconds; cancelling the coroutine during this wait leaves the
        // banner shown.
        delay(5000)
        viewModel._showRepostBanner.value = false
    }
}
