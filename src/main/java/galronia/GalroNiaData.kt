/*
 * Holds the state of a confirmation popup: its icon, texts, button labels, redirection category,
 * related tile and whether it is shown.
 */
package galronia

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/**
 * The no-argument instance is a hidden popup with empty texts and a default tile.
 */
data class GalroNiaData(
    val icon : Int = R.drawable.confromation_ic,
    val title: String = "",
    val description: String = "",
    val confirmButtonTitle: String = "",
    val cancelButtonTitle : String = "",
    val redirectionCategoryValue: String= "",
    val tilesListItem: TilesListItem = TilesListItem(),
    val showPopop : Boolean = false
)
