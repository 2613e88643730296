/*
 * Offer-tab list state where every field has a default, so a no-argument instance is empty.
 * currentTabList and tabFavoriteOfferList may also be null.
 */
package app.offers

data class ListDataSource(
    val currentTabList: List<Any?>? = emptyList(),
    val selectedTypeTab: String = "",
    val selectedTabIndex: Int = 0,
    val shopPackagesToolbarText: String = "",
    val shopPackagesOfAllTabs: List<Any?> = emptyList(),
    val tabFavoriteOfferList: List<Any?>? = emptyList(),

    val listOfFilteredItem: List<Any?> = mutableListOf(),
    val listOfNonFilteredItem: List<Any?> = mutableListOf(),
) {
}
