package com.galbenia.jazzworld.data.network.genericapis.faith

import com.galbenia.jazzworld.appmodels.islamic.response.PrayerTimingsResponse

/** Answer of a prayer timings request: the timings, or the message to show. */
interface OnPrayerTimesListener {
    fun onPrayerTimesListenerSuccess(result: PrayerTimingsResponse)

    fun onPrayerTimesListenerFailure(errorCode: String?)
}
