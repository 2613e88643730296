/*
 * Renders one ad banner slot in a lazy list and records its display. The widget at the given
 * position carries its ad settings in deeplinkParams: parsed adType "3" draws a Google banner and
 * "4" draws VeonAdBannerContent, each only when its Android key passes the emptiness check. Any
 * other type, or a null config, draws nothing, but the widget events are still logged.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.analytics.AppConfig
import app.util.AppLogger
import app.util.AppUtils
import app.util.parseAdConfig
import ads.BannerAdViewDashboard
import dashboard.banner.VeonAdBannerContent
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

internal class AdBannerItem(
    private val widgets: List<WidgetMainResponseList>,
    private val screenName: String,
    private val index: Int,
    private val carouselItems: List<WidgetMainResponseList>,
    ) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        var content = widgets[i]
        val config = parseAdConfig(content.deeplinkParams)
        AppLogger.log("RE_VAMP_ADS_OnlyDD", "adConfig ${config?.adType} ")
        // String?.equals with ignoreCase is null-safe, so a null config or adType matches neither
        // branch instead of throwing.
        if (config?.adType.equals("3", ignoreCase = true)) {
            // GOOGLE ADS
            val adKey = config?.androidGoogleAdKeys?.jazzWorld_Android_DynamicDashboard_Banner_Id
            AppLogger.log("RE_VAMP_ADS_OnlyDD", "GoogleBannerAdKey $adKey")
            if (AppUtils.isNotEmptyString(adKey)) {
                BannerAdViewDashboard(
                    adUnitId = adKey ?: "",
                    screenName = AppConfig.getAdScreenId(),
                    bannerType = 5
                )
            }
        } else if (config?.adType.equals("4", ignoreCase = true)) {
            // VEON ADS
            val adKey = config?.androidVeonAdKeys?.sIMOSA_Android_Dashboard_Banner_ID
            AppLogger.log("RE_VAMP_ADS_OnlyDD", "VeonBannerAdKey $adKey")
            if (AppUtils.isNotEmptyString(adKey)) {
                VeonAdBannerContent(
                    null,
                    content.widgetId ?: "",
                    adKey ?: "",
                    AppConfig.getAdScreenId(),
                    null
                )
            }
        }
        // Runs on every composition of this slot whichever branch ran; the position is one-based,
        // so index 0 logs as 1.
        logEventsOfWidget(screenName, index + 1, carouselItems, AppConfig.getAdScreenId())
    }
}
