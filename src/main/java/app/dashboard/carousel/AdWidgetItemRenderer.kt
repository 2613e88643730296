/*
 * Renders one lazy-list item as a static dashboard banner ad, but only when the widget at that
 * index has a non-empty widgetId; otherwise the slot composes nothing. After the banner is shown,
 * widget events are logged for sectionKey one level deeper than depth.
 */
package app.dashboard.carousel

import ads.StaticBannerAdDashboard
import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

class AdWidgetItemRenderer(private val items: List<WidgetMainResponseList>, private val context: Context, private val sectionKey: String, private val depth: Int, private val widgets: List<WidgetMainResponseList>, private val bannerState: MutableState<Boolean>) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val widget = items.get(index)
        val widgetId = remember(widget.widgetId) { widget.widgetId }
        if (!widgetId.isNullOrEmpty()) {
            AppLogger.logEvent("RE_VAMP_ADS_OnlyDD", "aWIDGET_AD_TEC_STATIC")
            // The banner reads its flag from the shared bannerState and gets a remembered callback
            // that writes changes back, so the same lambda instance is kept across recompositions.
            StaticBannerAdDashboard(
                context,
                getBooleanStateValue(bannerState),
                onStateChange = remember { { value: Boolean -> setBooleanStateValue(bannerState, value) } }
            )
            logEventsOfWidget(sectionKey, depth + 1, widgets)
        }
    }
}
