/*
 * Holds the banner section of an SOS response as an optional list of widget entries.
 */
package com.galbenia.jazzworld.data.appmodels.sos.response

import com.google.gson.annotations.SerializedName
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import kotlinx.serialization.Serializable

@Serializable
data class SosBanner(
    @SerializedName("widgetMainResponseList")
    var widgetMainResponseList: List<WidgetMainResponseList>? = null
)
