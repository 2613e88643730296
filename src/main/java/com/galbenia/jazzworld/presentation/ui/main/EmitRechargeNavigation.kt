/*
 * Emits the recharge overlay event on the view model, then logs the current screen as where
 * recharge started.
 */
package com.galbenia.jazzworld.presentation.ui.main

import com.galbenia.jazzworld.presentation.ui.screens.dashboard.logRechargeStartedFrom
import com.galbenia.jazzworld.shared.analytics.NavigationTracker

internal suspend fun emitRechargeNavigation(viewModel: AppSharedViewModel) {
    viewModel.overlayEvents.emit("recharge")
    logRechargeStartedFrom(NavigationTracker.currentScreen())
}
