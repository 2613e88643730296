package liststate

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * What the shop's package list shows: every package offer, the offers of the selected tab, the
 * favourite offers and names, the filters chosen, the selected tab and the text for an empty list.
 */
data class ListDataState(
    val offersList: List<OfferObject?> = emptyList(),
    val subscribeOfferList: List<OfferObject?>? = emptyList(),
    val favoriteList: List<OfferObject?>? = emptyList(),
    val favoriteNames: List<String> = emptyList(),
    val selectedFilters: List<String?> = emptyList(),
    val selectedTabType: String = "",
    val selectedTabIndex: Int = 0,
    val emptyListText: String = "",
)
