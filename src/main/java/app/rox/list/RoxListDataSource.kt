package app.rox.list

/**
 * Holds screen state for the package list; every list defaults to empty, while the nullable list
 * fields may still be set to null by a copy.
 */
data class RoxListDataSource(
    val currentTabList: List<QuataRaModel?>? = emptyList(),
    val selectedTypeTab: String = "",
    val selectedTabIndex: Int = 0,
    val quataRaToolbarText: String = "",
    val quataRaOfAllTabs: List<QuataRaModel?>? = emptyList(),
    val tabFavoriteOfferList: List<QuataRaModel?>? = emptyList(),
    val listOfFilteredItem: MutableList<PartnerModel?> = mutableListOf(),
    val listOfNonFilteredItem: MutableList<PartnerModel?> = mutableListOf()
)
