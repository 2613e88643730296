package faith

/** A page the faith section opens in its in-app browser: its address and its title. */
data class InAppWebViewModel(
    val url: String? = null,
    val title: String? = null
)
