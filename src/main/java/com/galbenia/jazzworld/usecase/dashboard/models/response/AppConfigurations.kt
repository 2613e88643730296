/*
 * Groups app-wide configuration settings; the two lists are required constructor arguments, while
 * every other field is nullable and defaults to null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

import com.galbenia.jazzworld.appmodels.miniapp.MiniappDashboard

data class AppConfigurations(
    var userTypeAndPackageInfoTimeInHours: String? = null,
    var scrollbannerTime: String? = null,
    var isOpenMultipleGame: String? = null,
    var singlePartnerId: String? = null,
    var mainGameURL: String? = null,
    var byobCheckPriceCacheTime: String? = null,
    var isHideSubscriptionWrapper: String? = null,
    val gamePartnersList: List<GamePartnersList>,
    val miniAppsList: List<MiniappDashboard>,
    val golootloConfig: GolootLoConfigurationsItem? = null,
    val myWorldCacheTime: String? = null,
    val roamingConfig: RoamingConfigurationItem? = null,
    val billDetailConfig: com.galbenia.jazzworld.data.appmodels.symebex.BillDetailConfig? = null,
    /** The other operators the recharge sheet offers, comma-separated (e.g. "ufone,zong"). */
    val omnoRechargeOperator: String? = null
)
