package listeners

/** Told which use case a verified PIN was for (the PIN screen's token listener, AppPreferences.PinUseListener). */
typealias OnNavigationClickListener = com.galbenia.jazzworld.utils.AppPreferences.PinUseListener
