/*
 * Turns a click on a history top card into a no-argument callback that sends only the item's key
 * to the view model.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import com.galbenia.jazzworld.presentation.ui.screens.view_history.ViewHistoryViewModel

import model.HistoryItem

internal class HistoryTopCardItemClickHandler(
    private val viewHistoryViewModel: ViewHistoryViewModel,
    private val items: HistoryItem,
):()->Unit {
    override fun invoke() {
        viewHistoryViewModel.onTopCardItemClick(items.key)
    }
}
