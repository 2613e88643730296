/*
 * Bundles a widget list with its cache timing, an expired-widget string and a next-call item
 * string.
 */
package com.galbenia.jazzworld.appmodels.myworld.response

import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList

/**
 * Every field has a default, so an empty constructor call works; isFromCache is true unless false
 * is passed.
 */
data class WidgetsMainResponse(var widgetMainResponseList: List<WidgetMainResponseList>?=null,
                               var cacheTimeForMyWorldWidgets: CacheWidgetItem?=null,
                               var listOfExpiredWidgets: String?=null,
                               var isFromCache:Boolean = true,
                               var itemToAddedInListForNextCall:String?=null)
