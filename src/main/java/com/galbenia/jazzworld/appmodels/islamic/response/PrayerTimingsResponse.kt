/*
 * Status-string envelope shaped like the city response, nesting prayer timings instead; every
 * field is nullable.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

/**
 * Defaults on every parameter allow a no-argument constructor; only data is var.
 */
data class PrayerTimingsResponse(val msg: String? = null,
                                 var data: PrayerTimingsListResponse? = null,
                                 val resultCode: String? = null,
                                 val execTime: String? = null,
                                 val responseCode: String? = null,
                                 val responseDesc: String? = null,
                                 val responseConfig: String? = null,
                                 val dataString: String? = null)
