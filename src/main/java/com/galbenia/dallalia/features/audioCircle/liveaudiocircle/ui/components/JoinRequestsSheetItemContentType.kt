package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components

import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.model.JoinRequestItem

/** Default content type: the item is looked up, but no content type is given. */
class JoinRequestsSheetItemContentType(
    private val items: List<JoinRequestItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup keeps the same out-of-range failure as the key function even though the value
        // is discarded.
        items[index]
        return null
    }
}
