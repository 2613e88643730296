package com.galbenia.jazzworld.shared.analytics

/** The key under which a card event records what the card opened. */
object CardKeys {
    /** A web page opened from the zero-rated confirmation popup: the event records its URL. */
    fun webPopup(): String = "Web Url"
}
