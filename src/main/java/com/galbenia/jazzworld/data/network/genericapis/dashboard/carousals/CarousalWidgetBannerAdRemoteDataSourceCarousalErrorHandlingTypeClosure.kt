/*
 * Subclassing TypeToken records DynamicDashboardCarousalResponse as the superclass type argument,
 * which Gson reads back at runtime as a Type for parsing.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse

class CarousalWidgetBannerAdRemoteDataSourceCarousalErrorHandlingTypeClosure internal constructor() :
    TypeToken<DynamicDashboardCarousalResponse>() {
}
