package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.eligiblewidget

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Request of the dashboard widgets the user is eligible for: the signed request fields only. */
@Serializable
class EligibleWidgetRequest : AbstractBaseRequest()
