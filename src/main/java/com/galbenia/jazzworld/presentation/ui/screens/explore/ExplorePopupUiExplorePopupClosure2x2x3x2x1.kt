package com.galbenia.jazzworld.presentation.ui.screens.explore

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/**
 * Page content for the pager; it fills the shared itemCardList with this page's slice of
 * exploreList.
 */
internal class ExplorePopupUiExplorePopupClosure2x2x3x2x1(
    private val itemPerPage: Int,
    private val exploreList: List<TilesListItem>,
    private val size: Int,
    private val itemCardList: ArrayList<TilesListItem>,
    private val onItemClick: (TilesListItem) -> Unit,
) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(pagerScope: PagerScope, page: Int) {
        // Collect the items belonging to this page
        val pageSize = page + 1
        itemCardList.clear()
        // Page p covers indices p*itemPerPage until (p+1)*itemPerPage; with itemPerPage 4, page 1
        // takes 4..7.
        for (i in (pageSize * itemPerPage) - itemPerPage until pageSize * itemPerPage) {
            // Indices at or past size are skipped, so the last page may be short.
            if (exploreList.isNotEmpty() && i < size) {
                // Items are appended after the list is cleared above, so it holds only this page.
                itemCardList.add(exploreList[i])
            }
        }
        showItemsInCard(ArrayList(itemCardList), onItemClick)
    }
}
