package com.galbenia.jazzworld.shared.domain.dashboard

import com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerAdRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBannerRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBigImageRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetBipSpecialRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetFlashSaleRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetGridFaithRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetLiveUpdateRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetMyAccountRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.CarousalWidgetRecommmendedRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals.OnCarousalWidgetListeners

/**
 * Serves every carousel widget type of the home screen, each from its own data source. The widget
 * types are the ones the home screen draws (CarousalComponents): a widget of another type gets a
 * failure.
 */
class CarousalWidgetRepository(
    private val bannerAdRemoteDataSource: CarousalWidgetBannerAdRemoteDataSource,
    private val flashSaleRemoteDataSource: CarousalWidgetFlashSaleRemoteDataSource,
    private val bannerRemoteDataSource: CarousalWidgetBannerRemoteDataSource,
    private val recommendedRemoteDataSource: CarousalWidgetRecommmendedRemoteDataSource,
    private val liveUpdateRemoteDataSource: CarousalWidgetLiveUpdateRemoteDataSource,
    private val bipSpecialRemoteDataSource: CarousalWidgetBipSpecialRemoteDataSource,
    private val bigImageRemoteDataSource: CarousalWidgetBigImageRemoteDataSource,
    private val gridFaithRemoteDataSource: CarousalWidgetGridFaithRemoteDataSource,
    private val myAccountRemoteDataSource: CarousalWidgetMyAccountRemoteDataSource,
) : DashboardWidgetRepository {

    override fun requestCarousalWidget(widgetModel: WidgetModel, widgetIds: String, listener: OnCarousalWidgetListeners) {
        when (widgetModel.widgetType) {
            "Generic ad space widget" -> bannerAdRemoteDataSource.callApiBannerAdSectionData(widgetModel, widgetIds, listener)
            "Stack Carousel Widget" -> flashSaleRemoteDataSource.callApiFlashSaleSectionData(widgetModel, widgetIds, listener)
            "Generic carousel widget-Banner" -> bannerRemoteDataSource.callApiScrollableBannerSectionData(widgetModel, widgetIds, listener)
            "Grid View Widget" -> recommendedRemoteDataSource.callApiRecommendedSectionData(widgetModel, widgetIds, listener)
            "Generic carousel Sports" -> liveUpdateRemoteDataSource.callApiLiveUpdateSectionData(widgetModel, widgetIds, listener)
            "Generic special Widget" -> bipSpecialRemoteDataSource.callApiBipSpecialSectionData(widgetModel, widgetIds, listener)
            "Big Image Widget" -> bigImageRemoteDataSource.callApiBigImageSectionData(widgetModel, widgetIds, listener)
            "Button grid widget" -> gridFaithRemoteDataSource.callApiButtonGridFaithSectionData(widgetModel, widgetIds, listener)
            "Button grid widget My Account" -> myAccountRemoteDataSource.callApiButtonMyAccountSectionData(widgetModel, widgetIds, listener)
            else -> listener.onCarousalWidgetFailed("no carousel for widget type ${widgetModel.widgetType}")
        }
    }
}
