/*
 * Handles the two buttons of a dialog about a dashboard tile that carries a deep link. Cancel
 * clears three shared fields on BaseActivityBottomGrid. Continue builds a deep-link SearchData
 * from the tile's deeplinkIdentifier and asks the grid to open the matching screen, passing index
 * along.
 */
package com.galbenia.jazzworld.usecase

import com.galbenia.jazzworld.analytics.DeeplinkSourceKeys
import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem
import com.galbenia.jazzworld.data.model.SearchData
import com.galbenia.jazzworld.utils.Tools
import config.AppConfig
import dialogs.DialogHelper

class DeeplinkSearchListener(
    private val item: TilesListItem?,
    private val grid: BaseActivityBottomGrid<*>,
    private val index: Int
) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        BaseActivityBottomGrid.selectedBottomIdentifier = ""
        BaseActivityBottomGrid.partnerID = ""
        BaseActivityBottomGrid.gameMainURL = ""
    }

    override fun ContinueButtonClick() {
        try {
            // Nothing happens when the tile is null or its identifier fails Tools.isValidValue,
            // and any exception thrown by the search is swallowed.
            if (item != null && Tools.isValidValue(item.deeplinkIdentifier)) {
                val temp = SearchData(
                    item.deeplinkIdentifier,
                    "",
                    "",
                    AppConfig.SEARCH_TYPE_DEEP_LINK
                )
                grid.searchScreens(temp, DeeplinkSourceKeys.searchType, index)
            }
        } catch (e: Exception) {
        }
    }
}
