/*
 * Draws one cell of a lazy tile grid. It is invoked with the grid item scope and an index, takes
 * the item at that index, and picks a corner shape from the index and the size of `groups`. It
 * then draws the item inside a box with that shape's border and background. Clicks from the item
 * go to `onClick` with a 1-based position.
 */
package app.valreren

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galbenia.jazzworld.data.appmodels.dashboard.dashboardtiles.response.TilesListItem
import app.ui.theme.tileBorderColor
import app.ui.theme.widgetBackground
import dimens.dimen

/**
 * `items` is indexed by grid position, while `groups` is read only for its size, which selects the
 * corner layout.
 */
class TileGridItemContent(
    private val items: List<TilesListItem>,
    private val groups: List<TilesListItem>,
    private val onClick: (TilesListItem, Int) -> Unit
) : @Composable (LazyGridItemScope, Int) -> Unit {

    @Composable
    override fun invoke(itemsIndexed: LazyGridItemScope, index: Int) {
        // Throws if `index` is outside `items`, so the grid's item count must not exceed
        // `items.size`.
        val item = items[index]
        val size = groups.size
        // Round the outer corners of the tiles at the edges of the grid
        val shape: RoundedCornerShape
        // With exactly four groups, index 0 rounds both left corners (top-start and bottom-start),
        // since the tiles form a single row.
        if (index == 0 && size == 4) {
            shape = RoundedCornerShape(
                dimen(15),
                0.dp,
                0.dp,
                dimen(15)
            )
        } else if (index == 0) {
            shape = RoundedCornerShape(
                dimen(15),
                0.dp,
                0.dp,
                0.dp
            )
        } else if (index == 3 && size == 4) {
            // Likewise, index 3 with four groups rounds top-end and bottom-end.
            shape = RoundedCornerShape(
                0.dp,
                dimen(15),
                dimen(15),
                0.dp
            )
        } else if (index == 3) {
            shape = RoundedCornerShape(0.dp, dimen(15), 0.dp, 0.dp)
        } else if (index == 4) {
            // Other sizes round index 4 at bottom-start and index 7 at bottom-end.
            shape = RoundedCornerShape(
                0.dp,
                0.dp,
                0.dp,
                dimen(15)
            )
        } else if (index == 7) {
            shape = RoundedCornerShape(
                0.dp,
                0.dp,
                dimen(15),
                0.dp
            )
        } else {
            shape = RoundedCornerShape(0.dp)
        }
        Box(
            modifier = Modifier
                .border(0.5.dp, tileBorderColor(), shape)
                .background(widgetBackground(), shape)
                .padding(
                    top = dimen(7),
                    bottom = dimen(4),
                    start = dimen(5),
                    end = dimen(5)
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The position passed on is `index + 1`, so index 0 reports 1.
            SelfCareItem(item) { cardId: TilesListItem ->
                onClick(
                    cardId,
                    index + 1
                )
            }
        }
    }
}
