/*
 * Binds one list item to a click callback, giving a no-argument action that passes that same item
 * to the callback each time it runs.
 */
package com.galbenia.jazzworld.presentation.dialog.fulloverlay

import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem

internal class BelriViaItemClick(
    private val onFullOverlayButtonClicked: (FullOverlayListItem) -> Unit,
    private val fullOverlayListItem: FullOverlayListItem
) : () -> Unit {
    override fun invoke() = onFullOverlayButtonClicked(fullOverlayListItem)
}
