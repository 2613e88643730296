/*
 * Clears a fixed set of cached entries through NetworkCacheManager.clearCacheData, one call per
 * key, plus one carousel entry per widget type found in the widget list held by RootValues. Keys
 * come from several builders: plain, user, language (CacheExpiryHelper imported as CacheKeyUtils),
 * carousel and parent-only keys, plus a few literal strings used unchanged. Everything runs top to
 * bottom in one suspend call: fixed keys first, then the grouped widget keys, then more fixed
 * keys, some of which append the msisdn from DataManager's user data. The CoroutineScope argument
 * is not used.
 */
package com.galbenia.jazzworld.data.network.networkcache

import android.content.Context
import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.manager.DataManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import app.util.CacheExpiryHelper as CacheKeyUtils
import app.util.RootValues
import app.util.buildCacheKey
import app.util.buildCarouselCacheKey
import app.util.buildDashboardCacheKey
import app.util.buildParentCacheKeyOnly
import app.util.buildUserCacheKey

/**
 * Implements the suspend function type (CoroutineScope) -> Unit, so an instance can be handed to
 * code that expects a suspend block. The context is its only state and is passed to every key
 * builder and clear call.
 */
internal class NetworkCacheManagerClearAllCacheDataInSafeModeClosure(
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        NetworkCacheManager.clearCacheData(context,buildDashboardCacheKey(context))
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_dynamic_dashboard_widget"))
        NetworkCacheManager.clearCacheData(context,"key_dynamic_widget_packages_Ad_Tech")
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_dynamic_widget_packages"))
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_all_menu"))
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_overlay"))
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_shop_carousal"))
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"key_offers"))
        NetworkCacheManager.clearCacheData(context,context.buildUserCacheKey("key_vas_offers_more_services"))


        // Keeps only widgets whose widgetType equals one of these ten names exactly, spaces and
        // case included. If RootValues has no widget list, filteredList is null and the grouping
        // and loop below are skipped.
        val filteredList: List<WidgetModel>? = RootValues.getInstance().widgets?.filter {
            it.widgetType in listOf(
                "Generic carousel widget-Banner",
                "Grid View Widget",
                "Generic ad space widget",
                "Generic carousel Sports",
                "Generic special Widget",
                "Big Image Widget",
                "Button grid widget",
                "Button grid widget My Account",
                "Stack Carousel Widget",
                "Generic carousel widget-GarveVo"
                )
        }

        AppLogger.log(
            "widgetType",
            "widgetList filter item without packages size ${filteredList?.size.toString()}"
        )

        // groupBy keeps the first-seen order of types and the original order of widgets inside
        // each type, and that widget order decides the id string below.
        val grouped: Map<String?, List<WidgetModel>>? = filteredList?.groupBy { it.widgetType }

        grouped?.forEach { (widgetType, widgets) ->
            val widgetTypeName = (widgetType ?: "").replace(" ", "")
            AppLogger.log(
                "widgetType",
                "WidgetType: ${widgetType?.replace(" ", "")} has ${widgets.size} item(s)"
            )

            val idsString = widgets.joinToString(",") { it.widgetId.toString() }
            NetworkCacheManager.clearCacheData(context,buildCarouselCacheKey(context,widgetTypeName, idsString.trim()))
            AppLogger.log("widgetType", "    -> widgetIds: ${idsString.trim()}")
        }

        NetworkCacheManager.clearCacheData(context,buildCarouselCacheKey(context,"key_special_services", "support"))
        NetworkCacheManager.clearCacheData(context,buildCarouselCacheKey(context,"key_special_services", "special"))
        NetworkCacheManager.clearCacheData(context,buildCarouselCacheKey(context,"key_my_world", "All"))
        NetworkCacheManager.clearCacheData(context,buildCarouselCacheKey(context,"key_my_world_horoscope", "specific_widget_for_horoscope"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context,"key_insurance_widget"))
        // The suffix is appended after the language key is built, so both the register and guest
        // variants of the same language key are cleared.
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context,"key_faqs")+ "_register")
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context,"key_faqs")+ "_guest")
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context, "key_faith_section"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context,"key_faith_stream_data"))
        NetworkCacheManager.clearCacheData(context,"key_ninety_nine_names_Allah")
        NetworkCacheManager.clearCacheData(context,"key_ninety_nine_names_Prophet")
        // The language key, an underscore and the msisdn are joined, then lowercased with
        // Locale.ROOT so the result does not vary with the device locale. With no user data, the
        // template inserts the text null in place of the msisdn.
        NetworkCacheManager.clearCacheData(context,(CacheKeyUtils.getLanguageCacheKey(context,"key_cdr_yesterday")+"_"+ DataManager.getInstance().getUserData(context)?.msisdn).lowercase(
            Locale.ROOT))
        NetworkCacheManager.clearCacheData(context,(CacheKeyUtils.getLanguageCacheKey(context,"key_cdr_week")+"_"+ DataManager.getInstance().getUserData(context)?.msisdn).lowercase(
            Locale.ROOT))
        // These two keys are not lowercased and keep their suffixes as written, including the
        // spaces in Last 7 Days.
        NetworkCacheManager.clearCacheData(context,"\"key_download_view_history_"+ DataManager.getInstance().getUserData(context)?.msisdn+"_Yesterday")
        NetworkCacheManager.clearCacheData(context,"\"key_download_view_history_"+ DataManager.getInstance().getUserData(context)?.msisdn+"_Last 7 Days")
        // API path strings serve as cache keys here, the first through buildCacheKey and the next
        // two through buildUserCacheKey.
        NetworkCacheManager.clearCacheData(context,buildCacheKey(context,"widget-dashboard/get/widgetcarousal"))
        NetworkCacheManager.clearCacheData(context,context.buildUserCacheKey("widget-dashboard/get/dashboardoffers"))
        NetworkCacheManager.clearCacheData(context,context.buildUserCacheKey("widget-dashboard/get/moreexplore"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context, "key_faith_section_faith_revamp"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context, "key_faith_section_ramzan_recipe"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context, "key_faith_section_masnoon_duas"))
        NetworkCacheManager.clearCacheData(context,CacheKeyUtils.getLanguageCacheKey(context, "key_faith_section_fitrana_calculator"))
        NetworkCacheManager.clearCacheData(context,buildParentCacheKeyOnly("key_gamification_authToken"))
        NetworkCacheManager.clearCacheData(context,buildParentCacheKeyOnly("key_gamification_checkInState"))
        NetworkCacheManager.clearCacheData(context,buildParentCacheKeyOnly("key_gamification_leaderboard"))
        NetworkCacheManager.clearCacheData(context,buildParentCacheKeyOnly("key_gamification_customerNames"))
    }
}
