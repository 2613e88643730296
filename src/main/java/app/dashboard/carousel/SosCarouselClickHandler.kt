/*
 * Decides what a tap on a carousel entry does. When the entry's deeplink is the SOS route and the
 * SOS-from-widget preference is set, it reads cached SOS data; if that data lists personal
 * numbers, it shows the SOS pop-up instead of opening the entry. Every other case falls through to
 * the carousel click callback with the converted entry.
 */
package app.dashboard.carousel

import android.content.Context
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import navigation.NavRoutes
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.buildParentCacheKey
import app.util.toWidgetCarousalModel
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.sos.response.SosDataResponse
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager

internal class SosCarouselClickHandler(
    private val context: Context,
    private val viewModel: DashboardViewModel,
    private val onCarouselClick: (WidgetCarousal?) -> Unit
) : (CarouselWidgetList?) -> Unit {
    override fun invoke(carouselWidgetList: CarouselWidgetList?) {
        if (carouselWidgetList?.deeplinkIdentifier == NavRoutes.sosDeeplink() &&
            PrefUtils.isSosAlertFromWidget(context)) {

            // Reads the cached SOS response under a parent-scoped key with a 30-minute expiry
            // time; a null result sends the tap to the normal click path.
            val cacheData = NetworkCacheManager.getCacheData<SosDataResponse>(
                context = context,
                modelClass = SosDataResponse::class.java,
                cacheKey = context.buildParentCacheKey(
                    "key_sos_data"
                ),
                cacheExpiryTime = CacheUtils.CacheTime.TIME_30_MINUTES,
                0L
            )

            // With saved personal SOS numbers the alert is raised directly instead of opening the widget.
            if (cacheData != null) {
                val sosResponse = cacheData.data as SosDataResponse
                val sosNumberList = sosResponse.sosNumbers?.personalNumbers

                // An empty personal-number list is handled the same as a missing one.
                if (sosNumberList != null && sosNumberList.isNotEmpty()) {
                    viewModel.showSosPopup(true, "Dashboard Screen")
                } else {
                    onCarouselClick.invoke(carouselWidgetList?.toWidgetCarousalModel())
                }
            } else {
                onCarouselClick.invoke(carouselWidgetList?.toWidgetCarousalModel())
            }
        } else {
            onCarouselClick.invoke(carouselWidgetList?.toWidgetCarousalModel())
        }
    }
}
