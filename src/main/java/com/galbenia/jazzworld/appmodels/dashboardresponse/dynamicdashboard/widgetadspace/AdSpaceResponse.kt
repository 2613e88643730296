/*
 * Holds an ad space reply: result, timing and description strings plus an optional
 * AdSpaceResponseList payload, all nullable.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace

/**
 * Every field defaults to null; only data and apiCacheLocalTime are var, so just these two can be
 * replaced after construction.
 */
data class AdSpaceResponse(val msg: String? = null,
                           var data: AdSpaceResponseList? = null,
                           var apiCacheLocalTime: String? = null,
                           val resultCode: String? = null,
                           val execTime: String? = null,
                           val responseDesc: String? = null,
                           val responseCode: String? = null,
                           val responseConfig: String? = null,
                           val dataString: String? = null)
