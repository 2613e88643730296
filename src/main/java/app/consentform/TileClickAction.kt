/*
 * Binds one tile to a click callback, so invoking it with no arguments passes that tile to the
 * callback.
 */
package app.consentform

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

internal class TileClickAction(
    private val onClick: (TilesListItem) -> Unit,
    private val item: TilesListItem,
) : () -> Unit {
    fun dispatchClick() {
        onClick(item)
    }

    override fun invoke() {
        dispatchClick()
    }
}
