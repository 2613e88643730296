/*
 * Supplies the content of each lazy-list item by rendering the past circle at that item's index
 * with PastAudioCircleWidget.
 */
package com.galbenia.dallalia.features.audioCircle.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galbenia.dallalia.common.components.PastAudioCircleWidget
import com.galbenia.dallalia.entity.PastAudioCircle

class PastAudioCirclesItemContent(private val items: List<PastAudioCircle>) :
    @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws; the scope argument is not used.
        val circle = items[index]
        PastAudioCircleWidget(circle)
    }
}
