/*
 * Bundles the state of a tabbed list of RoxOfferObject items with search and filtering; every
 * property has a default, so RoxListDataSource() gives an empty state.
 */
package app.rox.list

import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject

/**
 * copy() is shallow, so copies share the one listOfNonFilteredItem list.
 */
data class RoxListDataSource(
    val currentTabList: List<RoxOfferObject?>? = emptyList(),
    val selectedTypeTab: String = "",
    val selectedTabIndex: Int = 0,
    val quataRaToolbarText: String = "",
    val quataRaOfAllTabs: List<RoxOfferObject?>? = emptyList(),
    val tabFavoriteOfferList: List<RoxOfferObject?>? = emptyList(),
    val listOfFilteredItem: List<RoxOfferObject?>? = emptyList(),
    val listOfNonFilteredItem: MutableList<RoxOfferObject?> = mutableListOf(),
    val selectedOfferNames: List<String> = emptyList(),
    val searchResults: List<String> = emptyList()
)
