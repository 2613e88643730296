package app.myday.unsubscribe

/**
 * The "unsubscribed" pop-up: its title, text and button, and whether it shows. A default instance
 * shows nothing.
 */
data class UnSubscribeData(
    val title: String = "",
    val description: String = "",
    val buttonText: String = "",
    val isPopUpShow: Boolean = false
)
