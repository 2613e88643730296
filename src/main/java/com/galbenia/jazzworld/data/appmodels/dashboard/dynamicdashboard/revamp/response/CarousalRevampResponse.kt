/*
 * Response model wrapping a nullable list of WidgetMainResponseList items.
 */
package com.galbenia.jazzworld.data.appmodels.dashboard.dynamicdashboard.revamp.response

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.serialization.Serializable

/**
 * Gson maps the field through SerializedName. kotlinx serialization maps it through the property
 * name, which matches that key. A null value means the list was not set.
 */
@Serializable
data class CarousalRevampResponse(
    @SerializedName("widgetMainResponseList")
    var widgetMainResponseList : List<WidgetMainResponseList>? = null

)
