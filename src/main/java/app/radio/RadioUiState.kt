/*
 * Immutable radio screen state: the item chosen to play, which dialogs are open, streaming action,
 * screen name and ad status; defaults mean nothing selected.
 */
package app.radio

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

import app.dailyreward2.AdStatus

data class RadioUiState(
    val itemToBePlay: CarouselWidgetList? = null,
    val isPlayNowDialogOpen: Boolean = false,
    val isStreamingDialogOpen: Boolean = false,
    val actionStreaming: String? = null,
    val screenName: String? = null,
    val adStatus: AdStatus? = null,
)
