/*
 * Binds one tile to its handler as a no-argument callback; if onItemClick throws, onDone is not
 * reached.
 */
package app.dialog.humburger

import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem

/** Dispatches [onItemClick] for [item], then runs [onDone]. */
internal class ItemClickAction(
    private val onItemClick: (TilesListItem) -> Unit,
    private val item: TilesListItem,
    private val onDone: () -> Unit,
) : () -> Unit {
    override fun invoke() { onItemClick(item); onDone() }
}
