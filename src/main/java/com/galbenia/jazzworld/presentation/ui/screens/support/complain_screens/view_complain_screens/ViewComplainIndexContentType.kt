package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

// Maps a lazy list index to the content type of the item at that index.
internal class ViewComplainIndexContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * The index must be valid for items; the content type comes from the item, not the index.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
