package contract

import com.galbenia.jazzworld.appmodels.dashboardresponse.dashboardtiles.response.TilesListItem

/**
 * Clicks on the dashboard's tile and card items, taken by the dashboard screen and the widget-list
 * adapters that bind those items. An implementer overrides the clicks its items have.
 */
interface CardClickListener {
    /** A tile of a tile grid or tile carousel was tapped. */
    fun onTileClick(tilesListItem: TilesListItem) {}

    /** A tile of the self-care section was tapped. */
    fun onSelfCareTileClick(tilesListItem: TilesListItem) {}

    /** The button of the card at pos was tapped; listDate is the card's item. */
    fun onCardButtonClicked(listDate: Any?, pos: Int) {}

    /** The card was tapped anywhere but its button. */
    fun onCardNonButtonClicked(listDate: Any?) {}
}
