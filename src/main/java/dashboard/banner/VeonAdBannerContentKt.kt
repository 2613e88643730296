/*
 * Composable that draws nothing and only writes the given banner ad string to the app logger under
 * a fixed tag on each composition.
 */
package dashboard.banner

import androidx.compose.runtime.Composable
import app.util.AppLogger
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel

@Composable
fun VeonAdBannerContent(
    adSlots: List<*>?,
    widgetId: String,
    veonBannerAd: String,
    screenType: String,
    widget: WidgetModel?
) {
    AppLogger.log("TAG_VEON_AD", "start veonBannerAd: $veonBannerAd")
}
