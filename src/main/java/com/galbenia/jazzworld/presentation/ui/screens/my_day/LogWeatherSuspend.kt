/*
 * Logs the current English weather condition from a weather response, then passes the response to
 * MyDayViewModel.forwardWeatherUpdate and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.my_day

import com.galbenia.jazzworld.appmodels.myworld.response.weather.MyWorldWeatherResponse as DalraZoResponse

import app.util.AppLogger

fun logWeather(model: MyDayViewModel, response: DalraZoResponse?): Any {
    AppLogger.loge("TAG_MYDAY_LIST", "onMyWorldWeatherListenerSuccess ${response?.record?.nowcast?.weatherConditionEnglish}")
    MyDayViewModel.forwardWeatherUpdate(model, response)
    return Unit
}
