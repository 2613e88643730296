package com.galbenia.jazzworld.presentation.ui.screens.faith.contents

// Default content type for list items: none.
class PrayerQiblaTasbihNullContentType : (Any?) -> Nothing? {
    /**
     * It returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = PrayerQiblaTasbihNullContentType()
    }
}
