package app.ecommerce.tabs

import app.util.AppLogger

/**
 * Function object that receives the first page's favourites string.
 */
internal class MetaDataCallback(private val viewModel: EcommerceTabsViewModel) : (String?) -> Unit {
    override fun invoke(p1: String?) {
        onMetaDataReceived(p1)
    }

    /**
     * A null string gives an empty list, so it clears any earlier favourites.
     */
    fun onMetaDataReceived(favouritesString: String?) {
        AppLogger.debug(
            "api_ecommerce_data",
            "onMetaDataReceived: ${favouritesString}"
        )
        // Parse the comma-separated string into a list of IDs
        val favResList = favouritesString?.split(",")?.map { it.trim() }
            ?.filter { it.isNotEmpty() } ?: listOf()
        // Update viewModel.favList with the parsed list
        viewModel._favList.value = favResList
    }
}
