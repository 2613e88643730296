/*
 * Mutable holder whose fields all default to null, so an instance can start empty and be filled
 * later; it groups a city model, date strings and six PrayerTimeModel slots.
 */
package com.galbenia.jazzworld.appmodels.islamic

/**
 * Data class equality and copy cover all fourteen properties, using each nested model's own
 * equals.
 */
data class PrayerMainModel(
    var image: String? = null,
    var cityModel: IslamicCityModel? = null,
    var date: String? = null,
    var Ramzandate: String? = null,
    var day: String? = null,
    var fiqah: String? = null,
    var sunRise: String? = null,
    var sunriseTime: PrayerTimeModel? = null,
    var currentDate: String? = null,
    var fajarTime: PrayerTimeModel? = null,
    var zuharTime: PrayerTimeModel? = null,
    var asarTime: PrayerTimeModel? = null,
    var mughribTime: PrayerTimeModel? = null,
    var ishaTime: PrayerTimeModel? = null
)
