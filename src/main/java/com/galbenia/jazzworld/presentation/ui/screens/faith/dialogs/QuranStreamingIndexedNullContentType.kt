package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

// Content type per index: the item is looked up, but no type is given.
class QuranStreamingIndexedNullContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item makes a bad index fail here; no content type is returned, so all rows
        // share one type.
        items[index]
        return null
    }
}
