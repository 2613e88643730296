/*
 * Holds optional prayer timings and a buffer value stored as a String.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

import com.galbenia.jazzworld.appmodels.islamic.PrayerMainModel

data class PrayerTimingsListResponse(val prayerTimings: List<PrayerMainModel>? = null, val fajrPreSunriseBufferMinutes: String? = null)
