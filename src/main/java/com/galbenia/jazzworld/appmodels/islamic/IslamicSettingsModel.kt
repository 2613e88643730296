/*
 * Holds the user's mutable settings for the faith features: the chosen city and location, the fiqh
 * choice, one toggle per prayer alert, and the position of Quran streaming playback. withCity
 * leaves this instance unchanged and returns a copy, keeping any existing country name while
 * swapping in the given city's English name and id.
 */
package com.galbenia.jazzworld.appmodels.islamic

import com.galbenia.jazzworld.data.appmodels.islamic.LocationSettingModel
import com.galbenia.jazzworld.data.appmodels.islamic.response.City

/**
 * Defaults give a first-run state: isFirst true, every alert off, no city or location,
 * alarmPrayerIdForNotification -1, and an empty playing id.
 */
data class IslamicSettingsModel (
    var cityModel : IslamicCityModel? = null,
    var fiqh : Int? = null,
    var fiqahName : String? = null,
    var isFirst : Boolean = true,
    var isPrayerAlertOn : Boolean = false,
    var isSehtIftarAlertOn : Boolean = false,
    var isFajrOn : Boolean = false,
    var isZoharOn : Boolean = false,
    var isAsarOn : Boolean = false,
    var isMaghribOn : Boolean = false,
    var isEshaOn : Boolean = false,
    var alarmPrayerIdForNotification : Int = -1,

    var quranStreamingSeekPosition: Long? = null,
    var quranStreamingSeekDuration: Long? = null,
    var quranStreamingSeekCurrent: Long? = null,
    var quranStreamingPlayingId: String = "",
    var selectedLocationModel: LocationSettingModel? = null

) {
    /** A copy with [city] chosen: the city the legacy faith screens read, and the location's city the timing requests read. */
    fun withCity(city: IslamicCityModel) = copy(cityModel = city,
        selectedLocationModel = LocationSettingModel(selectedLocationModel?.countryName, City(city.nameEn, city.id)))
}
