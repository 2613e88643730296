/*
 * Emits the tax event on the view model's navigation flow.
 */
package com.galbenia.jazzworld.presentation.ui.main

internal suspend fun emitTaxNavigation(viewModel: AppSharedViewModel) {
    viewModel.navigationEvents.emit("tax")
}
