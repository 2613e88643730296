/*
 * Groups the dashboard payload into optional sections, messages and configuration objects, with a
 * count and two flags kept as plain values.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import com.galbenia.jazzworld.appmodels.dashboardresponse.DashboardType
import com.galbenia.jazzworld.appmodels.dashboardresponse.InAppMessage
import com.galbenia.jazzworld.appmodels.islamic.IslamicConfiguration
import com.galbenia.jazzworld.appmodels.symebex.SymeBexConfiguration

/**
 * Every property defaults to null except isAllowToCallSchedule, a non-null Int that defaults to 0;
 * notificationsCount and isAutoPaymentEnabled are Strings, and the var properties can be
 * reassigned after construction.
 */
data class Data(
    val recomendedSection: RecomendedSection?=null,
    var postpaid: Postpaid?=null,
    val prepaid: Prepaid?=null,
    val inAppMessage: InAppMessage? = null,
    val dashboardType:DashboardType? = null,
    var appConfigurations: AppConfigurations? = null,
    val notificationsCount: String? = null,
    var islamicConfigurations: IslamicConfiguration? = null,
    var symeBexConfigurations: SymeBexConfiguration? = null,
    var isAutoPaymentEnabled: String? = null,
    var isAllowToCallSchedule:Int = 0
)
