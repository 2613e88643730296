/*
 * Request model holding an optional widgetIds string, null by default, extending
 * AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest

data class GetDashboardOffersRequest(val widgetIds: String? = null): AbstractBaseRequest() {
}
