/*
 * Turns a click on a carousel item into a full refresh of the faith UI, using the captured list,
 * view model and popup state.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

class CarouselItemClickAction(
    private val faithQuranStreamingList: List<CarouselWidgetList?>?,
    private val faithViewModel: FaithViewModel,
    private val faithPopups: FaithPopupState
) : (CarouselWidgetList?) -> Unit {
    /**
     * The clicked item is ignored, so every click refreshes from the whole captured list.
     */
    override fun invoke(item: CarouselWidgetList?) {
        faithQuranStreamingList.refreshFaithUi(faithViewModel, faithPopups)
    }
}
