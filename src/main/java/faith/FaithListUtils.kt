package faith

/** One entry of the muazzin grid of the faith section: the muazzin's name and picture. */
data class FaithListUtils(
    val title: String? = null,
    val image: String? = null
)
