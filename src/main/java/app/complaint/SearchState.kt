package app.complaint

/**
 * Search state of the complaint form: the selected option and whether the search is open.
 */
data class SearchState(
    val selectedOption: String = "",
    val isSearchOpen: Boolean = false
)
