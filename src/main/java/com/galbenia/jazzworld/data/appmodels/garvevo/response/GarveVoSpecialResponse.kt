package com.galbenia.jazzworld.data.appmodels.garvevo.response

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * The widgets of a special-services screen, in the order the server gives them.
 */
data class GarveVoSpecialResponse(
    var widgetMainResponseList: List<WidgetMainResponseList>? = null
)
