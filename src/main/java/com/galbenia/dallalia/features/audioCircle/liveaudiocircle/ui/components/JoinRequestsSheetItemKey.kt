package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

/** Maps a list index to the key produced for the item at that index. */
class JoinRequestsSheetItemKey(
    private val key: (Int, JoinRequestItem) -> Any,
    private val items: List<JoinRequestItem>,
) : (Int) -> Any {
    /**
     * Throws for an index outside items; the index must come from the same list.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
