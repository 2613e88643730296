/*
 * Handles a streaming item tap: forwards the tapped item with the captured index to onItemClicked,
 * then calls setSelectedPosition with selectedPosition and currentStoryIndex, in that order.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

import androidx.compose.runtime.MutableIntState
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList

internal class QuranStreamingItemClick(
    private val onItemClicked: (CarouselWidgetList, Int) -> Unit,
    private val index: Int,
    private val currentStoryIndex: Int,
    private val selectedPosition: MutableIntState
) : (CarouselWidgetList) -> Unit {
    override fun invoke(item: CarouselWidgetList) {
        onItemClicked(item, index)
        setSelectedPosition(selectedPosition, currentStoryIndex)
    }
}
