/*
 * Holds an optional city list that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.islamic.response

import com.galbenia.jazzworld.appmodels.islamic.IslamicCityModel

data class IslamicCityListResponse(
        val citiesList: List<IslamicCityModel>? = null)
