/*
 * Draws one carousel widget on a gradient background and logs its widget events. WidgetContent
 * receives the widget at the given position, a no-op listener and a CarouselItemClickHandler
 * wrapping onClick, the carousel items and both boolean states. Both helpers are held with
 * remember, so recompositions reuse them.
 */
package app.dashboard.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.dashboard.widgets.WidgetContent
import app.ui.theme.ColorPalette
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class GradientWidgetItem(
    private val widgets: List<WidgetMainResponseList>,
    private val screenName: String,
    private val index: Int,
    private val carouselItems: List<WidgetMainResponseList>,
    private val onClick: (String) -> Unit,
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<Boolean>,
    ) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val content = widgets[i]
        Box(
            modifier = Modifier
                .background(
                    Brush.linearGradient(
                        colors = listOf(ColorPalette.gradientStartColor(), Color(0x4DF3F5F7))
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            val widgetListener = remember { NoOpWidgetListener }
            // Rebuilt only when onClick or carouselItems change; firstState and secondState are
            // taken from the instance present at that rebuild.
            val carousalClickHandler = remember(onClick, carouselItems) {
                CarouselItemClickHandler(
                    onClick, carouselItems, firstState, secondState
                )
            }
            WidgetContent(
                widgetMainResponseListt = content,
                widgetListener = widgetListener,
                carousalClickHandler = carousalClickHandler
            )
        }
        // Unlike the ad slot, this logging call passes no ad screen id.
        logEventsOfWidget(screenName, index + 1, carouselItems)
    }
}
