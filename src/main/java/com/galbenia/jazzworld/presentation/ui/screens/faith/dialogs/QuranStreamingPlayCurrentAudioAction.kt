package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

internal class QuranStreamingPlayCurrentAudioAction(
    private val audioList: List<CarouselWidgetList>?,
    private val currentStoryIndex: Int,
    private val onStart: (CarouselWidgetList) -> Unit
) : () -> Unit {

    override fun invoke() {
        // A null audioList or a currentStoryIndex outside it leaves onStart uncalled; otherwise
        // the entry at currentStoryIndex is passed on.
        audioList
            ?.getOrNull(currentStoryIndex)
            ?.let(onStart)
    }
}
