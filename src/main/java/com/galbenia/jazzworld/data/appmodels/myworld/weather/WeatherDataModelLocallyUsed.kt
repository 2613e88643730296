package com.galbenia.jazzworld.data.appmodels.myworld.weather

/**
 * The weather values read from a weather response before they are merged into the My Day weather
 * widget. Fields left null (or empty) are not merged, so the widget keeps its earlier values.
 */
data class WeatherDataModelLocallyUsed(
    var weatherCondition: String? = null,
    var weatherConditionUrdu: String? = null,
    var weatherConditionIcon: String? = null,
    var weatherConditionCategory: String? = null,
    var temp: String? = null,
    var dayOrNight: String? = null,
    var weatherCityName: String? = null,
    var lastSync: String? = null,
    var sunRise: String? = null,
    var sunSet: String? = null
)
