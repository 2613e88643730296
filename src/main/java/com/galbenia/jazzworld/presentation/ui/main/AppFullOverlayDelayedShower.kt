/*
 * Runs as a suspend step that waits a fixed delay, then turns on the view model's full overlay
 * popup with the given list and action.
 */
package com.galbenia.jazzworld.presentation.ui.main

import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AppFullOverlayDelayedShower(
    private val viewModel: AppSharedViewModel,
    private val fullOverlayList: FullOverlayListItem,
    private val fullOverlayItem: FullOverlayItem
) : suspend (CoroutineScope) -> Unit {

    // Waits three seconds, then shows the full overlay with the given list and item.
    override suspend fun invoke(scope: CoroutineScope) {

        delay(3000L)
        // The copy reads fullOverlayState after the delay, so any other changes made to that state
        // while waiting are kept.
        viewModel.setFullBottomOverlayPopup(
            viewModel.fullOverlayState.value.copy(
                showFullOverlayPopup = true,
                fullOverlayListItem = fullOverlayList,
                action = fullOverlayItem
            )
        )
    }
}
