/*
 * Handles a view-more tap by passing the page at faithPopups.currentIndex, read at tap time, to
 * onMediaViewMoreClick; with three pages, an index of 3 or -1 makes the tap do nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithPopupState

internal class QuranRecitationViewMoreClickHandler(
    private val faithPopups: FaithPopupState,
    private val onMediaViewMoreClick: (CarouselWidgetList) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (faithPopups.pages.isNotEmpty() &&
            faithPopups.currentIndex >= 0 &&
            faithPopups.currentIndex < faithPopups.pages.size
        ) {
            onMediaViewMoreClick(faithPopups.pages[faithPopups.currentIndex])
        }
    }
}
