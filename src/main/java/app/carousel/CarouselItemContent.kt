/*
 * Renders one carousel entry by index, passing it to VideosListUi with a CarouselClickHandler
 * built from the callback, widget response and index.
 */
package app.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class CarouselItemContent(
    private val items: List<Any>,
    private val onClick: (CarouselWidgetList?) -> Unit,
    private val widgetResponse: WidgetMainResponseList
){
    @Composable
    fun PF_JazzPlayerItemContent(scope: LazyItemScope, index: Int) {
        // A null item passes through, but a non-null item of another type makes this cast throw.
        val list = items[index] as CarouselWidgetList?
        VideosListUi(
            item = list,
            onVideoClick = remember(onClick, widgetResponse, index) {
                // remember reuses the handler until onClick, widgetResponse or index changes.
                CarouselClickHandler(
                    onClick,
                    widgetResponse,
                    index
                )
            }
        )
    }
}
