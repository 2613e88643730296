/*
 * Wraps a single nullable city name string that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.islamic

data class CityModel(var cityName: String? = null)
