/*
 * Holds settings for the Islamic section as nullable strings, two alert lists and a DateListItem.
 * Every property defaults to null, so an instance can be built empty and filled in one field at a
 * time.
 */
package com.galbenia.jazzworld.appmodels.islamic

import com.galbenia.jazzworld.usecase.dashboard.models.response.DateListItem

/**
 * Equality and copy cover every property. The val properties can change only through copy, while
 * the var ones can be reassigned in place.
 */
data class IslamicConfiguration(
    var lansalorCounterBackground: String? = null,
    var newLansalorCounterBackground: String? = null,
    var prayerHeadingBanner: String? = null,
    var sehrAftarHeadingBanner: String? = null,
    var mainHeadingBanner: String? = null,
    var ramzanStartDate: String? = null,
    var islamicMenus: String? = null,
    var fiqhaList: String? = null,
    var islamicYear: String? = null,
    var ramzanEndDate: String? = null,
    var islamSettingPopupTitle: String? = null,
    val sehrAftarAlerts: List<SehrAftarAlertModel>? = null,
    val prayerAlerts: List<PrayerAlertModel>? = null,
    val sherDuaTime: String? = null,
    val aftarDuaTime: String? = null,
    val ramzanFlag: String? = null,
    val qiblaScreenBackground: String? = null,
    val fighaFlag:String? = null,
    var islamicDateConfig:DateListItem? = null

)
