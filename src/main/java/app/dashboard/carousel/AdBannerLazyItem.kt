/*
 * Renders one ad banner row in a lazy list. It parses the deeplink params of the widget at
 * itemIndex into an ad config, then shows a Google banner for adType "3" or a Veon banner for
 * adType "4", compared case-insensitively. A banner is only shown when the matching ad key passes
 * the non-empty check. Event logging runs afterwards in every case.
 */
package app.dashboard.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ads.BannerAdViewDashboard
import app.analytics.AdEventKeys
import app.util.AppLogger
import app.util.AppUtils
import app.util.parseAdConfig
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import dashboard.banner.VeonAdBannerContent

class AdBannerLazyItem(
    private val groupItems: List<WidgetMainResponseList>,
    private val screenName: String,
    private val index: Int,
    private val widgetList: List<WidgetMainResponseList>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // itemIndex must be a valid position in groupItems, or the lookup throws
        // IndexOutOfBoundsException.
        val widget = groupItems[itemIndex]

        val adConfig = parseAdConfig(widget.deeplinkParams)

        AppLogger.log(
            "RE_VAMP_ADS_OnlyDD",
            "adConfig " + adConfig?.adType + " ")

        // When adConfig is null, adType is null and the nullable equals returns false, so neither
        // branch runs. Event logging still happens.
        if (adConfig?.adType.equals("3", true)) {
            val googleBannerAdKey = adConfig?.androidGoogleAdKeys?.jazzWorld_Android_DynamicDashboard_Banner_Id

            AppLogger.log(
                "RE_VAMP_ADS_OnlyDD",
                "GoogleBannerAdKey " + googleBannerAdKey)

            if (AppUtils.isNotEmptyString(googleBannerAdKey)) {
                BannerAdViewDashboard(
                    adUnitId = googleBannerAdKey ?: "",
                    screenName = AdEventKeys.dashboardScreenValue)
            }
        } else if (adConfig?.adType.equals("4", true)) {
            // The Veon key comes from a different key group than the Google key. The two branches
            // never share a key.
            val veonBannerAdKey = adConfig?.androidVeonAdKeys?.sIMOSA_Android_Dashboard_Banner_ID

            AppLogger.log(
                "RE_VAMP_ADS_OnlyDD",
                "VeonBannerAdKey " + veonBannerAdKey)

            if (AppUtils.isNotEmptyString(veonBannerAdKey)) {
                VeonAdBannerContent(
                    modifier = null,
                    widgetId = widget.widgetId ?: "",
                    adUnitName = veonBannerAdKey ?: "",
                    screenName = AdEventKeys.dashboardScreenValue,
                    dynamicAlpha = null)
            }
        }

        // positionNo is 1-based, so index 0 is logged as 1. The same index and widgetList are
        // logged whichever banner, if any, was shown.
        logEventsOfWidget(
            screenName = screenName,
            positionNo = index + 1,
            it = widgetList)
    }
}
