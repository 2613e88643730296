package accessibility

/**
 * The texts that screen readers announce for the screens' icons, buttons, cards and sliders (the
 * contentDescription of a node). Some screens append an index or a heading to them, so the
 * prefixes end in a space.
 */
object ContentDescriptions {
    const val favoriteIcon = "favourite"
    const val button = "button"
    const val card = "card"
    const val maintainSubScription = "maintain subscription "
    const val unsubScription = "unsubscribe"

    fun toggleDescription(): String = "toggle"
    fun leftIconDescription(): String = "back"
    fun topBarContentDescription(): String = "back"
    fun dismissIcon(): String = "close"
    fun editIcon(): String = "edit"
    fun viewMoreDescription(): String = "view more"
    fun contentDescription(): String = "date"
    fun label(): String = "card "
    fun streamingItemDescription(): String = "streaming item "
    fun tuneItemPrefix(): String = "tune item "
    fun playButtonDescription(): String = "play button"
    fun nextButtonDescription(): String = "next button"
    fun previousButtonDescription(): String = "previous button"
    fun playDescription(): String = "play"
    fun nextDescription(): String = "next"
    fun previousDescription(): String = "previous"
    fun sliderDescription(): String = "progress slider"
    fun confirmText(): String = "confirmation text"
    fun confirmButton(): String = "confirm button"
    fun quaveRixTitle(): String = "tunes"
    fun quaveRixSubtitle(): String = "set a tune that callers hear"
    fun IMAGE_JAZZ_TUNE(): String = "tune image"
    fun BUTTON_FOR_PLAYING(): String = "play tune"
    fun AUDIO_SLIDER(): String = "audio slider"
    fun BUTTON_FOR_MY_EVSAVIO(): String = "my tunes"
    fun subscribeDescription(): String = "subscribe"
    fun newBundlesTag(): String = "new bundles"
    fun savedBundlesTag(): String = "saved bundles"
    fun minusLabel(): String = "decrease "
    fun plusLabel(): String = "increase "
    fun sliderLabel(): String = "slider "
    fun deleteIconDescription(): String = "delete"
    fun alertPositiveLabel(): String = "yes"
    fun alertNegativeLabel(): String = "no"
    fun popUpYesLabel(): String = "yes"
    fun popUpNoLabel(): String = "no"
}

typealias ContentDescriptions2 = ContentDescriptions
