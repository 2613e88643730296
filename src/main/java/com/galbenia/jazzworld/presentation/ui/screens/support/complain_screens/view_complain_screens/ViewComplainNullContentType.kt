package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens

// Default content type of a lazy list item: none.
internal object ViewComplainNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(p1: Any?): Nothing? = null
}
