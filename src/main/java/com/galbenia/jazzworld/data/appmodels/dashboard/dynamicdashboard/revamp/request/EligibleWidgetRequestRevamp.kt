/*
 * Request model carrying an optional widget version and showing option, both null by default,
 * extending AbstractBaseRequest.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest

data class EligibleWidgetRequestRevamp(val widgetVersion: String? = null, val showingOption: String? = null) :
    AbstractBaseRequest() {
}
