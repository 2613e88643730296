/*
 * Handles a play tap by passing the page at faithPopups.currentIndex to onPlayClick, read when
 * tapped rather than when built; an empty pages list or an out-of-range index makes the tap do
 * nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithPopupState

internal class QuranRecitationPlayClickHandler(
    private val faithPopups: FaithPopupState,
    private val onPlayClick: (CarouselWidgetList) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (faithPopups.pages.isNotEmpty() &&
            faithPopups.currentIndex >= 0 &&
            faithPopups.currentIndex < faithPopups.pages.size
        ) {
            onPlayClick(faithPopups.pages[faithPopups.currentIndex])
        }
    }
}
