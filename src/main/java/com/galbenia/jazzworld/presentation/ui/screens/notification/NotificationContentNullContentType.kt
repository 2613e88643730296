package com.galbenia.jazzworld.presentation.ui.screens.notification

// Default content type for lazy list items: none.
object NotificationContentNullContentType : (Any?) -> Nothing? {

    /**
     * Always returns null, so every item shares one content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
