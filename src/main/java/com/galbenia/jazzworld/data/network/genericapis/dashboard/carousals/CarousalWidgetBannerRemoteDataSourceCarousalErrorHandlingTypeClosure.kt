/*
 * Extending TypeToken keeps DynamicDashboardCarousalResponse in the class's generic superclass, so
 * Gson can recover it as a Type when deserializing.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.dynamicdashboard.widgetcarousal.DynamicDashboardCarousalResponse

class CarousalWidgetBannerRemoteDataSourceCarousalErrorHandlingTypeClosure internal constructor() :
    TypeToken<DynamicDashboardCarousalResponse>() {
}
