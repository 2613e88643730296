package com.galbenia.jazzworld.presentation.ui.screens.quaverix.evsavio_list_card

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.EvsaVioResponse
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * Row click handler that starts the tune at index and then marks that row as selected in the
 * shared position state.
 */
internal class JazzTuneRowStartHandler(
    private val data: EvsaVioResponse,
    private val index: Int,
    private val onStart: (CarouselWidgetList) -> Unit,
    private val selectedPosition: MutableState<Int>
) : (EvsaVioModel) -> Unit {
    override fun invoke(evsaVio: EvsaVioModel) {
        // The tune is looked up by index in data, and the evsaVio argument is ignored, so index
        // must match the row's position in rbt_LIST.
        val itemEvsaVio = data.data?.rbt_LIST?.get(index)
        val carouselWidgetList = CarouselWidgetList()
        carouselWidgetList.id = itemEvsaVio?.rbtCode?.toString()
        carouselWidgetList.title = itemEvsaVio?.title
        carouselWidgetList.streamingFile = itemEvsaVio?.mp3
        carouselWidgetList.totalTime = itemEvsaVio?.timeDuration?.toString()
        onStart(carouselWidgetList)
        // The position is set after onStart, so the player and the selection both point at this
        // row.
        selectedPosition.value = index
    }
}
