/*
 * Request body pairing read-only fiqah, city id and date, fixed at construction, with mutable
 * header, config, timestamp and request-string fields.
 */
package com.galbenia.jazzworld.appmodels.islamic.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every parameter defaults to null, so a no-argument call yields an all-null instance.
 */
data class PrayerTimingsRequest(val fiqah: String? = null, val cityId: String? = null,val date: String? = null,
                                var requestHeaders: RequestHeadersMSA ?= null,
                                var requestConfig: String?= null,
                                var timeStamp: String?= null,
                                var requestString: String?= null
)
