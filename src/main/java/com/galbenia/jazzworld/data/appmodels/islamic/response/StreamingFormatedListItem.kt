package com.galbenia.jazzworld.data.appmodels.islamic.response

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

/**
 * One stream group made ready for the player: its identifier and its tracks as carousel items.
 * audioListForPlayer is the same tracks without the empty (null) entries.
 */
data class StreamingFormatedListItem(
    val identifier: String? = null,
    val streamingList: List<CarouselWidgetList?>? = null
) {
    val audioListForPlayer: List<CarouselWidgetList>?
        get() = streamingList?.filterNotNull()
}
