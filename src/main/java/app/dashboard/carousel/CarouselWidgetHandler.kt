/*
 * Decides what a tap on a carousel widget does: an SOS widget can open the SOS alert straight from
 * cached data, and everything else is mapped to a carousel model and given to onSelected. The
 * shortcut needs three things at once: the SOS deeplink, the isSosAlertFromWidget preference and a
 * cache hit with at least one personal number. If any of these is missing, the tap falls back to
 * onSelected. The class is itself a function, so it can be passed wherever a carousel click
 * callback is expected.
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

internal class CarouselWidgetHandler(
    val context: Context,
    val viewModel: DashboardViewModel,
    val onSelected: (Any?) -> Unit
) : Function1<CarouselWidgetList?, kotlin.Unit> {

    fun onCarouselSelected(list: CarouselWidgetList?) {
        if (list?.deeplinkIdentifier == NavRoutes.ComposableUtils.sosDeeplink()
            && PrefUtils.isSosAlertFromWidget(context)
        ) {
            // Reads the cached SosDataResponse under the key built from "key_sos_data" with a
            // 30-minute cache time; a null result counts as a miss.
            val cacheData = NetworkCacheManager.getCacheData(
                context,
                SosDataResponse::class.java,
                context.buildParentCacheKey("key_sos_data"),
                CacheUtils.CacheTime.TIME_30_MINUTES,
                0L
            )
            if (cacheData != null) {
                // The cast assumes the cache entry holds a SosDataResponse; any other type throws
                // ClassCastException.
                val numbers = (cacheData.data as SosDataResponse).sosNumbers?.personalNumbers
                // Cached SOS data with personal numbers opens the SOS alert directly
                if (!numbers.isNullOrEmpty()) {
                    viewModel.showSosAlert(
                        true,
                        "Dashboard Screen"
                    )
                }
                else onSelected(list?.toWidgetCarousalModel())
            }
            else onSelected(list?.toWidgetCarousalModel())
        } else onSelected(list?.toWidgetCarousalModel())
    }

    override fun invoke(p1: CarouselWidgetList?) {
        onCarouselSelected(p1)
    }
}
