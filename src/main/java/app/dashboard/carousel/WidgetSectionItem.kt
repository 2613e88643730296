/*
 * Renders a ValreRenCarousel for one widget and logs its widget events with the ad screen id. Tile
 * clicks go to a TileClickHandler built from the view model, the context, both click callbacks,
 * the carousel items and index. The full sections list is passed unchanged to every item, while
 * the widget comes from the given position.
 */
package app.dashboard.carousel

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.AppConfig
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.valreren.ValreRenCarousel
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class WidgetSectionItem(
    private val widgets: List<WidgetMainResponseList>,
    private val sections: List<WidgetMainResponseList>,
    private val viewModel: DashboardViewModel,
    private val context: Context,
    private val onItemClick: (String, String) -> Unit,
    private val onClick: (String) -> Unit,
    private val carouselItems: List<WidgetMainResponseList>,
    private val index: Int,
    private val screenName: String,
    ) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val widget = widgets[i]
        // Recreated when any of its six keys changes; otherwise recompositions keep the same
        // handler.
        val tileClickHandler = remember(viewModel, context, onItemClick, onClick, carouselItems, index) {
            TileClickHandler(viewModel, context, onItemClick, carouselItems, index, onClick)
        }
        ValreRenCarousel(
            widget = widget,
            sections = sections,
            onTileClick = tileClickHandler,
        )
        logEventsOfWidget(screenName, index + 1, carouselItems, AppConfig.getAdScreenId())
    }
}
