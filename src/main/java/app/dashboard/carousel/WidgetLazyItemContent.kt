/*
 * Renders one ValreRen carousel for the widget at the lazy index. It builds a remembered
 * tile-click handler from the view model, the context, the click callbacks, the tiles and
 * tileIndex. Widget events are then logged for tiles, using tileIndex rather than the lazy index.
 */
package app.dashboard.carousel

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.valreren.ValreRenComposables
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class WidgetLazyItemContent(
    private val items: List<WidgetMainResponseList>,
    private val carousalIds: List<*>,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onWidgetClick: Function2<*, *, *>,
    private val onTileSelected: Function1<*, *>,
    private val tiles: List<WidgetMainResponseList>,
    private val tileIndex: Int,
    private val screenName: String,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid position in items, or the lookup throws IndexOutOfBoundsException.
        val widget = items[index]

        // The handler is rebuilt when any of the six keys changes. carousalIds is not among the
        // keys because it goes straight to the carousel below.
        val onTileClick = remember(viewModel, context, onWidgetClick, onTileSelected, tiles, tileIndex) {
            TileClickHandler(
                viewModel = viewModel,
                context = context,
                onWidgetClick = onWidgetClick,
                tiles = tiles,
                tileIndex = tileIndex,
                onTileSelected = onTileSelected)
        }

        ValreRenComposables.ValreRenCarousel(
            widgetList = widget,
            carousalIds = carousalIds,
            onTileClick = onTileClick)

        // The position comes from the fixed tileIndex, so every item rendered by this instance
        // reports the same value. For example, tileIndex 2 reports 3 for both lazy index 0 and
        // lazy index 5.
        logEventsOfWidget(
            screenName = screenName,
            positionNo = tileIndex + 1,
            it = tiles)
    }
}
